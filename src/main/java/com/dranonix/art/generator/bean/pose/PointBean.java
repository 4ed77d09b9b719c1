package com.dranonix.art.generator.bean.pose;

/**
 * A key point of a saved skeleton: {x, y} in pixels of the pose's canvas.
 */
public class PointBean {
    private float[] normalizedPoint = new float[2];

    public float[] getNormalizedPoint() {
        return normalizedPoint;
    }

    public void setNormalizedPoint(float[] normalizedPoint) {
        this.normalizedPoint = normalizedPoint;
    }
}
