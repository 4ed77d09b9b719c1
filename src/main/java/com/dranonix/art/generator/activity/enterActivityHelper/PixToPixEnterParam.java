/*
 * Holds the inpaint editor's launch options and crosses an Intent as one JSON string through
 * ParcelJson. The mask is stored only in sourcePath, and getMaskPath reads that same field under a
 * second name.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the inpaint editor opens: the picture, the mask drawn on it and the style
 * (AIEditEnterParams.pixToPixBuilder()).
 */
public class PixToPixEnterParam implements Parcelable {
    public static final Creator<PixToPixEnterParam> CREATOR = ParcelJson.creator(PixToPixEnterParam.class, PixToPixEnterParam[]::new);

    private String imagePath;
    private String sourcePath;
    /**
     * Starts at -1 on every new instance unless setStyleId replaces it.
     */
    private int styleId = -1;
    private boolean reCreate;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public boolean getReCreate() {
        return reCreate;
    }

    public void setReCreate(boolean reCreate) {
        this.reCreate = reCreate;
    }

    /** The mask drawn over the picture. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getMaskPath() {
        // Jackson's JsonIgnore above keeps this alias out of a Jackson mapping, so the mask is
        // written once, as sourcePath.
        return sourcePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored.
        ParcelJson.write(dest, this);
    }
}
