package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.artwork.Artwork;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.tracking.EventTracker;

/**
 * Counts which templates a page really showed: when its list comes to rest, every template whose
 * card is at least half inside the visible band (window coordinates top..bottom; for a horizontal
 * list also inside the list's own width) is reported once per page visit ("模板曝光_" + template
 * id). A new visit (resume, reset) or going back to the top counts them again; while the list
 * scrolls nothing is counted.
 */
public class ExposureTracker {
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    private final Set<String> reported = new HashSet<>();
    private Object page;
    private boolean paused;

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    // ---- page visits ----

    public synchronized void register(Activity activity) {
        page = activity;
        reported.clear();
        paused = false;
    }

    public synchronized void unregister(Activity activity) {
        if (page == activity) {
            page = null;
            reported.clear();
        }
    }

    public void onPageResume(Activity activity) {
        register(activity);
    }

    public void onPageStop(Activity activity) {
        unregister(activity);
    }

    // ---- scrolling ----

    public synchronized void pause() {
        paused = true;
    }

    public void onScrollStarted() {
        pause();
    }

    public synchronized void onBackToTop() {
        reported.clear();
    }

    // ---- counting ----

    /**
     * The templates of list (in adapter order) whose cards are shown in recyclerView now.
     * reset starts a new count; horizontal also checks the cards against the list's width.
     */
    public synchronized void updateVisibleItems(RecyclerView recyclerView, List<Artwork> list, boolean reset,
                                                int top, int bottom, boolean horizontal) {
        if (reset) {
            reported.clear();
        }
        paused = false;
        if (recyclerView == null || list == null) {
            return;
        }
        int[] rv = new int[2];
        recyclerView.getLocationInWindow(rv);
        int left = rv[0];
        int right = left + recyclerView.getWidth();
        int[] loc = new int[2];
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position < 0 || position >= list.size()) {
                continue;
            }
            child.getLocationInWindow(loc);
            boolean vertical = visibleHalf(loc[1], child.getHeight(), top, bottom);
            boolean across = !horizontal || visibleHalf(loc[0], child.getWidth(), left, right);
            if (vertical && across) {
                report(list.get(position));
            }
        }
    }

    public void reportExposure(RecyclerView recyclerView, List<Artwork> list, boolean reset,
                               int top, int bottom, boolean horizontal) {
        updateVisibleItems(recyclerView, list, reset, top, bottom, horizontal);
    }

    public void trackVisibleArtworks(RecyclerView recyclerView, List<Artwork> list, boolean reset,
                                     int top, int bottom, boolean horizontal) {
        updateVisibleItems(recyclerView, list, reset, top, bottom, horizontal);
    }

    private static boolean visibleHalf(int start, int size, int min, int max) {
        if (size <= 0) {
            return false;
        }
        int shown = Math.min(start + size, max) - Math.max(start, min);
        return shown * 2 >= size;
    }

    private void report(Artwork artwork) {
        if (artwork == null || artwork.getTemplateId() == null || paused) {
            return;
        }
        if (reported.add(artwork.getTemplateId())) {
            EventTracker.sendEvent("模板曝光_" + artwork.getTemplateId(), "1.0", false);
        }
    }
}
