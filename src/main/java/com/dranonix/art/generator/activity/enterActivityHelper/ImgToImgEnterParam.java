/*
 * Holds the image-to-image editor's launch options and crosses an Intent as one JSON string
 * through ParcelJson, the same way as the other enter parameter classes. Plain getters and setters
 * fill it, and nothing checks or links the values.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the image-to-image editor opens: a picture, its ratio, a prompt and style, and the strength
 * settings of a drawing that is made again (AIEditEnterParams.imgToImgBuilder()).
 */
public class ImgToImgEnterParam implements Parcelable {
    /**
     * Rebuilds an instance from the one JSON string that writeToParcel writes.
     */
    public static final Creator<ImgToImgEnterParam> CREATOR = ParcelJson.creator(ImgToImgEnterParam.class, ImgToImgEnterParam[]::new);

    private String imagePath;
    /**
     * Starts at 4 on every new instance unless setCropType replaces it; as an int it can never be
     * null.
     */
    private int cropType = 4;
    private String topicFunc;
    /**
     * Boxed, so null means the setting was not given, as for the other nullable strength settings
     * below.
     */
    private Integer controlMode;
    private Float controlWeight;
    private String defaultStyleId;
    private Float denoising;
    private Integer detailEnhanceLevel;
    private Boolean adetailer;
    /**
     * 0 when never set.
     */
    private int enterType;
    private String prompt;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCropType() {
        return cropType;
    }

    public void setCropType(int cropType) {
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

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public int describeContents() {
        // 0: nothing but a string goes into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one string; flags are ignored.
        ParcelJson.write(dest, this);
    }
}
