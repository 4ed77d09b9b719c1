package com.dranonix.art.generator.bean.config.dream;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How the style config groups the styles into tabs, for text to image and image to image. Each
 * group lists style ids (DreamStyleItem.stylesId).
 */
public class DreamStyleDispatch implements Serializable {
    public List<StyleGroup> text2img;
    public List<StyleGroup> img2img;

    public static class StyleGroup implements Serializable {
        public String groupId;
        public LocalizedName displayName;
        public List<String> styles = new ArrayList<>();
    }
}
