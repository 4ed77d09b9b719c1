package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;

import app.context.AppContext;
import assets.AssetPaths;

/**
 * The demo works of the preset modes (posture, pix2pix, sketch) that the new-function page shows:
 * a title, a description, a picture and a video from the resource server (other_res/preset_*),
 * the video cached under the app's files.
 */
public class PresetModeHelper {

    /** Style transfer is a pro function; the other presets are free. */
    public static boolean isProMode(int mode) {
        return mode == UserWorkDisplay.MODE_PRESET_PIX2PIX;
    }

    public static UserWorkDisplay getWorkDisplay(int mode) {
        String name;
        int title;
        int prompt;
        if (mode == UserWorkDisplay.MODE_PRESET_PIX2PIX) {
            name = "pix2pix";
            title = R.string.core_preset_pix2pix_title;
            prompt = R.string.core_preset_pix2pix_prompt;
        } else if (mode == UserWorkDisplay.MODE_PRESET_SKETCH) {
            name = "sketch";
            title = R.string.core_preset_sketch_title;
            prompt = R.string.core_preset_sketch_prompt;
        } else {
            mode = UserWorkDisplay.MODE_PRESET_POSTURE;
            name = "posture";
            title = R.string.core_preset_posture_title;
            prompt = R.string.core_preset_posture_prompt;
        }
        UserWorkDisplay work = new UserWorkDisplay();
        work.id = "preset_" + name;
        work.mode = mode;
        work.titleDisplay = AppContext.context.getString(title);
        work.prompt = AppContext.context.getString(prompt);
        work.imagePath = AssetPaths.getUrl("other_res/preset_" + name + ".jpg");
        work.imageDetailPath = work.imagePath;
        work.videoDetailUrl = AssetPaths.getUrl("other_res/preset_" + name + ".mp4");
        work.videoDetailLocalPath = StoragePaths.getInstance().getDataDir() + "preset" + File.separator + "preset_" + name + ".mp4";
        return work;
    }
}
