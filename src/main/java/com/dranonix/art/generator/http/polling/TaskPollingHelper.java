package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.manager.AiProfileProjectManager;

import java.util.List;

/**
 * Resumes waiting for the results of tasks sent before the app last stopped: dream drafts (with
 * MV and camera ones), AI profile albums and AI expand drafts.
 */
public final class TaskPollingHelper {
    private TaskPollingHelper() {
    }

    public static void startPolling(List<AiDreamDraft> dreamDrafts, List<AiProfileDraft> profileDrafts,
                                    List<AiExpandDraft> expandDrafts) {
        for (AiDreamDraft draft : dreamDrafts) {
            if (draft != null && draft.needQueryDraft()) {
                PollingManager.addDraft(draft);
            }
        }
        for (AiProfileDraft draft : profileDrafts) {
            AiProfileProject project = AiProfileProjectManager.getInstance().loadProject(draft);
            if (project != null && project.styleAlbums != null) {
                AiProfilePoller.getInstance().startPolling(project.styleAlbums);
            }
        }
        for (AiExpandDraft draft : expandDrafts) {
            PollingManager.addExpandDraft(draft);
        }
    }
}
