/*
 * Feeds a video exporter with frames decoded from an existing video file, each scaled to the
 * requested size and watermarked.
 */
package com.dranonix.art.generator.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.prilaren.vavcomposition.export.VideoExporter;

import app.common.view.util.ImageLayoutUtils;

/** The frames of a saved video, read from the file, with the watermark drawn on. */
public class VideoFileExportSource implements VideoExporter.VideoSource {
    private final GenerativeSaveActivity activity;
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public VideoFileExportSource(GenerativeSaveActivity activity, String path) {
        this.activity = activity;
        // The source is opened in the constructor, so an unreadable path fails when this object is
        // made, before any frame is asked for.
        retriever.setDataSource(path);
    }

    @Override
    public Bitmap getFrame(long timeUs, int width, int height) {
        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        // A time with no decodable frame gets a blank, fully transparent bitmap of the target
        // size, so the exporter still receives a frame for it.
        if (frame == null) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return ImageLayoutUtils.addWatermark(Bitmap.createScaledBitmap(frame, width, height, true), true);
    }
}
