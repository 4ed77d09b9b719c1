package com.dranonix.art.generator.bean.pose;

/**
 * One skeleton of a saved pose (PoseBean): its key points in pixels of the pose's canvas.
 */
public class SkeletonBean {
    private PointBean[] keyPoints = new PointBean[0];

    public PointBean[] getKeyPoints() {
        return keyPoints;
    }

    public void setKeyPoints(PointBean[] keyPoints) {
        this.keyPoints = keyPoints;
    }
}
