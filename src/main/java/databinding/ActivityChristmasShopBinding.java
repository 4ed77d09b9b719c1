/*
 * Holds the views of the Christmas shop layout: one final field for each, plus a private root
 * returned by getRoot. There is no inflate or bind here. The public constructor only stores the
 * views it is given, so whoever builds the binding must find and pass each one.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DesMessagePanel;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of activity_christmas_shop, looked up by ChristmasShopActivity.
 */
public final class ActivityChristmasShopBinding {
    /**
     * Private; callers reach it only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are final, so each names the same view for the binding's whole life.
     */
    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final ImageView ivBell;

    @NonNull
    public final ImageView ivBtnCancel;

    @NonNull
    public final ImageView ivBtnMonthVip;

    @NonNull
    public final ImageView ivBtnYearVip;

    @NonNull
    public final ImageView ivConfirm1;

    @NonNull
    public final ImageView ivConfirm2;

    @NonNull
    public final ImageView ivConfirm4;

    @NonNull
    public final ImageView ivConfirm5;

    @NonNull
    public final ImageView ivMonthVipIcon;

    @NonNull
    public final ImageView ivSelectDiscount;

    @NonNull
    public final ImageView ivYearVipIcon;

    @NonNull
    public final TextView tvChristmasTip;

    @NonNull
    public final TextView tvDiscountTip;

    @NonNull
    public final TextView tvMessage1;

    @NonNull
    public final TextView tvMessage2;

    @NonNull
    public final TextView tvMessage4;

    @NonNull
    public final TextView tvMessage5;

    @NonNull
    public final TextView tvMonthPrice;

    @NonNull
    public final TextView tvOriYearPrice;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYearPrice;

    /**
     * A plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewOriYearPriceLine;

    /**
     * DesMessagePanel comes from the app's own binding package, not from the platform widgets.
     */
    @NonNull
    public final DesMessagePanel viewSubscriptionExplain;

    public ActivityChristmasShopBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBanner,
            @NonNull ImageView ivBell,
            @NonNull ImageView ivBtnCancel,
            @NonNull ImageView ivBtnMonthVip,
            @NonNull ImageView ivBtnYearVip,
            @NonNull ImageView ivConfirm1,
            @NonNull ImageView ivConfirm2,
            @NonNull ImageView ivConfirm4,
            @NonNull ImageView ivConfirm5,
            @NonNull ImageView ivMonthVipIcon,
            @NonNull ImageView ivSelectDiscount,
            @NonNull ImageView ivYearVipIcon,
            @NonNull TextView tvChristmasTip,
            @NonNull TextView tvDiscountTip,
            @NonNull TextView tvMessage1,
            @NonNull TextView tvMessage2,
            @NonNull TextView tvMessage4,
            @NonNull TextView tvMessage5,
            @NonNull TextView tvMonthPrice,
            @NonNull TextView tvOriYearPrice,
            @NonNull TextView tvRestore,
            @NonNull TextView tvTitle,
            @NonNull TextView tvYearPrice,
            @NonNull View viewOriYearPriceLine,
            @NonNull DesMessagePanel viewSubscriptionExplain) {
        // Assignments follow the parameter list one to one. Many parameters share the type
        // ImageView or TextView, so arguments passed in the wrong position store the wrong views
        // without any error.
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

    /**
     * Returns the same root object the constructor was given.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
