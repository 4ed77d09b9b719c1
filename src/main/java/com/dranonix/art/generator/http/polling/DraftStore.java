package com.dranonix.art.generator.http.polling;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.manager.DraftManager;

/** Keeps a draft whose results arrived, then fetches its result image (TaskRequeuer). */
public class DraftStore {
    private static final DraftStore INSTANCE = new DraftStore();

    public static DraftStore getInstance() {
        return INSTANCE;
    }

    public void saveDraft(AiDreamDraft draft) {
        DraftManager.getInstance().saveDraftFile(draft);
        TaskRequeuer.getInstance().requeue(draft);
    }
}
