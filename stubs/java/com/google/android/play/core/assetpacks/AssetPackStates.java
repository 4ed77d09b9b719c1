package com.google.android.play.core.assetpacks;

import java.util.Map;

/** Stand-in for Play Asset Delivery's AssetPackStates: the states by pack name. */
public class AssetPackStates {
    private final Map<String, AssetPackState> packStates;

    AssetPackStates(Map<String, AssetPackState> packStates) {
        this.packStates = packStates;
    }

    public long totalBytes() {
        long total = 0;
        for (AssetPackState s : packStates.values()) total += s.totalBytesToDownload();
        return total;
    }

    public Map<String, AssetPackState> packStates() {
        return packStates;
    }
}
