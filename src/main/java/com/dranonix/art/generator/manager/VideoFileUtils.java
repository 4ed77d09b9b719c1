package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.utils.StoragePaths;

import assets.AssetPaths;

/** Where a collage template's preview video lives: on the asset host and in the local cache. */
public final class VideoFileUtils {
    private static final String FOLDER = "collage_template/video/";

    private VideoFileUtils() {
    }

    /** The video's address on the asset host (collage_template/video/{id}.mp4), used to download it. */
    public static String getVideoUrl(String templateId) {
        return AssetPaths.getUrl(FOLDER + templateId + ".mp4");
    }

    /** The downloaded video in the app's files ({root}/collage_template/video/{id}.mp4). */
    public static String getFilePath(String templateId) {
        return StoragePaths.getInstance().getDir("collage_template/video") + templateId + ".mp4";
    }
}
