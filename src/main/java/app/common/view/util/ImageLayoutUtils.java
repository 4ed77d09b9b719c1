package app.common.view.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.unidream.ai.drawing.R;

import app.context.AppContext;

/**
 * Layout and picture steps of the generative save page: the framed preview's areas, the largest
 * video size, the watermark drawn on exported pictures and frames, and the rate-us entrance.
 */
public class ImageLayoutUtils {

    /** The picture area inside the preview frame: the frame's border is a tenth of each side. */
    public static Rect getPreviewRect(int frameWidth, int frameHeight) {
        return new Rect(frameWidth / 10, frameHeight / 10, frameWidth - frameWidth / 10, frameHeight - frameHeight / 10);
    }

    /** The square canvas centred in an area. */
    public static Rect getCanvasRect(int width, int height) {
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The largest video quality (0, 1, 2) exports use: 2. */
    public static int getMaxVideoResolution() {
        return 2;
    }

    /** A copy of the picture with the app's name in a dark band at its lower right; the source is recycled if asked. */
    public static Bitmap addWatermark(Bitmap source, boolean recycleSource) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(10, result.getWidth() / 24f));
        String text = AppContext.context.getString(R.string.app_name);
        float textWidth = paint.measureText(text);
        float pad = paint.getTextSize() / 2;
        float bottom = result.getHeight() - pad;
        paint.setColor(0x99000000);
        canvas.drawRect(result.getWidth() - textWidth - 3 * pad, bottom - paint.getTextSize() - pad,
                result.getWidth() - pad, bottom + pad / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, result.getWidth() - textWidth - 2 * pad, bottom - pad / 2, paint);
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }

    /** Shows the rate-us entrance while the rate prompt is on. */
    public static void initRateEntrance(View entrance) {
        entrance.setVisibility(isRateEntranceHidden() ? View.INVISIBLE : View.VISIBLE);
    }

    public static boolean isRateEntranceHidden() {
        return !UserPrefs.shouldPopRate();
    }
}
