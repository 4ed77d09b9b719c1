package base;

import android.app.Activity;
import android.content.Intent;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;

/**
 * The cutout eraser saved its picture: the screen closes and hands the picture's path
 * ("imagePath") to the screen that opened it.
 */
public class MoveRunnable implements Runnable {
    public final CutoutEraserActivity activity;
    public final String path;

    public MoveRunnable(CutoutEraserActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        if (activity.saveDialog != null) {
            activity.saveDialog.dismiss();
        }
        activity.hasUnsavedChanges = false;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("imagePath", path));
        activity.finish();
    }
}
