package com.dranonix.art.generator.bean.aiexpand;

/**
 * How much AI Expand enlarges the picture, by the scale code a draft keeps (2 by default):
 * the expanded picture is that many times the original's size on each side.
 */
public enum AiExpandScaleType {
    X1_25(0, 1.25f),
    X1_5(1, 1.5f),
    X2(2, 2f);

    public final int code;
    public final float scale;

    AiExpandScaleType(int code, float scale) {
        this.code = code;
        this.scale = scale;
    }

    /** The enlargement of a scale code; an unknown code gives the default's. */
    public static float valueOf(int code) {
        for (AiExpandScaleType type : values()) {
            if (type.code == code) {
                return type.scale;
            }
        }
        return X2.scale;
    }
}
