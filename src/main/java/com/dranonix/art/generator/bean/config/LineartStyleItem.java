/*
 * Holds one style entry (id, localized title, real, generated and demo reference image names,
 * ratios, demo and vip flags) and serves it through AdapterDataItem. Each image name resolves both
 * to a local file under the app files dir in thumbnail/ScribbleDemo and to a remote URL that
 * AssetPaths.getUrl builds from "thumbnail/", getDirName() and the name. Path and URL getters
 * return "" for a null or empty name. The public demoType string, "Lineart" by default, decides
 * isNotLineartDemo.
 */
package com.dranonix.art.generator.bean.config;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.Serializable;

import assets.AssetPaths;

public class LineartStyleItem implements Serializable, AdapterDataItem {
    /**
     * Three demo type strings. DEMO_TYPE_LINEART is the default, and isNotLineartDemo is true for
     * the other two.
     */
    private static final String DEMO_TYPE_ANIME = "Anime";
    private static final String DEMO_TYPE_LINEART = "Lineart";
    private static final String DEMO_TYPE_REALISM = "Realism";
    /**
     * The codes do not follow declaration order: realism is 0, anime 1, lineart 2, and none -1.
     */
    public static final int UPLOAD_ANIME_TYPE = 1;
    public static final int UPLOAD_LINEART_TYPE = 2;
    public static final int UPLOAD_NONE_TYPE = -1;
    public static final int UPLOAD_REALISM_TYPE = 0;
    private String id;
    private String imageDemoReference;
    private String imageGenerate;
    private String imageReal;
    private RatioImgDic ratioImgDic;
    private LocalizedName title;
    /**
     * Until set otherwise, an item counts as a demo, needs no vip, and has thumb and preview
     * ratios of 1.0.
     */
    private boolean demo = true;
    private boolean needVip = false;
    private float thumbRatio = 1.0f;
    private float previewRatio = 1.0f;
    /**
     * Public and mutable, with no getter or setter. Compared by exact, case-sensitive string
     * match.
     */
    public String demoType = DEMO_TYPE_LINEART;

    /**
     * This feeds only the remote URLs. Local paths use the fixed folder ScribbleDemo.
     */
    public String getDirName() {
        return "sketch";
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getDisplayTitle() {
        // Returns "" when no title is set or AppContext.context is not yet available.
        if (this.title == null || AppContext.context == null) {
            return "";
        }
        // multi_language_key is resolved as a string resource for the current locale, and that
        // value keys the title lookup.
        return this.title.getName(AppContext.context.getString(R.string.multi_language_key));
    }

    public String getId() {
        return this.id;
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
        // AppContext.context must be set here, since this getter has no null check.
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        // Example: files dir "/data/f" and imageGenerate "b.png" give
        // "/data/f/thumbnail/ScribbleDemo/b.png".
        String separator = File.separator;
        return filesDir + separator + "thumbnail" + separator + "ScribbleDemo" + separator + this.imageGenerate;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageGenerateUrl() {
        if (TextUtils.isEmpty(this.imageGenerate)) {
            return "";
        }
        // Example: "b.png" gives the resource path "thumbnail/sketch/b.png" before
        // AssetPaths.getUrl builds the URL.
        return AssetPaths.getUrl("thumbnail/" + getDirName() + "/" + this.imageGenerate);
    }

    public String getImageReal() {
        return this.imageReal;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageRealLocalPath() {
        if (TextUtils.isEmpty(this.imageReal)) {
            return "";
        }
        // Needs AppContext.context whenever imageReal is non-empty, the same as the generated
        // image path.
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        return filesDir + separator + "thumbnail" + separator + "ScribbleDemo" + separator + this.imageReal;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageRealUrl() {
        if (TextUtils.isEmpty(this.imageReal)) {
            return "";
        }
        // Real and generated images share the sketch folder, so equal names produce equal URLs.
        return AssetPaths.getUrl("thumbnail/" + getDirName() + "/" + this.imageReal);
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageReferenceLocalPath() {
        if (TextUtils.isEmpty(this.imageDemoReference)) {
            return "";
        }
        // Backed by imageDemoReference. The same ScribbleDemo folder holds all three local images,
        // so equal names also share a local file.
        String filesDir = String.valueOf(AppContext.context.getFilesDir());
        String separator = File.separator;
        return filesDir + separator + "thumbnail" + separator + "ScribbleDemo" + separator + this.imageDemoReference;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getImageReferenceUrl() {
        if (TextUtils.isEmpty(this.imageDemoReference)) {
            return "";
        }
        return AssetPaths.getUrl("thumbnail/" + getDirName() + "/" + this.imageDemoReference);
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public String getItemId() {
        // Returns the same id as getId, in the form the interface needs.
        return this.id;
    }

    @Override // com.dranonix.art.generator.bean.config.AdapterDataItem
    public float getPreviewRatio() {
        return this.previewRatio;
    }

    public RatioImgDic getRatioImgDic() {
        return this.ratioImgDic;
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

    /**
     * True for "Realism" or "Anime". The default "Lineart", null or any other string gives false.
     * JsonIgnore keeps Jackson from writing it as a property named notLineartDemo.
     */
    @JsonIgnore
    public boolean isNotLineartDemo() {
        return DEMO_TYPE_REALISM.equals(this.demoType) || DEMO_TYPE_ANIME.equals(this.demoType);
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setRatioImgDic(RatioImgDic ratioImgDic) {
        this.ratioImgDic = ratioImgDic;
    }

    public void setThumbRatio(float thumbRatio) {
        this.thumbRatio = thumbRatio;
    }

    public void setTitle(LocalizedName localizedName) {
        this.title = localizedName;
    }

    @Override
    public String toString() {
        // Covers id, title, the three image names and demo. Ratios, needVip, ratioImgDic and
        // demoType are not included.
        return "PostureStyleItem{id=" + this.id + ", title=" + this.title + ", imageReal='" + this.imageReal + "', imageGenerate='" + this.imageGenerate + "', imageDemoReference='" + this.imageDemoReference + "', isDemo=" + this.demo + "}";
    }
}
