package com.dranonix.art.generator.event;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;

/**
 * EventBus event from the task poller: a draft's generation finished (TYPE_SUCCESS), failed
 * (TYPE_FAILED) or was removed on the server (TYPE_REMOVED). Loading screens match the draft's
 * task id with their own.
 */
public class AiDreamPollingEvent {
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILED = 2;
    public static final int TYPE_REMOVED = 3;

    public final int state;
    public final AiDreamDraft draft;

    public AiDreamPollingEvent(int state, AiDreamDraft draft) {
        this.state = state;
        this.draft = draft;
    }
}
