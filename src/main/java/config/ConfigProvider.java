package config;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import app.context.AppContext;

/**
 * The image loader's settings: a 250 MB disk cache in the app's cache folder.
 */
public final class ConfigProvider {

    private static final long DISK_CACHE_BYTES = 250L * 1024 * 1024;

    private ConfigProvider() {
    }

    public static GlideBuilder getConfig() {
        return new GlideBuilder()
                .setDiskCache(new InternalCacheDiskCacheFactory(AppContext.context, "image_cache", DISK_CACHE_BYTES));
    }
}
