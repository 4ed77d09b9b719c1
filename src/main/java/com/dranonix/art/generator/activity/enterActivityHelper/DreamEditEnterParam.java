/*
 * Carries the text-to-image editor's launch options through an Intent as a Parcelable whose whole
 * state is one JSON string. writeToParcel hands the object to ParcelJson.write, and CREATOR
 * rebuilds a new instance from that string through JsonUtils, so only what JsonUtils maps survives
 * the trip. The getters and setters do nothing beyond reading and storing the fields.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonix.art.generator.bean.aidream.AiDreamImageType;

/**
 * How the text-to-image editor opens: a prompt, a style, a reference image and its control mode,
 * or a topic function (AIEditEnterParams.txtToImgBuilder()). enterType 1 opens it for the artwork
 * held in DreamRepository.
 */
public class DreamEditEnterParam implements Parcelable {
    /**
     * Reads back the single string written by writeToParcel; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<DreamEditEnterParam> CREATOR = ParcelJson.creator(DreamEditEnterParam.class, DreamEditEnterParam[]::new);

    private String imagePath;
    /**
     * The optional settings use boxed types, so null stands for "not given" and stays apart from a
     * real zero or false.
     */
    private Integer cropType;
    private String topicFunc;
    private Integer controlMode;
    private Float controlWeight;
    private String defaultStyleId;
    private Float denoising;
    private Integer detailEnhanceLevel;
    private Boolean adetailer;
    /**
     * A primitive, so it is 0 when never set, unlike the boxed fields around it.
     */
    private int enterType;
    private String defaultPrompt;
    private AiDreamImageType imageType;
    private Boolean isSupport;
    /**
     * A Long, so "no seed given" (null) differs from a seed of 0.
     */
    private Long seed;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getCropType() {
        return cropType;
    }

    public void setCropType(Integer cropType) {
        this.cropType = cropType;
    }

    public String getTopicFunc() {
        return topicFunc;
    }

    public void setTopicFunc(String topicFunc) {
        this.topicFunc = topicFunc;
    }

    public Integer getControlMode() {
        return controlMode;
    }

    public void setControlMode(Integer controlMode) {
        this.controlMode = controlMode;
    }

    public Float getControlWeight() {
        return controlWeight;
    }

    public void setControlWeight(Float controlWeight) {
        this.controlWeight = controlWeight;
    }

    public String getDefaultStyleId() {
        return defaultStyleId;
    }

    public void setDefaultStyleId(String defaultStyleId) {
        this.defaultStyleId = defaultStyleId;
    }

    public Float getDenoising() {
        return denoising;
    }

    public void setDenoising(Float denoising) {
        this.denoising = denoising;
    }

    public Integer getDetailEnhanceLevel() {
        return detailEnhanceLevel;
    }

    public void setDetailEnhanceLevel(Integer detailEnhanceLevel) {
        this.detailEnhanceLevel = detailEnhanceLevel;
    }

    public Boolean getAdetailer() {
        return adetailer;
    }

    public void setAdetailer(Boolean adetailer) {
        this.adetailer = adetailer;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getDefaultPrompt() {
        return defaultPrompt;
    }

    public void setDefaultPrompt(String defaultPrompt) {
        this.defaultPrompt = defaultPrompt;
    }

    public AiDreamImageType getImageType() {
        return imageType;
    }

    public void setImageType(AiDreamImageType imageType) {
        this.imageType = imageType;
    }

    public Boolean getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(Boolean isSupport) {
        this.isSupport = isSupport;
    }

    public Long getSeed() {
        return seed;
    }

    public void setSeed(Long seed) {
        this.seed = seed;
    }

    @Override
    public int describeContents() {
        // 0 because only a string is written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are not used; the whole object is written as one string.
        ParcelJson.write(dest, this);
    }
}
