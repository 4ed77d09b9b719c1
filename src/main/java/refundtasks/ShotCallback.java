/*
 * Runs when the example layer's button is tapped. dismiss removes the layer's view from the root,
 * and the form below takes touches again.
 */
package refundtasks;

import com.prilaren.feedback.RefundFormActivity;

import refundui.ShotWindow;

/**
 * Closes the refund form's example layer.
 */
public class ShotCallback implements Runnable {
    public final RefundFormActivity activity;
    public final ShotWindow shotWindow;

    public ShotCallback(RefundFormActivity activity, ShotWindow shotWindow) {
        this.activity = activity;
        this.shotWindow = shotWindow;
    }

    @Override
    public void run() {
        shotWindow.dismiss();
    }
}
