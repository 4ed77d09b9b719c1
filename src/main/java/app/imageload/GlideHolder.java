/*
 * Hands out Glide's request manager for a context, cast to the ImageRequestManager subclass.
 */
package app.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHolder {

    public static ImageRequestManager getGlide(Context context) {
        // 这个返回的是： com.bumptech.glide.RequestManager
        return (ImageRequestManager) Glide.with(context);
    }

}
