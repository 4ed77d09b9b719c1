/*
 * Binds the views of the fragment_pix_to_pix layout, whose root is a CoordinatorLayout, into
 * twenty-five public references plus the private root. Most fields are plain child views, but
 * rlCreateArea is a nested TurboCreateBinding built from an included view, and coordinator is the
 * root itself. bind first runs a nested chain of lookups in which the first null falls through to
 * a throw at the end. The last three views are then checked one by one, each throwing right away.
 * Both paths use the same message format, so a caller sees one kind of error naming the first
 * missing ID. The inflate methods inflate the layout, optionally attach it, and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.ScrollableEditText;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;


public final class PixToPixFragmentBinding {
    /**
     * The layout root; bind stores the same object in coordinator.
     */
    private final CoordinatorLayout rootView;

    /**
     * Each public field is non-null once construction succeeds, because bind reaches the
     * constructor only after every lookup passed.
     */
    public final AppBarLayout appBarLayout;
    public final ImageView btnClearStylePrompt;
    public final ScrollableEditText etPrompt;
    public final FrameLayout flAnimation;
    public final LinearLayout llUploadImage;

    public final RecyclerView recyclerView;
    /**
     * A nested binding for an included layout rather than a View; code that needs its views goes
     * through this object.
     */
    public final TurboCreateBinding rlCreateArea;
    public final RelativeLayout rlEditTextContainer;
    /**
     * The same object as rootView: bind casts the root once and passes it as both the first and
     * the tenth constructor argument.
     */
    public final CoordinatorLayout coordinator;
    public final RelativeLayout rlPromptArea;
    public final RelativeLayout rlStyleName;
    public final RelativeLayout rlUploadImage;
    public final RecyclerView rvUploadImage;
    public final View textMaskView2;
    public final Toolbar toolbar;
    public final CustomBoldTextView tvBrnClear;
    public final CustomRegularTextView tvCannotEnter;
    public final CustomRegularTextView tvMaxLength;
    public final CustomBoldTextView tvStyle;
    public final CustomRegularTextView tvStyleName;
    public final CustomRegularTextView tvTermsForUsage;
    public final CustomBoldTextView tvUploadImage;

    public final TextView tvPromptTitle;

    public final ImageView iconCopyBtn;

    public final View pulseView;


    /**
     * The parameter coordinatorLayout becomes rootView and rlPix2pixRoot becomes coordinator; bind
     * passes the same root for both, so the two fields always refer to the same view.
     */
    private PixToPixFragmentBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, ImageView btnClearStylePrompt, ScrollableEditText etPrompt, FrameLayout flAnimation, LinearLayout llUploadImage, RecyclerView recyclerView, TurboCreateBinding rlCreateArea, RelativeLayout rlEditTextContainer, CoordinatorLayout rlPix2pixRoot, RelativeLayout rlPromptArea, RelativeLayout rlStyleName, RelativeLayout rlUploadImage, RecyclerView rvUploadImage, View textMaskView2, Toolbar toolbar, CustomBoldTextView tvBrnClear, CustomRegularTextView tvCannotEnter, CustomRegularTextView tvMaxLength, CustomBoldTextView tvStyle, CustomRegularTextView tvStyleName, CustomRegularTextView tvTermsForUsage, CustomBoldTextView tvUploadImage, TextView tvPromptTitle, ImageView iconCopyBtn, View pulseView) {
        this.rootView = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.btnClearStylePrompt = btnClearStylePrompt;
        this.etPrompt = etPrompt;
        this.flAnimation = flAnimation;
        this.llUploadImage = llUploadImage;
        this.recyclerView = recyclerView;
        this.rlCreateArea = rlCreateArea;
        this.rlEditTextContainer = rlEditTextContainer;
        this.coordinator = rlPix2pixRoot;
        this.rlPromptArea = rlPromptArea;
        this.rlStyleName = rlStyleName;
        this.rlUploadImage = rlUploadImage;
        this.rvUploadImage = rvUploadImage;
        this.textMaskView2 = textMaskView2;
        this.toolbar = toolbar;
        this.tvBrnClear = tvBrnClear;
        this.tvCannotEnter = tvCannotEnter;
        this.tvMaxLength = tvMaxLength;
        this.tvStyle = tvStyle;
        this.tvStyleName = tvStyleName;
        this.tvTermsForUsage = tvTermsForUsage;
        this.tvUploadImage = tvUploadImage;
        this.tvPromptTitle = tvPromptTitle;
        this.iconCopyBtn = iconCopyBtn;
        this.pulseView = pulseView;
    }


    /**
     * Returns the inflated CoordinatorLayout root, the view a fragment hands back as its content.
     */
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller decides where the root goes.
     */
    public static PixToPixFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false and added by hand, so bind receives
     * the layout root and not the parent that inflate would return when attaching.
     */
    public static PixToPixFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pix_to_pix, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is fixed and matters only for the error: when several views are missing,
     * the exception names the earliest one in this order.
     */
    public static PixToPixFragmentBinding bind(View rootView) {
        // id tracks the ID being looked up; for example, if appBarLayout and btnClearStylePrompt
        // are found but etPrompt is not, the nested ifs fall through with id equal to
        // R.id.etPrompt and the final throw names etPrompt.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.btnClearStylePrompt;
            ImageView btnClearStylePrompt = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnClearStylePrompt);
            if (btnClearStylePrompt != null) {
                id = R.id.etPrompt;
                // ScrollableEditText is cast like any other view; a different view type under this
                // ID throws ClassCastException rather than reaching the missing-view error.
                ScrollableEditText etPrompt = (ScrollableEditText) ViewBindings.findChildViewById(rootView, R.id.etPrompt);
                if (etPrompt != null) {
                    id = R.id.flAnimation;
                    FrameLayout flAnimation = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flAnimation);
                    if (flAnimation != null) {
                        id = R.id.llUploadImage;
                        LinearLayout llUploadImage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llUploadImage);
                        if (llUploadImage != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                            if (recyclerView != null) {
                                id = R.id.rlCreateArea;
                                // The included layout is first found as a plain View so its
                                // presence can be checked the same way as the others.
                                View viewRlCreateArea = ViewBindings.findChildViewById(rootView, R.id.rlCreateArea);
                                if (viewRlCreateArea != null) {
                                    // Binding of the included layout is handed to
                                    // TurboCreateBinding.bind before the remaining lookups here
                                    // run; how it handles its own missing views is decided there.
                                    // id still holds R.id.rlCreateArea during that call.
                                    TurboCreateBinding rlCreateArea = TurboCreateBinding.bind(viewRlCreateArea);
                                    id = R.id.rlEditTextContainer;
                                    RelativeLayout rlEditTextContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlEditTextContainer);
                                    if (rlEditTextContainer != null) {
                                        // No lookup is needed for the root, so id is not changed;
                                        // a root that is not a CoordinatorLayout throws
                                        // ClassCastException here, before the later lookups run.
                                        CoordinatorLayout rlPix2pixRoot = (CoordinatorLayout) rootView;
                                        id = R.id.rlPromptArea;
                                        RelativeLayout rlPromptArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlPromptArea);
                                        if (rlPromptArea != null) {
                                            id = R.id.rlStyleName;
                                            RelativeLayout rlStyleName = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlStyleName);
                                            if (rlStyleName != null) {
                                                id = R.id.rlUploadImage;
                                                RelativeLayout rlUploadImage = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlUploadImage);
                                                if (rlUploadImage != null) {
                                                    id = R.id.rvUploadImage;
                                                    RecyclerView rvUploadImage = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvUploadImage);
                                                    if (rvUploadImage != null) {
                                                        id = R.id.textMaskView2;
                                                        // textMaskView2 is kept as a plain View, so any view
                                                        // type with this ID is accepted.
                                                        View textMaskView2 = ViewBindings.findChildViewById(rootView, R.id.textMaskView2);
                                                        if (textMaskView2 != null) {
                                                            id = R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                id = R.id.tvBrnClear;
                                                                CustomBoldTextView tvBrnClear = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBrnClear);
                                                                if (tvBrnClear != null) {
                                                                    id = R.id.tvCannotEnter;
                                                                    CustomRegularTextView tvCannotEnter = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvCannotEnter);
                                                                    if (tvCannotEnter != null) {
                                                                        id = R.id.tvMaxLength;
                                                                        CustomRegularTextView tvMaxLength = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMaxLength);
                                                                        if (tvMaxLength != null) {
                                                                            id = R.id.tvStyle;
                                                                            CustomBoldTextView tvStyle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvStyle);
                                                                            if (tvStyle != null) {
                                                                                id = R.id.tvStyleName;
                                                                                CustomRegularTextView tvStyleName = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvStyleName);
                                                                                if (tvStyleName != null) {
                                                                                    id = R.id.tvTermsForUsage;
                                                                                    CustomRegularTextView tvTermsForUsage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvTermsForUsage);
                                                                                    if (tvTermsForUsage != null) {
                                                                                        id = R.id.tvUploadImage;
                                                                                        CustomBoldTextView tvUploadImage = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvUploadImage);
                                                                                        if (tvUploadImage != null) {

                                                                                            // From here the chain stops nesting: each of the
                                                                                            // last three lookups checks its result and throws at
                                                                                            // once, with the same message format as the shared
                                                                                            // throw at the end.
                                                                                            id = R.id.tvPromptTitle;
                                                                                            // The generic return type of findChildViewById is
                                                                                            // inferred from the assignment, so a view of the
                                                                                            // wrong type under this ID fails with
                                                                                            // ClassCastException at this line.
                                                                                            TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvPromptTitle == null) {
                                                                                                throw new NullPointerException("Missing required view with ID: "
                                                                                                        .concat(rootView.getResources().getResourceName(id)));
                                                                                            }
                                                                                            // id is moved before the lookup so the message names
                                                                                            // iconCopyBtn when it is absent.
                                                                                            id = R.id.iconCopyBtn;
                                                                                            ImageView iconCopyBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (iconCopyBtn == null) {
                                                                                                throw new NullPointerException("Missing required view with ID: "
                                                                                                        .concat(rootView.getResources().getResourceName(id)));
                                                                                            }
                                                                                            // pulseView is a plain View with no type
                                                                                            // requirement; only its presence is checked.
                                                                                            id = R.id.pulseView;
                                                                                            View pulseView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pulseView == null) {
                                                                                                throw new NullPointerException("Missing required view with ID: "
                                                                                                        .concat(rootView.getResources().getResourceName(id)));
                                                                                            }
                                                                                            // Reached only when every nested lookup and the
                                                                                            // three checks above passed; the root is passed
                                                                                            // twice, as rootView and as coordinator.
                                                                                            return new PixToPixFragmentBinding((CoordinatorLayout) rootView, appBarLayout, btnClearStylePrompt, etPrompt, flAnimation, llUploadImage, recyclerView, rlCreateArea, rlEditTextContainer, rlPix2pixRoot, rlPromptArea, rlStyleName, rlUploadImage, rvUploadImage, textMaskView2, toolbar, tvBrnClear, tvCannotEnter, tvMaxLength, tvStyle, tvStyleName, tvTermsForUsage, tvUploadImage, tvPromptTitle, iconCopyBtn, pulseView);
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

        // Reached only when a lookup in the nested chain returned null; the last three views throw
        // on their own and never get here.
        String missingId = rootView.getResources().getResourceName(id);

        // As with every path in bind, a failure throws and returns no partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
