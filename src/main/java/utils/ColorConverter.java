package utils;

import android.graphics.Color;

/**
 * Colour ints as the float arrays that shader uniforms take.
 */
public final class ColorConverter {

    private ColorConverter() {
    }

    /** RGBA, each channel 0..1. */
    public static float[] colorToFloats(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f};
    }
}
