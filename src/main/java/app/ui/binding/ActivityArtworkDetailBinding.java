/*
 * Binds the artwork detail layout to typed fields, so callers reach its views without doing their
 * own lookups. Either inflate overload inflates R.layout.activity_artwork_detail and passes the
 * root to bind. bind can also be given a root that was inflated elsewhere. It looks up each
 * required child by id in a fixed order, hands every view it found to the private constructor, and
 * throws as soon as one is missing. Because bind is the only way to build an instance, a binding
 * that exists has a found view in every field, and each field keeps that view for the binding's
 * lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.MyNestedScrollView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;

import me.relex.circleindicator.CircleIndicator3;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view plus the root, so a binding never changes which
 * views it points to once bind has returned it.
 */
public final class ActivityArtworkDetailBinding {

    /**
     * Looked up under R.id.btnDownload1080; the cast accepts a TextView or any subclass of it.
     */
    @NonNull
    public final TextView download1080Button;
    /**
     * Looked up under R.id.btnDownload4K, directly after the 1080 button, so a layout missing both
     * reports this one second only if the first is present.
     */
    @NonNull
    public final TextView download4KButton;
    /**
     * Looked up under R.id.ci, and the found view must be a CircleIndicator3 or the cast in bind
     * fails.
     */
    @NonNull
    public final CircleIndicator3 indicator;
    /**
     * Looked up under R.id.clInformation. It is the last lookup before contentLayout is taken from
     * the root.
     */
    @NonNull
    public final ConstraintLayout informationLayout;
    /**
     * Never looked up by id: bind assigns the root view itself, so this is the same object
     * getRootView returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Looked up under R.id.ivDisplayImage and typed as the ConstraintLayout utility
     * ImageFilterView, so a plain ImageView there would fail the cast.
     */
    @NonNull
    public final ImageFilterView displayImage;
    /**
     * Looked up under R.id.ivDownloadIcon; the nine ImageView icon fields from here to
     * starPromptIcon are checked one after another in declaration order.
     */
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView brushIcon;
    @NonNull
    public final ImageView collectIcon;
    @NonNull
    public final ImageView copyIcon;
    @NonNull
    public final ImageView flagIcon;
    @NonNull
    public final ImageView informationIcon;
    @NonNull
    public final ImageView starInformationIcon;
    @NonNull
    public final ImageView starPromptIcon;
    /**
     * Looked up under R.id.rlDisplay and cast to RelativeRoundLayout.
     */
    @NonNull
    public final RelativeRoundLayout displayLayout;
    /**
     * Looked up under R.id.rlDownload and cast to a plain RelativeLayout, as are
     * downloadBottomLayout and topNavLayout.
     */
    @NonNull
    public final RelativeLayout downloadLayout;
    @NonNull
    public final RelativeLayout downloadBottomLayout;
    @NonNull
    public final RelativeLayout topNavLayout;
    /**
     * Looked up under scroll_view, the only id in bind written with the fully qualified R class.
     * That class is the same R that is imported, so the lookup behaves exactly like the others.
     */
    @NonNull
    public final MyNestedScrollView scrollView;
    /**
     * The nine CustomRegularTextView fields from here to titleStyleText are looked up in
     * declaration order under ids starting with tv.
     */
    @NonNull
    public final CustomRegularTextView packUpText;
    @NonNull
    public final CustomRegularTextView promptText;
    @NonNull
    public final CustomRegularTextView promptTitleText;
    @NonNull
    public final CustomRegularTextView referenceText;
    @NonNull
    public final CustomRegularTextView sizeText;
    @NonNull
    public final CustomRegularTextView styleText;
    @NonNull
    public final CustomRegularTextView titleReferenceText;
    @NonNull
    public final CustomRegularTextView titleSizeText;
    @NonNull
    public final CustomRegularTextView titleStyleText;
    /**
     * Typed as a plain View, so bind applies no cast and any view under R.id.vIconFavor satisfies
     * it.
     */
    @NonNull
    public final View iconFavorView;
    /**
     * Looked up under R.id.viewBtnDraw and cast to StartDrawingBtnView.
     */
    @NonNull
    public final StartDrawingBtnView startDrawingButton;
    /**
     * Looked up under R.id.viewPromptBg and cast to RoundLineBoardView.
     */
    @NonNull
    public final RoundLineBoardView promptBackground;
    /**
     * Looked up under R.id.vpDisplay, which is the second-to-last id that bind checks.
     */
    @NonNull
    public final ViewPager2 displayPager;
    /**
     * Looked up under R.id.xlTag, the last id checked; its presence is the final condition before
     * the constructor runs.
     */
    @NonNull
    public final TextView tagText;
    /**
     * Private root of the layout, cast to ConstraintLayout in bind and exposed through
     * getRootView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only stores its arguments and checks nothing. It relies on bind having rejected every null
     * before the call, which holds because bind is its sole caller.
     */
    private ActivityArtworkDetailBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            TextView download1080Button,
            @NonNull
            TextView download4KButton,
            @NonNull
            CircleIndicator3 indicator,
            @NonNull
            ConstraintLayout informationLayout,
            @NonNull
            ConstraintLayout contentLayout,
            @NonNull
            ImageFilterView displayImage,
            @NonNull
            ImageView downloadIcon,
            @NonNull
            ImageView backIcon,
            @NonNull
            ImageView brushIcon,
            @NonNull
            ImageView collectIcon,
            @NonNull
            ImageView copyIcon,
            @NonNull
            ImageView flagIcon,
            @NonNull
            ImageView informationIcon,
            @NonNull
            ImageView starInformationIcon,
            @NonNull
            ImageView starPromptIcon,
            @NonNull
            RelativeRoundLayout displayLayout,
            @NonNull
            RelativeLayout downloadLayout,
            @NonNull
            RelativeLayout downloadBottomLayout,
            @NonNull
            RelativeLayout topNavLayout,
            @NonNull
            MyNestedScrollView scrollView,
            @NonNull
            CustomRegularTextView packUpText,
            @NonNull
            CustomRegularTextView promptText,
            @NonNull
            CustomRegularTextView promptTitleText,
            @NonNull
            CustomRegularTextView referenceText,
            @NonNull
            CustomRegularTextView sizeText,
            @NonNull
            CustomRegularTextView styleText,
            @NonNull
            CustomRegularTextView titleReferenceText,
            @NonNull
            CustomRegularTextView titleSizeText,
            @NonNull
            CustomRegularTextView titleStyleText,
            @NonNull
            View iconFavorView,
            @NonNull
            StartDrawingBtnView startDrawingButton,
            @NonNull
            RoundLineBoardView promptBackground,
            @NonNull
            ViewPager2 displayPager,
            @NonNull
            TextView tagText
    ) {
        // Each assignment copies the parameter of the same name. Many parameters share a type, so
        // bind's argument list must follow this order exactly: a swap would still compile but
        // would point fields at the wrong views.
        this.rootView = rootView;
        this.download1080Button = download1080Button;
        this.download4KButton = download4KButton;
        this.indicator = indicator;
        this.informationLayout = informationLayout;
        this.contentLayout = contentLayout;
        this.displayImage = displayImage;
        this.downloadIcon = downloadIcon;
        this.backIcon = backIcon;
        this.brushIcon = brushIcon;
        this.collectIcon = collectIcon;
        this.copyIcon = copyIcon;
        this.flagIcon = flagIcon;
        this.informationIcon = informationIcon;
        this.starInformationIcon = starInformationIcon;
        this.starPromptIcon = starPromptIcon;
        this.displayLayout = displayLayout;
        this.downloadLayout = downloadLayout;
        this.downloadBottomLayout = downloadBottomLayout;
        this.topNavLayout = topNavLayout;
        this.scrollView = scrollView;
        this.packUpText = packUpText;
        this.promptText = promptText;
        this.promptTitleText = promptTitleText;
        this.referenceText = referenceText;
        this.sizeText = sizeText;
        this.styleText = styleText;
        this.titleReferenceText = titleReferenceText;
        this.titleSizeText = titleSizeText;
        this.titleStyleText = titleStyleText;
        this.iconFavorView = iconFavorView;
        this.startDrawingButton = startDrawingButton;
        this.promptBackground = promptBackground;
        this.displayPager = displayPager;
        this.tagText = tagText;
    }

    /**
     * Fetches each required child inside the previous one's null check, so the first missing id
     * ends the walk. id is set just before each lookup, so when control falls out of the nesting
     * it still holds the id that failed. For example, if every view up to R.id.ivIconBack is found
     * but R.id.ivIconBrush is not, id is R.id.ivIconBrush and the exception names it. A view found
     * with the wrong class throws ClassCastException at its cast instead.
     */
    @NonNull
    public static ActivityArtworkDetailBinding bind(
            @NonNull
            View rootView
    ) {
        // Holds the id of the lookup in progress; it is read only on the failure path after the
        // nesting.
        int id;
        id = R.id.btnDownload1080;
        // findChildViewById returns null when no view under rootView carries the id. That null,
        // not an exception, is what sends bind to the failure path.
        TextView download1080Button = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnDownload1080);
        if (download1080Button != null) {
            id = R.id.btnDownload4K;
            TextView download4KButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnDownload4K);
            if (download4KButton != null) {
                id = R.id.ci;
                CircleIndicator3 indicator = (CircleIndicator3) ViewBindings.findChildViewById(rootView, R.id.ci);
                if (indicator != null) {
                    id = R.id.clInformation;
                    ConstraintLayout informationLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clInformation);
                    if (informationLayout != null) {
                        // The root stands in for contentLayout, so this step has no lookup or null
                        // check and leaves id at R.id.clInformation. If the root is not a
                        // ConstraintLayout, this cast throws ClassCastException before any later
                        // lookup runs.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = R.id.ivDisplayImage;
                        // The cast requires an ImageFilterView; a different view type under this
                        // id fails here rather than in the null check.
                        ImageFilterView displayImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.ivDisplayImage);
                        if (displayImage != null) {
                            id = R.id.ivDownloadIcon;
                            ImageView downloadIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDownloadIcon);
                            if (downloadIcon != null) {
                                id = R.id.ivIconBack;
                                ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconBack);
                                if (backIcon != null) {
                                    id = R.id.ivIconBrush;
                                    ImageView brushIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconBrush);
                                    if (brushIcon != null) {
                                        id = R.id.ivIconCollect;
                                        ImageView collectIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconCollect);
                                        if (collectIcon != null) {
                                            id = R.id.ivIconCopy;
                                            ImageView copyIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconCopy);
                                            if (copyIcon != null) {
                                                id = R.id.ivIconFlag;
                                                ImageView flagIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconFlag);
                                                if (flagIcon != null) {
                                                    id = R.id.ivIconInformation;
                                                    ImageView informationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconInformation);
                                                    if (informationIcon != null) {
                                                        id = R.id.ivIconStarInformation;
                                                        ImageView starInformationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconStarInformation);
                                                        if (starInformationIcon != null) {
                                                            id = R.id.ivIconStarPrompt;
                                                            ImageView starPromptIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIconStarPrompt);
                                                            if (starPromptIcon != null) {
                                                                id = R.id.rlDisplay;
                                                                // Cast to RelativeRoundLayout, so the view under
                                                                // R.id.rlDisplay must be that class or a subclass.
                                                                RelativeRoundLayout displayLayout = (RelativeRoundLayout) ViewBindings.findChildViewById(rootView, R.id.rlDisplay);
                                                                if (displayLayout != null) {
                                                                    id = R.id.rlDownload;
                                                                    RelativeLayout downloadLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlDownload);
                                                                    if (downloadLayout != null) {
                                                                        id = R.id.rlDownloadBottom;
                                                                        RelativeLayout downloadBottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlDownloadBottom);
                                                                        if (downloadBottomLayout != null) {
                                                                            id = R.id.rlTopNav;
                                                                            RelativeLayout topNavLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlTopNav);
                                                                            if (topNavLayout != null) {
                                                                                id = com.dranonix.unidream.ai.drawing.R.id.scroll_view;
                                                                                // Written with the fully qualified R, but it
                                                                                // resolves the same way as the short R used
                                                                                // elsewhere.
                                                                                MyNestedScrollView scrollView = (MyNestedScrollView) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.scroll_view);
                                                                                if (scrollView != null) {
                                                                                    id = R.id.tvPackUp;
                                                                                    // This starts the run of CustomRegularTextView
                                                                                    // lookups, each needing that class under its id.
                                                                                    CustomRegularTextView packUpText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvPackUp);
                                                                                    if (packUpText != null) {
                                                                                        id = R.id.tvPrompt;
                                                                                        CustomRegularTextView promptText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvPrompt);
                                                                                        if (promptText != null) {
                                                                                            id = R.id.tvPromptTitle;
                                                                                            CustomRegularTextView promptTitleText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvPromptTitle);
                                                                                            if (promptTitleText != null) {
                                                                                                id = R.id.tvReference;
                                                                                                CustomRegularTextView referenceText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvReference);
                                                                                                if (referenceText != null) {
                                                                                                    id = R.id.tvSize;
                                                                                                    CustomRegularTextView sizeText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvSize);
                                                                                                    if (sizeText != null) {
                                                                                                        id = R.id.tvStyle;
                                                                                                        CustomRegularTextView styleText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvStyle);
                                                                                                        if (styleText != null) {
                                                                                                            id = R.id.tvTitleReference;
                                                                                                            CustomRegularTextView titleReferenceText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitleReference);
                                                                                                            if (titleReferenceText != null) {
                                                                                                                id = R.id.tvTitleSize;
                                                                                                                CustomRegularTextView titleSizeText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitleSize);
                                                                                                                if (titleSizeText != null) {
                                                                                                                    id = R.id.tvTitleStyle;
                                                                                                                    CustomRegularTextView titleStyleText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitleStyle);
                                                                                                                    if (titleStyleText != null) {
                                                                                                                        id = R.id.vIconFavor;
                                                                                                                        // Has no cast, only the null check, because the
                                                                                                                        // field is a plain View.
                                                                                                                        View iconFavorView = ViewBindings.findChildViewById(rootView, R.id.vIconFavor);
                                                                                                                        if (iconFavorView != null) {
                                                                                                                            id = R.id.viewBtnDraw;
                                                                                                                            StartDrawingBtnView startDrawingButton = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, R.id.viewBtnDraw);
                                                                                                                            if (startDrawingButton != null) {
                                                                                                                                id = R.id.viewPromptBg;
                                                                                                                                RoundLineBoardView promptBackground = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, R.id.viewPromptBg);
                                                                                                                                if (promptBackground != null) {
                                                                                                                                    id = R.id.vpDisplay;
                                                                                                                                    ViewPager2 displayPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.vpDisplay);
                                                                                                                                    if (displayPager != null) {
                                                                                                                                        id = R.id.xlTag;
                                                                                                                                        TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xlTag);
                                                                                                                                        if (tagText != null) {
                                                                                                                                            // Reached only when every lookup succeeded. rootView
                                                                                                                                            // is cast again for the private rootView field, and
                                                                                                                                            // the arguments follow the constructor's parameter
                                                                                                                                            // order one for one.
                                                                                                                                            return new ActivityArtworkDetailBinding((ConstraintLayout) rootView, download1080Button, download4KButton, indicator, informationLayout, contentLayout, displayImage, downloadIcon, backIcon, brushIcon, collectIcon, copyIcon, flagIcon, informationIcon, starInformationIcon, starPromptIcon, displayLayout, downloadLayout, downloadBottomLayout, topNavLayout, scrollView, packUpText, promptText, promptTitleText, referenceText, sizeText, styleText, titleReferenceText, titleSizeText, titleStyleText, iconFavorView, startDrawingButton, promptBackground, displayPager, tagText);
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
                }
            }
        }
        // Reached only by falling out of the nesting, so id holds the first missing view's id.
        // getResourceName turns it into the readable package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of bind and of both inflate overloads need no
        // catch. Its message ends with the resource name resolved above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * attached nowhere. The caller adds getRootView() where it belongs.
     */
    @NonNull
    public static ActivityArtworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null container with false takes the path in the other overload that never
        // calls addView.
        return inflate(inflater, null, false);
    }

    /**
     * Uses container for layout parameters only and attaches by hand when asked, so the view
     * handed to bind is always the layout's root. A true attachToContainer needs a non-null
     * container, because addView is called on it.
     */
    @NonNull
    public static ActivityArtworkDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToContainer) {
        // With attachToRoot false, inflate returns the layout's own root. With true it would
        // return container, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_artwork_detail, container, false);
        if (attachToContainer) {
            // Attaching happens before bind, so if bind then throws, the inflated root stays added
            // to container.
            container.addView(root);
        }
        // Throws if any required view is missing, so this overload never returns a partly filled
        // binding.
        return bind(root);
    }

    /**
     * Returns the same object as contentLayout; both hold the root that bind received.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

}
