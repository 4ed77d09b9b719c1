package eraserui;

import android.view.View;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;

/**
 * Cancel of the cutout eraser's applying dialog: the auto erase under way is dropped when it ends.
 */
public class ApplyCancelListener implements View.OnClickListener {
    public final CutoutEraserActivity activity;

    public ApplyCancelListener(CutoutEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyStartTime = -1;
    }
}
