package refundtasks;

import android.view.View;

import com.dranonix.art.generator.utils.KeyboardHelper;
import com.prilaren.feedback.RefundFormActivity;

/**
 * When the keyboard opens, the refund form scrolls the field being typed in into view.
 */
public class KeyboardCallback implements KeyboardHelper.OnKeyboardChangeListener {
    public final RefundFormActivity activity;

    public KeyboardCallback(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(int keyboardHeight, int visibleHeight, int visibleBottom, boolean visible, View root) {
        if (visible && activity.focusedEdit != null) {
            activity.scrollToView(activity.focusedEdit);
        }
    }
}
