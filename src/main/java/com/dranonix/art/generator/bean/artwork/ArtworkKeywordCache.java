/*
 * Caches localized keyword names in three maps, for functions, styles and SDXL styles, each keyed
 * by a string and read or replaced whole through its getter and setter.
 */
package com.dranonix.art.generator.bean.artwork;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.util.Map;

public class ArtworkKeywordCache {
    private Map<String, LocalizedName> function;
    private Map<String, LocalizedName> style;
    /**
     * The accessors keep the underscore, so bean-based mapping sees this property as "sdxl_style".
     */
    private Map<String, LocalizedName> sdxl_style;

    public Map<String, LocalizedName> getFunction() {
        return function;
    }

    public Map<String, LocalizedName> getSdxl_style() {
        return sdxl_style;
    }

    public Map<String, LocalizedName> getStyle() {
        return style;
    }

    public void setFunction(Map<String, LocalizedName> function) {
        this.function = function;
    }

    public void setSdxl_style(Map<String, LocalizedName> sdxl_style) {
        this.sdxl_style = sdxl_style;
    }

    public void setStyle(Map<String, LocalizedName> style) {
        this.style = style;
    }
}
