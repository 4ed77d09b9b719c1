package com.dranonix.art.generator.utils;

import android.graphics.Matrix;

/** A view's pan/zoom/rotate matrix and its parts. */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** The matrix a touch view edits. */
    public static class MatrixParams {
        public final Matrix matrix = new Matrix();
    }

    /** A similarity matrix taken apart: uniform scale, rotation (degrees) and translation. */
    public static class MatrixValues {
        public double scale;
        public double rotation;
        public double translateX;
        public double translateY;
    }

    public static MatrixValues decompose(MatrixParams params) {
        float[] v = new float[9];
        params.matrix.getValues(v);
        MatrixValues values = new MatrixValues();
        values.scale = Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        values.rotation = Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
        values.translateX = v[Matrix.MTRANS_X];
        values.translateY = v[Matrix.MTRANS_Y];
        return values;
    }
}
