/*
 * A card that shows the remaining points count from BillingManager2's points LiveData, with a
 * clickable count area. The constructor inflates the layout, binds four required children by ID
 * and throws NullPointerException naming the first one missing. It then shows the current value
 * and observes later changes for the lifetime of the context, which must be a LifecycleOwner.
 */
package com.dranonix.art.generator.view.dreamEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import databinding.CardTagBinding;

import listeners.CountClickListener;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

import observers.RemainingCountObserver;

import com.dranonix.art.generator.billing.manager.BillingManager2;
import androidx.viewbinding.ViewBindings;

/**
 * 剩余图片数卡牌样式
 */
public class RemainingImageCardTagView extends RelativeLayout {

    public static final int DEFAULT_COUNT = 0;

    public CardTagBinding binding;

    /**
     * Built during field initialisation, before the constructor body, so it already exists when it
     * is attached to llCount.
     */
    public View.OnClickListener countClickListener = new CountClickListener(this);

    public RemainingImageCardTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without attaching and then added, so the layout root becomes a single child of
        // this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_remaining_image_card_tag, this, false);
        addView(view);
        // missingId advances with each successful lookup, so the exception names the first view
        // that could not be found.
        int missingId = R.id.ivAdd;
        ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAdd);
        if (ivAdd != null) {
            missingId = R.id.llCount;
            RelativeLayout llCount = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.llCount);
            if (llCount != null) {
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.tvCount;
                CustomMediumTextView tvCount = (CustomMediumTextView) ViewBindings.findChildViewById(view, R.id.tvCount);
                if (tvCount != null) {
                    missingId = R.id.tvRemainingImages;
                    CustomRegularTextView tvRemainingImages = (CustomRegularTextView) ViewBindings.findChildViewById(view, R.id.tvRemainingImages);
                    if (tvRemainingImages != null) {
                        // The layout root is passed as both the first and the fourth argument.
                        binding = new CardTagBinding(root, ivAdd, llCount, root, tvCount, tvRemainingImages);

                        llCount.setOnClickListener(countClickListener);
                        updateCount();
                        // The observer's lifetime is tied to the context cast by
                        // getLifecycleOwner.
                        BillingManager2.Companion
                                .getPointsLiveData()
                                .observe(getLifecycleOwner(),
                                        new RemainingCountObserver(this));
                        return;
                    }
                }
            }
        }
        // a required child view is missing from the layout
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Throws ClassCastException when the view's context is not a LifecycleOwner.
     */
    private LifecycleOwner getLifecycleOwner() {
        return (LifecycleOwner) getContext();
    }

    /**
     * Before the points are known, count is null and the text shows DEFAULT_COUNT.
     */
    public final void updateCount() {
        // Reads the current value directly, so the text is right before the observer's first
        // callback; a value of 12 shows "12".
        Integer count = BillingManager2.Companion
                .getPointsLiveData()
                .getValue();

        ((CustomMediumTextView) binding.tvCount).setText(String.valueOf(count != null ? count : DEFAULT_COUNT));
    }
}
