package com.dranonix.art.generator.detect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.dranonix.art.generator.detect.data.PTFaceArr;
import com.dranonix.art.generator.utils.BitmapUtils;

/**
 * One-call detections on a whole picture, run through SegHelper's models: cutouts of a picture
 * file, a person's mask, and the main face's box grown up to the hairline.
 */
public class SimpleDetectUtil {

    /** Share of the face box's height added above it for the forehead. */
    private static final float FOREHEAD_RATIO = 0.3f;

    /** The anime figure of the picture file on a transparent ground; null when nothing loads. */
    public static Bitmap getAnimCutoutImagePath(String path) {
        return cutout(path, true);
    }

    /** The main object of the picture file on a transparent ground; null when nothing loads. */
    public static Bitmap getObjectCutoutImagePath(String path) {
        return cutout(path, false);
    }

    /** The person mask of the bitmap, at the bitmap's size (white where the person is). */
    public static Bitmap getHumanMask(Bitmap src) {
        Bitmap mask = newMask();
        SegHelper.segment(src, mask);
        Bitmap scaled = Bitmap.createScaledBitmap(mask, src.getWidth(), src.getHeight(), true);
        if (scaled != mask) {
            mask.recycle();
        }
        return scaled;
    }

    /**
     * The face (skin) mask of the bitmap, at the bitmap's size (white where the face is).
     * recycleSrc recycles the bitmap once it is read.
     */
    public static Bitmap getFaceMask(Bitmap src, boolean recycleSrc) {
        Bitmap mask = newMask();
        SegHelper.skin(src, mask);
        Bitmap scaled = Bitmap.createScaledBitmap(mask, src.getWidth(), src.getHeight(), true);
        if (scaled != mask) {
            mask.recycle();
        }
        if (recycleSrc) {
            src.recycle();
        }
        return scaled;
    }

    /** The hair mask of the bitmap, at the bitmap's size (white where the hair is). */
    public static Bitmap getImageHairMask(Bitmap src) {
        Bitmap mask = newMask();
        SegHelper.segmentHair(src, mask);
        Bitmap scaled = Bitmap.createScaledBitmap(mask, src.getWidth(), src.getHeight(), true);
        if (scaled != mask) {
            mask.recycle();
        }
        return scaled;
    }

    /**
     * The first face's box in pixels of a w x h picture, its top raised by FOREHEAD_RATIO of its
     * height and kept inside the picture.
     */
    public static RectF getFaceRectWithForehead(PTFaceArr faceArr, int w, int h) {
        float[] r = faceArr.faces[0].faceRect;
        RectF rect = new RectF(r[0] * w, r[1] * h, r[2] * w, r[3] * h);
        rect.top = Math.max(0f, rect.top - rect.height() * FOREHEAD_RATIO);
        return rect;
    }

    private static Bitmap newMask() {
        return Bitmap.createBitmap(SegHelper.RESULT_WIDTH, SegHelper.RESULT_HEIGHT, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap cutout(String path, boolean anime) {
        Bitmap src = BitmapUtils.decodeFile(path);
        if (!BitmapUtils.isValid(src)) {
            return null;
        }
        Bitmap argb = src.getConfig() == Bitmap.Config.ARGB_8888 ? src : src.copy(Bitmap.Config.ARGB_8888, false);
        if (argb != src) {
            src.recycle();
        }
        Bitmap mask = newMask();
        if (anime) {
            SegHelper.segmentAnime(argb, mask);
        } else {
            SegHelper.segmentObject(argb, mask);
        }
        // The models write the mask either in alpha or, opaque, in red: the alpha mask takes it.
        int[] px = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(px, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        for (int i = 0; i < px.length; i++) {
            int a = Color.alpha(px[i]);
            px[i] = Color.argb(a < 255 ? a : Color.red(px[i]), 0, 0, 0);
        }
        mask.setPixels(px, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());

        Bitmap out = Bitmap.createBitmap(argb.getWidth(), argb.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(argb, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
        argb.recycle();
        mask.recycle();
        return out;
    }
}
