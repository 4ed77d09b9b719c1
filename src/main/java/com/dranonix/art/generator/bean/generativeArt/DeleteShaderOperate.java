package com.dranonix.art.generator.bean.generativeArt;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;

/** A block removed from a position; undo puts it back there. */
public class DeleteShaderOperate extends GenerativeOp {
    public final GenerativeArtBlock generativeArtBlock;
    public final int position;

    public DeleteShaderOperate(GenerativeArtBlock generativeArtBlock, int position) {
        this.generativeArtBlock = generativeArtBlock;
        this.position = position;
    }
}
