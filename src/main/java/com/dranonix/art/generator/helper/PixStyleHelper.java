package com.dranonix.art.generator.helper;

import android.text.TextUtils;

/**
 * Pix-to-pix effect ids end in their style number ("inpaint_style_12" is style 12); the number
 * also names the style type an editor is opened with.
 */
public final class PixStyleHelper {
    private PixStyleHelper() {
    }

    /** The number at the end of the effect id, -1 when there is none. */
    public static int styleIdOf(String effectId) {
        if (TextUtils.isEmpty(effectId)) {
            return -1;
        }
        int end = effectId.length();
        int start = end;
        while (start > 0 && Character.isDigit(effectId.charAt(start - 1))) {
            start--;
        }
        if (start == end || end - start > 9) {
            return -1;
        }
        return Integer.parseInt(effectId.substring(start, end));
    }

    public static int getStyleType(String effectId) {
        return styleIdOf(effectId);
    }
}
