package com.dranonix.art.generator.detect;

import android.graphics.RectF;

/** Face landmark coordinates, packed as x,y pairs. */
public class LandmarkUtil {

    /** Points given relative to rect (0..1 across it) become coordinates of the rect's space, in place. */
    public static void convertPointsByRect(float[] points, RectF rect) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = rect.left + points[i] * rect.width();
            points[i + 1] = rect.top + points[i + 1] * rect.height();
        }
    }

    /**
     * The face rectangles of a faceInfo array (PTFaceArr.getFaceInfo: the face count, then per face
     * its rect x1,y1,x2,y2 and 106 landmark points, all 0..1 of the picture).
     */
    public static RectF[] extractMultiFaceRects(float[] faceInfo) {
        int count = Math.min((int) faceInfo[0], (faceInfo.length - 1) / 216);
        RectF[] rects = new RectF[count];
        for (int i = 0; i < count; i++) {
            int at = 1 + 216 * i;
            rects[i] = new RectF(faceInfo[at], faceInfo[at + 1], faceInfo[at + 2], faceInfo[at + 3]);
        }
        return rects;
    }

    /** Face index's 106 points (212 floats) and rect (4 floats) of a faceInfo array, into the buffers that are not null. */
    public static void extractSingleFacePoints(float[] faceInfo, int index, float[] pointsBuff, float[] rectBuff) {
        int at = 1 + 216 * index;
        if (rectBuff != null) {
            System.arraycopy(faceInfo, at, rectBuff, 0, 4);
        }
        if (pointsBuff != null) {
            System.arraycopy(faceInfo, at + 4, pointsBuff, 0, 212);
        }
    }

    /** Points 0..1 of the picture become pixels of a width x height picture, in place. */
    public static void normalizeLandmarks(float[] points, int width, int height) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] *= width;
            points[i + 1] *= height;
        }
    }
}
