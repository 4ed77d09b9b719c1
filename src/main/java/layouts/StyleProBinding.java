/*
 * Holds the root and four views of the dialog_style_pro layout, each passed in once and never
 * reassigned. All of them are typed as plain View, so a caller casts any view it needs as a
 * narrower type.
 */
package layouts;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of dialog_style_pro, looked up by StyleProDialog.
 */
public final class StyleProBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View btnClose;

    @NonNull
    public final View btnPurchase;

    @NonNull
    public final View ivPlaceholder;

    @NonNull
    public final View vvPlayer;

    public StyleProBinding(
            @NonNull View rootView,
            @NonNull View btnClose,
            @NonNull View btnPurchase,
            @NonNull View ivPlaceholder,
            @NonNull View vvPlayer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnPurchase = btnPurchase;
        this.ivPlaceholder = ivPlaceholder;
        this.vvPlayer = vvPlayer;
    }

    /**
     * Returns the root passed to the constructor.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
