/*
 * The busy layer is built and added to the root once, hidden, at construction. setShowing only
 * switches its visibility, so repeated calls add no views.
 */
package refundui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The refund form's busy layer: a spinner over the whole form that also takes its touches.
 */
public class LoadingDialog {
    public final FrameLayout contentView;

    public LoadingDialog(Activity activity, ViewGroup rootView) {
        contentView = new FrameLayout(activity);
        // The translucent black dims the form while work runs.
        contentView.setBackgroundColor(0x66000000);
        // As a clickable view, the layer takes every tap that would otherwise reach the form under
        // it.
        contentView.setClickable(true);
        contentView.addView(new ProgressBar(activity),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView.setVisibility(View.GONE);
        rootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setShowing(boolean showing) {
        contentView.setVisibility(showing ? View.VISIBLE : View.GONE);
        if (showing) {
            // Views added to the root after construction would otherwise be drawn over the layer.
            contentView.bringToFront();
        }
    }
}
