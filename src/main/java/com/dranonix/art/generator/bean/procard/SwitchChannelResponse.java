package com.dranonix.art.generator.bean.procard;

/** Answer to moving a queued task to the turbo channel: whether it moved, and its new task id. */
public class SwitchChannelResponse {
    public boolean switchSuccess;
    public String taskId;

    public boolean getSwitchSuccess() {
        return switchSuccess;
    }

    public String getTaskId() {
        return taskId;
    }
}
