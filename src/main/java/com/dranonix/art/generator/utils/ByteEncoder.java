package com.dranonix.art.generator.utils;

import android.util.Base64;

/** Bytes as Base64 text (no line breaks), for values passed to the web pages. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
