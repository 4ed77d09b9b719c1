package com.dranonix.art.generator.bean.aidream;

import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawings of a multi-picture (MV) project, one per template picture, and the template data
 * they were made from. Each drawing's result is saved in the project's folder under its task id.
 */
public class MvProject {
    public long id;
    public List<AiDreamDraft> aiDreamDrafts = new ArrayList<>();
    public MvTemplateData mvTemplateData;

    /**
     * Where the result of one of the project's tasks is saved; the second result of a two-result
     * drawing gets its own file.
     */
    public String getTaskSaveSrcPath(String taskId, boolean secondResult) {
        return MvProjectManager.getInstance().getDraftDirectory(id) + File.separator
                + "ai_dream_pic_" + taskId + (secondResult ? "_2" : "") + ".png";
    }

    /**
     * The first finished, legal result, which the project list shows; null while there is none.
     */
    @JsonIgnore
    public String getThumbnailPicPath() {
        if (aiDreamDrafts == null) return null;
        for (AiDreamDraft draft : aiDreamDrafts) {
            if (draft != null && draft.stateCode == 0 && !draft.isIllegalResult()) {
                String path = getTaskSaveSrcPath(draft.taskId, false);
                if (new File(path).exists()) {
                    return path;
                }
            }
        }
        return null;
    }

    @JsonIgnore
    public boolean isComfyUI() {
        return aiDreamDrafts != null && !aiDreamDrafts.isEmpty() && aiDreamDrafts.get(0) != null
                && aiDreamDrafts.get(0).isComfyUITask();
    }

    @JsonIgnore
    public AiDreamDraft getIllegalAiDreamDraft() {
        if (aiDreamDrafts == null) return null;
        for (AiDreamDraft draft : aiDreamDrafts) {
            if (draft != null && draft.isIllegalResult()) {
                return draft;
            }
        }
        return null;
    }
}
