package com.dranonix.art.generator.detect;

/** Pixel layouts of the image bytes handed to the native segmentation models. */
public enum PixelFormat {
    PIXEL_RGBA(0),
    PIXEL_RGB(1),
    PIXEL_BGRA(2);

    private final int id;

    PixelFormat(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
