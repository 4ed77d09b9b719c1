/*
 * Pix-to-pix entry pointing at two bundled asset images and carrying a per-language message map.
 */
package com.dranonix.art.generator.bean.config;

import android.content.Context;
import android.text.TextUtils;

import com.dranonix.unidream.ai.drawing.R;

import java.util.Map;

public class PixToPixFuncItem {
    public Map<String, String> message;

    public String imageName;
    public String imageName2;

    public String getImage2Path() {
        return "file:///android_asset/thumbnail/pix_to_pix/" + imageName2;
    }

    public String getImagePath() {
        return "file:///android_asset/thumbnail/pix_to_pix/" + imageName;
    }

    /**
     * Tries the language_key entry, then "en". A null map gives "", but a map with neither key
     * gives null.
     */
    public String getMessageTitle(Context context) {
        if (message == null) {
            return "";
        }

        String language = context.getString(R.string.language_key);

        String txt = message.get(language);

        if (TextUtils.isEmpty(txt)) {
            txt = message.get("en");
        }
        return txt;
    }
}
