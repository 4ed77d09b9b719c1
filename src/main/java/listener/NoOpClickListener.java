package listener;

import android.view.View;

/**
 * A click listener that does nothing, set on rows that have no item so a recycled row loses the
 * click of its previous item.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
