/*
 * Keyword banner entry whose title is resolved through LocalizedName with the multi_language_key
 * string and whose image URL comes from AssetPaths under other_res.
 */
package com.dranonix.art.generator.bean.config;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.unidream.ai.drawing.R;

import app.context.AppContext;

import java.io.File;

import assets.AssetPaths;

public class KeywordBannersItem {
    public String imageName;
    public LocalizedName title;

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return AssetPaths.getUrl("other_res" + File.separator + getImageName());
    }

    /**
     * Returns "" when there is no title or no application context yet.
     */
    public String getTitle() {
        if (title != null && AppContext.context != null) {
            return title.getName(AppContext.context.getString(R.string.multi_language_key));
        }
        return "";
    }
}
