/*
 * Holds the root and six child views of one popup, two of them TextViews, so callers reach them
 * through one object. There is no bind or inflate, so the views are found elsewhere and passed in,
 * and every field is fixed once set.
 */
package app.ui.binding;

import android.widget.TextView;
import android.widget.ImageView;
import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of popup_christmas_guide2, looked up by ChristmasGuide2Dialog.
 */
public final class ChristmasGuide2Binding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View ivBtnCancel;

    @NonNull
    public final View ivBtnCancelBg;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final TextView tvBtnJoin;

    @NonNull
    public final TextView tvLimit;

    @NonNull
    public final View viewBg;

    /**
     * The caller supplies every reference; no null or parentage check happens here.
     */
    public ChristmasGuide2Binding(
            @NonNull View rootView,
            @NonNull View ivBtnCancel,
            @NonNull View ivBtnCancelBg,
            @NonNull ImageView ivTitle,
            @NonNull TextView tvBtnJoin,
            @NonNull TextView tvLimit,
            @NonNull View viewBg) {
        this.rootView = rootView;
        this.ivBtnCancel = ivBtnCancel;
        this.ivBtnCancelBg = ivBtnCancelBg;
        this.ivTitle = ivTitle;
        this.tvBtnJoin = tvBtnJoin;
        this.tvLimit = tvLimit;
        this.viewBg = viewBg;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
