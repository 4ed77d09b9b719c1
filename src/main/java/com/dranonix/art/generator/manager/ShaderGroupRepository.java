package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.config.dream.DreamGroup;
import com.dranonix.art.generator.bean.generativeArt.ShaderGroup;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import lib.common.artblock.ArtBlockRegistry;

/**
 * The style and prompt tables of the legacy dream editor (asset config/dream_group.json), read
 * once on first use, and the generative editor's shader lists (ArtBlockRegistry's groups).
 */
public class ShaderGroupRepository {

    private static final ShaderGroupRepository INSTANCE = new ShaderGroupRepository();

    private DreamGroup dreamGroup;

    public static ShaderGroupRepository getInstance() {
        return INSTANCE;
    }

    /** Null when the table can't be read. */
    public synchronized DreamGroup getDreamGroup() {
        if (dreamGroup == null) {
            dreamGroup = ConfigManager2.getInstance().loadAssetConfig("config/dream_group.json",
                    new TypeReference<DreamGroup>() {
                    });
        }
        return dreamGroup;
    }

    /** The shader lists by category; empty when the registry can't be read. */
    public List<ShaderGroup> getGroups() {
        ArtBlockRegistry.getInstance().load(() -> {
        }, () -> {
        });
        return ArtBlockRegistry.getInstance().getShaderGroups();
    }
}
