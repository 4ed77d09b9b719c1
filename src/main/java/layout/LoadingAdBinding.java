/*
 * Holds the root view and two other views of the loading-ad layout. Each is passed in once and
 * never reassigned, and getRoot returns the root view as given.
 */
package layout;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of dialog_loading_ad (tvBtnCancel, viewTouch), looked up by LoadingAdDialog.
 */
public final class LoadingAdBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View cancelView;

    @NonNull
    public final View viewTouch;

    public LoadingAdBinding(
            @NonNull View rootView,
            @NonNull View cancelView,
            @NonNull View viewTouch) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.viewTouch = viewTouch;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
