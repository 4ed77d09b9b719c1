package filter;

import android.graphics.Bitmap;

/**
 * Spreads a mask's light areas into their surroundings (a soft edge): the picture is shrunk by
 * the radius and scaled back with bilinear filtering. The default radius is 2% of the shorter
 * side.
 */
public class GlowFilter extends Filter {
    private final int width;
    private final int height;
    private final float radius;

    public GlowFilter(int width, int height) {
        this(width, height, Math.max(1f, Math.min(width, height) * 0.02f));
    }

    public GlowFilter(int width, int height, float radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        float factor = Math.max(1f, radius);
        int smallW = Math.max(1, Math.round(width / factor));
        int smallH = Math.max(1, Math.round(height / factor));
        Bitmap small = Bitmap.createScaledBitmap(source, smallW, smallH, true);
        Bitmap out = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != source && small != out) small.recycle();
        return out == source ? source.copy(Bitmap.Config.ARGB_8888, true) : out;
    }
}
