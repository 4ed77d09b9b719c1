package cache;

import com.bumptech.glide.Glide;

import app.context.AppContext;

/**
 * Frees the image caches when the editor closes. Must run off the main thread (Glide's disk cache).
 */
public class CacheCleaner {

    public static void clear() {
        Glide.get(AppContext.context).clearDiskCache();
    }
}
