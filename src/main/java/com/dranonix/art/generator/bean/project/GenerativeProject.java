/*
 * A generative art project: an ordered list of art blocks stored as info.json beside a result.png
 * image in a per-project folder and listed by GenerativeProjectManager. saveProject writes the
 * image, then saveProjectConfig stamps lastModifiedDate, writes the JSON and saves the manager's
 * list, then a ProjectChangedEvent is posted. deleteProject removes the folder and the manager's
 * entries; clone copies the block list.
 */
package com.dranonix.art.generator.bean.project;

import android.graphics.Bitmap;
import android.text.TextUtils;

import event.ProjectChangedEvent;

import com.dranonix.art.generator.utils.BitmapUtils;

import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.dranonix.art.generator.manager.GenerativeProjectManager;

import project.VipShaderManager;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class GenerativeProject extends BaseProject {

    @JsonIgnore
    public static final String PREFIX = "AI_Generative_Art-";
    @JsonIgnore
    private static final String IMAGE_NAME = "result.png";
    @JsonIgnore
    private static final String CONFIG_NAME = "info.json";

    public List<GenerativeArtBlock> artBlocks = new ArrayList<>();
    public String projectID;
    /**
     * Serialized file name; getThumbnailPath ignores it and always builds the IMAGE_NAME path.
     */
    public String thumbnail = IMAGE_NAME;
    public boolean isRandomProject;
    /**
     * 项目创建日期
     */
    public double createDate = System.currentTimeMillis();
    /**
     * 项目上次修改日期
     */
    public double lastModifiedDate;

    @JsonIgnore
    @Override
    public String getBaseProjectId() {
        return this.projectID;
    }

    @Override
    public long getUpdateTime() {
        // Truncates the millisecond double; a new object reads 0 until saveProjectConfig stamps
        // it.
        return (long) lastModifiedDate;
    }

    @Override
    public boolean isRandomProject() {
        return this.isRandomProject;
    }

    /**
     * 删除工程
     */
    @Override
    public void deleteProject() {
        // The folder is deleted first; if saveProjects then throws, the folder is gone and the
        // in-memory lists are already changed.
        FileUtils.deleteFile(getProjectPath(projectID));
        GenerativeProjectManager projectManager = GenerativeProjectManager.getInstance();
        try {
            // Neither this class nor BaseProject overrides equals, so only this very instance is
            // removed.
            projectManager.getProjects().remove(this);
            projectManager.getProjectNames().remove(projectID);
            projectManager.saveProjects();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getProjectConfigPath(String projectId) {
        return getProjectPath(projectId) + File.separator + CONFIG_NAME;
    }

    public static String getThumbnailPath(String projectId) {
        return getProjectPath(projectId) + File.separator + IMAGE_NAME;
    }

    private static String getProjectPath(String projectId) {
        // The same folder as GenerativeProjectManager.getProjectDir. A null id gives
        // ".../Generative/null".
        return StoragePaths.getInstance().getRootDir() + "Generative" + File.separator + String.valueOf(projectId);
    }

    //region Config、Image保存
    public void saveProjectConfig() {
        // Stamped before toJson so the written JSON holds the new time; the stamp stays even when
        // writing fails.
        lastModifiedDate = System.currentTimeMillis();
        try {
            String config = JsonUtils.toJson(this);
            // A null or empty JSON skips both the file write and the manager save.
            if (!TextUtils.isEmpty(config)) {
                FileUtils.writeStringToFile(config, getProjectConfigPath(projectID));
                GenerativeProjectManager.getInstance().saveProjects();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveProject(Bitmap thumbnail) {
        // A null or recycled bitmap saves nothing and posts no event.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            BitmapUtils.saveBitmap(thumbnail, getThumbnailPath(projectID));
            saveProjectConfig();
            // Posted after saveProjectConfig returns, even when it caught an IOException.
            EventBus.getDefault().post(new ProjectChangedEvent(ProjectType.PROJECT_TYPE_GENERATIVE));
        }
    }
    //endregion

    //region ArtBlock的操作
    public void addArtBlock(int position, GenerativeArtBlock artBlock) {
        // Position may equal size to append: with 3 blocks, 3 appends and 4 is ignored, as is a
        // null block.
        if (position < 0 || artBlocks.size() < position || artBlock == null) {
            return;
        }
        artBlocks.add(position, artBlock);
    }

    public void removeArtBlock(int index) {
        // Valid indices are 0 to size-1; others are ignored.
        if (index < 0 || artBlocks.size() <= index) {
            return;
        }
        artBlocks.remove(index);
    }

    public GenerativeArtBlock getArtBlockByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Returns the first block whose name matches; null entries are skipped.
        for (GenerativeArtBlock artBlock : artBlocks) {
            if (artBlock == null) {
                continue;
            }
            if (name.equals(artBlock.artBlockName)) {
                return artBlock;
            }
        }
        return null;
    }

    /**
     * 获取项目中Mix Color的数量
     */
    public int getMixColorCount() {
        int count = 0;
        for (GenerativeArtBlock artBlock : artBlocks) {
            if (artBlock == null) {
                continue;
            }
            // Exact, case-sensitive match on the category string.
            if ("Mix Color".equals(artBlock.category)) {
                ++count;
            }
        }
        return count;
    }

    public void swap(int currentViewIndex, int targetIndex) {
        // No bounds check here; Collections.swap throws IndexOutOfBoundsException for an index
        // outside the list.
        Collections.swap(artBlocks, currentViewIndex, targetIndex);
    }
    //endregion

    public boolean useVipShader() {
        for (GenerativeArtBlock artBlock : artBlocks) {
            // Expects no null entries, because artBlockName is read directly. Names missing from
            // the map count as VIP (see VipShaderManager).
            Boolean isVipShader = VipShaderManager.Holder.INSTANCE.vipShaderMap.get(artBlock.artBlockName);
            if (isVipShader != null && isVipShader) {
                return true;
            }
        }
        return false;
    }

    @Override
    public GenerativeProject clone() {
        try {
            // The shallow copy shares every field; artBlocks is replaced below so list edits on
            // the clone don't reach the original.
            GenerativeProject cloneProject = (GenerativeProject) super.clone();
            List<GenerativeArtBlock> cloneList = new ArrayList<>();
            if (artBlocks.size() != 0) {
                for (GenerativeArtBlock artBlock : artBlocks) {
                    if (artBlock == null) {
                        continue;
                    }
                    // Null entries are dropped, so the clone's list can be shorter and later
                    // indices shift.
                    cloneList.add(artBlock.clone());
                }
            }
            cloneProject.artBlocks = cloneList;

            return cloneProject;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Callers receive null in this case.
            return null;
        }
    }
}
