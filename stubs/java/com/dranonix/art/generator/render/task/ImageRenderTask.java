package com.dranonix.art.generator.render.task;

import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.callback.ResultCallback;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL task that renders a project off screen at an export size in the
 * renderer's context: the picture is drawn as ArtRenderer draws it and handed to the callback.
 */
public class ImageRenderTask {
    public ImageRenderTask(GenerativeProject project, String code, boolean framed, int width, int height,
                           Object glContext, ResultCallback<Bitmap> callback) {
        callback.onResult(ArtRenderer.draw(project, code.isEmpty() ? null : code, null, 0, width, height));
    }
}
