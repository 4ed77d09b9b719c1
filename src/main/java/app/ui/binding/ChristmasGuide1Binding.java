/*
 * Holds the root and five child views of one popup so callers reach them through one object
 * instead of repeated lookups. It has no bind or inflate, so whoever constructs it must already
 * have found each view, and every field is fixed once the constructor returns.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of popup_christmas_guide1, looked up by ChristmasGuide1Dialog.
 */
public final class ChristmasGuide1Binding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View ivBtnCancel;

    @NonNull
    public final View ivBtnCancelBg;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final View tvBtnCheck;

    @NonNull
    public final View viewBg;

    /**
     * The caller supplies every view; nothing here checks that they sit under rootView.
     */
    public ChristmasGuide1Binding(
            @NonNull View rootView,
            @NonNull View ivBtnCancel,
            @NonNull View ivBtnCancelBg,
            @NonNull ImageView ivTitle,
            @NonNull View tvBtnCheck,
            @NonNull View viewBg) {
        this.rootView = rootView;
        this.ivBtnCancel = ivBtnCancel;
        this.ivBtnCancelBg = ivBtnCancelBg;
        this.ivTitle = ivTitle;
        this.tvBtnCheck = tvBtnCheck;
        this.viewBg = viewBg;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
