package com.dranonix.art.generator.bean.creativeTemplate;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.utils.StoragePaths;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import assets.AssetPaths;

/**
 * A tab of the creative templates on the save page (creative_template_dispatch.json): the ids of
 * its templates and, once loaded, the templates themselves.
 */
public class CreativeTemplateGroup implements Serializable {
    public String groupId;
    public LocalizedName name;
    public boolean customTag;
    public List<String> templateIds;
    @JsonIgnore
    public List<CreativeTemplate> contents = new ArrayList<>();

    public CreativeTemplateGroup() {
    }

    /** A copy of the group's description, with no templates yet. */
    public CreativeTemplateGroup(CreativeTemplateGroup other) {
        groupId = other.groupId;
        name = other.name;
        customTag = other.customTag;
        templateIds = other.templateIds;
    }

    public boolean isCustomTag() {
        return customTag;
    }

    public List<CreativeTemplate> getContents() {
        return contents;
    }

    /**
     * One creative template (creative_template_all.json). Its resources are a zip, downloaded or
     * shipped in the assets, unzipped into the template's folder.
     */
    public static class CreativeTemplate implements Serializable {
        private static final String RES_DIR = "creative_template";

        public String templateId;
        public String baseTemplateId;
        public boolean customTag;
        /** 0: fits any result; 1: only results that have a background picture. */
        public int apply;
        public String thumbnail;
        public boolean pro;
        public boolean shouldCutout;
        public int otherPhotoCount;
        public String presetResId;
        public MvExtraData mvExtraData;

        public String getTemplateId() {
            return templateId;
        }

        public boolean isCustomTag() {
            return customTag;
        }

        public boolean isPro() {
            return pro;
        }

        public boolean isShouldCutout() {
            return shouldCutout;
        }

        public MvExtraData getMvExtraData() {
            return mvExtraData;
        }

        /** A template shipped in the assets: its id is the zip's name. */
        public void setPresetResId(String presetResId) {
            this.presetResId = presetResId;
            this.templateId = presetResId;
        }

        @JsonIgnore
        public String getThumbnailUrl() {
            return AssetPaths.resolve(RES_DIR + "/thumbnail/" + thumbnail);
        }

        @JsonIgnore
        public String getResUrl() {
            return AssetPaths.resolve(RES_DIR + "/res/" + templateId + ".zip");
        }

        @JsonIgnore
        public String getResDirPath() {
            return StoragePaths.getInstance().getDir(RES_DIR) + templateId;
        }

        @JsonIgnore
        public String getResPath() {
            return getResDirPath() + ".zip";
        }

        @JsonIgnore
        public String getResUnZipPath() {
            return getResDirPath() + File.separator;
        }
    }

    /** The picture slots of a multi-picture (MV) template. */
    public static class MvExtraData implements Serializable {
        public List<AlbumMapData> albumMapDatas;

        public List<AlbumMapData> getAlbumMapDatas() {
            return albumMapDatas;
        }
    }

    public static class AlbumMapData implements Serializable {
        public String name;
        public int index;
        public boolean userInput;
    }
}
