package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds R.layout.layout_create_area.
 */
public final class CreateAreaBinding {
    @NonNull
    private final LinearLayout rootView;

    private CreateAreaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateAreaBinding bind(@NonNull View rootView) {
        return new CreateAreaBinding((LinearLayout) rootView);
    }
}
