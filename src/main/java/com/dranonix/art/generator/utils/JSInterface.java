package com.dranonix.art.generator.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.JavascriptInterface;

/**
 * The JavaScript interface of the code-art pages ("saveThumbDataManager"): the page's
 * saveThumbPicData() hands over its canvas as a PNG data URL, which arrives here decoded as a
 * picture (on the page's thread, not the main one).
 */
public class JSInterface {
    public interface ThumbCallback {
        void onThumb(Bitmap bitmap);
    }

    private final ThumbCallback callback;

    public JSInterface(ThumbCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void saveThumbPicData(String dataUrl) {
        if (dataUrl == null) {
            return;
        }
        byte[] bytes = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null && callback != null) {
            callback.onThumb(bitmap);
        }
    }
}
