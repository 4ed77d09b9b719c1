package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.manager.MvProjectManager;

import java.util.ArrayList;

/**
 * After a restart, video drafts still marked "being submitted" (the app stopped before the server
 * answered) are marked as failed submissions, so the user can submit them again. Drawing drafts
 * get the same when their index loads.
 */
public class PendingTaskHelper {
    public static void resumeAll() {
        for (MvDraft draft : new ArrayList<>(MvProjectManager.getInstance().getDrafts())) {
            if (draft.submitState == 0) MvProjectManager.getInstance().setSubmitFailed(draft.id, true);
        }
    }
}
