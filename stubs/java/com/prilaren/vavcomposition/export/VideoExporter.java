package com.prilaren.vavcomposition.export;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;

/**
 * Stand-in for the video engine's exporter (the engine, with its GL pipeline and hardware
 * encoder, is not in this tree). It asks the video source for each frame at the export size and
 * encodes the frames as H.264 in an MP4 file with jcodec, on a thread of its own. The size: the
 * shorter side is 360, 540 or 720 px for quality 0, 1 or 2 (720 for any other), the other side
 * from the aspect ratio, both multiples of 16. No audio track is written.
 */
public class VideoExporter {
    public interface VideoSource {
        Bitmap getFrame(long timeUs, int width, int height);
    }

    public interface AudioSource {
    }

    public interface ExportCallback {
        void onProgress(float progress);

        void onFinished(String outputPath);

        void onError(String message);
    }

    private VideoSource videoSource;
    private volatile boolean finished;
    private volatile boolean canceled;

    public void init(VideoSource videoSource, AudioSource audioSource) {
        this.videoSource = videoSource;
    }

    public void start(ExportConfig task, ExportCallback callback) {
        new Thread(() -> export(task, callback), "VideoExporter").start();
    }

    private void export(ExportConfig task, ExportCallback callback) {
        int shortSide = task.quality == 0 ? 360 : task.quality == 1 ? 540 : 720;
        float ratio = task.aspectRatio > 0 ? task.aspectRatio : 1f;
        int width = even(ratio >= 1 ? shortSide * ratio : shortSide);
        int height = even(ratio >= 1 ? shortSide : shortSide / ratio);
        int fps = Math.max(1, Math.round(task.frameRate));
        long frames = Math.max(1, task.durationUs * fps / 1000000L);
        try {
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(new File(task.outputPath), fps);
            int[] pixels = new int[width * height];
            for (long i = 0; i < frames && !canceled; i++) {
                Bitmap frame = videoSource.getFrame(i * 1000000L / fps, width, height);
                if (frame.getWidth() != width || frame.getHeight() != height) {
                    frame = Bitmap.createScaledBitmap(frame, width, height, true);
                }
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                Picture picture = Picture.create(width, height, ColorSpace.RGB);
                byte[] data = picture.getPlaneData(0);
                for (int p = 0, o = 0; p < pixels.length; p++) {
                    data[o++] = (byte) (((pixels[p] >> 16) & 0xFF) - 128);
                    data[o++] = (byte) (((pixels[p] >> 8) & 0xFF) - 128);
                    data[o++] = (byte) ((pixels[p] & 0xFF) - 128);
                }
                encoder.encodeNativeFrame(picture);
                callback.onProgress((i + 1f) / frames);
            }
            encoder.finish();
            finished = true;
            if (canceled) {
                new File(task.outputPath).delete();
                callback.onError("canceled");
            } else {
                callback.onFinished(task.outputPath);
            }
        } catch (Exception e) {
            finished = true;
            new File(task.outputPath).delete();
            callback.onError(String.valueOf(e.getMessage()));
        }
    }

    private static int even(float size) {
        return Math.max(16, Math.round(size / 16f) * 16);
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        canceled = true;
    }
}
