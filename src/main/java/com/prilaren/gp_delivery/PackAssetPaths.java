/*
 * Resolves a relative path inside the current version's base or cutout pack via
 * AssetDownloader.INS; outside debug mode it returns null when that pack is not installed.
 */
package com.prilaren.gp_delivery;

public class PackAssetPaths {

    public static String getBaseAssetPath(String relativePath) {
        return AssetDownloader.INS.getAbsoluteAssetPath(AssetDownloader.INS.getBasePackName(), relativePath);
    }

    public static String getCutoutAssetPath(String relativePath) {
        return AssetDownloader.INS.getAbsoluteAssetPath(AssetDownloader.INS.getCutoutPackName(), relativePath);
    }

}
