package com.dranonix.art.generator.event;

/** EventBus event: resources of the task with this id were downloaded. */
public class DownloadTaskEvent {
    public final String taskId;

    public DownloadTaskEvent(String taskId) {
        this.taskId = taskId;
    }
}
