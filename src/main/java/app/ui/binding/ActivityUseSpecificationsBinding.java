/*
 * Exposes the root and nine child views of one layout as typed, non-null fields. inflate creates
 * the view tree and passes its root to bind; bind checks each required id in turn and either
 * builds the instance or throws for the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_use_specifications.
 */
public final class ActivityUseSpecificationsBinding {
    /**
     * Returned by getRoot; bind assumes the layout root is a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View agreeButton;

    /**
     * Typed TextView, as is agreementText, so bind's lookups for these two ids cast to TextView.
     */
    @NonNull
    public final TextView agreeButtonText;

    @NonNull
    public final View agreeHintView;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final View backButton;

    @NonNull
    public final View deviceTipView;

    @NonNull
    public final View reportFeedbackButton;

    @NonNull
    public final View reportOtherButton;

    @NonNull
    public final View tipLayout;

    /**
     * Private: every instance comes from bind, with arguments in field order.
     */
    private ActivityUseSpecificationsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View agreeButton,
            @NonNull TextView agreeButtonText,
            @NonNull View agreeHintView,
            @NonNull TextView agreementText,
            @NonNull View backButton,
            @NonNull View deviceTipView,
            @NonNull View reportFeedbackButton,
            @NonNull View reportOtherButton,
            @NonNull View tipLayout) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.agreeButtonText = agreeButtonText;
        this.agreeHintView = agreeHintView;
        this.agreementText = agreementText;
        this.backButton = backButton;
        this.deviceTipView = deviceTipView;
        this.reportFeedbackButton = reportFeedbackButton;
        this.reportOtherButton = reportOtherButton;
        this.tipLayout = tipLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUseSpecificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied until a container adds the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUseSpecificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching keeps its layout params while leaving the
        // add to the next step.
        View root = inflater.inflate(R.layout.activity_use_specifications, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUseSpecificationsBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path can name whichever view was missing.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first null, so with several views
            // absent only the earliest is reported.
            id = R.id.agreeButton;
            View agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.agreeButtonText;
            // The assignment casts the generic lookup result, so a non-TextView under this id
            // throws ClassCastException.
            TextView agreeButtonText = ViewBindings.findChildViewById(rootView, id);
            if (agreeButtonText == null) {
                break missingId;
            }

            id = R.id.agreeHintView;
            View agreeHintView = ViewBindings.findChildViewById(rootView, id);
            if (agreeHintView == null) {
                break missingId;
            }

            id = R.id.agreementText;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            // Searches only beneath rootView, so a view with this id elsewhere in the window is
            // not found.
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.deviceTipView;
            View deviceTipView = ViewBindings.findChildViewById(rootView, id);
            if (deviceTipView == null) {
                break missingId;
            }

            id = R.id.reportFeedbackButton;
            View reportFeedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (reportFeedbackButton == null) {
                break missingId;
            }

            id = R.id.reportOtherButton;
            View reportOtherButton = ViewBindings.findChildViewById(rootView, id);
            if (reportOtherButton == null) {
                break missingId;
            }

            // Last required view; passing this check leads to the constructor.
            id = R.id.tipLayout;
            View tipLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout root is some other view
            // group.
            return new ActivityUseSpecificationsBinding((RelativeLayout) rootView,
                    agreeButton,
                    agreeButtonText,
                    agreeHintView,
                    agreementText,
                    backButton,
                    deviceTipView,
                    reportFeedbackButton,
                    reportOtherButton,
                    tipLayout);
        }
        // Only breaks reach here; getResourceName turns id into package:id/entry, for example
        // ending id/agreeButton when the first lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
