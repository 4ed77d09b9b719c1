/*
 * Wraps a LinearLayout root with no bound children, so bind does no lookups and cannot report a
 * missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds R.layout.layout_report_selector1.
 */
public final class ReportSelector1Binding {
    @NonNull
    private final LinearLayout rootView;

    private ReportSelector1Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportSelector1Binding bind(@NonNull View rootView) {
        // The cast is the only check; a non-LinearLayout root throws ClassCastException.
        return new ReportSelector1Binding((LinearLayout) rootView);
    }
}
