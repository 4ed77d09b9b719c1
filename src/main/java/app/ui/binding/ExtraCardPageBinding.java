/*
 * Binds the extra-card page, rooted in a FrameLayout, to typed fields. These include three
 * ExtraCardLayout views, several custom text views, an ImageView, a tip container and a nested
 * binding for an included view. inflate builds the tree from the view_extra_card_page layout and
 * passes its root to bind. bind resolves 11 ids in a fixed order and throws naming the first one
 * it cannot find. Before constructing this binding, it builds the nested ExtraCardMessageBinding
 * from the included view. getRoot returns the FrameLayout for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.pro.ExtraCardLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class ExtraCardPageBinding {
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final CustomBoldTextView ivTitle;

    @NonNull
    public final RelativeLayout rlVipUserTip;

    @NonNull
    public final CustomMediumTextView tvBtnUpdateVip;

    @NonNull
    public final CustomRegularTextView tvExtraCards;

    @NonNull
    public final ExtraCardLayout tvExtraCards10;

    @NonNull
    public final ExtraCardLayout tvExtraCards100;

    @NonNull
    public final ExtraCardLayout tvExtraCards50;

    @NonNull
    public final CustomRegularTextView tvRestore;

    @NonNull
    public final CustomMediumTextView tvVipUserTip;

    /**
     * Holds a binding object, not a View. It is built by passing the view found under
     * viewSubscriptionExtraCarMessage to ExtraCardMessageBinding.bind, and the included layout's
     * own children are reached through it.
     */
    @NonNull
    public final ExtraCardMessageBinding viewSubscriptionExtraCarMessage;

    /**
     * Private, so each field is set only by bind, after all 11 lookups and the nested bind have
     * succeeded.
     */
    private ExtraCardPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
            @NonNull CustomBoldTextView ivTitle, @NonNull RelativeLayout rlVipUserTip,
            @NonNull CustomMediumTextView tvBtnUpdateVip, @NonNull CustomRegularTextView tvExtraCards,
            @NonNull ExtraCardLayout tvExtraCards10, @NonNull ExtraCardLayout tvExtraCards100,
            @NonNull ExtraCardLayout tvExtraCards50, @NonNull CustomRegularTextView tvRestore,
            @NonNull CustomMediumTextView tvVipUserTip,
            @NonNull ExtraCardMessageBinding viewSubscriptionExtraCarMessage) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivTitle = ivTitle;
        this.rlVipUserTip = rlVipUserTip;
        this.tvBtnUpdateVip = tvBtnUpdateVip;
        this.tvExtraCards = tvExtraCards;
        this.tvExtraCards10 = tvExtraCards10;
        this.tvExtraCards100 = tvExtraCards100;
        this.tvExtraCards50 = tvExtraCards50;
        this.tvRestore = tvRestore;
        this.tvVipUserTip = tvVipUserTip;
        this.viewSubscriptionExtraCarMessage = viewSubscriptionExtraCarMessage;
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns the field itself, the FrameLayout given to bind.
        return rootView;
    }

    @NonNull
    public static ExtraCardPageBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // A labeled break jumps past the return, so the error lines after this block run only when
        // a lookup returned null.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            CustomBoldTextView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.rlVipUserTip;
            RelativeLayout rlVipUserTip = ViewBindings.findChildViewById(rootView, id);
            if (rlVipUserTip == null) {
                break missingId;
            }

            id = R.id.tvBtnUpdateVip;
            CustomMediumTextView tvBtnUpdateVip = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnUpdateVip == null) {
                break missingId;
            }

            id = R.id.tvExtraCards;
            CustomRegularTextView tvExtraCards = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraCards == null) {
                break missingId;
            }

            id = R.id.tvExtraCards10;
            ExtraCardLayout tvExtraCards10 = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraCards10 == null) {
                break missingId;
            }

            // Ids are checked in this fixed order, 100 before 50. For example, if tvExtraCards10
            // is found but tvExtraCards100 is missing, the error names tvExtraCards100 and
            // tvExtraCards50 is never searched.
            id = R.id.tvExtraCards100;
            ExtraCardLayout tvExtraCards100 = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraCards100 == null) {
                break missingId;
            }

            id = R.id.tvExtraCards50;
            ExtraCardLayout tvExtraCards50 = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraCards50 == null) {
                break missingId;
            }

            id = R.id.tvRestore;
            CustomRegularTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }

            id = R.id.tvVipUserTip;
            CustomMediumTextView tvVipUserTip = ViewBindings.findChildViewById(rootView, id);
            if (tvVipUserTip == null) {
                break missingId;
            }

            id = R.id.viewSubscriptionExtraCarMessage;
            // The included view is first found as a plain View, so its absence is reported by id
            // like the other ten before it is passed to the nested binding.
            View viewSubscriptionExtraCarMessage = ViewBindings.findChildViewById(rootView, id);
            if (viewSubscriptionExtraCarMessage == null) {
                break missingId;
            }
            // Called only with a non-null view. Any exception thrown by the nested bind propagates
            // out unchanged and does not go through this method's missing-view message.
            ExtraCardMessageBinding binding_viewSubscriptionExtraCarMessage = ExtraCardMessageBinding.bind(viewSubscriptionExtraCarMessage);

            // The cast throws ClassCastException if the root is not a FrameLayout, even when every
            // child was found.
            return new ExtraCardPageBinding((FrameLayout) rootView, ivBg, ivTitle, rlVipUserTip, tvBtnUpdateVip,
                tvExtraCards, tvExtraCards10, tvExtraCards100, tvExtraCards50, tvRestore, tvVipUserTip,
                binding_viewSubscriptionExtraCarMessage);
        }
        // Only the 11 ids set in the block can reach here; id holds the last one assigned before
        // the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExtraCardPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply LayoutParams without adding the
        // view; adding is left to the check below.
        View root = inflater.inflate(R.layout.view_extra_card_page, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
