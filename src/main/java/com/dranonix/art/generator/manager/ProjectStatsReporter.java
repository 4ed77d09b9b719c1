package com.dranonix.art.generator.manager;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

import app.tracking.EventTracker;

/**
 * Release builds: reports that a project's waiting page was really seen, once per project and
 * process, when its stats view is first laid out visible.
 */
public class ProjectStatsReporter {
    private static final Set<Long> reported = new HashSet<>();

    public ProjectStatsReporter(long projectId, View statsView) {
        if (statsView == null) {
            return;
        }
        statsView.post(() -> {
            if (statsView.isShown() && markReported(projectId)) {
                EventTracker.sendEvent("等待页_展示", "1.0", false);
            }
        });
    }

    private static synchronized boolean markReported(long projectId) {
        return reported.add(projectId);
    }
}
