/*
 * Holds flags for a recommended artwork entry read from JSON: a localized name and booleans for
 * hot, cutout needed and AI photograph. The JsonProperty annotations fix the keys "isHot",
 * "needCutout" and "isAIPhotograph", which the is-prefixed getters would otherwise rename.
 */
package com.dranonix.art.generator.bean.artwork;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

public class ArtworkRecommend {

    @JsonProperty("isHot")
    private boolean isHot;

    private LocalizedName name;

    @JsonProperty("needCutout")
    private boolean needCutout;

    @JsonProperty("isAIPhotograph")
    private boolean isAIPhotograph;

    public LocalizedName getName() {
        return name;
    }

    public boolean isAIPhotograph() {
        return isAIPhotograph;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isNeedCutout() {
        return needCutout;
    }

    public void setAIPhotograph(boolean AIPhotograph) {
        isAIPhotograph = AIPhotograph;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setName(LocalizedName name) {
        this.name = name;
    }

    public void setNeedCutout(boolean needCutout) {
        this.needCutout = needCutout;
    }
}
