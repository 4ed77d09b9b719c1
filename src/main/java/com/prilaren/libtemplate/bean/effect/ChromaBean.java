/*
 * Holds chroma effect settings: a color given as floats or as a color string, an intensity that
 * defaults to 1.0, and a shadow value.
 */
package com.prilaren.libtemplate.bean.effect;

import android.graphics.Color;

import utils.ColorConverter;

public class ChromaBean {
    private float[] color;
    private String colorStr;
    private float intensity = 1.0f;
    private float shadow;

    public float[] getColor() {
        // The string is parsed once and cached, so a later setColorStr does not change a color
        // already computed; Color.parseColor throws on strings it cannot parse.
        if (color == null && colorStr != null) {
            color = ColorConverter.colorToFloats(Color.parseColor(colorStr));
        }
        if (color == null) {
            // With neither value set, a four-element array of zeros is stored and returned, so
            // callers never get null.
            color = new float[4];
        }
        return color;
    }

    public String getColorStr() {
        return colorStr;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getShadow() {
        return shadow;
    }

    public void setColor(float[] color) {
        this.color = color;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }
}
