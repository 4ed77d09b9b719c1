package com.dranonix.art.generator.bean.project;

import com.weltetec.artblocks.param.ArtBlockParamConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One shader block of a generative project: its name, its category ("Position", "Over Color",
 * "Mix Color") and its parameters. The editor compares clones with equals to tell whether an edit
 * changed anything, so clone copies the parameters and equals compares values.
 */
public class GenerativeArtBlock implements Cloneable {
    public String artBlockName;
    public String category;
    public List<ArtBlockParamConfig> paramConfigs = new ArrayList<>();

    @Override
    public GenerativeArtBlock clone() {
        try {
            GenerativeArtBlock block = (GenerativeArtBlock) super.clone();
            block.paramConfigs = new ArrayList<>();
            for (ArtBlockParamConfig config : paramConfigs) {
                block.paramConfigs.add(config == null ? null : config.clone());
            }
            return block;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GenerativeArtBlock)) return false;
        GenerativeArtBlock that = (GenerativeArtBlock) o;
        return Objects.equals(artBlockName, that.artBlockName)
                && Objects.equals(category, that.category)
                && Objects.equals(paramConfigs, that.paramConfigs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(artBlockName, category, paramConfigs);
    }
}
