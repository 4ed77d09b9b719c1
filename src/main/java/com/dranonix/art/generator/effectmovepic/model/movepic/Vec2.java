package com.dranonix.art.generator.effectmovepic.model.movepic;

/**
 * A point or vector of the view's plane.
 */
public class Vec2 {
    public float x;
    public float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The squared distance to (x, y). */
    public float distanceSQ(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        return dx * dx + dy * dy;
    }
}
