package com.dranonix.art.generator.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Bitmap helpers: decoding within a size, scaling and cropping, saving, view snapshots and blur.
 * Methods that make a new bitmap recycle their source only where a flag says so; a null or
 * recycled input gives null.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /** How scaleBitmap fits the source into the target size. */
    public enum ScaleType { FIT_XY, FIT_CENTER, CENTER_CROP }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return isValid(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static void recycleBitmapSafely(Bitmap bitmap) {
        recycle(bitmap);
    }

    // ---- decoding ----

    /** Width and height of the image file without decoding it ({0, 0} when unreadable). */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = decodeBounds(path);
        return new int[]{Math.max(0, o.outWidth), Math.max(0, o.outHeight)};
    }

    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) BitmapFactory.decodeFile(path, o);
        return o;
    }

    private static int sampleSize(int w, int h, int reqW, int reqH) {
        int sample = 1;
        if (reqW <= 0 || reqH <= 0) return sample;
        while (w / (sample * 2) >= reqW && h / (sample * 2) >= reqH) sample *= 2;
        return sample;
    }

    /** Options for decoding the file with its longer side down-sampled to about maxSide (0: full size). */
    public static BitmapFactory.Options buildDecodeOptions(String path, int maxSide) {
        BitmapFactory.Options o = decodeBounds(path);
        o.inSampleSize = maxSide > 0 ? sampleSize(o.outWidth, o.outHeight, maxSide, maxSide) : 1;
        o.inJustDecodeBounds = false;
        o.inMutable = true;
        return o;
    }

    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inMutable = true;
        return BitmapFactory.decodeFile(path, o);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    /** Decodes with power-of-two sampling so the result is not much larger than reqW x reqH. */
    public static Bitmap decodeSampledBitmap(String path, int reqW, int reqH) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return null;
        BitmapFactory.Options o = decodeBounds(path);
        o.inSampleSize = sampleSize(o.outWidth, o.outHeight, reqW, reqH);
        o.inJustDecodeBounds = false;
        o.inMutable = true;
        return BitmapFactory.decodeFile(path, o);
    }

    public static Bitmap decodeSampled(String path, int reqW, int reqH) {
        return decodeSampledBitmap(path, reqW, reqH);
    }

    public static Bitmap decodeScaled(String path, int reqW, int reqH) {
        return decodeSampledBitmap(path, reqW, reqH);
    }

    /** Decodes the file and scales it down so its longer side is at most maxSide. */
    public static Bitmap loadBitmap(String path, float maxSide) {
        Bitmap bitmap = decodeSampledBitmap(path, (int) maxSide, (int) maxSide);
        if (!isValid(bitmap)) return null;
        float factor = maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return factor < 1f ? scale(bitmap, factor, true) : bitmap;
    }

    /** Decodes a part of the file: region holds fractions (0..1) of the image's width and height. */
    public static Bitmap decodeRegion(String path, RectF region) {
        int[] size = getImageSize(path);
        if (size[0] == 0 || size[1] == 0) return null;
        Rect rect = new Rect((int) (region.left * size[0]), (int) (region.top * size[1]),
                (int) (region.right * size[0]), (int) (region.bottom * size[1]));
        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
            try {
                return decoder.decodeRegion(rect, null);
            } finally {
                decoder.recycle();
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "decodeRegion " + path, e);
            return null;
        }
    }

    /** The same with the crop view's rectangle, rounded to whole pixels. */
    public static Bitmap cropBitmap(String path, int maxSide, RectF rect) {
        Rect r = null;
        if (rect != null) {
            r = new Rect();
            rect.round(r);
        }
        return cropBitmap(path, maxSide, r);
    }

    /** Cuts rect (in the file's pixels) out of the image, scaled so its longer side is at most maxSide. */
    public static Bitmap cropBitmap(String path, int maxSide, Rect rect) {
        Bitmap full = decodeFile(path);
        if (!isValid(full) || rect == null) return full;
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, full.getWidth(), full.getHeight())) return full;
        Bitmap cut = crop(full, r.left, r.top, r.width(), r.height(), true);
        float factor = (float) maxSide / Math.max(cut.getWidth(), cut.getHeight());
        return factor < 1f ? scale(cut, factor, true) : cut;
    }

    /** A drawable resource decoded at exactly width x height. */
    public static Bitmap loadResourceBitmap(Resources res, int resId, int width, int height) {
        Bitmap src = BitmapFactory.decodeResource(res, resId);
        if (!isValid(src)) return null;
        return resizeBitmap(src, width, height, true);
    }

    public static Bitmap decodeSizedResource(Resources res, int resId, int width, int height) {
        return loadResourceBitmap(res, resId, width, height);
    }

    // ---- transforms ----

    public static Bitmap scale(Bitmap src, float factor, boolean recycleSource) {
        if (!isValid(src)) return null;
        int w = Math.max(1, Math.round(src.getWidth() * factor));
        int h = Math.max(1, Math.round(src.getHeight() * factor));
        return resizeBitmap(src, w, h, recycleSource);
    }

    /** Scaled to exactly width x height. */
    public static Bitmap resizeBitmap(Bitmap src, int width, int height, boolean recycleSource) {
        if (!isValid(src)) return null;
        Bitmap out = Bitmap.createScaledBitmap(src, width, height, true);
        if (recycleSource && out != src) recycle(src);
        return out;
    }

    /** Turned clockwise by degrees. */
    public static Bitmap rotate(Bitmap src, float degrees) {
        if (!isValid(src)) return null;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    public static Bitmap applyTransform(Bitmap src, float scaleX, float scaleY) {
        if (!isValid(src)) return null;
        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    public static Bitmap crop(Bitmap src, int x, int y, int width, int height, boolean recycleSource) {
        if (!isValid(src)) return null;
        Bitmap out = Bitmap.createBitmap(src, x, y, width, height);
        if (recycleSource && out != src) recycle(src);
        return out;
    }

    /** The largest centred part of src with width / height = ratio. */
    public static Bitmap cropToRatio(Bitmap src, float ratio, boolean recycleSource) {
        if (!isValid(src) || ratio <= 0) return src;
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = h;
        if ((float) w / h > ratio) cw = Math.max(1, Math.round(h * ratio));
        else ch = Math.max(1, Math.round(w / ratio));
        if (cw == w && ch == h) return src;
        return crop(src, (w - cw) / 2, (h - ch) / 2, cw, ch, recycleSource);
    }

    /** A width x height bitmap holding src stretched (FIT_XY), letterboxed (FIT_CENTER) or cropped (CENTER_CROP). */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, ScaleType type, boolean recycleSource) {
        if (!isValid(src)) return null;
        if (type == ScaleType.FIT_XY) return resizeBitmap(src, width, height, recycleSource);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float sx = (float) width / src.getWidth(), sy = (float) height / src.getHeight();
        float s = type == ScaleType.FIT_CENTER ? Math.min(sx, sy) : Math.max(sx, sy);
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((width - src.getWidth() * s) / 2f, (height - src.getHeight() * s) / 2f);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (recycleSource) recycle(src);
        return out;
    }

    public static Bitmap roundCorners(Bitmap src, int radiusPx) {
        if (!isValid(src)) return null;
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radiusPx, radiusPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }

    // ---- views ----

    /** The view as drawn, scaled by factor; null when it has no size yet. */
    public static Bitmap captureView(View view, float factor) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(view.getWidth() * factor)),
                Math.max(1, Math.round(view.getHeight() * factor)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.scale(factor, factor);
        view.draw(canvas);
        return out;
    }

    public static Bitmap captureView(View view) {
        return captureView(view, 1f);
    }

    // ---- pixels ----

    /** The pixels as RGBA bytes, row by row. */
    public static byte[] toPixelBytes(Bitmap bitmap) {
        Bitmap src = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(src.getByteCount());
        src.copyPixelsToBuffer(buffer);
        if (src != bitmap) src.recycle();
        return buffer.array();
    }

    /** Average brightness of a sample of pixels below the middle grey. */
    public static boolean isDark(Bitmap bitmap) {
        if (!isValid(bitmap)) return false;
        int stepX = Math.max(1, bitmap.getWidth() / 32), stepY = Math.max(1, bitmap.getHeight() / 32);
        long sum = 0, n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int c = bitmap.getPixel(x, y);
                sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                n++;
            }
        }
        return n > 0 && sum / n < 128;
    }

    /**
     * Blurs the bitmap in place (it must be mutable): shrunk by downscale, box-blurred three times
     * with radius / downscale, and drawn back over itself. Returns the same bitmap.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, int downscale) {
        if (!isValid(bitmap) || !bitmap.isMutable()) return bitmap;
        Bitmap small = blurred(bitmap, Math.max(1, radius / Math.max(1, downscale)), Math.max(1, downscale));
        new Canvas(bitmap).drawBitmap(small, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        small.recycle();
        return bitmap;
    }

    public static Bitmap applyEffect(Bitmap bitmap, int radius, int downscale) {
        return blur(bitmap, radius, downscale);
    }

    /** A blurred copy at full size; the source is kept. */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        if (!isValid(bitmap)) return null;
        int downscale = radius > 8 ? 4 : 2;
        Bitmap small = blurred(bitmap, Math.max(1, Math.round(radius / downscale)), downscale);
        Bitmap out = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        if (out != small) small.recycle();
        return out;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        return blur(context, bitmap, radius);
    }

    /** A copy shrunk by downscale and box-blurred three times (close to a Gaussian). */
    private static Bitmap blurred(Bitmap src, int radius, int downscale) {
        int w = Math.max(1, src.getWidth() / downscale), h = Math.max(1, src.getHeight() / downscale);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] a = new int[w * h], b = new int[w * h];
        small.getPixels(a, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(a, b, w, h, radius, true);
            boxBlur(b, a, w, h, radius, false);
        }
        small.setPixels(a, 0, w, 0, 0, w, h);
        return small;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long sa = 0, sr = 0, sg = 0, sb = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                if (i < 0 || i >= len) continue;
                int c = in[index(line, i, w, horizontal)];
                sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (sa / count) << 24 | (int) (sr / count) << 16
                        | (int) (sg / count) << 8 | (int) (sb / count);
                int drop = i - r, add = i + r + 1;
                if (drop >= 0) {
                    int c = in[index(line, drop, w, horizontal)];
                    sa -= c >>> 24; sr -= (c >> 16) & 0xff; sg -= (c >> 8) & 0xff; sb -= c & 0xff;
                    count--;
                }
                if (add < len) {
                    int c = in[index(line, add, w, horizontal)];
                    sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    // ---- saving ----

    private static Bitmap.CompressFormat formatOf(String format) {
        String f = format == null ? "" : format.toLowerCase();
        if (f.endsWith("jpg") || f.endsWith("jpeg")) return Bitmap.CompressFormat.JPEG;
        if (f.endsWith("webp")) return Bitmap.CompressFormat.WEBP;
        return Bitmap.CompressFormat.PNG;
    }

    /** Saves in the given format ("png", "jpg", "webp"; any case) at the given quality. */
    public static boolean saveBitmap(Bitmap bitmap, String format, String path, int quality) {
        if (!isValid(bitmap) || TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(formatOf(format), quality, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap " + path, e);
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String format, String path) {
        return saveBitmap(bitmap, format, path, 100);
    }

    /** Saves in the format the path's extension names (PNG otherwise). */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, path, 100);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return saveBitmap(bitmap, path, path, quality);
    }

    /** Saves a copy reduced by the given factor (e.g. 5: a fifth of the width and height). */
    public static boolean saveThumbnail(Bitmap bitmap, String path, int factor) {
        Bitmap thumb = scale(bitmap, 1f / Math.max(1, factor), false);
        boolean ok = saveBitmap(thumb, path);
        if (thumb != bitmap) recycle(thumb);
        return ok;
    }

    /** Re-encodes the image file into dst (format from dst's extension), turned by rotation degrees. */
    public static boolean copyImageFile(String src, String dst, int rotation) {
        Bitmap bitmap = decodeFile(src);
        if (!isValid(bitmap)) return false;
        if (rotation != 0) {
            Bitmap turned = rotate(bitmap, rotation);
            if (turned != bitmap) bitmap.recycle();
            bitmap = turned;
        }
        boolean ok = saveBitmap(bitmap, dst);
        bitmap.recycle();
        return ok;
    }
}
