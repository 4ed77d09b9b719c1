package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.dialog.ResolutionDialog;

/** The picture size chosen on the generative save page: the picture is drawn at that size and saved. */
public class ResolutionSelectListener implements ResolutionDialog.OnResolutionSelectListener {
    private final GenerativeSaveActivity activity;

    public ResolutionSelectListener(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolutionSelected(int width, int height) {
        // edited code (type 5) is drawn by its web page; edited GLSL (type 7) by the renderer
        if (activity.inputFromType == 5) {
            activity.exportAndShareImage(width, height, false);
        } else {
            activity.exportImageWithProgress(width, height, false);
        }
    }
}
