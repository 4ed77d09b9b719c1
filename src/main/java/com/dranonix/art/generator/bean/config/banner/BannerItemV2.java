/*
 * Newer banner entry parsed by Jackson: unknown JSON keys are skipped, and computed getters carry
 * @JsonIgnore so they are not treated as properties. A type string maps to a numeric jump type,
 * and the title comes from a per-language map with English fallback. The image name is resolved
 * from a LocalizedName with the language_key string, then offered as a bundled asset URI, a path
 * under the files directory, or a remote URL. The video and description members are deprecated.
 */
package com.dranonix.art.generator.bean.config.banner;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.Map;

import assets.AssetPaths;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerItemV2 {
    public String type;

    private Map<String, String> titleDict;
    @Deprecated
    private Map<String, String> descDict;
    /**
     * Starts as an empty LocalizedName so getImageName can call it before any setter runs, unless
     * setImages later stores null.
     */
    private LocalizedName images = new LocalizedName();
    @Deprecated
    private LocalizedName videos = new LocalizedName();

    @Deprecated
    public Map<String, String> getDescDict() {
        return descDict;
    }

    @JsonIgnore
    @Deprecated
    public String getDescription(Context context) {
        if (descDict == null) {
            return "";
        }
        String language = context.getString(R.string.language_key);
        String txt = descDict.get(language);
        if (TextUtils.isEmpty(txt)) {
            txt = descDict.get("en");
        }
        return txt;
    }

    /**
     * Same relative image/banner path as getImagePath and getImageUrl, but resolved inside the
     * APK's assets.
     */
    @JsonIgnore
    public String getImageAssetsPath() {
        String path = "image" + File.separator + "banner" + File.separator + getImageName();
        return "file:///android_asset/" + path;
    }

    /**
     * Needs AppContext.context to be set. An unresolved name becomes "", so paths built from it
     * end at the banner folder.
     */
    @JsonIgnore
    public String getImageName() {
        String imageName = images.getName(AppContext.context.getString(R.string.language_key));
        return TextUtils.isEmpty(imageName) ? "" : imageName;
    }

    /**
     * Local copy location: filesDir/homePageBanner/image/banner/<name>.
     */
    @JsonIgnore
    public String getImagePath() {
        String path = "image" + File.separator + "banner" + File.separator + getImageName();
        return AppContext.context.getFilesDir() + File.separator + "homePageBanner" + File.separator + path;
    }

    @JsonIgnore
    public String getImageUrl() {
        return AssetPaths.getUrl("image" + File.separator + "banner" + File.separator + getImageName());
    }


    public LocalizedName getImages() {
        return images;
    }

    /**
     * Matching is exact and case-sensitive. For example, "pix2pix" gives 5, while "Pix2Pix" or
     * null gets the default 3.
     */
    @JsonIgnore
    @BannerJumpType //3 首页 风格化梦境
    public int getJumpType() {
        int jumpType = 3;
        // A null type is switched as "", because switching on a null String throws NullPointerException.
        // Any unrecognized type maps to 3.
        switch (type == null ? "" : type) {
            case "image2image":
                jumpType = 4; // 图生图
                break;
            case "aiprofile":
                jumpType = 9;
                break;
            case "pix2pix":
                jumpType = 5; // 图生图
                break;
            case "qrcode":
                jumpType = 10; //创意二维码
                break;
            case "aiartphotography":
                jumpType = 11; // ai艺术摄影
                break;
            case "aiexpand":
                jumpType = 12; // ai 拓图
                break;
            case "lineartstudio":
                jumpType = 8; // 线稿上色
                break;
            case "aiLab":
                jumpType = 14;
                break;
            default:
                break;
        }

        return jumpType;
    }

    /**
     * Tries the language_key entry first, then "en". A null map gives "", but a map with neither
     * key gives null. getDescription uses the same lookup on descDict.
     */
    @JsonIgnore
    public String getTitle(Context context) {
        if (titleDict == null) {
            return "";
        }
        String language = context.getString(R.string.language_key);
        String txt = titleDict.get(language);
        if (TextUtils.isEmpty(txt)) {
            txt = titleDict.get("en");
        }
        return txt;
    }

    public Map<String, String> getTitleDict() {
        return titleDict;
    }

    /**
     * Unlike getVideoName, returns null rather than "" when videos is null, and passes an
     * unresolved name through unchanged.
     */
    @JsonIgnore
    @Deprecated
    public String getVideo() {
        if (videos == null) {
            return null;
        }
        return videos.getName(AppContext.context.getString(R.string.language_key));
    }

    @JsonIgnore
    @Deprecated
    public String getVideoLocalPath() {
        String path = "image" + File.separator + "banner" + File.separator + getVideoName();
        return AppContext.context.getFilesDir() + File.separator + "homePageBanner" + File.separator + path;
    }

    @JsonIgnore
    @Deprecated
    public String getVideoName() {
        String videoName = videos.getName(AppContext.context.getString(R.string.language_key));
        return TextUtils.isEmpty(videoName) ? "" : videoName;
    }

    /**
     * Uses a literal "/" where the image getters use File.separator; on Android both are "/", so
     * the URL has the same shape.
     */
    @JsonIgnore
    @Deprecated
    public String getVideoUrl() {
        return AssetPaths.getUrl("image/banner/" + getVideoName());
    }

    @Deprecated
    public LocalizedName getVideos() {
        return videos;
    }

    @Deprecated
    public void setDescDict(Map<String, String> descDict) {
        this.descDict = descDict;
    }

    public void setImages(LocalizedName images) {
        this.images = images;
    }

    public void setTitleDict(Map<String, String> titleDict) {
        this.titleDict = titleDict;
    }

    @Deprecated
    public void setVideos(LocalizedName videos) {
        this.videos = videos;
    }
}
