package com.dranonix.art.generator.effectmovepic.model.movepic.motion;

import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(x);
        out.writeFloat(y);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        x = in.readFloat();
        y = in.readFloat();
    }
}
