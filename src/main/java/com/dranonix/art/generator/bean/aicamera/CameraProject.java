package com.dranonix.art.generator.bean.aicamera;

/**
 * The result side of a camera shot: where its drawing is written, and whether the user has
 * already seen it (the reveal animation then plays no more).
 */
public class CameraProject {
    public long id;
    public String taskSaveSrcPath;
    public boolean enterSavePreview;

    public String getTaskSaveSrcPath() {
        return taskSaveSrcPath;
    }
}
