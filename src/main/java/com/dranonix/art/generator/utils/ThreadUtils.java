package com.dranonix.art.generator.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (through one main-looper Handler) or on a shared background pool.
 * The callers name the same few operations in several ways; each name below is one of them.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The shared background pool. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) r.run();
        else MAIN.post(r);
    }

    public static void runOnUi(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnMainThread(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runOnUiThread(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runOnMain(Runnable r) {
        runOnUiThread(r);
    }

    public static void runUiThread(Runnable r) {
        runOnUiThread(r);
    }

    public static void runUI(Runnable r) {
        runOnUiThread(r);
    }

    public static void postToMain(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runDelayed(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runOnUiDelayed(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runOnMainThreadDelayed(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runOnMainDelayed(Runnable r, long delayMs) {
        postToMain(r, delayMs);
    }

    public static void runInBackground(Runnable r) {
        executor.execute(r);
    }

    public static void runBackground(Runnable r) {
        runInBackground(r);
    }

    public static void runOnBackground(Runnable r) {
        runInBackground(r);
    }

    public static void execute(Runnable r) {
        runInBackground(r);
    }

    public static void runAsync(Runnable r) {
        runInBackground(r);
    }

    /** Runs on a new thread that carries the given name (shown in traces). */
    public static void runInTaggedThread(String tag, Runnable r) {
        new Thread(r, tag).start();
    }

    public static void runOnNamedThread(String name, Runnable r) {
        runInTaggedThread(name, r);
    }

    public static void executeTask(String name, Runnable r) {
        runInTaggedThread(name, r);
    }

    /** Runs on one shared thread, so such tasks never overlap. */
    public static void runInSingleThread(Runnable r) {
        SINGLE.execute(r);
    }
}
