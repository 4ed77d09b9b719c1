/*
 * Describes one image-edit effect bound from data: localized labels, prompt text, pro and free
 * flags, and the file names of its thumbnails and demo images. Localized getters look up the
 * current language through the language_key string resource on the app context. Image getters join
 * the base thumbnail folder with a subfolder and a file name, then pass the path to
 * AssetPaths.resolve. equals and hashCode both rest on effectId alone.
 */
package com.dranonix.art.generator.bean.config.dream;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import app.context.AppContext;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.helper.PixStyleHelper;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import assets.AssetPaths;

public class PixToPixStyleItem implements Serializable {
    private static final String BASE_DIR = "thumbnail/Pix2pix_DEMO";

    public static final int TYPE_DEFAULT = 0;//默认
    public static final int TYPE_PIX_EDIT = 1;//PIX编辑
    public static final int TYPE_ART_EDIT = 2;//艺术编辑

    public int type = TYPE_DEFAULT;
    public LocalizedName name;
    public LocalizedName demoDesc;
    public LocalizedName descMessage;
    public LocalizedName wrongDemoDesc;
    public LocalizedName correctDemoDesc;
    public LocalizedName displayText;//给客户看的提示词

    public String effectId;
    public String thumb;
    public String demoThumb;
    public String wrongDemoThumb;
    public String correctDemoThumb;
    public String text;//提示词

    public String negPrompt;//特效的负面提示词
    public String loraPrompt;//特效的超网络提示词
    public boolean pro;
    public boolean limitTimeFree;
    public float defRetainDegree;
    public float defModifyDegree;

    /**
     * Excluded from Jackson binding, so it is never read from or written to JSON and stays false
     * unless code sets it.
     */
    @JsonIgnore
    public boolean isAutoStyle;

    public String getAiLabImageStyleUrl() {
        return AssetPaths.resolve(BASE_DIR + File.separator + "ailab" + File.separator + thumb);
    }

    /**
     * The localized getters differ when a value is missing: this one and getWrongDemoDesc return
     * null, getDemoDesc and getDescMessage return an empty string, and getDisplayText falls back
     * to the raw text.
     */
    public String getCorrectDemoDesc() {
        if (correctDemoDesc == null) return null;
        return correctDemoDesc.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getDemoDesc() {
        if (demoDesc == null) return "";
        return demoDesc.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getDescMessage() {
        if (descMessage == null) return "";
        return descMessage.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getDisplayText() {
        if (displayText == null) return text;
        return displayText.getName(AppContext.context.getString(R.string.language_key));
    }

    public String getEffectId() {
        return effectId;
    }

    /**
     * Demo images live in a folder named after the effect id. For example, effectId "e7" and
     * correctDemoThumb "a.jpg" resolve "thumbnail/Pix2pix_DEMO/e7/a.jpg" with the '/' separator;
     * getImageResultUrl uses the same folder with the fixed name result.jpg.
     */
    public String getImageDemo1NameUrl() {
        return AssetPaths.resolve(BASE_DIR + File.separator + getEffectId() + File.separator + correctDemoThumb);
    }

    public String getImageDemo2NameUrl() {
        return AssetPaths.resolve(BASE_DIR + File.separator + getEffectId() + File.separator + wrongDemoThumb);
    }

    public String getImageDemoNameUrl() {
        return AssetPaths.resolve(BASE_DIR + File.separator + getEffectId() + File.separator + demoThumb);
    }

    public String getImageResultUrl() {
        return AssetPaths.resolve(BASE_DIR + File.separator + getEffectId() + File.separator + "result.jpg");
    }

    public String getImageStyleUrl() {
        return AssetPaths.resolve(BASE_DIR + File.separator + "style" + File.separator + thumb);
    }

    /**
     * Uses the raw text whenever it is non-empty, then the English entry of name, then null; for
     * example, an empty text with a name set falls through to name.getName("en").
     */
    public String getPromptEnValue() {
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        if (name == null) return null;
        return name.getName("en");
    }

    public String getPromptValue() {
        if (name == null) return null;
        return name.getName(AppContext.context.getString(R.string.language_key));
    }

    /**
     * Derived from effectId through PixStyleHelper, and marked JsonIgnore so Jackson does not emit
     * it as a styleId property.
     */
    @JsonIgnore
    public int getStyleId() {
        return PixStyleHelper.styleIdOf(effectId);
    }

    public String getWrongDemoDesc() {
        if (wrongDemoDesc == null) return null;
        return wrongDemoDesc.getName(AppContext.context.getString(R.string.language_key));
    }

    /**
     * Two items match only when they share a non-empty effectId, so an item with a null or empty
     * effectId equals nothing but itself; hashCode still accepts a null id through Objects.hash.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PixToPixStyleItem i = (PixToPixStyleItem) o;
        if (TextUtils.isEmpty(effectId)) return false;
        return effectId.equals(i.effectId);
    }

    public int hashCode() {
        return Objects.hash(effectId);
    }

    /**
     * Returns the primitive flag boxed as a Boolean, so the result is never null.
     */
    public Boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    /**
     * 检测用
     */
    public static class DetectInfo {
        public int type;//识别类型

    }
}
