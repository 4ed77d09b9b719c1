/*
 * Picks its work by action: 1 runs start, which needs the views measured and no GL; 0 and 2 change
 * the GL state of activity.eraseProgram and are skipped while it is null. start sets the shared
 * CutoutEraserHelper up for this cutout, lays the three stacked views over one rectangle, and
 * wires the seek bar and the touch layer's listeners, whose strokes then reach the helper.
 */
package eraserui;

import android.opengl.GLES20;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.GeometryUtils;

import cutouteraser.CutoutEraserHost;
import cutouteraser.CutoutEraserPointListener;
import eraser.CutoutEraserHelper;
import preference.PreferenceHelper;

/**
 * Work of the cutout eraser. 1, on the main thread once the screen is laid out: the cutout is fitted
 * into the drawing area, its mask starts whole, the touch layer starts taking strokes. On the render
 * thread: 0 the smart switch is handed to the erase program, 2 the Restore tab sets it to restore.
 */
public class EraserRunnable implements Runnable {
    public final CutoutEraserActivity activity;
    public final int action;

    public EraserRunnable(CutoutEraserActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            start();
        } else if (activity.eraseProgram != null) {
            if (action == 0) {
                // glUniform1i sets a uniform on the program in use, so the program is made current
                // first.
                GLES20.glUseProgram(activity.eraseProgram.program);
                GLES20.glUniform1i(activity.eraseProgram.smartModeHandle, activity.ivSmartSwitch.isSelected() ? 1 : 0);
            } else if (action == 2) {
                activity.eraseProgram.setMode(1);
            }
        }
    }

    private void start() {
        activity.loadingDialog.dismiss();
        // With no cutout, or the activity already closing, the screen closes instead of starting a
        // mask.
        if (activity.sourceBitmap == null || activity.isFinishing()) {
            activity.finish();
            return;
        }
        CutoutEraserHelper helper = CutoutEraserHelper.INSTANCE;
        // start makes the mask whole and clears every undo and redo step, so each opening begins
        // fresh.
        helper.start(activity.sourceBitmap);
        // From here on each stroke, cancel, undo, redo and auto erase calls refreshUi.
        helper.onMaskChanged = activity::refreshUi;
        // The drawing area's size comes from tabContent, which is why this runs after layout; fit
        // is given the cutout's width over its height.
        activity.imageInfo = GeometryUtils.fit(activity.tabContent.getWidth(), activity.tabContent.getHeight(),
                activity.sourceBitmap.getWidth() / (float) activity.sourceBitmap.getHeight());
        // Background, masked result and GL surface get the same rectangle, so the three line up
        // pixel for pixel.
        for (View view : new View[]{activity.backImageView, activity.imageView, activity.surfaceView}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.imageInfo.wInt(), activity.imageInfo.hInt());
            params.leftMargin = activity.imageInfo.xInt();
            params.topMargin = activity.imageInfo.yInt();
            view.setLayoutParams(params);
        }
        activity.backImageView.setImageBitmap(activity.sourceBitmap);
        activity.backImageView.setAlpha(0.3f);
        activity.imageView.setImageBitmap(helper.createOutput());
        activity.ivSmartSwitch.setSelected(PreferenceHelper.getInstance().getBoolean("EraserSmartSwitch", true));
        // Read once here because the listener below only fires on later changes.
        activity.verticalOffset = DisplayUtils.dpToPx(activity.offsetSeekBar.getProgress());
        activity.offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                activity.verticalOffset = DisplayUtils.dpToPx(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The touch listeners are set last, once the helper has a mask for strokes to write into.
        activity.touchPointView2.pointListener = new CutoutEraserPointListener(activity);
        activity.touchPointView2.twoTouchListener = new CutoutEraserHost(activity);
        if (!activity.hasTouched) {
            activity.rlAutoHint.setVisibility(View.VISIBLE);
        }
    }
}
