package com.dranonix.art.generator.bean.aiPhoto;

import android.text.TextUtils;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import assets.AssetPaths;

import java.io.Serializable;

/**
 * A style of the AI profile (portrait) function, from the AI profile style config: its id, name,
 * the skin tone it is drawn for, its thumbnail, the gender it is for (1 man, 0 woman) and its
 * place in the list (higher sortWeight first).
 */
public class AiProfileStyle implements Serializable {
    public String styleId;
    public LocalizedName name;
    public int skinType;
    public String thumbnail;
    public int gender;
    public int sortWeight;

    public String getStyleId() {
        return styleId;
    }

    public LocalizedName getName() {
        return name;
    }

    /** URL of one of the style's thumbnail files on the asset server ("" for none). */
    public String getImageThumbUrl(String fileName) {
        return TextUtils.isEmpty(fileName) ? "" : AssetPaths.getUrl("thumbnail/aiprofile/" + fileName);
    }
}
