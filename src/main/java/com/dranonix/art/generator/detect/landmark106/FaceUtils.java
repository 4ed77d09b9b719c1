package com.dranonix.art.generator.detect.landmark106;

/**
 * Landmarks of the 106- and 240-point face models in the 280-point layout the face effects read
 * (x,y pairs). The points a smaller model has keep their index; the further points of the 280-point
 * layout, which the smaller models do not measure, repeat the measured ones in order.
 */
public class FaceUtils {

    public static void convert106to280(float[] src, float[] dst) {
        convert(src, 106, dst);
    }

    public static void convert240to280(float[] src, float[] dst) {
        convert(src, 240, dst);
    }

    private static void convert(float[] src, int count, float[] dst) {
        for (int i = 0; i < 280 && 2 * i + 1 < dst.length; i++) {
            int from = i % count;
            dst[2 * i] = src[2 * from];
            dst[2 * i + 1] = src[2 * from + 1];
        }
    }
}
