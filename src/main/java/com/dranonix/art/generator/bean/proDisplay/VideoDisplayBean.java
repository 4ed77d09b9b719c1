/*
 * Feature display entry with region variants of its thumbnail and video names, a localized title,
 * a pro flag and banner colors. Both getters pick a name in the same order: the CN name when the
 * language key is "zh" or "zhTW", else the Asia name in an Asia region if non-empty, else the
 * default.
 */
package com.dranonix.art.generator.bean.proDisplay;

import android.text.TextUtils;

import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.DeviceUtils;

import java.io.File;

import assets.AssetPaths;

public class VideoDisplayBean {

    public String func;
    public LocalizedName texts;
    public boolean pro;
    public String thumb;
    public String video;
    public String videoCN;
    public String videoAsia;

    public String thumbAsia;
    public String thumbCN;

    public String bannerColor;
    public String bannerRectColor;

    public String getThumbUrl() {
        String thumbPath = "";
        if ("zh".equals(AppContext.context.getString(R.string.language_key)) ||
                "zhTW".equals(AppContext.context.getString(R.string.language_key))) {
            // Taken even when empty; the check below then falls back, so language "zh", empty
            // thumbCN and thumb "a.jpg" yield the URL for thumbnail/pro/a.webp.
            thumbPath = thumbCN;
        } else {
            if (DeviceUtils.isAsiaRegion() && !TextUtils.isEmpty(thumbAsia)) {
                thumbPath = thumbAsia;
            }
        }
        if (TextUtils.isEmpty(thumbPath)) {
            thumbPath = thumb;
        }

        if (TextUtils.isEmpty(thumbPath)) {
            return "";
        }
        thumbPath = thumbPath.replace(".jpg", ".webp");
        return AssetPaths.getUrl("thumbnail" + File.separator + "pro" + File.separator + thumbPath);
    }

    /**
     * Checks only the default video, so a bean with only videoCN or videoAsia reports false while
     * getVideoPath returns a path.
     */
    public boolean hasVideo() {
        return !TextUtils.isEmpty(video);
    }

    public String getVideoPath() {
        String videoPath = "";
        if ("zh".equals(AppContext.context.getString(R.string.language_key)) ||
                "zhTW".equals(AppContext.context.getString(R.string.language_key))) {
            videoPath = videoCN;
        } else {
            if (DeviceUtils.isAsiaRegion() && !TextUtils.isEmpty(videoAsia)) {
                videoPath = videoAsia;
            }
        }
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = video;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return "";
        }
        // Unlike getThumbUrl, the name keeps its extension and is not passed through AssetPaths.
        return "thumbnail" + File.separator + "pro" + File.separator + videoPath;
    }
}
