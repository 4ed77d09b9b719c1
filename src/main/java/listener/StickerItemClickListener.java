package listener;

import android.view.MotionEvent;

/**
 * Takes the touch events that a view hands on instead of handling them itself.
 */
public interface StickerItemClickListener {
    void onEvent(MotionEvent event);
}
