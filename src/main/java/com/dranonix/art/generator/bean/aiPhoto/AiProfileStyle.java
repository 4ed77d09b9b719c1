package com.dranonix.art.generator.bean.aiPhoto;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.io.Serializable;

import assets.AssetPaths;

/**
 * A style of the AI profile (portrait) function, from the AI profile style config: its id, name,
 * the skin tone and gender (1 man, 0 woman) it is drawn for, its place in the list (higher
 * sortWeight first) and its thumbnail.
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

    /** Where a thumbnail of the style list is downloaded from. */
    public String getImageThumbUrl(String thumbnail) {
        return AssetPaths.getUrl("thumbnail/aiProfile/" + thumbnail);
    }
}
