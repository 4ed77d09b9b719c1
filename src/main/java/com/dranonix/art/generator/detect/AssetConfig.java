package com.dranonix.art.generator.detect;

/**
 * Where the cutout model lies inside the cutout asset pack: the same model file that supported
 * devices read under filesDir (SegHelper.initObject).
 */
public final class AssetConfig {

    private static final String CUTOUT_MODEL = "model/mnn/0a63c79923250ddf_271.dat";

    private AssetConfig() {
    }

    public static String getCutoutModelPath() {
        return CUTOUT_MODEL;
    }
}
