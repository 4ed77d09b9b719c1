/*
 * Gives typed access to the views of the dialog_rate_us_satisfaction_v2 layout, whose root is a
 * RelativeLayout. The inflate methods build the tree and hand its root to bind. bind looks up
 * fifteen descendants by ID in a fixed order: an icon, five star images, a container, two button
 * texts, three texts, two plain views and a Lottie animation view. It returns a binding only when
 * all of them are present, and otherwise throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so every public reference is set
 * and non-null.
 */
public final class RateUsSatisfactionBinding {
    private final RelativeLayout root;

    public final ImageView icon;

    /**
     * The five stars are separate fields, not an array, so code that handles every star has to
     * touch each of star1 through star5.
     */
    public final ImageView star1;

    public final ImageView star2;

    public final ImageView star3;

    public final ImageView star4;

    public final ImageView star5;

    public final RelativeLayout containerLayout;

    /**
     * The later and ok buttons are typed as TextView, so only TextView methods are reachable
     * through these fields.
     */
    public final TextView laterButton;

    public final TextView okButton;

    public final CustomMediumTextView descText1;

    public final CustomMediumTextView descText2;

    public final CustomBoldTextView titleText;

    /**
     * Kept as a plain View, because bind applies no cast to this lookup.
     */
    public final View logoBottomView;

    public final LottieAnimationView lottieView;

    public final View backgroundView;

    private RateUsSatisfactionBinding(RelativeLayout root, ImageView icon, ImageView star1, ImageView star2,
                                      ImageView star3, ImageView star4, ImageView star5, RelativeLayout containerLayout,
                                      TextView laterButton, TextView okButton, CustomMediumTextView descText1,
                                      CustomMediumTextView descText2, CustomBoldTextView titleText, View logoBottomView,
                                      LottieAnimationView lottieView, View backgroundView) {
        this.root = root;
        this.icon = icon;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.containerLayout = containerLayout;
        this.laterButton = laterButton;
        this.okButton = okButton;
        this.descText1 = descText1;
        this.descText2 = descText2;
        this.titleText = titleText;
        this.logoBottomView = logoBottomView;
        this.lottieView = lottieView;
        this.backgroundView = backgroundView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The chain stops at the first null lookup, and id keeps that lookup's ID for the error
     * message. The lookups only search rootView's descendants, so reusing ID names that appear in
     * other layouts causes no mix-up here.
     */
    public static RateUsSatisfactionBinding bind(View rootView) {
        int id;
        id = R.id.ivIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.ivStar1;
            ImageView star1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (star1 != null) {
                id = R.id.ivStar2;
                ImageView star2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (star2 != null) {
                    id = R.id.ivStar3;
                    ImageView star3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (star3 != null) {
                        id = R.id.ivStar4;
                        ImageView star4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (star4 != null) {
                            id = R.id.ivStar5;
                            ImageView star5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (star5 != null) {
                                // rl_contain is also looked up by the loading dialog binding; each
                                // binding searches only its own tree, so the shared ID resolves to
                                // this dialog's container.
                                id = R.id.rl_contain;
                                RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (containerLayout != null) {
                                    id = R.id.tvBtnLater;
                                    TextView laterButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (laterButton != null) {
                                        id = R.id.tvBtnOk;
                                        TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (okButton != null) {
                                            id = R.id.tvDesc1;
                                            CustomMediumTextView descText1 = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (descText1 != null) {
                                                id = R.id.tvDesc2;
                                                CustomMediumTextView descText2 = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (descText2 != null) {
                                                    id = R.id.tvTitle;
                                                    // Here tvTitle must be a CustomBoldTextView; other
                                                    // layouts may use the same ID with a different
                                                    // class, because each cast applies only to this
                                                    // tree.
                                                    CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (titleText != null) {
                                                        id = R.id.vBottomOfLogo;
                                                        // No cast, so any view class may carry
                                                        // vBottomOfLogo; only a missing ID stops the chain.
                                                        View logoBottomView = ViewBindings.findChildViewById(rootView, id);
                                                        if (logoBottomView != null) {
                                                            id = R.id.vLottie;
                                                            LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                            if (lottieView != null) {
                                                                id = R.id.view_bg;
                                                                View backgroundView = ViewBindings.findChildViewById(rootView, id);
                                                                if (backgroundView != null) {
                                                                    // The root is cast last, so a non-RelativeLayout
                                                                    // root fails only after all fifteen lookups pass.
                                                                    return new RateUsSatisfactionBinding((RelativeLayout) rootView, icon, star1, star2, star3,
                                                                            star4, star5, containerLayout, laterButton, okButton, descText1, descText2, titleText,
                                                                            logoBottomView, lottieView, backgroundView);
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
        }
        // Example: if every view up to tvDesc2 is found but tvTitle is not, id equals R.id.tvTitle
        // and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so nothing is attached and the root gets no LayoutParams built from
     * a parent.
     */
    public static RateUsSatisfactionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RateUsSatisfactionBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false so bind gets the dialog's own root; addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_rate_us_satisfaction_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
