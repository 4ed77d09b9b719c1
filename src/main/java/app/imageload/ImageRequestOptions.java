/*
 * RequestOptions subclass whose overrides only call the superclass and cast the result, so a chain
 * of option setters keeps the ImageRequestOptions type. ImageRequestManager stores its default
 * options as this class, wrapping any other RequestOptions through apply. Each cast relies on the
 * superclass returning this object or a clone of it.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    @Override
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    /**
     * Width and height are the target size in pixels, used in place of the size measured from the
     * view.
     */
    @Override
    public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    /**
     * Takes a drawable resource id for the image shown while loading.
     */
    @Override
    public ImageRequestOptions placeholder(int priority) {
        return (ImageRequestOptions) super.placeholder(priority);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable placeholder) {
        return (ImageRequestOptions)super.placeholder(placeholder);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions)super.priority(priority);
    }

    /**
     * Stores a typed option value, replacing any earlier value for the same option.
     */
    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions)super.set(option, value);
    }

    @Override
    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions)super.signature(key);
    }

    /**
     * Scales the target size by a factor; Glide rejects values outside 0 to 1.
     */
    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions)super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.transform(transformation);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean isTransformationRequired) {
        return (ImageRequestOptions)super.useAnimationPool(isTransformationRequired);
    }

    /**
     * Merges the given options into this one; settings made explicitly in the argument take over.
     */
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        return (ImageRequestOptions)super.apply(requestOptions);
    }

    /**
     * After autoClone, each later setter works on a clone and leaves this instance unchanged. The
     * casts on those setters hold because a clone keeps the runtime class.
     */
    @Override
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions)super.autoClone();
    }

    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions)super.centerCrop();
    }

    /**
     * Copies all settings into a separate object of the same class.
     */
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions)super.clone();
    }

    @Override
    public ImageRequestOptions decode(Class<?> decodeClass) {
        return (ImageRequestOptions)super.decode(decodeClass);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions)super.downsample(downsampleStrategy);
    }

    /**
     * Resource id of the drawable shown when loading fails.
     */
    @Override
    public ImageRequestOptions error(int resourceId) {
        return (ImageRequestOptions)super.error(resourceId);
    }

    /**
     * The optional crop and fit variants skip resource types Glide cannot transform instead of
     * failing on them.
     */
    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions)super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions)super.optionalCenterInside();
    }
}
