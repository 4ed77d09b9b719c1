package com.dranonix.art.generator.repository.puzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

/**
 * Draws the export's comparison pictures: the original (before), the result (after) and, when
 * there is one, the line art, each cropped to fill its cell of the layout on a white page.
 */
public class PuzzleRenderer {
    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private PuzzleRenderer() {
    }

    /** The four layouts of the export settings' puzzle tab, at the size asked for. */
    public static class Layouts {
        /** Before on the left, after on the right. */
        public static Bitmap renderLayout1(int width, int height, String beforePath, String srcPath, String srcPath2) {
            Bitmap page = page(width, height);
            Canvas canvas = new Canvas(page);
            drawCropped(canvas, beforePath, new RectF(0, 0, width / 2f, height));
            drawCropped(canvas, srcPath, new RectF(width / 2f, 0, width, height));
            return page;
        }

        /**
         * Before on the left; the after image placed by the preview's matrix (set for a view
         * originalWidth wide, so it is scaled to this width) on the right.
         */
        public static Bitmap renderLayout2(int width, int height, String beforePath, String srcPath, String srcPath2,
                                           Matrix imageMatrix, int originalWidth) {
            Bitmap page = page(width, height);
            Canvas canvas = new Canvas(page);
            drawCropped(canvas, beforePath, new RectF(0, 0, width / 2f, height));
            Bitmap after = decode(srcPath);
            if (after != null && originalWidth > 0) {
                Matrix matrix = new Matrix(imageMatrix);
                matrix.postScale(width / (float) originalWidth, width / (float) originalWidth);
                matrix.postTranslate(width / 2f, 0);
                canvas.save();
                canvas.clipRect(width / 2f, 0, width, height);
                canvas.drawBitmap(after, matrix, PAINT);
                canvas.restore();
                after.recycle();
            }
            return page;
        }

        /** Before above, after below. */
        public static Bitmap renderLayout3(int width, int height, String beforePath, String srcPath, String srcPath2) {
            Bitmap page = page(width, height);
            Canvas canvas = new Canvas(page);
            drawCropped(canvas, beforePath, new RectF(0, 0, width, height / 2f));
            drawCropped(canvas, srcPath, new RectF(0, height / 2f, width, height));
            return page;
        }

        /** Before and the line art stacked on the left, after on the right (layout 1 without line art). */
        public static Bitmap renderLayout4(int width, int height, String beforePath, String srcPath, String srcPath2) {
            if (TextUtils.isEmpty(srcPath2)) {
                return renderLayout1(width, height, beforePath, srcPath, srcPath2);
            }
            Bitmap page = page(width, height);
            Canvas canvas = new Canvas(page);
            drawCropped(canvas, beforePath, new RectF(0, 0, width / 2f, height / 2f));
            drawCropped(canvas, srcPath2, new RectF(0, height / 2f, width / 2f, height));
            drawCropped(canvas, srcPath, new RectF(width / 2f, 0, width, height));
            return page;
        }
    }

    private static Bitmap page(int width, int height) {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        return page;
    }

    private static Bitmap decode(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /** The picture at path, centre-cropped to fill cell; nothing when it does not decode. */
    private static void drawCropped(Canvas canvas, String path, RectF cell) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return;
        }
        float scale = Math.max(cell.width() / bitmap.getWidth(), cell.height() / bitmap.getHeight());
        int cropWidth = Math.round(cell.width() / scale);
        int cropHeight = Math.round(cell.height() / scale);
        int left = (bitmap.getWidth() - cropWidth) / 2;
        int top = (bitmap.getHeight() - cropHeight) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + cropWidth, top + cropHeight), cell, PAINT);
        bitmap.recycle();
    }
}
