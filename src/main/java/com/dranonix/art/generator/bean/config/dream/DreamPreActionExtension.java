package com.dranonix.art.generator.bean.config.dream;

import java.io.Serializable;
import java.util.List;

/**
 * Settings of a pre-action step: the source picture ratios ("1:1", "9:16", ...) it accepts.
 */
public class DreamPreActionExtension implements Serializable {
    private List<String> srcRatios;

    public List<String> getSrcRatios() {
        return srcRatios;
    }

    public void setSrcRatios(List<String> srcRatios) {
        this.srcRatios = srcRatios;
    }
}
