package imaging;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/** Sets the image loader (Glide) up with the app's settings (ConfigProvider). */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void init(Context context, GlideBuilder config) {
        Glide.init(context, config);
    }
}
