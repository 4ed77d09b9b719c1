/*
 * Given to a ConfirmDialog as its listener: onConfirm hands the activity to
 * CutoutEraserActivity.runAutoErase, and onCancel does nothing, so the mask is left as it is.
 */
package eraserui;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;
import com.dranonix.art.generator.dialog.ConfirmDialog;

/**
 * The cutout eraser's auto erase question: yes starts the auto erase.
 */
public class AutoEraseListener implements ConfirmDialog.ConfirmListener {
    public final CutoutEraserActivity activity;

    public AutoEraseListener(CutoutEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CutoutEraserActivity.runAutoErase(activity);
    }

    @Override
    public void onCancel() {
    }
}
