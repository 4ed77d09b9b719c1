package com.dranonix.art.generator.bean.aicamera;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;

/**
 * One AI camera shot: the photo taken (updateImagePath), the camera (style) it was taken with and
 * where the drawing of it is saved. Its generation task is an AiDreamDraft with the same id.
 */
public class CameraDraft {
    public long id;
    public String cameraId;
    public String updateImagePath;
    public String taskSaveSrcPath;
    public long editTime;
    /** The submit or the drawing failed. */
    public boolean failed;
    /** Seconds the server expected the drawing to take, when it took the task. */
    public int waitSeconds = -1;

    @JsonIgnore
    public boolean isFinished() {
        return taskSaveSrcPath != null && new File(taskSaveSrcPath).exists();
    }

    @JsonIgnore
    public boolean isRunning() {
        return !failed && !isFinished();
    }
}
