package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.imageload.ImageRequestManager;

/**
 * The app's Glide module, which Glide looks up under this name: every RequestManager it hands
 * out is an ImageRequestManager (app/imageload), as GlideHolder expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return ImageRequestManager::new;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
