package com.dranonix.art.generator.renderModel;

/**
 * A key point of a skeleton, in the pose's -1..1 space (x right, y down).
 */
public class Point {
    public float x;
    public float y;

    public Point() {
    }

    public Point(Point other) {
        set(other);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Point other) {
        if (other != null) {
            set(other.x, other.y);
        }
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
