package com.dranonix.art.generator.activity.save;

import android.graphics.Bitmap;

/** Changes a picture before it is saved (e.g. adds the drawing's bottom tag). */
public interface BitmapProcessor {
    Bitmap process(Bitmap srcBitmap);
}
