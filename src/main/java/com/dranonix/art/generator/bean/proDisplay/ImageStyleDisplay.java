/*
 * A display style entry: its name is the text in texts for the language key string resource, and
 * its image and thumbnail file names become asset URLs under thumbnail/pro. A null texts or an
 * empty file name gives "" without calling AssetPaths.
 */
package com.dranonix.art.generator.bean.proDisplay;

import android.content.Context;
import android.text.TextUtils;

import com.dranonix.art.generator.bean.MultiLanguageText;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;

import assets.AssetPaths;

public class ImageStyleDisplay {

    public String image;
    public String thumb;
    public MultiLanguageText texts;
    public String styleId;

    public String getName(Context context) {
        if (texts == null) {
            return "";
        }

        return texts.getText(context.getString(R.string.language_key));
    }

    public String getImageThumbUrl() {
        // Every ".jpg" in the name becomes ".webp", so "a.jpg" is looked up as
        // "thumbnail/pro/a.webp" on Android's "/" separator.
        return TextUtils.isEmpty(thumb) ? "" : AssetPaths.getUrl("thumbnail" + File.separator + "pro" + File.separator + thumb.replace(".jpg", ".webp"));
    }

    public String getImageUrl() {
        return TextUtils.isEmpty(image) ? "" : AssetPaths.getUrl("thumbnail" + File.separator + "pro" + File.separator + image.replace(".jpg", ".webp"));
    }
}
