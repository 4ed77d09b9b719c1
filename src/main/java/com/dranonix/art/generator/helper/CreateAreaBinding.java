package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.io.File;

/**
 * Taking a picture for the create area: the camera app writes into a file of the app's temp
 * folder (request 60006), and the picture is then turned upright before it is used.
 */
public final class CreateAreaBinding {
    public static final int REQUEST_CAMERA = 60006;

    private CreateAreaBinding() {
    }

    /**
     * A new file for the picture, and the camera app started to write it; "" when no camera app
     * could be started.
     */
    public static String createCameraImagePath(Activity activity) {
        File file = new File(StoragePaths.getInstance().getTempDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /** Turns the taken picture upright by its EXIF orientation (off the main thread), then onReady. */
    public static void processCameraImage(Activity activity, String path, Runnable onReady) {
        ThreadUtils.runInBackground(() -> {
            int rotation = exifRotation(path);
            if (rotation != 0) {
                BitmapUtils.copyImageFile(path, path, rotation);
            }
            ThreadUtils.runOnUiThread(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed() && onReady != null) {
                    onReady.run();
                }
            });
        });
    }

    private static int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
