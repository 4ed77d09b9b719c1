/*
 * Stand-in for the app's reader of its encrypted assets (shaders, detection models, effect
 * configs). Those assets are hidden from a reader on purpose and are not decoded here: every read
 * answers null, so the callers treat the shader, model or config as absent.
 */
package com.prilaren.utils;

public final class EncryptShaderUtil {

    public static final EncryptShaderUtil instance = new EncryptShaderUtil();

    private EncryptShaderUtil() {
    }

    public String getShaderStringFromAsset(String assetPath) {
        return null;
    }

    public byte[] getBinFromAsset(String assetPath) {
        return null;
    }

    public byte[] getBinFromFullPath(String path) {
        return null;
    }
}
