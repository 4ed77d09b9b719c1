package com.dranonix.art.generator.bean.generativeArt;

/** A block as the editor's lists show it: its name and its category. */
public class ShaderItem {
    private final String artBlockName;
    private final String category;

    public ShaderItem(String artBlockName, String category) {
        this.artBlockName = artBlockName;
        this.category = category;
    }

    public String getArtBlockName() {
        return artBlockName;
    }

    public String getCategory() {
        return category;
    }
}
