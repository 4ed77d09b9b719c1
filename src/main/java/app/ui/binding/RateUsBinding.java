/*
 * Binds a FrameLayout-rooted layout: two EditTexts, a back icon, an option LinearLayout, a top
 * navigation RelativeLayout, a ScrollView and six custom text views used as done button, labels,
 * message and title. The one-argument inflate delegates with no parent. The three-argument one
 * inflates the resource and calls bind. bind resolves the twelve children by id in a fixed order
 * before calling the private constructor. Any missing child aborts with a NullPointerException
 * that names it, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class RateUsBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * bind neither clears nor presets the two EditTexts, so they hold whatever text the inflated
     * layout gave them.
     */
    @NonNull
    public final EditText contactInput;

    @NonNull
    public final EditText otherInput;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LinearLayout optionLayout;

    @NonNull
    public final RelativeLayout topNav;

    @NonNull
    public final ScrollView scrollView;

    /**
     * bind casts each id to the exact class declared here. If the view under tvBtnDone were not a
     * CustomBoldTextView or a subclass of it, the cast would throw ClassCastException.
     */
    @NonNull
    public final CustomBoldTextView doneButton;

    @NonNull
    public final CustomBoldTextView contactLabel;

    @NonNull
    public final CustomRegularTextView messageText;

    @NonNull
    public final CustomBoldTextView otherLabel;

    @NonNull
    public final CustomBoldTextView questionsLabel;

    @NonNull
    public final CustomRegularTextView titleText;

    private RateUsBinding(@NonNull FrameLayout rootView, @NonNull EditText contactInput,
            @NonNull EditText otherInput, @NonNull ImageView backIcon,
            @NonNull LinearLayout optionLayout, @NonNull RelativeLayout topNav,
            @NonNull ScrollView scrollView, @NonNull CustomBoldTextView doneButton,
            @NonNull CustomBoldTextView contactLabel, @NonNull CustomRegularTextView messageText,
            @NonNull CustomBoldTextView otherLabel, @NonNull CustomBoldTextView questionsLabel,
            @NonNull CustomRegularTextView titleText) {
        this.rootView = rootView;
        this.contactInput = contactInput;
        this.otherInput = otherInput;
        this.backIcon = backIcon;
        this.optionLayout = optionLayout;
        this.topNav = topNav;
        this.scrollView = scrollView;
        this.doneButton = doneButton;
        this.contactLabel = contactLabel;
        this.messageText = messageText;
        this.otherLabel = otherLabel;
        this.questionsLabel = questionsLabel;
        this.titleText = titleText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given LayoutParams
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here. Attachment happens only through the explicit addView below,
        // so the view never receives a second parent.
        View root = inflater.inflate(R.layout.activity_rate_us_tease, parent, false);
        // parent must be non-null when attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateUsBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.editTextContact;
            EditText contactInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (contactInput == null) {
                break missingId;
            }

            id = R.id.editTextOther;
            EditText otherInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (otherInput == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.llOption;
            LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionLayout == null) {
                break missingId;
            }

            id = R.id.rlTopNav;
            RelativeLayout topNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topNav == null) {
                break missingId;
            }

            // The fully qualified R is the same class as the import, so scroll_view resolves
            // exactly as the shorter form would.
            id = com.dranonix.unidream.ai.drawing.R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvBtnDone;
            CustomBoldTextView doneButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.tvContact;
            CustomBoldTextView contactLabel = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (contactLabel == null) {
                break missingId;
            }

            // Id names shared with other bindings, such as ivBack, tvMessage and tvTitle, do not
            // clash, because each lookup searches only beneath this rootView.
            id = R.id.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tvOther;
            CustomBoldTextView otherLabel = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (otherLabel == null) {
                break missingId;
            }

            id = R.id.tvQuestions;
            CustomBoldTextView questionsLabel = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (questionsLabel == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomRegularTextView titleText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The FrameLayout cast comes last, after all twelve lookups. A wrong root type
            // therefore surfaces as ClassCastException only when every child was found.
            return new RateUsBinding((FrameLayout) rootView, contactInput, otherInput, backIcon,
                    optionLayout, topNav, scrollView, doneButton, contactLabel, messageText,
                    otherLabel, questionsLabel, titleText);
        }
        // If editTextContact is absent, id is still R.id.editTextContact at the break. The message
        // then reads the prefix followed by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
