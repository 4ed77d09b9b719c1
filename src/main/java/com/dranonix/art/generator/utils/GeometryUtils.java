package com.dranonix.art.generator.utils;

/** Plane geometry for layout code: fitting an aspect ratio into a box, distances. */
public class GeometryUtils {

    /** A rectangle at (x, y) with a size, in float pixels. */
    public static class ImageSize {
        public float x;
        public float y;
        public float width;
        public float height;

        public ImageSize(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int xInt() {
            return Math.round(x);
        }

        public int yInt() {
            return Math.round(y);
        }

        public int wInt() {
            return Math.round(width);
        }

        public int hInt() {
            return Math.round(height);
        }
    }

    /** A width and height in float pixels. */
    public static class Size {
        public float width;
        public float height;

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The largest rectangle of the given aspect (width / height) that fits in boxWidth x
     * boxHeight, centred in the box.
     */
    public static ImageSize fit(float boxWidth, float boxHeight, float aspect) {
        float width = boxWidth;
        float height = aspect > 0 ? boxWidth / aspect : boxHeight;
        if (height > boxHeight) {
            height = boxHeight;
            width = boxHeight * aspect;
        }
        return new ImageSize((boxWidth - width) / 2f, (boxHeight - height) / 2f, width, height);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
