/*
 * Relays a video exporter's progress, completion and failure to the save activity's progress
 * dialog, moving each onto the UI thread. Completion hands the dialog, the share flag and the
 * target path back to the activity.
 */
package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.dialog.ExportProgressDialog;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.vavcomposition.export.VideoExporter;

/** A saved video re-encoded with the watermark: saved (or shared) when done. */
public class WatermarkVideoExportCallback implements VideoExporter.ExportCallback {
    private final GenerativeSaveActivity activity;
    private final ExportProgressDialog dialog;
    private final boolean saveToShare;
    private final String exportPath;

    public WatermarkVideoExportCallback(GenerativeSaveActivity activity, ExportProgressDialog dialog, boolean saveToShare, String exportPath) {
        this.activity = activity;
        this.dialog = dialog;
        this.saveToShare = saveToShare;
        this.exportPath = exportPath;
    }

    @Override
    public void onProgress(float progress) {
        // Progress is scaled by 100 and truncated: 0.425 shows as 42.
        ThreadUtils.runOnUiThread(() -> dialog.setProgress((int) (progress * 100)));
    }

    @Override
    public void onFinished(String outputPath) {
        // The path passed on is the one given at construction, not the exporter's outputPath.
        ThreadUtils.runOnUiThread(() -> activity.onVideoExportFinished(dialog, saveToShare, exportPath));
    }

    @Override
    public void onError(String message) {
        ThreadUtils.runOnUiThread(() -> {
            // The activity may be gone by the time the error reaches the UI thread; then neither
            // the dialog nor the toast is touched.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog.dismiss();
            ToastUtils.show(activity.getString(R.string.ERROR), 0);
        });
    }
}
