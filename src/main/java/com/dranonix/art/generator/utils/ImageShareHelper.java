/*
 * Shares a file through an ACTION_SEND intent. share checks that the path exists, then builds the
 * intent on the background pool: text types carry the file's text, and other types carry a
 * read-granted content address made by insertIntoMedia, which copies the file into MediaStore.
 * Back on the main thread it opens the chooser, or sends straight to targetPackage when one is
 * named. onShared runs only after startActivity returned without throwing; every earlier failure
 * ends the share silently, with no callback.
 */
package com.dranonix.art.generator.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shares a saved picture or video through the system share sheet. The file is first copied into
 * the shared media (Pictures/ or Movies/, so it also lands in the gallery) and shared by that
 * content address; a text file is shared as its text.
 */
public class ImageShareHelper {
    private static final String FOLDER = "UniDream";
    private final Activity activity;

    public ImageShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shares path as mimeType. With appendText the text goes along with the file; targetPackage
     * (null: any app) picks the receiving app. onShared runs once the share sheet was opened.
     */
    public void share(String path, boolean appendText, String mimeType, String targetPackage, String text, Runnable onShared) {
        // An empty or missing path returns at once, so onShared is not run.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        String type = TextUtils.isEmpty(mimeType) ? "image/*" : mimeType;
        // Reading the file and copying it into MediaStore is I/O, so the intent is built off the
        // main thread.
        ThreadUtils.runInBackground(() -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType(type);
            // Any text/... type is read into a string, and no media copy is made.
            if (type.startsWith("text")) {
                send.putExtra(Intent.EXTRA_TEXT, FileUtils.readString(path));
            } else {
                Uri uri = insertIntoMedia(path, type);
                // If the copy failed, the share is dropped and onShared never runs.
                if (uri == null) {
                    return;
                }
                // The read grant lets the receiving app open the content address.
                send.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (appendText && !TextUtils.isEmpty(text)) {
                    send.putExtra(Intent.EXTRA_TEXT, text);
                }
            }
            if (!TextUtils.isEmpty(targetPackage)) {
                send.setPackage(targetPackage);
            }
            ThreadUtils.runOnUiThread(() -> {
                // The activity may have closed while the copy ran on the pool, so nothing is
                // started from it then.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    activity.startActivity(TextUtils.isEmpty(targetPackage) ? Intent.createChooser(send, null) : send);
                } catch (Exception e) {
                    return;
                }
                if (onShared != null) {
                    onShared.run();
                }
            });
        });
    }

    public void shareImage(String path, boolean appendText, String mimeType, String targetPackage, String text, Runnable onShared) {
        share(path, appendText, mimeType, targetPackage, text, onShared);
    }

    /** A copy of the file in the shared Pictures/ (or Movies/ for videos) folder; null on failure. */
    private Uri insertIntoMedia(String path, String mimeType) {
        // The video flag picks the collection and the Movies folder, and it sets the type to
        // video/mp4 whatever the actual format.
        boolean video = mimeType.startsWith("video");
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : guessImageType(file.getName()));
        // RELATIVE_PATH exists only from Android Q; below that the folder is left to the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    (video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/" + FOLDER);
        }
        ContentResolver resolver = activity.getContentResolver();
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = null;
        try {
            // insert creates an empty entry first, and every failure after this deletes it, so no
            // empty item stays in the gallery.
            uri = resolver.insert(collection, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return uri;
        } catch (Exception e) {
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    /**
     * The type is judged by extension, ignoring case; .jpg, any other extension, or none at all
     * gives image/jpeg.
     */
    private static String guessImageType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".gif")) return "image/gif";
        return "image/jpeg";
    }
}
