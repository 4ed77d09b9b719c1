/*
 * Stores a drawn motion path as an ordered list of touch points and cuts it into short straight
 * pieces for hit-testing. Points arrive through addPoint, or two per MarkPoint via
 * transFromMarkPointList. Either segment builder rebuilds the shared segMarkPoint list from those
 * points, and addPoint drops that list. nearDistance and nearPoint measure a screen point against
 * the pieces with pointToSegDist, dividing the 40-pixel tolerance by the view scale.
 */
package com.dranonix.art.generator.effectmovepic.model.movepic.motion;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ArrowPath implements Serializable {
    private static final String TAG = "ArrowPath";
    /**
     * Hit tolerance before scaling: callers divide it by the view scale, so scale 2 gives 20.
     */
    public static final int MIN_DISTANCE = 40;
    /**
     * Longest piece that MarkPointF.getSegMarkPoint leaves unsplit, and the gap from the current
     * start that makes a builder close a segment.
     */
    public static final int MIN_SEG_LENGTH = 60;

    public List<TouchPointF> pointFList = new ArrayList<>();
    /**
     * Both builders return this list object itself, so a later call clears and refills a list a
     * caller may still hold; it is left out of Java serialization.
     */
    public transient List<MarkPointF> segMarkPoint;

    public ArrowPath() {
    }

    // Distance from (x, y) to the segment (x1, y1)-(x2, y2)
    public static double pointToSegDist(double x, double y, double x1, double y1, double x2, double y2) {
        // Dot product of (p - a) and (b - a): at most 0 means the nearest point is a, at least |b
        // - a|² means it is b; a zero-length segment stops here, so d2 is never a divisor when it
        // is 0.
        double cross = (x2 - x1) * (x - x1) + (y2 - y1) * (y - y1);
        if (cross <= 0) {
            return Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
        }

        double d2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        if (cross >= d2) {
            return Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
        }

        // Example: p=(5,5) against (0,0)-(10,0) gives cross 50, d2 100, r 0.5, foot (5,0),
        // distance 5.
        double r = cross / d2;
        double px = x1 + (x2 - x1) * r;
        double py = y1 + (y2 - y1) * r;
        return Math.sqrt((x - px) * (x - px) + (py - y) * (py - y));
    }

    public static float distance(PointF pointF1, PointF pointF2) {
        return (float) Math.sqrt((pointF1.x - pointF2.x) * (pointF1.x - pointF2.x) + (pointF1.y - pointF2.y) * (pointF1.y - pointF2.y));
    }

    /**
     * Each MarkPoint becomes its own two-point path, in list order.
     */
    public static List<ArrowPath> transFromMarkPointList(List<MarkPoint> markPointList) {
        if (markPointList == null || markPointList.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<ArrowPath> arrowPaths = new ArrayList<>();
        for (int i = 0; i < markPointList.size(); i++) {
            MarkPoint markPoint = markPointList.get(i);
            ArrowPath arrowPath = new ArrowPath();
            arrowPath.addPoint(new PointF(markPoint.start.x, markPoint.start.y));
            arrowPath.addPoint(new PointF(markPoint.end.x, markPoint.end.y));
            arrowPaths.add(arrowPath);
        }
        return arrowPaths;
    }

    public void addPoint(PointF pointF) {
        if (pointFList == null) {
            // The public list may have been set to null, so it is recreated here.
            pointFList = new ArrayList<>(100);
        }
        // Copies the coordinates into a TouchPointF; nulling the cache makes the next builder call
        // start from a new list.
        pointFList.add(new TouchPointF(pointF.x, pointF.y));
        segMarkPoint = null;
    }

    @JsonIgnore
    public synchronized List<MarkPointF> getSegMarkPoint() {
        if (null != segMarkPoint) {
            segMarkPoint.clear();
        } else {
            segMarkPoint = new ArrayList<>();
        }
        if (null == pointFList || pointFList.size() == 0) {
            return segMarkPoint;
        }
        if (pointFList.size() == 1) {
            return segMarkPoint;
        }
        PointF start = pointFList.get(0);
        PointF end;
        if (pointFList.size() == 2) {
            end = pointFList.get(1);
            MarkPointF markPointF = new MarkPointF(start, end);
            List<MarkPointF> segMarkPoint = MarkPointF.getSegMarkPoint(markPointF);
            this.segMarkPoint.addAll(segMarkPoint);
            return this.segMarkPoint;
        } else {
            // A point beyond 60 from start closes a segment that is split into pieces of at most
            // 60; a nearer point closes one only when the next point is beyond 60, and that short
            // piece goes in unsplit. Example on the x axis, points 0, 30, 50, 200: i=2 adds 0-50,
            // then the tail 50-200 becomes four 37.5 pieces.
            for (int i = 1; i < pointFList.size() - 1; i++) {
                PointF point1 = pointFList.get(i);
                PointF point2 = pointFList.get(i + 1);
                double distance1 = Math.sqrt(Math.pow(point1.x - start.x, 2) + Math.pow(point1.y - start.y, 2));
                double distance2 = Math.sqrt(Math.pow(point2.x - start.x, 2) + Math.pow(point2.y - start.y, 2));
                if (distance1 > MIN_SEG_LENGTH) {
                    MarkPointF markPointF = new MarkPointF(start, point1);
                    List<MarkPointF> segMarkPoint = MarkPointF.getSegMarkPoint(markPointF);
                    this.segMarkPoint.addAll(segMarkPoint);
                    start = point1;
                } else if (distance2 > MIN_SEG_LENGTH) {
                    MarkPointF markPointF = new MarkPointF(start, point1);
                    this.segMarkPoint.add(markPointF);
                    start = point1;
                }
            }
            // Reference comparison; the tail from the last start to the final point is split like
            // the others.
            if (start != pointFList.get(pointFList.size() - 1)) {
                MarkPointF markPointF = new MarkPointF(start, pointFList.get(pointFList.size() - 1));
                List<MarkPointF> segMarkPoint = MarkPointF.getSegMarkPoint(markPointF);
                this.segMarkPoint.addAll(segMarkPoint);
            }
            return this.segMarkPoint;
        }
    }

    @JsonIgnore
    public List<MarkPointF> getSegMarkPoint2() {
        if (null != segMarkPoint) {
            segMarkPoint.clear();
        } else {
            segMarkPoint = new ArrayList<>();
        }
        if (null == pointFList || pointFList.size() == 0) {
            return segMarkPoint;
        }
        PointF start = pointFList.get(0);
        boolean last = false;
        for (int i = 1; i < pointFList.size(); i++) {
            PointF next = pointFList.get(i);
            if (Math.sqrt(Math.pow(next.y - start.y, 2.0) + Math.pow(next.x - start.x, 2.0)) >= 60) {
                segMarkPoint.add(new MarkPointF(start, next));
                start = next;
                if (i == pointFList.size() - 1) {
                    last = true;
                }
            }
        }
        if(!last)
            segMarkPoint.add(new MarkPointF(start, pointFList.get(pointFList.size() - 1)));
        return this.segMarkPoint;
    }

    /**
     * @param point
     *            对应的点集
     * @param shortStop
     *            为 true 时遇到足够近的线段立即返回
     * @param scale
     *            缩放尺寸
     */
    @JsonIgnore
    public double nearDistance(Point point, boolean shortStop, float scale) {
        if (pointFList == null || pointFList.size() == 0) {
            return 0;
        }

        // Stays Double.MAX_VALUE with exactly one point, since there are no pieces; an empty path
        // returned 0 above.
        double nearDistance = Double.MAX_VALUE;
        try {
            final List<MarkPointF> markPointList = getSegMarkPoint();
            for (int i = 0; i < markPointList.size(); i++) {
                final MarkPointF temp = markPointList.get(i);
                final double pointToSegDist = pointToSegDist(point.x, point.y, temp.start.x, temp.start.y, temp.end.x, temp.end.y);
                // With shortStop this returns the first piece inside the bound, not always the
                // nearest one; on an exception the minimum found so far is returned.
                if (pointToSegDist < MIN_DISTANCE / scale && shortStop) {
                    return pointToSegDist;
                }
                if (nearDistance > pointToSegDist) {
                    nearDistance = pointToSegDist;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "nearDistance: ", e);
        }
        return nearDistance;
    }

    /*
     * 当前点附近是否有点
     */
    @JsonIgnore
    public boolean nearPoint(Point point, float scale) {
        // NaN scale falls back to 1
        if(scale != scale) scale = 1f;

        if (pointFList == null || pointFList.size() == 0) {
            return false;
        }
        final double nearDistance = nearDistance(point, true, scale);

        // nearDistance stops under this same bound, so this is true exactly when some piece is
        // that close. Scale 0 makes the bound infinite, so any path with at least one piece
        // matches.
        if (nearDistance < 40 / scale) {
            return true;
        }
        return false;
    }

}
