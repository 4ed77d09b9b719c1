/*
 * Holds the lineart editor's launch options, moves through an Intent as a single JSON string via
 * ParcelJson, and can overwrite itself from a second instance. copyFrom assigns every field the
 * class declares. A new field must be added there too, or it keeps this object's old value after a
 * copy.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.DemoMediaItem;

/**
 * How the lineart editor opens: the line drawing (a path, a crop result or a demo), the colouring
 * prompt and style (AIEditEnterParams.lineartBuilder()).
 */
public class LineartEnterParam implements Parcelable {
    /**
     * Rebuilds from the JSON string written by writeToParcel, so the crop result and demo item
     * must themselves map to JSON for a launch to keep them.
     */
    public static final Creator<LineartEnterParam> CREATOR = ParcelJson.creator(LineartEnterParam.class, LineartEnterParam[]::new);

    private String imagePath;
    private CropImageResultBean cropResult;
    private DemoMediaItem demoMedia;
    /**
     * 0 when never set.
     */
    private int demoType;
    private String prompt;
    /**
     * Boxed, so null means no weight was given.
     */
    private Float controlWeight;
    private String styleId;
    private String styleName;
    private boolean openFlag;
    private boolean openState;
    /** Resolution level of the line drawing: 1 or 2. */
    private int imageRes;
    private boolean showNsfw;
    /** Thicken the lines before colouring. */
    private boolean bold;
    private String loraStyleId;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public CropImageResultBean getCropResult() {
        return cropResult;
    }

    public void setCropResult(CropImageResultBean cropResult) {
        this.cropResult = cropResult;
    }

    public DemoMediaItem getDemoMedia() {
        return demoMedia;
    }

    public void setDemoMedia(DemoMediaItem demoMedia) {
        this.demoMedia = demoMedia;
    }

    public int getDemoType() {
        return demoType;
    }

    public void setDemoType(int demoType) {
        this.demoType = demoType;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public Float getControlWeight() {
        return controlWeight;
    }

    public void setControlWeight(Float controlWeight) {
        this.controlWeight = controlWeight;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public boolean getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public boolean getOpenState() {
        return openState;
    }

    public void setOpenState(boolean openState) {
        this.openState = openState;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public boolean getShowNsfw() {
        return showNsfw;
    }

    public void setShowNsfw(boolean showNsfw) {
        this.showNsfw = showNsfw;
    }

    public boolean getBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public String getLoraStyleId() {
        return loraStyleId;
    }

    public void setLoraStyleId(String loraStyleId) {
        this.loraStyleId = loraStyleId;
    }

    /** Takes over everything another launch asked for, when the editor is already open. */
    public void copyFrom(LineartEnterParam other) {
        // other must not be null. The copy is by plain assignment, so cropResult and demoMedia
        // then point at the same objects as in other, and a change made through either instance is
        // seen by both.
        imagePath = other.imagePath;
        cropResult = other.cropResult;
        demoMedia = other.demoMedia;
        demoType = other.demoType;
        prompt = other.prompt;
        controlWeight = other.controlWeight;
        styleId = other.styleId;
        styleName = other.styleName;
        openFlag = other.openFlag;
        openState = other.openState;
        // Copied as given; nothing here checks that it is 1 or 2.
        imageRes = other.imageRes;
        showNsfw = other.showNsfw;
        bold = other.bold;
        loraStyleId = other.loraStyleId;
    }

    @Override
    public int describeContents() {
        // 0: only a string is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored; everything goes out as one string.
        ParcelJson.write(dest, this);
    }
}
