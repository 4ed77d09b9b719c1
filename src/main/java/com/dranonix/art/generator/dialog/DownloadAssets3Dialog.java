/*
 * Starts the VNN environment and MNN model downloads through DetectModelHelper, then shows a
 * polling dialog that closes and runs onReady once the environment is present, needs no update and
 * every model is ready.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Fetches the face (VNN) environment and the detect models that AI profile needs and waits until
 * they are all there.
 */
public class DownloadAssets3Dialog extends DownloadDialog {

    public DownloadAssets3Dialog(Context context, Runnable onReady) {
        super(context, context.getString(R.string.screens_downloading_models),
                () -> DetectModelHelper.getInstance().isVnnEnvReady() && !DetectModelHelper.getInstance().needsVnnUpdate()
                        && DetectModelHelper.getInstance().isAllModelsReady(),
                onReady);
    }

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * onReady may be null, in which case the dialog just closes when everything is ready.
     */
    public static void show(Context context, Runnable onReady) {
        DetectModelHelper.getInstance().ensureVnnEnvironment();
        DetectModelHelper.getInstance().prepare();
        DetectModelHelper.getInstance().ensureAllMnnModels();
        new DownloadAssets3Dialog(context, onReady).show();
    }
}
