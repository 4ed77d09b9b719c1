package com.dranonix.art.generator.bean.config.dream;

import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;

import java.io.Serializable;
import java.util.List;

/**
 * Example pictures and texts that explain a style, per style id, for text to image and image to
 * image.
 */
public class DreamStyleDisplay implements Serializable {
    public List<StyleDisplay> text2img;
    public List<StyleDisplay> img2img;

    public static class StyleDisplay implements Serializable {
        public String styleId;
        public LocalizedName desc;
        public List<String> images;
    }
}
