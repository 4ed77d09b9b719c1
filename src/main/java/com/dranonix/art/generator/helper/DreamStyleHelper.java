package com.dranonix.art.generator.helper;

/**
 * Values shared by the style pickers of the editors.
 */
public class DreamStyleHelper {

    /** Denoising strength of the five similarity steps, from closest to the reference (0) to freest (4). */
    private static final float[] SIMILARITY_VALUES = {0.3f, 0.4f, 0.5f, 0.6f, 1.0f};

    public static float[] getSimilarityValues() {
        return SIMILARITY_VALUES;
    }
}
