package eraser;

import android.graphics.Bitmap;

/**
 * Hands the cutout picture to the cutout eraser (CutoutEraserActivity reads it as it opens).
 */
public class CutoutDataHolder {
    private static final CutoutDataHolder INSTANCE = new CutoutDataHolder();

    public Bitmap bitmap;

    public static CutoutDataHolder getInstance() {
        return INSTANCE;
    }
}
