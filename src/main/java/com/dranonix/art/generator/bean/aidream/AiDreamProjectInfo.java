package com.dranonix.art.generator.bean.aidream;

import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.manager.DraftManager;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;

/**
 * The entry of one drawing in the project index (aiDreamConfig2.json): what the project list
 * shows and what the pollers look at, without loading the whole draft file.
 *
 * stateCode: 0 done, 1 result found, 2 waiting for the server, 3 failed.
 * submitState: 0 being submitted, 1 accepted by the server, 2 submit failed.
 * reportState: -1 not reported; 0, 2 and 4 are reports that took effect.
 */
public class AiDreamProjectInfo extends BaseProject {
    public static final int CENSOR_ILLEGAL = 2;

    public long id;
    public String taskId;
    public int stateCode = 2;
    public int submitState = 1;
    public int reportState = -1;
    public String reportId;
    public int downloadHdState;
    public int imgCensorConclusion = 1;
    public boolean hasEditEffectMovePic;
    public String showPrompt;
    public boolean showBeforeAfter;
    public String beforePath;
    public int taskChannel;
    public long submitTime;
    public long editTime;
    public String thumbnail;
    public int cardDemand;
    /** 0 for a lineart drawing (optimize, then colour); -1 for every other drawing. */
    public int lineartDraftType = -1;
    public int lineartDraftState;
    /** The crop type of the result, which sizes the project's card in the projects list. */
    private int resultRatio;

    public static boolean isIllegalResult(int censorConclusion) {
        return censorConclusion == CENSOR_ILLEGAL;
    }

    /**
     * Takes over the index fields of a draft that was created or changed.
     */
    public void copy(AiDreamDraft draft) {
        id = draft.id;
        taskId = draft.taskId;
        stateCode = draft.stateCode;
        submitState = draft.submitState;
        reportState = draft.reportState;
        reportId = draft.reportId;
        downloadHdState = draft.downloadHdState;
        imgCensorConclusion = draft.imgCensorConclusion;
        hasEditEffectMovePic = draft.hasEditEffectMovePic();
        showPrompt = draft.getDisplayPrompt();
        showBeforeAfter = draft.isBeforeAfterDraft() && draft.imageCropInfo != null;
        beforePath = showBeforeAfter ? draft.getSavePageBeforePath() : null;
        taskChannel = draft.getUseTaskChannel();
        submitTime = draft.taskCommitTime;
        editTime = draft.editTime;
        thumbnail = draft.thumbnail;
        cardDemand = draft.getCardDemand();
        lineartDraftType = draft.lineartDraftType;
        lineartDraftState = draft.lineartDraftState;
        resultRatio = draft.getResultRatio();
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
        return isIllegalResult(imgCensorConclusion);
    }

    @JsonIgnore
    public boolean isReportSuccess() {
        return reportState == 0 || reportState == 2 || reportState == 4;
    }

    /**
     * A task still on its way: accepted by the server and neither done nor failed.
     */
    @JsonIgnore
    public boolean isLoadingDraft() {
        return submitState == 1 && stateCode != 0 && stateCode != 3;
    }

    /**
     * The server still has to be asked for the result: a task it accepted and has not answered.
     */
    public boolean needQueryDraft() {
        return submitState == 1 && stateCode == 2;
    }

    @JsonIgnore
    public float getProjectAdapterRatioValue() {
        return DraftManager.getUploadRatio(resultRatio);
    }

    /** A draft answers its task's ratio (AiDreamDraft); an index entry the one copied. */
    public int getResultRatio() {
        return resultRatio;
    }

    public int getCardDemand() {
        return cardDemand;
    }

    @JsonIgnore
    public String getUsedThumbPath() {
        return DraftManager.getInstance().getProjectDir(id) + File.separator + thumbnail;
    }
}
