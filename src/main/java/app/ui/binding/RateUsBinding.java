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
import com.dranonix.unidream.ai.drawing.R.ViewIds;

/**
 * Binding for activity_rate_us_tease, with a FrameLayout root and twelve required children,
 * including two EditText inputs.
 */
public final class RateUsBinding {
    @NonNull
    private final FrameLayout rootView;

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

    /**
     * Inflates with no parent and no attaching, so the root has no layout params from a parent.
     */
    @NonNull
    public static RateUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the return value. With true, bind would
        // receive the parent instead of this layout's FrameLayout root.
        View root = inflater.inflate(R.layout.activity_rate_us_tease, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateUsBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            id = ViewIds.editTextContact;
            EditText contactInput = (EditText) e3.a_2.a(rootView, id);
            if (contactInput == null) {
                break missingId;
            }

            id = ViewIds.editTextOther;
            EditText otherInput = (EditText) e3.a_2.a(rootView, id);
            if (otherInput == null) {
                break missingId;
            }

            id = ViewIds.ivBack;
            ImageView backIcon = (ImageView) e3.a_2.a(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = ViewIds.llOption;
            LinearLayout optionLayout = (LinearLayout) e3.a_2.a(rootView, id);
            if (optionLayout == null) {
                break missingId;
            }

            id = ViewIds.rlTopNav;
            RelativeLayout topNav = (RelativeLayout) e3.a_2.a(rootView, id);
            if (topNav == null) {
                break missingId;
            }

            // This id comes from the com.duowan.vnnlib R class, not ViewIds. The layout's scroll
            // view must carry that library id or binding fails here.
            id = com.duowan.vnnlib.R.id_2.scroll_view;
            ScrollView scrollView = (ScrollView) e3.a_2.a(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.tvBtnDone;
            CustomBoldTextView doneButton = (CustomBoldTextView) e3.a_2.a(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = ViewIds.tvContact;
            CustomBoldTextView contactLabel = (CustomBoldTextView) e3.a_2.a(rootView, id);
            if (contactLabel == null) {
                break missingId;
            }

            id = ViewIds.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) e3.a_2.a(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.tvOther;
            CustomBoldTextView otherLabel = (CustomBoldTextView) e3.a_2.a(rootView, id);
            if (otherLabel == null) {
                break missingId;
            }

            id = ViewIds.tvQuestions;
            CustomBoldTextView questionsLabel = (CustomBoldTextView) e3.a_2.a(rootView, id);
            if (questionsLabel == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            CustomRegularTextView titleText = (CustomRegularTextView) e3.a_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Four parameters are
            // CustomBoldTextView and two are EditText, so a swap still compiles but binds the
            // wrong view to a field.
            return new RateUsBinding((FrameLayout) rootView, contactInput, otherInput, backIcon,
                    optionLayout, topNav, scrollView, doneButton, contactLabel, messageText,
                    otherLabel, questionsLabel, titleText);
        }
        // The reported name is the first missing id in lookup order, so adding that one may expose
        // the next missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
