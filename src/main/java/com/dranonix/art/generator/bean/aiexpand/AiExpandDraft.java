/*
 * Holds the index entry of one expand drawing as private fields with plain getters and setters,
 * and Jackson keeps the JsonIgnore getters, which are derived, out of the JSON. Through
 * ILoading4Bean the loading screen reads progress from stateCode and submitState and legality from
 * imgCensorConclusion. Giving the drawing up goes to AiExpandDraftManager. The JSON, thumbnail and
 * result files sit in the manager's directory for this id and are named after the id.
 */
package com.dranonix.art.generator.bean.aiexpand;

import android.graphics.RectF;

import com.dranonix.art.generator.bean.aidream.ILoading4Bean;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;

/**
 * The project-list entry of an AI expand (outpainting) drawing, saved in aiExpandConfig.json.
 * Drawings expanded together share a groupId.
 *
 * submitState: 0 being submitted, 1 accepted, 2 submit failed.
 * stateCode: 0 done, 1 result found, 2 waiting for the server, 3 failed.
 */
public class AiExpandDraft extends BaseProject implements ILoading4Bean {
    private long id;
    private String taskId;
    private long editTime;
    private int expandType;
    private int ratioTypeCode;
    private int scaleTypeCode = 2;
    private String srcImagePath;
    /**
     * Where the source picture lies inside the expanded result.
     */
    private RectF srcNormalizedRectInExpand;
    /**
     * -1 until the drawing is put in a group.
     */
    private long groupId = -1;
    /**
     * With submitState 1 and stateCode 2 as defaults, a fresh entry is processing until either one
     * changes.
     */
    private int submitState = 1;
    private int stateCode = 2;
    /**
     * Only 2 counts as illegal; the default 1 does not.
     */
    private int imgCensorConclusion = 1;
    private String imageUrl;
    private boolean allReport;
    private boolean allDelete;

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

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSubmitState() {
        return submitState;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getImgCensorConclusion() {
        return imgCensorConclusion;
    }

    public void setImgCensorConclusion(int imgCensorConclusion) {
        this.imgCensorConclusion = imgCensorConclusion;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAllReport() {
        return allReport;
    }

    public void setAllReport(boolean allReport) {
        this.allReport = allReport;
    }

    public boolean isAllDelete() {
        return allDelete;
    }

    public void setAllDelete(boolean allDelete) {
        this.allDelete = allDelete;
    }

    @Override
    @JsonIgnore
    public long getProjectId() {
        return id;
    }

    @Override
    @JsonIgnore
    public int getLoadingProjectType() {
        // Project kind 2 marks an AI expand drawing on the loading screen; MvDraft answers 3.
        return 2;
    }

    @Override
    @JsonIgnore
    public String getLoadingTaskId() {
        // A null taskId gives an empty string, so callers never get null.
        return taskId == null ? "" : taskId;
    }

    @Override
    @JsonIgnore
    public boolean isSuccess() {
        // Both stateCode 0 (done) and 1 (result found) count as success, so an entry at 1 is no
        // longer processing.
        return stateCode == 0 || stateCode == 1;
    }

    @Override
    @JsonIgnore
    public boolean isFail() {
        // submitState 0 with stateCode 2, a task still being submitted, is none of success,
        // failure or processing.
        return stateCode == 3 || submitState == 2;
    }

    @Override
    @JsonIgnore
    public boolean isProcessing() {
        return submitState == 1 && stateCode == 2;
    }

    @Override
    @JsonIgnore
    public boolean isIllegal() {
        // Reads only the censor result and not stateCode, so a finished drawing can be both a
        // success and illegal.
        return isIllegalResult();
    }

    @Override
    @JsonIgnore
    public boolean isComfyUITask() {
        // An expand drawing is never reported as a ComfyUI task.
        return false;
    }

    @Override
    @JsonIgnore
    public boolean timeOut() {
        // Counted from editTime, with the same ten-minute limit as MvDraft.
        return System.currentTimeMillis() - editTime >= ILoading4Bean.Companion.getMAX_WAIT_TIME();
    }

    /** Gives the expand up: its whole group is removed. */
    @Override
    public void abandonProject() {
        AiExpandDraftManager.getInstance().abandonDraftGroup(this);
    }

    @Override
    public String getBaseProjectId() {
        return String.valueOf(id);
    }

    @Override
    public long getUpdateTime() {
        return editTime;
    }

    @JsonIgnore
    public boolean isIllegalResult() {
        // The same value as AiDreamProjectInfo.CENSOR_ILLEGAL, written out as a number here.
        return imgCensorConclusion == 2;
    }

    @JsonIgnore
    public String getUsedProjectPath() {
        // For id 42 this is <draft dir>/42.json; the thumbnail is 42.webp and the result
        // expand_42.png in the same directory.
        return AiExpandDraftManager.getInstance().getDraftDir(id) + File.separator + id + ".json";
    }

    @JsonIgnore
    public String getThumbPath() {
        return AiExpandDraftManager.getInstance().getDraftDir(id) + File.separator + id + ".webp";
    }

    @Override
    @JsonIgnore
    public String getResultPath() {
        // The result of an expand is the expanded picture, so the base result path points at it.
        return getExpandImgPath();
    }

    @JsonIgnore
    public String getExpandImgPath() {
        // The path is built whether or not the file exists yet.
        return AiExpandDraftManager.getInstance().getDraftDir(id) + File.separator + "expand_" + id + ".png";
    }
}
