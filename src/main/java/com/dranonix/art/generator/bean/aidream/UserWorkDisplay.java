package com.dranonix.art.generator.bean.aidream;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A work shown to the user as an example of a feature (a community work, or the demo of a preset
 * mode): how it was made (mode), its prompt and title, its picture and, for the preset modes, a
 * detail video that is downloaded to a local file.
 */
public class UserWorkDisplay implements Serializable {
    public static final int MODE_DREAM = 0;
    public static final int MODE_IMAGE_TO_IMAGE = 1;
    public static final int MODE_PRESET_POSTURE = 2;
    public static final int MODE_PRESET_PIX2PIX = 3;
    public static final int MODE_PRESET_SKETCH = 4;

    public String id;
    public int mode;
    public String prompt;
    /** The prompt as shown; the plain prompt when none is set. */
    public String displayPrompt;
    public String titleDisplay;
    public String imagePath;
    public String imageDetailPath;
    public String videoDetailUrl;
    public String videoDetailLocalPath;

    public String getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getDisplayPrompt() {
        return TextUtils.isEmpty(displayPrompt) ? prompt : displayPrompt;
    }

    public String getTitleDisplay() {
        return titleDisplay;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageDetailPath() {
        return imageDetailPath;
    }

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public String getVideoDetailLocalPath() {
        return videoDetailLocalPath;
    }
}
