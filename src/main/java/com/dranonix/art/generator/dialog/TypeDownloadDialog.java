package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.gp_delivery.AssetDownloader;

/**
 * Download dialog of one template feature (PhotoLauncher's types 2 to 7): waits for the models of
 * that type, the cutout pack where needed (not for type 5) and, when showAsset is set, the
 * type's demo files, which report through onAssetsReady.
 */
public class TypeDownloadDialog extends DownloadDialog {

    public TypeDownloadDialog(Context context, int type, boolean showAsset, Runnable onReady) {
        super(context, context.getString(R.string.screens_downloading_resources), null, onReady);
        setAssetsReady(!showAsset);
        setReadyCheck(() -> isAssetsReady() && modelsReady(type)
                && (type == 5 || AssetDownloader.INS.isCutoutPackReady() || DeviceUtils.isDeviceSupported()));
    }

    private static boolean modelsReady(int type) {
        DetectModelHelper helper = DetectModelHelper.getInstance();
        switch (type) {
            case 2:
                return helper.verifyAllModels();
            case 3:
                return helper.isMnnPoseReady();
            case 4:
                return helper.isMnn0a63Ready();
            case 6:
                return helper.isVnnEnvReady() && helper.isMnnC16Ready() && helper.isMnn0eecReady();
            default:
                return true;
        }
    }
}
