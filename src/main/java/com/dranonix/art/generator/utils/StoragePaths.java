package com.dranonix.art.generator.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.context.AppContext;

/**
 * The app's local folders. Everything the app downloads or creates lives under the private files
 * folder (the root); cache-like files (temp, share) under the cache folder; saved pictures under
 * the app's external Pictures folder. Folder getters end with a separator, so a file name appends
 * directly, and create the folder when it is missing; getRootPath() has no trailing separator.
 */
public class StoragePaths {
    private static volatile StoragePaths instance;

    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                if (instance == null) instance = new StoragePaths();
            }
        }
        return instance;
    }

    private Context context() {
        return AppContext.context;
    }

    private static String dir(File f) {
        if (!f.exists()) f.mkdirs();
        return f.getAbsolutePath() + File.separator;
    }

    /** Creates the fixed folders; called once at start. */
    public void prepare() {
        getRootDir();
        getConfigDir();
        getTempDir();
        getShareDir();
        getSaveDir();
        getLogDir();
        getExportDir();
    }

    public String getRootPath() {
        return context().getFilesDir().getAbsolutePath();
    }

    public String getRootDir() {
        return dir(context().getFilesDir());
    }

    public String getDataDir() {
        return getRootDir();
    }

    public String getBasePath() {
        return getRootDir();
    }

    /** A folder under the root, e.g. getDir("sticker/thumb"). */
    public String getDir(String relative) {
        return dir(new File(context().getFilesDir(), relative));
    }

    /** A file under the root, e.g. resolve("tutorial/a.mp4"). */
    public String resolve(String relative) {
        return getRootPath() + File.separator + relative;
    }

    public String getPath(String relative) {
        return resolve(relative);
    }

    public String resolvePath(String relative) {
        return resolve(relative);
    }

    public String getThumbnailPath(String relative) {
        return resolve(relative);
    }

    public String getConfigDir() {
        return getDir("config");
    }

    public String getLogDir() {
        return getDir("log");
    }

    public String getExportDir() {
        return getDir("export");
    }

    public String getTempDir() {
        return dir(new File(context().getCacheDir(), "temp"));
    }

    public String getShareDir() {
        return dir(new File(context().getCacheDir(), "share"));
    }

    /** Where saved and exported pictures go (the app's Pictures folder). */
    public String getSaveDir() {
        File pictures = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir(pictures != null ? pictures : new File(context().getFilesDir(), "Pictures"));
    }
}
