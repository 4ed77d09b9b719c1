/*
 * GifEncoderTask calls onFrame for each rendered frame and onFinished at the end. The output
 * stream and GifEncoder are opened lazily on the first frame and closed by close() on every exit
 * path. The canceled array is shared with the code that started the export: setting its first
 * element makes the next onFrame close and delete the file and return false. Progress, errors and
 * the finished save are posted to the UI thread through ThreadUtils.
 */
package com.dranonix.art.generator.activity;

import android.graphics.Bitmap;

import com.dranonix.art.generator.dialog.ExportProgressDialog;
import com.dranonix.art.generator.render.task.GifEncoderTask;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.common.view.util.ImageLayoutUtils;

/**
 * The save page's GIF export: each rendered frame (with the watermark while it shows) is encoded
 * into the GIF at exportPath at the chosen frame rate; a cancel stops the frames and deletes the
 * file; the end shows the saved message.
 */
public class GifFrameCallback implements GifEncoderTask.FrameCallback {
    private final GenerativeSaveActivity activity;
    /**
     * This is a one-element array, so the caller can still flip the cancel flag after handing it
     * over.
     */
    private final boolean[] canceled;
    private final String exportPath;
    private final int fps;
    private final int width;
    private final int height;
    private final ExportProgressDialog dialog;
    private final boolean watermark;
    private FileOutputStream out;
    private GifEncoder encoder;

    public GifFrameCallback(GenerativeSaveActivity activity, boolean[] canceled, String exportPath, int fps, int width, int height,
                            ExportProgressDialog dialog) {
        this.activity = activity;
        this.canceled = canceled;
        this.exportPath = exportPath;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.dialog = dialog;
        // The watermark choice is read once here, so every frame of one export gets the same
        // treatment.
        this.watermark = activity.isVideoVisible();
    }

    @Override
    public boolean onFrame(Bitmap frame, int index, int total) {
        if (canceled[0]) {
            close();
            FileUtils.deleteFile(exportPath);
            return false;
        }
        try {
            // A null encoder marks the first frame. The file is created only then, so a cancel
            // before any frame leaves nothing on disk.
            if (encoder == null) {
                out = new FileOutputStream(exportPath);
                encoder = new GifEncoder(out, width, height, 0);
            }
            Bitmap picture = watermark ? ImageLayoutUtils.addWatermark(frame, true) : frame;
            // The buffer is read at the export's width and height from the frame's top-left
            // corner, one row of width pixels per stride.
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each frame lasts 1000 / fps milliseconds, using integer division: at 15 fps that is
            // 66 ms.
            encoder.addImage(pixels, width, new ImageOptions().setDelay(1000 / fps, TimeUnit.MILLISECONDS));
        } catch (IOException e) {
            close();
            FileUtils.deleteFile(exportPath);
            ThreadUtils.runOnUiThread(() -> {
                dialog.hideDialog();
                ToastUtils.show(activity.getString(R.string.export_error), 0);
            });
            return false;
        }
        // Progress is the share of frames done: the frame at index 4 of 10 shows 50.
        ThreadUtils.runOnUiThread(() -> dialog.setProgress((index + 1) * 100 / total));
        return true;
    }

    @Override
    public void onFinished() {
        try {
            encoder.finishEncoding();
        } catch (IOException e) {
            close();
            FileUtils.deleteFile(exportPath);
            ThreadUtils.runOnUiThread(() -> {
                dialog.hideDialog();
                ToastUtils.show(activity.getString(R.string.export_error), 0);
            });
            return;
        }
        // The stream is closed after finishEncoding has written the end of the GIF, and before the
        // page is told about the save.
        close();
        ThreadUtils.runOnUiThread(() -> {
            // If the page has closed meanwhile, the file stays but no dialog, event or message is
            // touched.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog.hideDialog();
            activity.trackSaveEvent(1);
            activity.onSaveSuccess();
        });
    }

    private void close() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
    }
}
