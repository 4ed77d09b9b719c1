/*
 * Holds typed references to a screen layout with back, background, loading and total images, a
 * loading layout and a subscription option box. Both inflate overloads end in bind, which resolves
 * the six child views in a fixed order. bind returns the holder, or throws naming the first absent
 * view. The fields are final, so callers reach the views directly after binding.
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

import com.dranonix.art.generator.view.pro.SubscriptionOptionBoxLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class VipBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView bgImage;

    /**
     * loadingImage and loadingLayout are separate views, resolved from ivLoading and rlLoading.
     */
    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final ImageView totalImage;

    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final SubscriptionOptionBoxLayout subscriptionBox;

    private VipBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
            @NonNull ImageView bgImage, @NonNull ImageView loadingImage,
            @NonNull ImageView totalImage, @NonNull RelativeLayout loadingLayout,
            @NonNull SubscriptionOptionBoxLayout subscriptionBox) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.bgImage = bgImage;
        this.loadingImage = loadingImage;
        this.totalImage = totalImage;
        this.loadingLayout = loadingLayout;
        this.subscriptionBox = subscriptionBox;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout parameters are applied, and the view stays detached
        // until the caller places getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only to derive layout parameters. The optional add follows,
        // so bind always sees the inflated root.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBinding bind(@NonNull View rootView) {
        int id;
        // id is written before every lookup, so after a break it names the first view that was
        // absent.
        missingId: {
            id = R.id.ivBack;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBg);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView loadingImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLoading);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.iv_total;
            ImageView totalImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_total);
            if (totalImage == null) {
                break missingId;
            }

            id = R.id.rlLoading;
            RelativeLayout loadingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlLoading);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.subscriptionOptionBoxLayout;
            // The box is cast to its own layout class. A view of another class with this id throws
            // ClassCastException, not the missing-view exception.
            SubscriptionOptionBoxLayout subscriptionBox = (SubscriptionOptionBoxLayout) ViewBindings.findChildViewById(rootView,
                    R.id.subscriptionOptionBoxLayout);
            if (subscriptionBox == null) {
                break missingId;
            }

            // Reached only when all six views exist. The root must be a FrameLayout for the cast.
            return new VipBinding((FrameLayout) rootView, backImage, bgImage, loadingImage,
                    totalImage, loadingLayout, subscriptionBox);
        }
        // Example: if iv_total is absent, id holds R.id.iv_total, and the thrown message ends with
        // that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
