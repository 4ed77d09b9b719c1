/*
 * Holds a typed list of hot search entries, each pointing to a thumbnail and either a function or
 * a template id. It also has a lookup that maps a feature name to an AILabType. getThumbUrl
 * chooses the asset folder by whether the entry has a template id.
 */
package com.dranonix.art.generator.bean.artwork;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranonix.art.generator.bean.ailab.AILabType;

import java.io.File;
import java.util.List;

import assets.AssetPaths;

public class ArtworkHot {

    private int type;
    private List<Content> contents;

    public List<Content> getContents() {
        return contents;
    }

    public int getType() {
        return type;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class Content {
        private String thumb;
        private String function;
        private String templateId;

        public String getFunction() {
            return function;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * Entries with a template id use artwork/Search/Template and others use
         * artwork/Search/Function, with ".jpg" in the name turned into ".webp": "x.jpg" gives
         * artwork/Search/Template/x.webp with a slash separator. thumb must be non-null.
         */
        @JsonIgnore
        public String getThumbUrl() {
            if (!TextUtils.isEmpty(templateId)) {
                return AssetPaths.getPath("artwork" + File.separator + "Search" + File.separator + "Template" + File.separator + thumb.replace(".jpg", ".webp"));
            } else {
                return AssetPaths.getPath("artwork" + File.separator + "Search" + File.separator + "Function" + File.separator + thumb.replace(".jpg", ".webp"));
            }
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Names outside the eight listed cases return null; a null name throws NullPointerException,
     * because a switch on a String dereferences it.
     */
    @JsonIgnore
    public static AILabType getAILabType(String name) {
        switch (name) {
            case "AI二维码":
                return AILabType.QRCODE;
            case "AI扩图":
                return AILabType.AI_EXPAND;
            case "AI换衣":
                return AILabType.AI_CLOTHES;
            case "线稿转3D":
                return AILabType.LINEART_3D;
            case "线稿上色":
                return AILabType.LINEART_COLORING;
            case "简笔成画":
                return AILabType.SKETCH;
            case "漫画转真人":
                return AILabType.PHOTOGRAPHY;
            case "插画设计":
                return AILabType.POSTER;
        }
        return null;
    }
}
