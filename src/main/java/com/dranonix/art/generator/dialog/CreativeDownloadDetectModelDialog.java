/*
 * show() asks the helper to fetch the model group for the type, then polls that group's progress
 * every 500 ms into the progress bar until the dialog stops showing. The readiness check given to
 * DownloadDialog is true once that same progress reaches 100.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.helper.CreativeTemplateHelper;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Fetches the detect models a creative template needs and waits for them. The type picks the
 * model group: 0 tertiary (cutouts), 1 secondary, 2 tertiary (hat), 3 quaternary (head icon),
 * any other face.
 */
public class CreativeDownloadDetectModelDialog extends DownloadDialog {
    private final int type;

    public CreativeDownloadDetectModelDialog(Context context, int type, Runnable onReady) {
        super(context, context.getString(R.string.screens_downloading_models),
                () -> progress(type) >= 100f, onReady);
        this.type = type;
    }

    public static void show(Context context, int type) {
        show(context, type, null);
    }

    public static void show(Context context, int type, Runnable onReady) {
        new CreativeDownloadDetectModelDialog(context, type, onReady).show();
    }

    @Override
    public void show() {
        CreativeTemplateHelper helper = CreativeTemplateHelper.getInstance();
        switch (type) {
            case 1:
                helper.ensureSecondaryModels();
                break;
            case 0:
            // Types 0 and 2 both need the tertiary group; progress() below matches this switch
            // case for case.
            case 2:
                helper.ensureTertiaryModels();
                break;
            case 3:
                helper.ensureQuaternaryModels();
                break;
            default:
                helper.ensureFaceModels();
                break;
        }
        super.show();
        // Posted rather than run at once, so the first reading happens after show() has returned.
        handler.post(this::updateProgress);
    }

    private void updateProgress() {
        if (!isShowing()) {
            return;
        }
        // The float is truncated, e.g. 99.7 shows as 99.
        setProgress((int) progress(type));
        handler.postDelayed(this::updateProgress, 500L);
    }

    private static float progress(int type) {
        CreativeTemplateHelper helper = CreativeTemplateHelper.getInstance();
        switch (type) {
            case 1:
                return helper.getSecondaryProgress();
            case 0:
            case 2:
                return helper.getTertiaryProgress();
            case 3:
                return helper.getQuaternaryProgress();
            default:
                return helper.getFaceProgress();
        }
    }
}
