/*
 * Builds one shareable bitmap: the source picture on top, a dark band below sized to the wrapped
 * caption, and optionally a right-aligned mark near the picture's bottom-right corner.
 * requestCaptionImage only moves buildCaptionImage onto a background task and hands its result to
 * the callback from there.
 */
package com.dranonix.art.generator.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ThreadUtils;

/**
 * "Share with the prompt": the picture with its prompt written in a band below it, and the
 * app's name in the corner when the watermark shows. Built off the UI thread; the callback
 * gets null when the picture can't be read.
 */
public class CaptionRequester {

    /** Longest side of the shared picture. */
    private static final int MAX_SIDE = 1080;

    public static void requestCaptionImage(Activity activity, String srcPath, int ratio, String caption,
                                           boolean watermark, Consumer<Bitmap> callback) {
        ThreadUtils.runInBackground(() -> callback.accept(buildCaptionImage(srcPath, caption, watermark)));
    }

    static Bitmap buildCaptionImage(String srcPath, String caption, boolean watermark) {
        Bitmap src = BitmapUtils.loadBitmap(srcPath, MAX_SIDE);
        if (!BitmapUtils.isValid(src)) {
            return null;
        }
        int width = src.getWidth();
        // Every size follows the picture's width. For example, width 1080 gives padding 54, text
        // size about 38.6 px and a wrap width of 1080 - 108 = 972.
        int padding = width / 20;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(width / 28f);
        // A null or empty caption still makes a layout, so the band is always at least twice the
        // padding tall.
        String text = TextUtils.isEmpty(caption) ? "" : caption;
        StaticLayout layout = new StaticLayout(text, textPaint, width - 2 * padding,
                Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        // The band holds the text plus one padding above and below it, and the output is the
        // picture's height plus that band.
        int band = layout.getHeight() + 2 * padding;
        Bitmap out = Bitmap.createBitmap(width, src.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // This fills the whole bitmap, but only the band keeps the colour once the picture is
        // drawn over the top.
        canvas.drawColor(Color.parseColor("#131314"));
        canvas.drawBitmap(src, 0, 0, null);
        if (watermark) {
            Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markPaint.setColor(Color.WHITE);
            markPaint.setAlpha(200);
            markPaint.setTextSize(width / 30f);
            markPaint.setTextAlign(Paint.Align.RIGHT);
            // With right alignment, x is where the text ends, one padding in from the right edge;
            // the baseline sits one padding above the picture's bottom.
            canvas.drawText(WatermarkTextManager.getWatermarkText(), width - padding, src.getHeight() - padding, markPaint);
        }
        // StaticLayout draws at the canvas origin, so the origin moves to the band's top-left
        // corner, inset by the padding.
        canvas.translate(padding, src.getHeight() + padding);
        layout.draw(canvas);
        // The source is recycled once it has been drawn, because the output keeps its own copy of
        // the pixels.
        BitmapUtils.recycle(src);
        return out;
    }
}
