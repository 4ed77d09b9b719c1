package insets;

import android.view.View;

import com.dranonix.art.generator.utils.DisplayUtils;

/** Keeps a bar drawn under the status bar clear of it. */
public final class InsetsHelper {

    private InsetsHelper() {
    }

    /** The view's top padding becomes the status bar's height (so a second call changes nothing). */
    public static void fitStatusBar(View view) {
        view.setPadding(view.getPaddingLeft(), DisplayUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
