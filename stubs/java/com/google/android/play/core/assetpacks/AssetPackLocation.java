package com.google.android.play.core.assetpacks;

/** Stand-in for Play Asset Delivery's AssetPackLocation: where an installed pack's files are. */
public class AssetPackLocation {
    private final String path;

    AssetPackLocation(String path) {
        this.path = path;
    }

    public String assetsPath() {
        return path + "/assets";
    }
}
