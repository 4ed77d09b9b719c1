/*
 * Float-coordinate segment that ArrowPath builds from its stored points. getSegMarkPoint cuts it
 * into short pieces, and nearDistance measures a point against it by clamped projection. The
 * endpoints are held by reference, not copied.
 */
package com.dranonix.art.generator.effectmovepic.model.movepic.motion;

import android.graphics.PointF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class MarkPointF implements Serializable {
    private static final String TAG = "MarkPointF";
    public PointF start;
    public PointF end;

    public MarkPointF() {
    }

    public MarkPointF(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    // Halves the segment recursively until each piece is no longer than MIN_SEG_LENGTH
    public static List<MarkPointF> getSegMarkPoint(MarkPointF markPointF) {
        ArrayList<MarkPointF> markPoints = new ArrayList<>();
        // Each halving doubles the piece count until every piece is at most 60, so a length of 150
        // gives 75 and then four pieces of 37.5, kept in order from start to end. A segment
        // already within 60, including one of zero length, comes back alone.
        if (markPointF.calcDistance() <= ArrowPath.MIN_SEG_LENGTH) {
            markPoints.add(markPointF);
        } else {
            // One new midpoint object serves as the end of the first half and the start of the
            // second, and the original endpoints are reused in the outer pieces.
            PointF split = new PointF((markPointF.end.x - markPointF.start.x) / 2.0F + markPointF.start.x,
                    (markPointF.end.y - markPointF.start.y) / 2.0F + markPointF.start.y);
            MarkPointF m1 = new MarkPointF(markPointF.start, split);
            MarkPointF m2 = new MarkPointF(split, markPointF.end);
            markPoints.addAll(MarkPointF.getSegMarkPoint(m1));
            markPoints.addAll(MarkPointF.getSegMarkPoint(m2));
        }
        return markPoints;

    }

    // Distance from (x, y) to the segment (x1, y1)-(x2, y2)
    public static double pointToSegDist(double x, double y, double x1, double y1, double x2, double y2) {
        // Same clamped projection as ArrowPath.pointToSegDist; a zero-length segment returns the
        // distance to its start.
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

    @JsonIgnore
    public double calcDistance() {
        // The Euclidean length, which getSegMarkPoint compares with ArrowPath.MIN_SEG_LENGTH.
        return Math.sqrt(Math.pow(end.x - start.x, 2) + Math.pow((double) end.y - start.y, 2));
    }

    @JsonIgnore
    public double nearDistance(PointF point) {
        return pointToSegDist(point.x, point.y, start.x, start.y, end.x, end.y);
    }

    @Override
    public String toString() {
        return "" + "(" + start.x + "," + start.y + ") - (" + end.x + "," + end.y + ") - ";
    }
}
