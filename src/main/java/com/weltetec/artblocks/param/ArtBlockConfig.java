package com.weltetec.artblocks.param;

import java.util.ArrayList;
import java.util.List;

/** A generative-art block as the shader list describes it: its name, category and parameters. */
public class ArtBlockConfig {
    public String name;
    public String category;
    public List<ArtBlockParamConfig> params = new ArrayList<>();

    /** Copies of the parameters, so that a block added to a project gets its own. */
    public List<ArtBlockParamConfig> getParamConfigs() {
        List<ArtBlockParamConfig> copies = new ArrayList<>();
        for (ArtBlockParamConfig config : params) {
            copies.add(config.clone());
        }
        return copies;
    }
}
