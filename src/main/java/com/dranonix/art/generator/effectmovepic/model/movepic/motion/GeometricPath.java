/*
 * Keeps a polyline of caller-owned PointF objects and tests whether a point lies within 40 / scale
 * of it, using ArrowPath's distance helpers. Points are stored by reference, so updateLastPoint
 * moves the caller's own last PointF.
 */
package com.dranonix.art.generator.effectmovepic.model.movepic.motion;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class GeometricPath {
    private static final String TAG = "GeometricPath";

    public static final int MIN_DISTANCE = 40;

    private List<PointF> pointFList = new ArrayList<>();

    public void add(PointF point) {
        pointFList.add(point);
    }

    public boolean checkNearPath(PointF point,float scale) {
        // A lone point has no segments, so it is tested by plain distance; an empty path is never
        // near.
        if (pointFList.size() == 1) {
            float dis = ArrowPath.distance(point, pointFList.get(0));
            if (dis < (MIN_DISTANCE / scale)) {
                return true;
            }
        }
        for (int i = 0; i < pointFList.size() - 1; i++) {
            PointF startPoint = pointFList.get(i);
            PointF endPoint = pointFList.get(i + 1);
            double pointToSegDist = ArrowPath.pointToSegDist(point.x, point.y, startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            if (pointToSegDist < (MIN_DISTANCE / scale)) {
                return true;
            }
        }
        return false;
    }


    public PointF getLastPointF() {
        if (!pointFList.isEmpty()) {
            return pointFList.get(pointFList.size() - 1);
        }
        return null;
    }

    public List<PointF> getPointFList() {
        return pointFList;
    }

    public void setPointFList(List<PointF> pointFList) {
        this.pointFList = pointFList;
    }

    /**
     * Shifts by the delta (cx, cy) rather than moving to a position; an empty path is left
     * unchanged.
     */
    public void updateLastPoint(float cx, float cy) {
        PointF lastPointF = getLastPointF();
        if (null != lastPointF) {
            lastPointF.set(lastPointF.x + cx, lastPointF.y + cy);
        }
    }

}
