package com.dranonix.art.generator.detect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dranonix.art.generator.detect.data.PTFaceArr;

import java.nio.ByteBuffer;

/** Face detection on a whole bitmap, through FaceDetector's models on its RGBA pixels. */
public class BitmapDetector {

    /**
     * The faces of the bitmap turned by rotation degrees (0 leaves it as it is); null when the
     * bitmap is unusable or the detector fails. recycle: the bitmap is recycled afterwards.
     */
    public static PTFaceArr detectFace(Bitmap bitmap, int rotation, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap src = bitmap;
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            src = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap rgba = src.getConfig() == Bitmap.Config.ARGB_8888 ? src : src.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(rgba.getByteCount());
        rgba.copyPixelsToBuffer(buffer);
        PTFaceArr faces = FaceDetector.getInstance().detectFace(buffer.array(), rgba.getWidth(), rgba.getHeight());
        if (rgba != src) {
            rgba.recycle();
        }
        if (src != bitmap) {
            src.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return faces;
    }
}
