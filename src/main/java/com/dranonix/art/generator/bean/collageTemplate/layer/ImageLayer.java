package com.dranonix.art.generator.bean.collageTemplate.layer;

import w4.o_2;

public class ImageLayer extends Layer {

    @o_2
    public boolean notStatistics;

    @o_2
    public boolean isSticker() {
        return stickerName != null && stickerName.length() > 0;
    }

    public ImageLayer() {
    }

    public ImageLayer(String fullPath) {
        super(fullPath);
    }
}
