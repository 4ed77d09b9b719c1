package com.dranonix.art.generator.utils;

import android.graphics.Bitmap;

import java.util.UUID;

/** Files of intermediate bitmaps (cutout steps, custom stickers): folders and unique names. */
public class BitmapFiles {
    /** A folder under the app's files root, e.g. getDirectory(".temp"). */
    public static String getDirectory(String name) {
        return StoragePaths.getInstance().getDir(name);
    }

    /** A name no other file gets (no extension). */
    public static String createUniqueName() {
        return System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return BitmapUtils.saveBitmap(bitmap, path);
    }
}
