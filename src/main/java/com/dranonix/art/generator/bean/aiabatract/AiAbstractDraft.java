/*
 * Draft record for the aiAbstract feature, stored as a BaseProject. It exposes its id and edit
 * time through the BaseProject accessors. It builds file paths for its project JSON and its
 * thumbnail inside an "aiAbstract" directory, creating that directory on demand.
 */
package com.dranonix.art.generator.bean.aiabatract;

import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.utils.StoragePaths;

import java.io.File;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AiAbstractDraft extends BaseProject {
    public long id;
    public String thumbnail;
    public String projectJsonName;
    public long editTime;

    //随机生成项目
    public boolean isRandomProject;

    @JsonIgnore
    @Override
    public void deleteProject() {
        super.deleteProject();
    }

    @JsonIgnore
    @Override
    public String getBaseProjectId() {
        // The numeric id doubles as the BaseProject id, in decimal text, so id 42 gives "42".
        return String.valueOf(id);
    }

    @JsonIgnore
    @Override
    public long getUpdateTime() {
        return editTime;
    }

    @Override
    public boolean isRandomProject() {
        return isRandomProject;
    }

    /**
     * The directory name is appended directly to the base path with no separator in between. The
     * directory is made first if it is missing, and the return value of mkdirs is not checked. A
     * null projectJsonName ends the path in the text "null".
     */
    @JsonIgnore
    public String getUsedProjectPath() {
        StringBuilder builder = new StringBuilder();
        String usedJsonDir = StoragePaths.getInstance().getBasePath() + "aiAbstract";
        File file = new File(usedJsonDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return builder.append(usedJsonDir).append(File.separator).append(projectJsonName).toString();
    }

    /**
     * Builds the path the same way as getUsedProjectPath, with the thumbnail name as the last
     * part, and likewise creates the directory if needed.
     */
    public String getUsedThumbPath() {
        StringBuilder builder = new StringBuilder();
        String usedJsonDir = StoragePaths.getInstance().getBasePath() + "aiAbstract";
        File file = new File(usedJsonDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return builder.append(usedJsonDir).append(File.separator).append(thumbnail).toString();
    }
}
