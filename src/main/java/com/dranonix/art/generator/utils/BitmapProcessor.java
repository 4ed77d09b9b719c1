/*
 * Applies image effects to Android bitmaps through a shared FilterEngine or through OpenCV Mats.
 * The overlay, blend and glow paths share one sequence: install a filter on the engine, configure
 * it, process the source, finish the engine, then release the filter. The engine is a single
 * static instance, so each call's setFilter replaces the filter left by the previous call. The
 * glow and dilate paths convert to Mats with the two helpers below and release each Mat once its
 * pixels have been copied into a bitmap.
 */
package com.dranonix.art.generator.utils;

import android.graphics.Bitmap;

import app.context.AppContext;

import filter.BlendFilter;
import filter.FilterEngine;
import filter.GlowFilter;
import filter.OverlayFilter;
import filter.RenderMode;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class BitmapProcessor {
    /**
     * Null until the first filter call creates it from AppContext.context; every later call reuses
     * the same instance.
     */
    public static FilterEngine filterEngine;

    /**
     * When recycle is true, the source, overlay and mask are recycled after processing, so callers
     * must not touch them afterwards; the returned bitmap is whatever the engine produced.
     */
    public static Bitmap applyOverlayFilter(final Bitmap source, final Bitmap overlay, final Bitmap mask, final boolean recycle) {
        if (filterEngine == null) filterEngine = new FilterEngine(AppContext.context);
        OverlayFilter overlayFilter = new OverlayFilter(overlay, mask);

        filterEngine.setFilter(overlayFilter);
        filterEngine.configure(RenderMode.NORMAL, false, true);

        Bitmap outputBitmap = filterEngine.process(source);
        // Recycling waits until process has returned, because the engine reads all three bitmaps
        // while it renders.
        if (recycle) {
            BitmapUtils.recycle(source);
            BitmapUtils.recycle(overlay);
            BitmapUtils.recycle(mask);
        }
        // The engine finishes before the filter is released, so the filter is not freed while the
        // engine still holds it.
        filterEngine.finish();
        overlayFilter.release();

        return outputBitmap;
    }

    /**
     * Follows the same steps and recycle rule as applyOverlayFilter, but with a BlendFilter.
     */
    public static Bitmap applyBlendFilter(final Bitmap source, final Bitmap overlay, final Bitmap mask, final boolean recycle) {
        if (filterEngine == null) filterEngine = new FilterEngine(AppContext.context);
        BlendFilter blendFilter = new BlendFilter(overlay, mask);

        filterEngine.setFilter(blendFilter);
        filterEngine.configure(RenderMode.NORMAL, false, true);

        Bitmap outputBitmap = filterEngine.process(source);
        if (recycle) {
            BitmapUtils.recycle(source);
            BitmapUtils.recycle(overlay);
            BitmapUtils.recycle(mask);
        }
        filterEngine.finish();
        blendFilter.release();

        return outputBitmap;
    }

    /**
     * Allocates an ARGB_8888 bitmap of cols by rows to match the Mat; the caller still owns and
     * must release the Mat.
     */
    public static Bitmap matToBitmap(final Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * CV_8UC4 gives four 8-bit channels to match ARGB_8888 pixels; the caller must release the
     * returned Mat.
     */
    public static Mat bitmapToMat(final Bitmap bmp) {
        Mat mat = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bmp, mat);
        return mat;
    }

    /**
     * Blurs a half-size copy, scales it back up, then keeps the per-pixel maximum of the original
     * and the blur, so bright areas bleed outward and no pixel gets darker; source is left
     * untouched.
     */
    public static Bitmap applyGlowEffect(final Bitmap source, final float radius) {
        Mat mat = bitmapToMat(source);
        final int h = mat.rows(), w = mat.cols();
        Mat blurred = new Mat();
        // Integer halving, e.g. 1001x601 becomes 500x300, which makes the blur cheaper.
        Imgproc.resize(mat, blurred, new Size(w / 2, h / 2));
        // Derives sigma from kernel size with OpenCV's default formula, e.g. radius 9 gives
        // 0.3*(4-1)+0.8 = 1.7; OpenCV requires radius to be an odd positive kernel size.
        double sigma = 0.3 * ((radius - 1) * 0.5 - 1) + 0.8;
        Imgproc.GaussianBlur(blurred, blurred, new Size(radius, radius), sigma);

        // Scales back to exactly w by h so Core.max gets two Mats of equal size.
        Imgproc.resize(blurred, blurred, new Size(w, h));
        Mat result = new Mat();

        Core.max(mat, blurred, result);
        mat.release();
        blurred.release();

        Bitmap bitmap = matToBitmap(result);
        result.release();
        return bitmap;
    }

    /**
     * Returns null for an invalid input, and returns the input itself, not recycled, when the
     * engine output is invalid. A negative radius selects GlowFilter's constructor without a
     * radius.
     */
    public static Bitmap applyFilterWithDilate(final Bitmap input, final float radius, final boolean recycleInput) {
        if (filterEngine == null) filterEngine = new FilterEngine(AppContext.context);
        if (!BitmapUtils.isValid(input)) return null;

        GlowFilter glowFilter = null;
        if (radius >= 0) glowFilter = new GlowFilter(input.getWidth(), input.getHeight(), radius);
        else glowFilter = new GlowFilter(input.getWidth(), input.getHeight());

        filterEngine.setFilter(glowFilter);
        filterEngine.configure(RenderMode.NORMAL, false, true);

        Bitmap outputBitmap = filterEngine.process(input);

        if (!BitmapUtils.isValid(outputBitmap)) {
            filterEngine.finish();
            glowFilter.release();
            return input;
        }

        if (recycleInput) {
            input.recycle();
        }

        filterEngine.finish();
        glowFilter.release();

        Mat mat = new Mat();
        Utils.bitmapToMat(outputBitmap, mat);

        Mat dilatedMat = new Mat();
        // A 10x10 rectangle makes each pixel the per-channel maximum of its 10x10 neighbourhood,
        // widening bright regions by about 5 pixels on each side.
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(10, 10));
        Imgproc.dilate(mat, dilatedMat, kernel);

        Bitmap finalBitmap = Bitmap.createBitmap(dilatedMat.width(), dilatedMat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dilatedMat, finalBitmap);
        mat.release();
        dilatedMat.release();
        kernel.release();
        // The engine output is only an intermediate here; it is recycled unless it is the same
        // object as the input.
        if (outputBitmap != input) outputBitmap.recycle();
        return finalBitmap;
    }

    /**
     * Passes -1, which takes the GlowFilter branch without a radius.
     */
    public static Bitmap applyFilter(final Bitmap input, final boolean recycleInput) {
        return applyFilterWithDilate(input, -1.0f, recycleInput);
    }
}
