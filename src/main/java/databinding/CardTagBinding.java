/*
 * Groups the views of the remaining-images card tag under its RelativeLayout root, with no inflate
 * or bind, so whoever calls the public constructor does the lookups and must supply every view.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;

/**
 * Views of layout_remaining_image_card_tag, looked up by RemainingImageCardTagView; rlRoot is the
 * root again.
 */
public final class CardTagBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View ivAdd;

    @NonNull
    public final View llCount;

    @NonNull
    public final View rlRoot;

    @NonNull
    public final View tvCount;

    @NonNull
    public final View tvRemainingImages;

    /**
     * Stores the arguments as given with no checks; the NonNull marks are annotations only and
     * reject nothing at run time.
     */
    public CardTagBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View ivAdd,
            @NonNull View llCount,
            @NonNull View rlRoot,
            @NonNull View tvCount,
            @NonNull View tvRemainingImages) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.llCount = llCount;
        this.rlRoot = rlRoot;
        this.tvCount = tvCount;
        this.tvRemainingImages = tvRemainingImages;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
