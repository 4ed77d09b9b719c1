package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;

import kotlin.Pair;

/**
 * The "your project is finished" tip of the main screen, from the drafts' needNotice flags:
 * first is the kind of finished work (0 none, 1 a drawing, 3 a video), second the projects page
 * to open (1 the drawings page). clear() drops the flags once the tip was offered.
 */
public class ProjectFinishTipHelper {
    public static Pair<Integer, Integer> getFinishState() {
        for (AiDreamDraft draft : DraftManager.getInstance().getAllDrafts()) {
            if (draft.needNotice) return new Pair<>(1, 1);
        }
        for (MvDraft draft : MvProjectManager.getInstance().getDrafts()) {
            if (draft.needNotice) return new Pair<>(3, 1);
        }
        return new Pair<>(0, 0);
    }

    public static void clear() {
        for (AiDreamDraft draft : DraftManager.getInstance().getAllDrafts()) {
            if (draft.needNotice) {
                draft.needNotice = false;
                DraftManager.getInstance().saveDraftFile(draft);
            }
        }
        boolean changed = false;
        for (MvDraft draft : MvProjectManager.getInstance().getDrafts()) {
            changed |= draft.needNotice;
            draft.needNotice = false;
        }
        if (changed) MvProjectManager.getInstance().saveDrafts();
    }
}
