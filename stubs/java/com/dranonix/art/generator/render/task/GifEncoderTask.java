package com.dranonix.art.generator.render.task;

import android.graphics.Bitmap;

import com.dranonix.art.generator.bean.project.GenerativeProject;

/**
 * Stand-in for the GL task that renders a project's animation frame by frame in the renderer's
 * context: each frame is drawn as ArtRenderer draws it (a frame every 1/15 s) and handed to the
 * callback, which encodes the GIF; the callback's false stops the frames.
 */
public class GifEncoderTask {
    public interface FrameCallback {
        boolean onFrame(Bitmap frame, int index, int total);

        void onFinished();
    }

    public GifEncoderTask(GenerativeProject project, String code, boolean framed, int width, int height, int totalFrameCount,
                          Object glContext, FrameCallback callback) {
        for (int i = 0; i < totalFrameCount; i++) {
            Bitmap frame = ArtRenderer.draw(project, code.isEmpty() ? null : code, null, i * 1000000L / 15, width, height);
            if (!callback.onFrame(frame, i, totalFrameCount)) {
                return;
            }
        }
        callback.onFinished();
    }
}
