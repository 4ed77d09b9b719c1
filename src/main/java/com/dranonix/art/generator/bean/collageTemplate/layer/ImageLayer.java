/*
 * Image layer of a collage: it adds a flag that Jackson does not serialize, and it counts as a
 * sticker whenever the inherited stickerName is non-empty.
 */
package com.dranonix.art.generator.bean.collageTemplate.layer;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ImageLayer extends Layer {

    @JsonIgnore
    public boolean notStatistics;

    @JsonIgnore
    public boolean isSticker() {
        return stickerName != null && stickerName.length() > 0;
    }

    public ImageLayer() {
    }

    public ImageLayer(String fullPath) {
        super(fullPath);
    }
}
