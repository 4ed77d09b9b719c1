package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.dialog.ExportOptionDialog;

/**
 * The export settings chosen on the generative save page: template artworks (types 3, 4) are
 * recorded from their web preview, the others from the native player.
 */
public class ExportOptionSelectListener implements ExportOptionDialog.OnExportOptionListener {
    private final GenerativeSaveActivity activity;

    public ExportOptionSelectListener(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportOption(int format, int resolution, int duration) {
        boolean web = activity.inputFromType == 3 || activity.inputFromType == 4;
        if (format == ExportOptionDialog.FORMAT_GIF) {
            if (web) {
                GenerativeSaveActivity.exportWebGif(activity, resolution, duration);
            } else {
                GenerativeSaveActivity.exportGif(activity, resolution, duration);
            }
        } else if (web) {
            GenerativeSaveActivity.exportWebVideo(activity, resolution, duration);
        } else {
            GenerativeSaveActivity.exportMp4(activity, resolution, duration);
        }
    }
}
