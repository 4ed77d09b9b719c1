/*
 * Runs a one-time background call to the list getters of four project managers. init may be called
 * any number of times, but only the first call schedules that work.
 */
package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.utils.ThreadUtils;

/** Main-screen start: loads the project lists once, off the main thread, before they are shown. */
public class InitHelper {
    private static final InitHelper INSTANCE = new InitHelper();
    private boolean started;

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        // The flag is set under the lock before scheduling. Concurrent callers therefore schedule
        // one load, and a load that fails is never retried.
        if (started) return;
        started = true;
        ThreadUtils.runInBackground(() -> {
            DraftManager.getInstance().getProjectInfos();
            MvProjectManager.getInstance().getDrafts();
            AiProfileProjectManager.getInstance().getDrafts();
            AiExpandDraftManager.getInstance().getDrafts();
        });
    }
}
