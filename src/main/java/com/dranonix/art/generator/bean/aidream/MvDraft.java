/*
 * Serves two screens: the project list, through BaseProject with id as its key and editTime as its
 * update time, and the multi-project loading screen, through ILoading4Bean. The loading checks
 * read only taskState and submitState. Timing out counts from editTime, and giving the project up
 * deletes it through MvProjectManager. Both paths join the manager's directory for this id with a
 * file name stored in the entry.
 */
package com.dranonix.art.generator.bean.aidream;

import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The project-list entry of a multi-picture (MV) drawing: several tasks of one template, saved
 * in mvProjectConfig.json; the drawings themselves are in its MvProject file.
 *
 * taskState: 1 running, 0 done, 2 the server released the tasks, 3 done with illegal content.
 * submitState: 0 being submitted, 1 accepted, 2 submit failed.
 */
public class MvDraft extends BaseProject implements ILoading4Bean {
    public long id;
    public String projectName;
    public String thumbnail;
    public String projectJsonName;
    public long editTime;
    /**
     * Both states start at 1, so a new entry counts as processing until one of them is changed.
     */
    public int taskState = 1;
    public int submitState = 1;
    public List<String> taskIds = new ArrayList<>();
    public Integer[] sceneIdList;
    public int pointsDemand;
    public boolean comfyUI;
    public boolean needNotice;

    @Override
    public String getBaseProjectId() {
        return String.valueOf(id);
    }

    @Override
    public long getUpdateTime() {
        return editTime;
    }

    public int getSubmitState() {
        return submitState;
    }

    @Override
    @JsonIgnore
    public long getProjectId() {
        return id;
    }

    @Override
    @JsonIgnore
    public int getLoadingProjectType() {
        // Project kind 3 marks an MV project on the loading screen; AiExpandDraft answers 2.
        return 3;
    }

    /** The first of its tasks. */
    @Override
    @JsonIgnore
    public String getLoadingTaskId() {
        // Only the first task stands for the whole project; a null or empty list gives an empty
        // string, never null.
        return taskIds == null || taskIds.isEmpty() ? "" : taskIds.get(0);
    }

    @Override
    @JsonIgnore
    public boolean isSuccess() {
        return taskState == 0;
    }

    @Override
    @JsonIgnore
    public boolean isFail() {
        // The four checks do not cover every pair: taskState 3 with submitState 1 is only illegal,
        // and taskState 1 with submitState 0 is none of success, failure or processing.
        return taskState == 2 || submitState == 2;
    }

    @Override
    @JsonIgnore
    public boolean isProcessing() {
        return taskState == 1 && submitState == 1;
    }

    @Override
    @JsonIgnore
    public boolean isIllegal() {
        return taskState == 3;
    }

    @Override
    @JsonIgnore
    public boolean isComfyUITask() {
        return comfyUI;
    }

    @Override
    @JsonIgnore
    public boolean timeOut() {
        // Counted from editTime, so a later change to editTime restarts the wait; an entry last
        // edited 11 minutes ago has waited 660000 ms, at least the 600000 ms limit, and has timed
        // out.
        return System.currentTimeMillis() - editTime >= ILoading4Bean.Companion.getMAX_WAIT_TIME();
    }

    @Override
    public void abandonProject() {
        MvProjectManager.getInstance().deleteDraft(id);
    }

    @JsonIgnore
    public String getUsedProjectPath() {
        return MvProjectManager.getInstance().getDraftDirectory(id) + File.separator + projectJsonName;
    }

    @JsonIgnore
    public String getUsedThumbPath() {
        return MvProjectManager.getInstance().getDraftDirectory(id) + File.separator + thumbnail;
    }
}
