/*
 * Draft record for the ai profile feature, stored as a BaseProject and keyed by its numeric id. It
 * tracks the upload, the task and submit states, report flags and the name of the project JSON.
 * The JSON lives in a per-draft directory under the storage root. The image shown is the twins
 * path when it is set, otherwise the uploaded image.
 */
package com.dranonix.art.generator.bean.aiprofile;

import android.text.TextUtils;

import com.dranonix.art.generator.bean.project.BaseProject;

import java.io.File;

import com.dranonix.art.generator.utils.StoragePaths;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AiProfileDraft extends BaseProject {
    public long id;

    //草稿图
    public String thumbnail;

    //上传图片
    public String uploadImg;

    //任务状态
    public int taskState = 1;

    // 0 being submitted, 1 accepted by the server, 2 submit failed
    public int submitState = 1;

    public String twinsPath;
    //草稿记录最后编辑时间
    public long editTime;

    //项目对应的json
    public String projectJsonName;
    //是否全部删除的草稿
    public boolean isAllDelete = false;
    // every image of the draft reported / some image still under report (set by AiProfileProjectManager)
    public boolean isAllReport;
    public boolean hasReportingFile;

    @Override
    public void deleteProject() {
        super.deleteProject();
    }

    @JsonIgnore
    @Override
    public String getBaseProjectId() {
        return String.valueOf(id);
    }

    @Override
    public long getUpdateTime() {
        return editTime;
    }

    /**
     * Ensures the per-draft directory exists before returning the path, then appends the separator
     * and projectJsonName to it. mkdirs is also attempted when the path is a plain file.
     */
    @JsonIgnore
    public String getUsedProjectPath() {
        String basePath = getProjectPath();
        File node = new File(basePath);
        if (!node.exists() || node.isFile()) {
            node.mkdirs();
        }
        return new StringBuilder(basePath)
                .append(File.separator)
                .append(projectJsonName).toString();
    }

    @JsonIgnore
    public String getProjectPath() {
        // The path is root path + separator + id, so draft 7 lives at root/7.
        return StoragePaths.getInstance().getRootPath() + File.separator + id;
    }

    /**
     * Lists only some fields; twinsPath, submitState and the report flags are left out.
     */
    @Override
    public String toString() {
        return "AiProfileDraft{" +
                "id=" + id +
                ", thumbnail='" + thumbnail + '\'' +
                ", uploadImg='" + uploadImg + '\'' +
                ", editTime=" + editTime +
                ", projectJsonName='" + projectJsonName + '\'' +
                ", taskState=" + taskState +
                '}';
    }

    @JsonIgnore
    public String getDisplayTwinsPath() {
        // An empty or null twinsPath falls back to uploadImg, which itself may be null.
        if (!TextUtils.isEmpty(twinsPath)) {
            return twinsPath;
        }
        return uploadImg;
    }

    @Override
    public boolean isRandomProject() {
        // Drafts of this kind never count as random projects.
        return false;
    }
}
