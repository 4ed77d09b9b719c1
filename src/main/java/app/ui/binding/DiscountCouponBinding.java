/*
 * Carries the root of a coupon popup and eleven of its child views, one ConstraintLayout card,
 * three ImageViews and seven TextViews, as final fields. The public constructor is the only way
 * in: it stores whatever references it receives, so lookup and null checks happen at the call
 * site, and the fields cannot be swapped later.
 */
package app.ui.binding;

import android.widget.TextView;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of popup_christmas_discount_coupon, looked up by ChristmasDiscountCouponDialog.
 */
public final class DiscountCouponBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout clDiscountCard;

    @NonNull
    public final ImageView ivAnimStar;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final TextView tvBtnDone;

    @NonNull
    public final TextView tvDiscount1;

    @NonNull
    public final TextView tvDiscountData;

    @NonNull
    public final TextView tvDiscountPrice;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvYearVipTitle;

    @NonNull
    public final TextView tvYearVipUse;

    /**
     * The caller must pass an ImageView here, not a plain View as in the two guide bindings.
     */
    @NonNull
    public final ImageView viewBg;

    /**
     * Parameter order matches field order; several share the TextView type, so swapping two of
     * them compiles but wires the wrong views.
     */
    public DiscountCouponBinding(
            @NonNull View rootView,
            @NonNull ConstraintLayout clDiscountCard,
            @NonNull ImageView ivAnimStar,
            @NonNull ImageView ivTitle,
            @NonNull TextView tvBtnDone,
            @NonNull TextView tvDiscount1,
            @NonNull TextView tvDiscountData,
            @NonNull TextView tvDiscountPrice,
            @NonNull TextView tvMessage,
            @NonNull TextView tvYearVipTitle,
            @NonNull TextView tvYearVipUse,
            @NonNull ImageView viewBg) {
        this.rootView = rootView;
        this.clDiscountCard = clDiscountCard;
        this.ivAnimStar = ivAnimStar;
        this.ivTitle = ivTitle;
        this.tvBtnDone = tvBtnDone;
        this.tvDiscount1 = tvDiscount1;
        this.tvDiscountData = tvDiscountData;
        this.tvDiscountPrice = tvDiscountPrice;
        this.tvMessage = tvMessage;
        this.tvYearVipTitle = tvYearVipTitle;
        this.tvYearVipUse = tvYearVipUse;
        this.viewBg = viewBg;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
