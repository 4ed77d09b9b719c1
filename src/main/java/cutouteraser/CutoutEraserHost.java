package cutouteraser;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;
import com.dranonix.art.generator.view.cropper.TouchPointView;

/**
 * Two-finger zoom and pan of the cutout eraser's touch layer, for its activity.
 */
public class CutoutEraserHost implements TouchPointView.TwoTouchListener {
    public final CutoutEraserActivity activity;

    public CutoutEraserHost(CutoutEraserActivity activity) {
        this.activity = activity;
    }
}
