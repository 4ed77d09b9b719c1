/*
 * Groups several PixToPixStyleItem entries under one localized group name, together with a
 * group-level negative prompt, positive and negative embedding strings and a recommend image.
 * Display getters resolve localized text through the language_key resource. getRecommendImage
 * builds an asset path under the style thumbnail folder.
 */
package com.dranonix.art.generator.bean.config.dream;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import assets.AssetPaths;

public class PixToPixStyleItemList implements Serializable {
    /**
     * This path already ends in the style folder, while PixToPixStyleItem appends "style" to its
     * own base itself, so both resolve images from the same directory.
     */
    private static final String BASE_DIR = "thumbnail/Pix2pix_DEMO/style";
    private LocalizedName groupName;
    private String groupId;
    private String groupNegPrompt;//风格的负面提示词
    private String groupNegEmbedding;//风格的负面embedding
    private String groupPosEmbedding;//风格的正面提示词embedding
    private List<PixToPixStyleItem> items;

    private String maskThumb;//推荐图
    private LocalizedName demoExplain;

    public LocalizedName getDemoExplain() {
        return demoExplain;
    }

    /**
     * Returns null when no explanation is set, whereas getGroupNameDisplay returns an empty string
     * for a missing name.
     */
    public String getDemoExplainDisplay() {
        if(demoExplain == null) return null;
        return demoExplain.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getGroupId() {
        return groupId;
    }

    public LocalizedName getGroupName() {
        return groupName;
    }

    public String getGroupNameDisplay() {
        if(groupName == null) return "";
        return  groupName.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getGroupNegEmbedding() {
        return groupNegEmbedding;
    }

    public String getGroupNegPrompt() {
        return groupNegPrompt;
    }

    public String getGroupPosEmbedding() {
        return groupPosEmbedding;
    }

    /**
     * Returns the stored list itself, and setItems stores the caller's list, so changes made
     * through either reference show up in this group; the value is null until set.
     */
    public List<PixToPixStyleItem> getItems() {
        return items;
    }

    public String getMaskThumb() {
        return maskThumb;
    }

    /**
     * Returns an empty string for a null or empty maskThumb instead of resolving a bare folder
     * path. For example, maskThumb "r.png" resolves "thumbnail/Pix2pix_DEMO/style/r.png".
     * JsonIgnore keeps Jackson from writing it as a recommendImage property.
     */
    @JsonIgnore
    public String getRecommendImage() {
        if (TextUtils.isEmpty(maskThumb)) return "";
        return AssetPaths.resolve(BASE_DIR + File.separator + maskThumb);
    }

    public void setDemoExplain(LocalizedName demoExplain) {
        this.demoExplain = demoExplain;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(LocalizedName groupName) {
        this.groupName = groupName;
    }

    public void setGroupNegEmbedding(String groupNegEmbedding) {
        this.groupNegEmbedding = groupNegEmbedding;
    }

    public void setGroupNegPrompt(String groupNegPrompt) {
        this.groupNegPrompt = groupNegPrompt;
    }

    public void setGroupPosEmbedding(String groupPosEmbedding) {
        this.groupPosEmbedding = groupPosEmbedding;
    }

    public void setItems(List<PixToPixStyleItem> items) {
        this.items = items;
    }

    public void setMaskThumb(String maskThumb) {
        this.maskThumb = maskThumb;
    }
}
