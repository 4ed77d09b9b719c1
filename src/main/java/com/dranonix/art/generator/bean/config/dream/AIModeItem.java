package com.dranonix.art.generator.bean.config.dream;

/**
 * One reference-image mode of the text-to-image editor (image to image, pose, lineart, scribble,
 * depth, canny, soft edge): its type, name, tip and example picture.
 */
public class AIModeItem {
    public final int type;
    public final String name;
    public final String desc;
    public final String imagePath;

    public AIModeItem(int type, String name, String desc, String imagePath) {
        this.type = type;
        this.name = name;
        this.desc = desc;
        this.imagePath = imagePath;
    }

    public int getType() {
        return type;
    }
}
