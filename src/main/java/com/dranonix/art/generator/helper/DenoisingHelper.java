package com.dranonix.art.generator.helper;

/**
 * The five steps of the image-to-image "change strength" slider as denoising strengths: the
 * middle step (0.6) is the default strength used everywhere else.
 */
public final class DenoisingHelper {
    private static final float[] VALUES = {0.3f, 0.45f, 0.6f, 0.75f, 0.9f};

    private DenoisingHelper() {
    }

    public static float[] getDenoisingValues() {
        return VALUES.clone();
    }
}
