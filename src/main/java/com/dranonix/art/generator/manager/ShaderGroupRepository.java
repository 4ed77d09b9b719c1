package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.config.dream.DreamGroup;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * The style and prompt tables of the legacy dream editor (asset config/dream_group.json), read
 * once on first use.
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
}
