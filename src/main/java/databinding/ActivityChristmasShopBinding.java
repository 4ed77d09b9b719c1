package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DesMessagePanel;
import android.widget.ImageView;

/**
 * Views of activity_christmas_shop, looked up by ChristmasShopActivity.
 */
public final class ActivityChristmasShopBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View ivBanner;

    @NonNull
    public final ImageView ivBell;

    @NonNull
    public final View ivBtnCancel;

    @NonNull
    public final View ivBtnMonthVip;

    @NonNull
    public final View ivBtnYearVip;

    @NonNull
    public final View ivConfirm1;

    @NonNull
    public final View ivConfirm2;

    @NonNull
    public final View ivConfirm4;

    @NonNull
    public final View ivConfirm5;

    @NonNull
    public final View ivMonthVipIcon;

    @NonNull
    public final View ivSelectDiscount;

    @NonNull
    public final View ivYearVipIcon;

    @NonNull
    public final View tvChristmasTip;

    @NonNull
    public final View tvDiscountTip;

    @NonNull
    public final View tvMessage1;

    @NonNull
    public final View tvMessage2;

    @NonNull
    public final View tvMessage4;

    @NonNull
    public final View tvMessage5;

    @NonNull
    public final View tvMonthPrice;

    @NonNull
    public final View tvOriYearPrice;

    @NonNull
    public final View tvRestore;

    @NonNull
    public final View tvTitle;

    @NonNull
    public final View tvYearPrice;

    @NonNull
    public final View viewOriYearPriceLine;

    @NonNull
    public final DesMessagePanel viewSubscriptionExplain;

    public ActivityChristmasShopBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View ivBanner,
            @NonNull ImageView ivBell,
            @NonNull View ivBtnCancel,
            @NonNull View ivBtnMonthVip,
            @NonNull View ivBtnYearVip,
            @NonNull View ivConfirm1,
            @NonNull View ivConfirm2,
            @NonNull View ivConfirm4,
            @NonNull View ivConfirm5,
            @NonNull View ivMonthVipIcon,
            @NonNull View ivSelectDiscount,
            @NonNull View ivYearVipIcon,
            @NonNull View tvChristmasTip,
            @NonNull View tvDiscountTip,
            @NonNull View tvMessage1,
            @NonNull View tvMessage2,
            @NonNull View tvMessage4,
            @NonNull View tvMessage5,
            @NonNull View tvMonthPrice,
            @NonNull View tvOriYearPrice,
            @NonNull View tvRestore,
            @NonNull View tvTitle,
            @NonNull View tvYearPrice,
            @NonNull View viewOriYearPriceLine,
            @NonNull DesMessagePanel viewSubscriptionExplain) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.ivBell = ivBell;
        this.ivBtnCancel = ivBtnCancel;
        this.ivBtnMonthVip = ivBtnMonthVip;
        this.ivBtnYearVip = ivBtnYearVip;
        this.ivConfirm1 = ivConfirm1;
        this.ivConfirm2 = ivConfirm2;
        this.ivConfirm4 = ivConfirm4;
        this.ivConfirm5 = ivConfirm5;
        this.ivMonthVipIcon = ivMonthVipIcon;
        this.ivSelectDiscount = ivSelectDiscount;
        this.ivYearVipIcon = ivYearVipIcon;
        this.tvChristmasTip = tvChristmasTip;
        this.tvDiscountTip = tvDiscountTip;
        this.tvMessage1 = tvMessage1;
        this.tvMessage2 = tvMessage2;
        this.tvMessage4 = tvMessage4;
        this.tvMessage5 = tvMessage5;
        this.tvMonthPrice = tvMonthPrice;
        this.tvOriYearPrice = tvOriYearPrice;
        this.tvRestore = tvRestore;
        this.tvTitle = tvTitle;
        this.tvYearPrice = tvYearPrice;
        this.viewOriYearPriceLine = viewOriYearPriceLine;
        this.viewSubscriptionExplain = viewSubscriptionExplain;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
