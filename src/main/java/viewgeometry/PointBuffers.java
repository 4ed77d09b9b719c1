package viewgeometry;

import android.graphics.Matrix;

/**
 * Scratch objects for mapping points between views on the UI thread, made on first use.
 */
public final class PointBuffers {
    public static float[] tmpPoint;
    public static Matrix tmpMatrix;

    private PointBuffers() {
    }
}
