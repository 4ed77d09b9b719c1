/*
 * Records a reorder of a project's blocks by keeping both complete lists rather than the moved
 * indices, so either order can be put back whole.
 */
package com.dranonix.art.generator.bean.generativeArt;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;

import java.util.List;

/** The blocks reordered: the whole order before and after. */
public class SwapShaderOperate extends GenerativeOp {
    private final List<GenerativeArtBlock> preGenerativeArtBlocks;
    private final List<GenerativeArtBlock> curGenerativeArtBlocks;

    /**
     * Both lists are kept by reference, so if a caller later changes either list, the recorded
     * order changes with it.
     */
    public SwapShaderOperate(List<GenerativeArtBlock> preGenerativeArtBlocks, List<GenerativeArtBlock> curGenerativeArtBlocks) {
        this.preGenerativeArtBlocks = preGenerativeArtBlocks;
        this.curGenerativeArtBlocks = curGenerativeArtBlocks;
    }

    public List<GenerativeArtBlock> getPreGenerativeArtBlocks() {
        return preGenerativeArtBlocks;
    }

    public List<GenerativeArtBlock> getCurGenerativeArtBlocks() {
        return curGenerativeArtBlocks;
    }
}
