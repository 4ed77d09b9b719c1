package timer;

import android.os.CountDownTimer;

import com.dranonix.art.generator.view.MyMarqueeTextView;

/**
 * Scrolls a MyMarqueeTextView's text left by its scrollStep on every tick; once the text has left
 * the view it comes in again from the right edge.
 */
public class MarqueeTimer extends CountDownTimer {
    private final MyMarqueeTextView view;

    public MarqueeTimer(MyMarqueeTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.scrollX -= view.scrollStep;
        if (view.scrollX + view.textWidth < 0) {
            view.scrollX = view.getWidth();
            view.scrollCount++;
        }
        view.invalidate();
    }

    @Override
    public void onFinish() {
    }
}
