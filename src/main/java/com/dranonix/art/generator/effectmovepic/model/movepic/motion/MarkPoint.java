/*
 * Integer-coordinate segment with a selection flag, measured by its length and by a point's
 * distance to it. ArrowPath.transFromMarkPointList turns each one into a two-point path.
 */
package com.dranonix.art.generator.effectmovepic.model.movepic.motion;

import android.graphics.Point;

public class MarkPoint {

    private static final String TAG = "MarkPoint";

    public Point start;
    public Point end;
    public boolean isSelected;

    public MarkPoint() {
    }

    // Distance from (x, y) to the segment (x1, y1)-(x2, y2)
    public static double pointToSegDist(double x, double y, double x1, double y1, double x2, double y2) {
        // Clamps the projection to the segment ends, as ArrowPath.pointToSegDist does, so points
        // past either end get their distance to that endpoint.
        double cross = (x2 - x1) * (x - x1) + (y2 - y1) * (y - y1);
        if (cross <= 0) {
            return Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
        }

        double d2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        if (cross >= d2) {
            return Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
        }

        double r = cross / d2;
        double px = x1 + (x2 - x1) * r;
        double py = y1 + (y2 - y1) * r;
        return Math.sqrt((x - px) * (x - px) + (py - y) * (py - y));
    }

    public double calcDistance() {
        return Math.sqrt(Math.pow(end.x - start.x, 2) + Math.pow((double) end.y - start.y, 2));
    }

    public double nearDistance(Point point) {
        return pointToSegDist(point.x, point.y, start.x, start.y, end.x, end.y);
    }

    @Override
    public String toString() {
        // Formats as "(x1,y1) - (x2,y2) - ", trailing separator included.
        return "" + "(" + start.x + "," + start.y + ") - (" + end.x + "," + end.y + ") - ";
    }
}
