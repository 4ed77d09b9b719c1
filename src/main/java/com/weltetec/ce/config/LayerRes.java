package com.weltetec.ce.config;

import java.io.Serializable;

/**
 * One layer of an AI effect in the effect config: the layer's name (BACKGROUND, PROSPECTS, MASK,
 * SCEEN) and the resource file it draws.
 */
public class LayerRes implements Serializable {
    private String layerName;
    private String res;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
