package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Fetches the face (VNN) environment that AI profile needs and waits until it is up to date.
 */
public class DownloadAssets3Dialog extends DownloadDialog {

    public DownloadAssets3Dialog(Context context, Runnable onReady) {
        super(context, context.getString(R.string.screens_downloading_models),
                () -> DetectModelHelper.getInstance().isVnnEnvReady() && !DetectModelHelper.getInstance().needsVnnUpdate(),
                onReady);
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, Runnable onReady) {
        DetectModelHelper.getInstance().ensureVnnEnvironment();
        new DownloadAssets3Dialog(context, onReady).show();
    }
}
