package com.dranonix.art.generator.renderModel;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;

import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

import app.context.AppContext;

/**
 * The canvas ratio codes (AiDreamProject.CROP_TYPE_*: 0 1:1, 1 9:16, 2 16:9, 3 4:3, 4 3:4, then
 * 5 3:2, 6 2:3, 11 4:5, 12 5:4, 13 the screen's wallpaper ratio) and their width/height values,
 * and fitting a ratio into a view.
 */
public class RatioHelper {

    public static final int WALLPAPER = 13;

    private static final int[] CODES = {0, 1, 2, 3, 4, 5, 6, 11, 12, 13};
    private static final String[] NAMES = {"1:1", "9:16", "16:9", "4:3", "3:4", "3:2", "2:3", "4:5", "5:4", null};
    private static final int[] ICONS = {R.drawable.ic_ratio_1_1, R.drawable.ic_ratio_9_16, R.drawable.ic_ratio_16_9,
            R.drawable.ic_ratio_4_3, R.drawable.ic_ratio_3_4, R.drawable.ic_ratio_3_2, R.drawable.ic_ratio_2_3,
            R.drawable.ic_ratio_4_5, R.drawable.ic_ratio_5_4, R.drawable.ic_ratio_9_16};

    private static int indexOf(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                return i;
            }
        }
        return -1;
    }

    /** Width over height of a ratio code; 1 for an unknown code (and free, -1). */
    public static float valueOf(int code) {
        if (code == WALLPAPER) {
            DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
            return Math.min(metrics.widthPixels, metrics.heightPixels) * 1f / Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        int i = indexOf(code);
        return i < 0 ? 1f : valueOf(NAMES[i]);
    }

    /** Width over height of a "w:h" string; 1 when it is empty or not of that form. */
    public static float valueOf(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return 1f;
        }
        String[] parts = ratio.split(":");
        try {
            if (parts.length == 2) {
                float w = Float.parseFloat(parts[0].trim());
                float h = Float.parseFloat(parts[1].trim());
                if (w > 0 && h > 0) {
                    return w / h;
                }
            }
        } catch (NumberFormatException ignored) {
        }
        return 1f;
    }

    /** "w:h" of a code; "1:1" for an unknown code. */
    public static String ratioType2RatioStr(int code) {
        int i = indexOf(code);
        return i < 0 || NAMES[i] == null ? NAMES[0] : NAMES[i];
    }

    /** The code of a "w:h" string; 0 (1:1) for one that is not listed. */
    public static int ratioStr2RatioType(String ratio) {
        if (ratio != null) {
            String trimmed = ratio.replace(" ", "");
            for (int i = 0; i < NAMES.length; i++) {
                if (trimmed.equals(NAMES[i])) {
                    return CODES[i];
                }
            }
        }
        return 0;
    }

    public static int ratioTypeCodeOfColonSplitRatioStr(String ratio) {
        return ratioStr2RatioType(ratio);
    }

    public static int preProcessRatioStr2RatioType(String ratio) {
        return ratioStr2RatioType(ratio);
    }

    /** Puts every canvas ratio code into the list. */
    public static void getRatioTypeCodeList(List<Integer> out) {
        for (int code : CODES) {
            out.add(code);
        }
    }

    /** The listed ratio (not the wallpaper one) nearest to a width/height value. */
    public static int getRelativeRatioType(float ratio) {
        int best = 0;
        float bestDiff = Float.MAX_VALUE;
        for (int i = 0; i < CODES.length; i++) {
            if (NAMES[i] == null) {
                continue;
            }
            float diff = Math.abs(valueOf(NAMES[i]) - ratio);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = CODES[i];
            }
        }
        return best;
    }

    public static int getRatioIconForDreamEdit(int code) {
        int i = indexOf(code);
        return ICONS[i < 0 ? 0 : i];
    }

    /** The largest size of the given width/height ratio that fits in width x height. */
    public static void getViewportSize(float width, float height, float ratio, float[] out) {
        if (width / height > ratio) {
            out[0] = height * ratio;
            out[1] = height;
        } else {
            out[0] = width;
            out[1] = width / ratio;
        }
    }

    public static Size getViewportSize(float width, float height, float ratio) {
        float[] out = new float[2];
        getViewportSize(width, height, ratio, out);
        return new Size(Math.round(out[0]), Math.round(out[1]));
    }

    /** The smallest size of the given ratio that holds a width x height picture (the outpaint canvas). */
    public static int[] getExpansionSize(int width, int height, float ratio) {
        if (width * 1f / height > ratio) {
            return new int[]{width, Math.round(width / ratio)};
        }
        return new int[]{Math.round(height * ratio), height};
    }
}
