package com.dranonix.art.generator.effectmovepic.model.movepic.motion;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * A point of a finger's stroke on the picture (picture pixels), as the freeze brush records it.
 */
public class TouchPointF extends PointF implements Serializable {

    public TouchPointF() {
    }

    public TouchPointF(float x, float y) {
        super(x, y);
    }
}
