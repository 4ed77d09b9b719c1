package bi;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Views of popup_christmas_discount_coupon, looked up by ChristmasDiscountCouponDialog.
 */
public final class DiscountCouponBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View clDiscountCard;

    @NonNull
    public final View ivAnimStar;

    @NonNull
    public final View ivTitle;

    @NonNull
    public final View tvBtnDone;

    @NonNull
    public final View tvDiscount1;

    @NonNull
    public final View tvDiscountData;

    @NonNull
    public final View tvDiscountPrice;

    @NonNull
    public final View tvMessage;

    @NonNull
    public final View tvYearVipTitle;

    @NonNull
    public final View tvYearVipUse;

    @NonNull
    public final View viewBg;

    public DiscountCouponBinding(
            @NonNull View rootView,
            @NonNull View clDiscountCard,
            @NonNull View ivAnimStar,
            @NonNull View ivTitle,
            @NonNull View tvBtnDone,
            @NonNull View tvDiscount1,
            @NonNull View tvDiscountData,
            @NonNull View tvDiscountPrice,
            @NonNull View tvMessage,
            @NonNull View tvYearVipTitle,
            @NonNull View tvYearVipUse,
            @NonNull View viewBg) {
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
