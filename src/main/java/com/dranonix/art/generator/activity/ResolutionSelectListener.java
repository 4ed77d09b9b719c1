package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.dialog.ResolutionDialog;

/** The picture size chosen on the generative save page: the picture is rendered and saved. */
public class ResolutionSelectListener implements ResolutionDialog.OnResolutionSelectListener {
    private final GenerativeSaveActivity activity;

    public ResolutionSelectListener(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolutionSelected(int width, int height) {
        activity.exportImageWithProgress(width, height, false);
    }
}
