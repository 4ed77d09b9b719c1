package com.dranonix.art.generator.bean;

/** A card of the create screen: its type (0 dream, 1 image to image, 2 code art, 3 motion), name and picture. */
public class CreateArtType {
    private final int type;
    private final String name;
    private final int image;

    public CreateArtType(int type, String name, int image) {
        this.type = type;
        this.name = name;
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
