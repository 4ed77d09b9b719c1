package task;

import android.view.View;

/**
 * Redraws a view on the main thread once an image it draws has arrived.
 */
public class RefreshStickerListTask implements Runnable {
    private final View view;

    public RefreshStickerListTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
