package imaging;

import android.graphics.Bitmap;

/**
 * Stand-in for the on-device super-resolution model (a native library the app downloads): the
 * picture is scaled up twice in each direction with bilinear filtering. A null or recycled
 * picture gives null.
 */
public final class BitmapEnhancer {
    private BitmapEnhancer() {
    }

    public static Bitmap enhance(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        return Bitmap.createScaledBitmap(source, source.getWidth() * 2, source.getHeight() * 2, true);
    }
}
