package com.dranonix.art.generator.utils.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads remote files to local paths on a small thread pool. A file is written to a ".tmp"
 * sibling first and renamed when complete, so a local file that exists is always whole. Requests
 * for a key that is already downloading join that download instead of starting another one.
 * Listeners are called on the download thread.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static volatile DownloadManager instance;

    /** Progress of one download: ING with the bytes so far, then SUCCESS or FAIL once. */
    public interface StateListener {
        void onStateChanged(String key, long current, long total, DownloadStatus status);
    }

    /** Called with the local path once the file is there. */
    public interface ResultCallback {
        void onResult(String localPath);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, List<StateListener>> running = new HashMap<>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * Downloads url to localPath unless the file is already there. Returns true when a download
     * was started (the caller may show a placeholder meanwhile); the callback then gets the path
     * after success. When the file exists, the callback runs at once and false is returned.
     */
    public boolean download(String url, String localPath, ResultCallback callback) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            if (callback != null) callback.onResult(localPath);
            return false;
        }
        download(localPath, url, localPath, (key, current, total, status) -> {
            if (status == DownloadStatus.SUCCESS && callback != null) callback.onResult(localPath);
        });
        return true;
    }

    /** Downloads url to localPath; the listener hears ING progress, then SUCCESS or FAIL. */
    public void download(String key, String url, String localPath, StateListener listener) {
        if (TextUtils.isEmpty(key)) key = url;
        synchronized (running) {
            List<StateListener> joined = running.get(key);
            if (joined != null) {
                if (listener != null) joined.add(listener);
                return;
            }
            List<StateListener> listeners = new ArrayList<>();
            if (listener != null) listeners.add(listener);
            running.put(key, listeners);
        }
        final String k = key;
        executor.execute(() -> {
            boolean ok = fetch(k, url, localPath);
            List<StateListener> listeners;
            synchronized (running) {
                listeners = running.remove(k);
            }
            long size = ok ? new File(localPath).length() : 0;
            for (StateListener l : listeners) {
                l.onStateChanged(k, size, size, ok ? DownloadStatus.SUCCESS : DownloadStatus.FAIL);
            }
        });
    }

    private boolean fetch(String key, String url, String localPath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) return false;
        File target = new File(localPath);
        File tmp = new File(localPath + ".tmp");
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, "download failed: " + url + " -> HTTP " + response.code());
                return false;
            }
            long total = body.contentLength();
            long current = 0;
            byte[] buf = new byte[16 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    notifyProgress(key, current, total);
                }
            }
            if (target.exists()) target.delete();
            return tmp.renameTo(target);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "download failed: " + url, e);
            tmp.delete();
            return false;
        }
    }

    private void notifyProgress(String key, long current, long total) {
        List<StateListener> listeners;
        synchronized (running) {
            List<StateListener> l = running.get(key);
            listeners = l == null ? null : new ArrayList<>(l);
        }
        if (listeners == null) return;
        for (StateListener l : listeners) l.onStateChanged(key, current, total, DownloadStatus.ING);
    }
}
