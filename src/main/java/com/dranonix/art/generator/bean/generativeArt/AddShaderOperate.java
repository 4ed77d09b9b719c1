package com.dranonix.art.generator.bean.generativeArt;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;

/** A block added at a position; undo removes it there. */
public class AddShaderOperate extends GenerativeOp {
    public final GenerativeArtBlock generativeArtBlock;
    public final int position;

    public AddShaderOperate(GenerativeArtBlock generativeArtBlock, int position) {
        this.generativeArtBlock = generativeArtBlock;
        this.position = position;
    }
}
