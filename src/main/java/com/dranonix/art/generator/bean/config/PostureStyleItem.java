/*
 * Describes one posture style entry: id, configName, localized title, five image names
 * (imageDemo11, imageDemo34, imageReal, imageGenerate, imageDemoReference), two ratios and demo
 * and vip flags. Each image name has a local path under the app files dir and a remote URL from
 * AssetPaths.getUrl under "thumbnail/posture/", and the getters return "" for a null or empty
 * name. getNeedDownloadMap ties the two together. For each image whose local file is absent, it
 * adds a URL-to-path entry to the caller's map, which tells the caller which files still need
 * fetching. Unlike the other item classes, this one has no ratioImgDic and no demo type.
 */
package com.dranonix.art.generator.bean.config;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import assets.AssetPaths;

public class PostureStyleItem implements Serializable, AdapterDataItem {
    public static final String EDIT_GESTURE_TYPE = "UPLOAD_POSE";
    public static final String UPLOAD_IMAGE_TYPE = "UPLOAD_IMAGE";
    /**
     * A plain stored value with a getter and setter. No path, URL or toString uses it.
     */
    private String configName;
    private String id;
    private String imageDemo11;
    private String imageDemo34;
    private String imageDemoReference;
    private String imageGenerate;
    private String imageReal;
    private LocalizedName title;
    /**
     * Until set otherwise, an item counts as a demo, needs no vip, and has thumb and preview
     * ratios of 1.0.
     */
    private boolean demo = true;
    private boolean needVip = false;
    private float thumbRatio = 1.0f;
    private float previewRatio = 1.0f;

    public String getConfigName() {
        return this.configName;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getDisplayTitle() {
        // Returns "" when no title is set or AppContext.context is not yet available.
        if (this.title == null || AppContext.context == null) {
            return "";
        }
        return this.title.getName(AppContext.context.getString(R.string.multi_language_key));
    }

    public String getId() {
        return this.id;
    }

    public String getImageDemo11() {
        return this.imageDemo11;
    }

    public String getImageDemo11LocalPath() {
        if (TextUtils.isEmpty(this.imageDemo11)) {
            return "";
        }
        // AppContext.context must be set here. Example: files dir "/f" and name "x.png" give
        // "/f/posture/x.png".
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        return filesDir + separator + "posture" + separator + this.imageDemo11;
    }

    public String getImageDemo11Url() {
        if (TextUtils.isEmpty(this.imageDemo11)) {
            return "";
        }
        // The URL folder is "thumbnail/posture" even though the local file for this image sits in
        // "posture", with no thumbnail level.
        return AssetPaths.getUrl("thumbnail/posture/" + this.imageDemo11);
    }

    public String getImageDemo34() {
        return this.imageDemo34;
    }

    public String getImageDemo34LocalPath() {
        if (TextUtils.isEmpty(this.imageDemo34)) {
            return "";
        }
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        // Same layout as imageDemo11: files dir, then "posture", then the name.
        return filesDir + separator + "posture" + separator + this.imageDemo34;
    }

    public String getImageDemo34Url() {
        if (TextUtils.isEmpty(this.imageDemo34)) {
            return "";
        }
        return AssetPaths.getUrl("thumbnail/posture/" + this.imageDemo34);
    }

    public String getImageDemoReference() {
        return this.imageDemoReference;
    }

    public String getImageGenerate() {
        return this.imageGenerate;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageGenerateLocalPath() {
        if (TextUtils.isEmpty(this.imageGenerate)) {
            return "";
        }
        // Generated and reference images live one level deeper than the demo and real images.
        // Example: files dir "/f" and "g.png" give "/f/thumbnail/posture/g.png".
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        return filesDir + separator + "thumbnail" + separator + "posture" + separator + this.imageGenerate;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageGenerateUrl() {
        if (TextUtils.isEmpty(this.imageGenerate)) {
            return "";
        }
        // All five images share the URL folder "thumbnail/posture/", whatever their local folder.
        return AssetPaths.getUrl("thumbnail/posture/" + this.imageGenerate);
    }

    public String getImageReal() {
        return this.imageReal;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageRealLocalPath() {
        if (TextUtils.isEmpty(this.imageReal)) {
            return "";
        }
        // Stored under "posture", like imageDemo11 and imageDemo34, not under "thumbnail/posture".
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        return filesDir + separator + "posture" + separator + this.imageReal;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageRealUrl() {
        if (TextUtils.isEmpty(this.imageReal)) {
            return "";
        }
        return AssetPaths.getUrl("thumbnail/posture/" + this.imageReal);
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageReferenceLocalPath() {
        if (TextUtils.isEmpty(this.imageDemoReference)) {
            return "";
        }
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        return filesDir + separator + "thumbnail" + separator + "posture" + separator + this.imageDemoReference;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageReferenceUrl() {
        if (TextUtils.isEmpty(this.imageDemoReference)) {
            return "";
        }
        return AssetPaths.getUrl("thumbnail/posture/" + this.imageDemoReference);
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getItemId() {
        return this.id;
    }

    /**
     * Named like a getter but returns nothing and only adds to the caller's map; a null map does
     * nothing. Keys are URLs, so two images with the same name share a key and the later put wins.
     * Example: imageReal and imageGenerate both "a.png" give one key,
     * ".../thumbnail/posture/a.png", mapped to "/f/thumbnail/posture/a.png", because the generated
     * entry is put after the real one.
     */
    @JsonIgnore
    public void getNeedDownloadMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // The path is built before the empty check, but for an empty name it is "". The && then
        // short-circuits before any File is created. AppContext.context must be set when any name
        // is non-empty.
        String imageDemo11LocalPath = getImageDemo11LocalPath();
        // Only existence is tested, so any file already at the path, whatever its contents, counts
        // as present and is not queued.
        if (!TextUtils.isEmpty(this.imageDemo11) && !new File(imageDemo11LocalPath).exists()) {
            map.put(getImageDemo11Url(), imageDemo11LocalPath);
        }
        String imageDemo34LocalPath = getImageDemo34LocalPath();
        if (!TextUtils.isEmpty(this.imageDemo34) && !new File(imageDemo34LocalPath).exists()) {
            map.put(getImageDemo34Url(), imageDemo34LocalPath);
        }
        String imageRealLocalPath = getImageRealLocalPath();
        if (!TextUtils.isEmpty(this.imageReal) && !new File(imageRealLocalPath).exists()) {
            map.put(getImageRealUrl(), imageRealLocalPath);
        }
        String imageGenerateLocalPath = getImageGenerateLocalPath();
        if (!TextUtils.isEmpty(this.imageGenerate) && !new File(imageGenerateLocalPath).exists()) {
            map.put(getImageGenerateUrl(), imageGenerateLocalPath);
        }
        String imageReferenceLocalPath = getImageReferenceLocalPath();
        // Same test as the four above, turned around into an early return: an empty name or an
        // existing file ends the method, otherwise the reference image is added.
        if (TextUtils.isEmpty(this.imageDemoReference) || new File(imageReferenceLocalPath).exists()) {
            return;
        }
        map.put(getImageReferenceUrl(), imageReferenceLocalPath);
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public float getPreviewRatio() {
        return this.previewRatio;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public float getThumbRatio() {
        return this.thumbRatio;
    }

    public LocalizedName getTitle() {
        return this.title;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public boolean isDemo() {
        return this.demo;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public boolean isNeedVip() {
        return this.needVip;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageDemo11(String imageDemo11) {
        this.imageDemo11 = imageDemo11;
    }

    public void setImageDemo34(String imageDemo34) {
        this.imageDemo34 = imageDemo34;
    }

    public void setImageDemoReference(String imageDemoReference) {
        this.imageDemoReference = imageDemoReference;
    }

    public void setImageGenerate(String imageGenerate) {
        this.imageGenerate = imageGenerate;
    }

    public void setImageReal(String imageReal) {
        this.imageReal = imageReal;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    public void setPreviewRatio(float previewRatio) {
        this.previewRatio = previewRatio;
    }

    public void setThumbRatio(float thumbRatio) {
        this.thumbRatio = thumbRatio;
    }

    public void setTitle(LocalizedName localizedName) {
        this.title = localizedName;
    }

    @Override
    public String toString() {
        // Lists id, title and all five image names plus demo. configName, the ratios and needVip
        // are left out.
        return "PostureStyleItem{id=" + this.id + ", title=" + this.title + ", imageReal='" + this.imageReal + "', imageGenerate='" + this.imageGenerate + "', imageDemo11='" + this.imageDemo11 + "', imageDemo34='" + this.imageDemo34 + "', imageDemoReference='" + this.imageDemoReference + "', isDemo=" + this.demo + "}";
    }
}
