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
}
