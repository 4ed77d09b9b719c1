/*
 * Mutable placement record with a size, center ratios and a rotation; the copy constructor and set
 * both copy all five fields from another Port.
 */
package com.dranonix.art.generator.renderModel;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Port {

    public int width;
    public int height;
    public float ratioCenterX;// offset to center X by target's width.
    public float ratioCenterY;// offset to center Y by target's height.
    public float rotation;


    public Port() {
        // -1 marks width and height as unset, while the ratios and rotation stay at 0.
        width = height = -1;
    }

    public Port(Port other) {
        width = other.width;
        height = other.height;
        ratioCenterX = other.ratioCenterX;
        ratioCenterY = other.ratioCenterY;
        rotation = other.rotation;
    }

    @JsonIgnore
    public void set(Port other){
        width = other.width;
        height = other.height;
        ratioCenterX = other.ratioCenterX;
        ratioCenterY = other.ratioCenterY;
        rotation = other.rotation;
    }
}
