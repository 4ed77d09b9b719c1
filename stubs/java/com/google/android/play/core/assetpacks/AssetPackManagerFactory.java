package com.google.android.play.core.assetpacks;

import android.content.Context;

/** Stand-in for Play Asset Delivery's factory: one manager per process. */
public final class AssetPackManagerFactory {
    private static AssetPackManager instance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) instance = new AssetPackManager(context.getApplicationContext());
        return instance;
    }
}
