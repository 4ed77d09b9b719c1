package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.manager.DraftManager;

import java.util.List;

/** Brings the project index in line with the draft files (state, prompt, thumbnail) at start. */
public class DraftSyncHelper {
    public static void syncDrafts(List<AiDreamDraft> drafts) {
        if (drafts == null) return;
        for (AiDreamDraft draft : drafts) {
            DraftManager.getInstance().updateProjectInfo(draft);
        }
    }
}
