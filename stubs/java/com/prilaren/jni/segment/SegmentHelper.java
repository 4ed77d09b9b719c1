/*
 * Stand-in for the native segmentation library (a model runtime on the device). It loads no
 * model: creating one answers -1, the handle SegHelper reads as "no model loaded", and applying or
 * destroying a handle leaves everything as it is.
 */
package com.prilaren.jni.segment;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class SegmentHelper {

    private SegmentHelper() {
    }

    public static long nativeCreateSegModel(int type, byte[] model) {
        return -1;
    }

    public static long nativeCreateSegModel2(int type, byte[] model, int inputSize) {
        return -1;
    }

    public static void nativeApplySegModel(long handle, byte[] image, int width, int height, int format,
                                           Bitmap dst, int dstWidth, int dstHeight, int[] direction,
                                           boolean hasAlpha) {
    }

    public static void nativeApplySegModel2(long handle, Bitmap src, int width, int height, int format,
                                            Bitmap dst, int dstWidth, int dstHeight, int[] direction,
                                            boolean hasAlpha) {
    }

    public static void nativeApplySegModel3(long handle, byte[] image, int width, int height, int format,
                                            ByteBuffer mask, int maskWidth, int maskHeight, int[] direction) {
    }

    public static void nativeDestroySegModel(long handle) {
    }
}
