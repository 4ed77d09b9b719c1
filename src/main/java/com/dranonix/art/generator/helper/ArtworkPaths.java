/*
 * Builds local file paths and remote asset URLs for artwork, and creates the local folder tree.
 * Local paths live under filesDir/artwork/<folder>/<name>. Remote URLs pass
 * "artwork/<Folder>/<name>" to AssetPaths.getUrl, and their folder names are capitalized
 * differently from the local ones (Preview vs preview, Thumb vs thumb, ThumbVideo vs thumb_video).
 * prepareDirectoriesAsync creates the local subfolders on a background thread and then runs its
 * callback.
 */
package com.dranonix.art.generator.helper;

import app.context.AppContext;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.io.File;

import assets.AssetPaths;

public class ArtworkPaths {

    public static void prepareDirectoriesAsync(Runnable runnable) {
        ThreadUtils.runBackground(() -> prepareDirectories(runnable));
    }

    public static void ensureArtworkDir() {
        String artworkDirPath = AppContext.context.getFilesDir() + File.separator + "artwork";
        File artworkDir = new File(artworkDirPath);
        // mkdirs runs when the path is missing or is not a directory; it also creates missing
        // parents.
        if (!artworkDir.exists() || !artworkDir.isDirectory()) {
            artworkDir.mkdirs();
        }
    }

    public static void ensureSubDir(String subDir) {
        // The root is ensured first so the subfolder is built beneath an existing artwork
        // directory.
        ensureArtworkDir();
        String artworkDirPath = getArtworkRoot();
        String thumbVideoDirPath = artworkDirPath + File.separator + subDir;
        File dir = new File(thumbVideoDirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public static String getArtworkRoot() {
        return AppContext.context.getFilesDir() + File.separator + "artwork";
    }


    public static String getArtworkFilePath(String dir, String fileName) {
        // E.g. dir "before" and fileName "a.jpg" give filesDir/artwork/before/a.jpg; no folder is
        // created by this call.
        return getArtworkRoot() + File.separator + dir + File.separator + fileName;
    }

    public static String getPreviewPath(String fileName) {
        return getArtworkRoot() + File.separator +  "preview" + File.separator + fileName;
    }

    public static String getPreviewUrl(String fileName) {
        // File.separator is "/" on Android, so the relative path is URL-shaped.
        return AssetPaths.getUrl("artwork" + File.separator + "Preview" + File.separator + fileName);
    }

    public static String getThumbPath(String fileName) {
        return getArtworkRoot() + File.separator +  "thumb" + File.separator + fileName;
    }

    public static String getThumbUrl(String fileName) {
        return AssetPaths.getUrl("artwork" + File.separator + "Thumb" + File.separator + fileName);
    }

    public static String getThumbVideoPath(String fileName) {
        return getArtworkRoot() + File.separator + "thumb_video" + File.separator + fileName;
    }

    public static String getThumbVideoUrl(String fileName) {
        return AssetPaths.getUrl("artwork" + File.separator + "ThumbVideo" + File.separator + fileName);
    }

    public static String getUpdateUrl(String fileName) {
        return AssetPaths.getUrl("artwork" + File.separator + "update" + File.separator + fileName);
    }

    private static void prepareDirectories(Runnable callback) {
        ensureArtworkDir();
        ensureSubDir("thumb_video");
        ensureSubDir("before");
        ensureSubDir("after");
        ensureSubDir("preview");
        ensureSubDir("topic");
        ensureSubDir("update");
        // The callback runs on the same background thread, after all six subfolder calls.
        callback.run();
    }
}
