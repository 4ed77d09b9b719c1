package refundui;

import android.view.View;

/**
 * The button of the refund form's example layer: hands the tap to the form's callback.
 */
public class ShotClickListener implements View.OnClickListener {
    public final ShotWindow shotWindow;
    public final Runnable callback;

    public ShotClickListener(ShotWindow shotWindow, Runnable callback) {
        this.shotWindow = shotWindow;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.run();
    }
}
