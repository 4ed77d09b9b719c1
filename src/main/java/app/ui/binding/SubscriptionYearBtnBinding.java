/*
 * Finds nine children of a button layout with a ConstraintLayout root: two loading views, an
 * option image, a tag container with its text, a selection border, and title, month-price and
 * year-price texts. bind takes a root inflated elsewhere and checks each id in a fixed order, so
 * the exception always names the earliest missing one. All fields are final and set only through
 * the private constructor once every lookup has succeeded, so a returned binding has no null
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.layout_subscription_year_btn.
 */
public final class SubscriptionYearBtnBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound separately from ivLoadingYearPrice below, so each of the two loading views can be
     * shown or hidden independently.
     */
    @NonNull
    public final View ivLoadingPreMonthPrice;

    @NonNull
    public final View ivLoadingYearPrice;

    @NonNull
    public final ImageView ivOption;

    /**
     * layoutTagOff and tvTagOff are separate fields, so the container and its text can be handled
     * apart, such as hiding the container while leaving the text unchanged.
     */
    @NonNull
    public final View layoutTagOff;

    /**
     * Plain View; this class sets no selection state on it and only exposes the reference.
     */
    @NonNull
    public final View selectedBorder;

    @NonNull
    public final TextView tvMonthPrice;

    @NonNull
    public final TextView tvTagOff;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYearPrice;

    private SubscriptionYearBtnBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View ivLoadingPreMonthPrice,
            @NonNull View ivLoadingYearPrice,
            @NonNull ImageView ivOption,
            @NonNull View layoutTagOff,
            @NonNull View selectedBorder,
            @NonNull TextView tvMonthPrice,
            @NonNull TextView tvTagOff,
            @NonNull TextView tvTitle,
            @NonNull TextView tvYearPrice) {
        this.rootView = rootView;
        this.ivLoadingPreMonthPrice = ivLoadingPreMonthPrice;
        this.ivLoadingYearPrice = ivLoadingYearPrice;
        this.ivOption = ivOption;
        this.layoutTagOff = layoutTagOff;
        this.selectedBorder = selectedBorder;
        this.tvMonthPrice = tvMonthPrice;
        this.tvTagOff = tvTagOff;
        this.tvTitle = tvTitle;
        this.tvYearPrice = tvYearPrice;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionYearBtnBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, from ivLoadingPreMonthPrice to tvYearPrice; with both
        // tvTitle and tvYearPrice missing, for example, the message names tvTitle because it is
        // checked first.
        missingId: {
            id = R.id.ivLoadingPreMonthPrice;
            View ivLoadingPreMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingPreMonthPrice == null) {
                break missingId;
            }

            id = R.id.ivLoadingYearPrice;
            View ivLoadingYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingYearPrice == null) {
                break missingId;
            }

            id = R.id.ivOption;
            ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.layoutTagOff;
            View layoutTagOff = ViewBindings.findChildViewById(rootView, id);
            if (layoutTagOff == null) {
                break missingId;
            }

            id = R.id.selectedBorder;
            View selectedBorder = ViewBindings.findChildViewById(rootView, id);
            if (selectedBorder == null) {
                break missingId;
            }

            id = R.id.tvMonthPrice;
            TextView tvMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthPrice == null) {
                break missingId;
            }

            id = R.id.tvTagOff;
            TextView tvTagOff = ViewBindings.findChildViewById(rootView, id);
            if (tvTagOff == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvYearPrice;
            TextView tvYearPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearPrice == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all nine lookups have passed.
            return new SubscriptionYearBtnBinding((ConstraintLayout) rootView,
                    ivLoadingPreMonthPrice,
                    ivLoadingYearPrice,
                    ivOption,
                    layoutTagOff,
                    selectedBorder,
                    tvMonthPrice,
                    tvTagOff,
                    tvTitle,
                    tvYearPrice);
        }
        // getResourceName gives the id's package:type/name form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
