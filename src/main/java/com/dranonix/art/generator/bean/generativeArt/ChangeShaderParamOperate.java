/*
 * Holds one parameter edit of a generative block as two block states and the list index that both
 * states apply to.
 */
package com.dranonix.art.generator.bean.generativeArt;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;

/** A block's parameters changed: the block before and after, at its position. */
public class ChangeShaderParamOperate extends GenerativeOp {
    /**
     * Stored as passed and not cloned here, so a caller that wants a fixed snapshot should hand in
     * a GenerativeArtBlock.clone.
     */
    public final GenerativeArtBlock preGenerativeArtBlock;
    public final GenerativeArtBlock curGenerativeArtBlock;
    public final int position;

    public ChangeShaderParamOperate(GenerativeArtBlock preGenerativeArtBlock, GenerativeArtBlock curGenerativeArtBlock, int position) {
        this.preGenerativeArtBlock = preGenerativeArtBlock;
        this.curGenerativeArtBlock = curGenerativeArtBlock;
        this.position = position;
    }
}
