package filter;

import android.graphics.Bitmap;

/**
 * One picture filter that FilterEngine runs: apply makes a new picture of the source's size.
 */
public abstract class Filter {

    public abstract Bitmap apply(Bitmap source);

    /** Frees the pictures the filter holds. */
    public void release() {
    }

    /** Luminance of a colour, 0..1. */
    static float luma(int color) {
        return (0.299f * ((color >> 16) & 0xff) + 0.587f * ((color >> 8) & 0xff) + 0.114f * (color & 0xff)) / 255f;
    }

    /** Mixes two colours channel by channel: t 0 gives a, 1 gives b. */
    static int mix(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int ca = (a >>> shift) & 0xff;
            int cb = (b >>> shift) & 0xff;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    /** The picture scaled to the given size (the same object when it has that size). */
    static Bitmap fit(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
