package binding;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of dialog_lexicon_pro (bannerView, btn_close, btn_purchase, btn_remove), looked up by
 * LexiconProDialog.
 */
public final class StyleProBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View bannerView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final View purchaseButton;

    @NonNull
    public final View removeButton;

    public StyleProBinding(
            @NonNull View rootView,
            @NonNull View bannerView,
            @NonNull View closeButton,
            @NonNull View purchaseButton,
            @NonNull View removeButton) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.closeButton = closeButton;
        this.purchaseButton = purchaseButton;
        this.removeButton = removeButton;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
