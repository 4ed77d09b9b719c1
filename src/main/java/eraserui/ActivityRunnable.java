/*
 * Runs one step of the cutout eraser, picked by action, on the shared CutoutEraserHelper.INSTANCE.
 * The save and the auto erase do their heavy work wherever they run, then post the screen work
 * with ThreadUtils.postToMain. A failed save comes back here as action 0, and the auto erase
 * checks activity.applyStartTime before it touches the mask.
 */
package eraserui;

import android.graphics.Bitmap;
import android.view.View;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;
import com.dranonix.art.generator.detect.SegHelper;
import com.dranonix.art.generator.dialog.ApplyingDialog;
import com.dranonix.art.generator.utils.BitmapFiles;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import base.MoveRunnable;
import eraser.CutoutEraserHelper;

/**
 * Work of the cutout eraser. On the main thread: 0 the save failed (the done button works again),
 * 3 the masked cutout is shown. On the render thread: 1 the Erase tab sets the erase program to
 * erase, 2 done saves the masked cutout as a PNG and hands its path on, 4 auto erase keeps what the
 * person segmentation finds.
 */
public class ActivityRunnable implements Runnable {
    public final CutoutEraserActivity activity;
    public final int action;

    public ActivityRunnable(CutoutEraserActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        CutoutEraserHelper helper = CutoutEraserHelper.INSTANCE;
        switch (action) {
            case 0:
                if (activity.saveDialog != null) {
                    activity.saveDialog.dismiss();
                }
                activity.doneBtn.setEnabled(true);
                ToastUtils.showShort(R.string.submit_failed);
                break;
            case 1:
                if (activity.eraseProgram != null) {
                    activity.eraseProgram.setMode(0);
                }
                break;
            case 2: {
                // Cleared as the save starts, whether the save then succeeds or fails.
                activity.saveRequested = false;
                Bitmap output = helper.createOutput();
                String name = BitmapFiles.getDirectory(".temp") + BitmapFiles.createUniqueName() + ".png";
                boolean saved = BitmapFiles.saveBitmap(output, name);
                // Only the file is kept, so the full-size bitmap from createOutput is freed here
                // whatever saveBitmap returned.
                output.recycle();
                ThreadUtils.postToMain(saved ? new MoveRunnable(activity, name) : new ActivityRunnable(activity, 0), 0);
                break;
            }
            case 3:
                // helper.bitmap is null until CutoutEraserHelper.start has run, and createOutput
                // reads it.
                if (helper.bitmap != null && !activity.isFinishing()) {
                    activity.imageView.setImageBitmap(helper.createOutput());
                }
                break;
            case 4: {
                // ApplyCancelListener sets applyStartTime to -1, so a cancel during the
                // segmentation fails this check and the mask stays as it was; the dialog is
                // dismissed either way.
                long started = activity.applyStartTime;
                Bitmap segmentation = helper.createMaskBitmap();
                // Scaled to the mask's size because autoErase reads exactly maskWidth x maskHeight
                // pixels: a 2048 x 1024 cutout has textureScale 0.5, so both bitmaps are 1024 x
                // 512.
                Bitmap picture = Bitmap.createScaledBitmap(helper.bitmap, segmentation.getWidth(), segmentation.getHeight(), true);
                SegHelper.segment(picture, segmentation);
                if (activity.applyStartTime == started) {
                    helper.autoErase(segmentation);
                }
                ThreadUtils.postToMain(() -> {
                    ApplyingDialog.dismissShowing();
                    activity.rlAutoHint.setVisibility(View.GONE);
                }, 0);
                break;
            }
            default:
                break;
        }
    }
}
