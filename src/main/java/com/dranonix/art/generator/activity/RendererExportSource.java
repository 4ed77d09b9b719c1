/*
 * Supplies export frames by asking the save activity's player to render each requested time at the
 * requested size, watermarking each frame or none.
 */
package com.dranonix.art.generator.activity;

import android.graphics.Bitmap;

import com.prilaren.vavcomposition.export.VideoExporter;

import app.common.view.util.ImageLayoutUtils;

/** The video's frames from the save page's renderer, with the watermark while it shows. */
public class RendererExportSource implements VideoExporter.VideoSource {
    private final GenerativeSaveActivity activity;
    private final boolean watermark;

    public RendererExportSource(GenerativeSaveActivity activity) {
        this.activity = activity;
        // Read once here, so whatever isVideoVisible returned when the source was built applies to
        // every frame of this export.
        this.watermark = activity.isVideoVisible();
    }

    @Override
    public Bitmap getFrame(long timeUs, int width, int height) {
        Bitmap frame = activity.player.renderFrame(timeUs, width, height);
        return watermark ? ImageLayoutUtils.addWatermark(frame, true) : frame;
    }
}
