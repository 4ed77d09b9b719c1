/*
 * Converts between Base64 text and bytes, using java.util.Base64 on API 26 and later and
 * android.util.Base64 below that.
 */
package app.codec;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static byte[] decodeBase64(String code) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return java.util.Base64.getDecoder().decode(code.getBytes(StandardCharsets.UTF_8));
        } else {
            return Base64.decode(code.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        }

    }

    public static String encodeBase64(byte[] data) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return java.util.Base64.getEncoder().encodeToString(data);
        } else {
            // NO_WRAP keeps the output on one line, matching java.util's basic encoder, which adds
            // no line breaks.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }

    }

}
