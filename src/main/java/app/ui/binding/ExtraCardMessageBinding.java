/*
 * Wraps an already inflated layout_extra_card_message tree, keeping only its LinearLayout root;
 * bind does no id lookups, and a root of another type fails the cast with ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds R.layout.layout_extra_card_message.
 */
public final class ExtraCardMessageBinding {
    @NonNull
    private final LinearLayout rootView;

    private ExtraCardMessageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtraCardMessageBinding bind(@NonNull View rootView) {
        return new ExtraCardMessageBinding((LinearLayout) rootView);
    }
}
