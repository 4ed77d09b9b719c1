package timer;

import android.os.CountDownTimer;

import com.dranonix.art.generator.template.threedimen.ui.view.CustomHScrollView;

/**
 * Runs the scroll view's finish callback once the scroll has rested for the countdown.
 */
public class ScrollFinishTimer extends CountDownTimer {

    private final CustomHScrollView view;

    public ScrollFinishTimer(CustomHScrollView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (view.scrollFinishCallback != null) {
            view.scrollFinishCallback.run();
        }
    }
}
