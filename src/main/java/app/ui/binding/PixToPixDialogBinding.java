/*
 * Binds the fourteen child views of the dialog_pix_to_pix_new_function layout, whose root is a
 * RelativeLayout. The inflate methods inflate that layout, optionally add it to a parent, and pass
 * the result to bind; bind can also be called directly on a root that is already inflated. bind
 * looks up each child by resource ID in a fixed order and returns a binding only when all are
 * present; otherwise it throws, naming the first missing ID. The root and all child fields are set
 * once in the private constructor and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BannerViewPager;
import androidx.viewbinding.ViewBindings;


public final class PixToPixDialogBinding  {
    /**
     * The layout root, cast to RelativeLayout in bind; exposed through getRootView.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field is non-null once construction succeeds, because bind calls the constructor
     * only after every lookup returned a view.
     */
    public final BannerViewPager bannerView;
    public final ConstraintLayout clTitle;
    public final FrameLayout flDisplayContain;
    public final ImageView ivBtnCancel;
    public final ImageView ivTitleStar1;
    public final ImageView ivTitleStar2;
    public final LinearLayout llPoints;
    public final RelativeLayout rlCardContain;
    public final RelativeLayout rlContain;
    public final CustomBoldTextView tvBtnTry;
    public final CustomBoldTextView tvMessage;
    public final CustomBoldTextView tvTitle;
    public final View viewBg;
    public final View viewTouch;

    /**
     * Private, so instances come only from bind, directly or through inflate.
     */
    private PixToPixDialogBinding(RelativeLayout rootView, BannerViewPager bannerView, ConstraintLayout clTitle, FrameLayout flDisplayContain, ImageView ivBtnCancel, ImageView ivTitleStar1, ImageView ivTitleStar2, LinearLayout llPoints, RelativeLayout rlCardContain, RelativeLayout rlContain, CustomBoldTextView tvBtnTry, CustomBoldTextView tvMessage, CustomBoldTextView tvTitle, View viewBg, View viewTouch) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.clTitle = clTitle;
        this.flDisplayContain = flDisplayContain;
        this.ivBtnCancel = ivBtnCancel;
        this.ivTitleStar1 = ivTitleStar1;
        this.ivTitleStar2 = ivTitleStar2;
        this.llPoints = llPoints;
        this.rlCardContain = rlCardContain;
        this.rlContain = rlContain;
        this.tvBtnTry = tvBtnTry;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
        this.viewTouch = viewTouch;
    }

    /**
     * Returns the inflated layout root, which is the view to hand to a dialog or container.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller places the returned root itself.
     */
    public static PixToPixDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false and then added by hand, because
     * inflating with true would return the parent instead of the layout root and bind would then
     * search the wrong view.
     */
    public static PixToPixDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pix_to_pix_new_function, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Any missing child view makes bind throw, even after the root has been added to parent.
        return bind(root);
    }

    /**
     * Each lookup sits inside the null check of the one before it; the first null ends the chain
     * and control reaches the throw with id still naming that view.
     */
    public static PixToPixDialogBinding bind(View rootView) {
        // id is updated just before each lookup; for example, if bannerView, clTitle and
        // flDisplayContain are found but ivBtnCancel is not, the exception names ivBtnCancel.
        int id = R.id.bannerView;
        BannerViewPager bannerView = (BannerViewPager) ViewBindings.findChildViewById(rootView, R.id.bannerView);
        if (bannerView != null) {
            id = R.id.clTitle;
            ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clTitle);
            if (clTitle != null) {
                id = R.id.flDisplayContain;
                FrameLayout flDisplayContain = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flDisplayContain);
                if (flDisplayContain != null) {
                    id = R.id.ivBtnCancel;
                    ImageView ivBtnCancel = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnCancel);
                    if (ivBtnCancel != null) {
                        id = R.id.ivTitleStar1;
                        ImageView ivTitleStar1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTitleStar1);
                        if (ivTitleStar1 != null) {
                            id = R.id.ivTitleStar2;
                            ImageView ivTitleStar2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTitleStar2);
                            if (ivTitleStar2 != null) {
                                id = R.id.llPoints;
                                LinearLayout llPoints = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llPoints);
                                if (llPoints != null) {
                                    id = R.id.rlCardContain;
                                    RelativeLayout rlCardContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlCardContain);
                                    if (rlCardContain != null) {
                                        // The Java field is rlContain but the resource ID is
                                        // rl_contain; the same ID is also used in other layouts of
                                        // this package, and each lookup is scoped to this root.
                                        id = R.id.rl_contain;
                                        RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
                                        if (rlContain != null) {
                                            id = R.id.tvBtnTry;
                                            CustomBoldTextView tvBtnTry = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnTry);
                                            if (tvBtnTry != null) {
                                                id = R.id.tvMessage;
                                                CustomBoldTextView tvMessage = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
                                                if (tvMessage != null) {
                                                    id = R.id.tvTitle;
                                                    CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                                    if (tvTitle != null) {
                                                        id = R.id.view_bg;
                                                        // view_bg and viewTouch are kept as plain Views with
                                                        // no cast, so any view type with these IDs is
                                                        // accepted.
                                                        View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                                                        if (viewBg != null) {
                                                            id = R.id.viewTouch;
                                                            View viewTouch = ViewBindings.findChildViewById(rootView, R.id.viewTouch);
                                                            if (viewTouch != null) {
                                                                // The root is cast only here; a root that is not a
                                                                // RelativeLayout passes every lookup and then throws
                                                                // ClassCastException.
                                                                return new PixToPixDialogBinding((RelativeLayout) rootView, bannerView, clTitle, flDisplayContain, ivBtnCancel, ivTitleStar1, ivTitleStar2, llPoints, rlCardContain, rlContain, tvBtnTry, tvMessage, tvTitle, viewBg, viewTouch);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; getResourceName gives the
        // readable name of that ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
