/*
 * A plain bean of private fields with getters and setters that holds the saved expand drawing. It
 * has the same id, task, expand-setting and source fields and defaults as AiExpandDraft. It tracks
 * progress with a single taskState instead of stateCode and submitState, and it also keeps the
 * AiExpandTaskData.
 */
package com.dranonix.art.generator.bean.aiexpand;

import android.graphics.RectF;

import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;

/**
 * The saved AI expand drawing: the source picture, how and how far it is expanded, where the
 * source lies in the result, and the task it was submitted with.
 *
 * taskState: 1 running, 0 done, 2 failed.
 */
public class AiExpandProject extends BaseProject {
    private long id;
    private String taskId;
    private long editTime;
    private int expandType;
    private int ratioTypeCode;
    /**
     * Starts at 2, the same default as AiExpandDraft.
     */
    private int scaleTypeCode = 2;
    private String srcImagePath;
    private RectF srcNormalizedRectInExpand;
    /**
     * Starts at 1, so a new project counts as running until it is set to 0 or 2.
     */
    private int taskState = 1;
    /**
     * Null until set; only this saved project holds the task data, and the index entry has no such
     * field.
     */
    private AiExpandTaskData aiExpandTaskData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public int getExpandType() {
        return expandType;
    }

    public void setExpandType(int expandType) {
        this.expandType = expandType;
    }

    public int getRatioTypeCode() {
        return ratioTypeCode;
    }

    public void setRatioTypeCode(int ratioTypeCode) {
        this.ratioTypeCode = ratioTypeCode;
    }

    public int getScaleTypeCode() {
        return scaleTypeCode;
    }

    public void setScaleTypeCode(int scaleTypeCode) {
        this.scaleTypeCode = scaleTypeCode;
    }

    public String getSrcImagePath() {
        return srcImagePath;
    }

    public void setSrcImagePath(String srcImagePath) {
        this.srcImagePath = srcImagePath;
    }

    public RectF getSrcNormalizedRectInExpand() {
        return srcNormalizedRectInExpand;
    }

    public void setSrcNormalizedRectInExpand(RectF srcNormalizedRectInExpand) {
        this.srcNormalizedRectInExpand = srcNormalizedRectInExpand;
    }

    public int getTaskState() {
        return taskState;
    }

    /**
     * Takes any int without a check; only 0, 1 and 2 have a meaning listed above.
     */
    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public AiExpandTaskData getAiExpandTaskData() {
        return aiExpandTaskData;
    }

    public void setAiExpandTaskData(AiExpandTaskData aiExpandTaskData) {
        this.aiExpandTaskData = aiExpandTaskData;
    }
}
