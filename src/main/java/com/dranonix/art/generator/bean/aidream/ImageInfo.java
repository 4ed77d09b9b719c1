package com.dranonix.art.generator.bean.aidream;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The image a task started from: the picked file, its cropped copy and its width/height ratio.
 */
public class ImageInfo implements Serializable {
    public String imagePath;
    public String imageCropPath;
    public float actualRatio = 1.0f;

    public boolean hasImage() {
        return !TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(imageCropPath);
    }
}
