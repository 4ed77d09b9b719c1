package com.dranonix.art.generator.bean.generativeArt;

import java.util.List;

/** One list of the generative editor: a category and its blocks. */
public class ShaderGroup {
    private final String category;
    private final List<ShaderItem> artBlocks;

    public ShaderGroup(String category, List<ShaderItem> artBlocks) {
        this.category = category;
        this.artBlocks = artBlocks;
    }

    public String getCategory() {
        return category;
    }

    public List<ShaderItem> getArtBlocks() {
        return artBlocks;
    }
}
