/*
 * Wraps a LinearLayout root that has no bound children; bind only casts and stores it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds R.layout.layout_report_submit.
 */
public final class ReportSubmitBinding {
    @NonNull
    private final LinearLayout rootView;

    private ReportSubmitBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportSubmitBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here, the only failure bind
        // can raise.
        return new ReportSubmitBinding((LinearLayout) rootView);
    }
}
