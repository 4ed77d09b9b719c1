package com.dranonix.art.generator.event;

import com.dranonix.art.generator.bean.aidream.AiDreamProject;

/**
 * EventBus event from the enhance (super-resolution) poller for one task: progress in percent,
 * finished once the result is stored, with the result project when there is one.
 */
public class AiDreamEnhanceEvent {
    public final String taskId;
    public long draftId;
    public AiDreamProject project;
    public final boolean finished;
    public final int progress;
    /** Set when the task has to be submitted again. */
    public boolean recreate;

    public AiDreamEnhanceEvent(String taskId, boolean finished) {
        this.taskId = taskId;
        this.finished = finished;
        this.progress = finished ? 100 : 0;
    }

    public AiDreamEnhanceEvent(String taskId, long draftId, AiDreamProject project, boolean finished) {
        this(taskId, finished);
        this.draftId = draftId;
        this.project = project;
    }
}
