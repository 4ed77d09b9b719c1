/*
 * Gives typed, named access to the 22 child views of the ai_dream_save_page layout, whose root is
 * a FrameLayout. An instance comes only from bind, reached directly or through either inflate
 * method. bind looks up each child id in a fixed order. It either returns a binding that holds
 * every one of them or throws an exception naming the first id it could not find. The public
 * fields are final and set once in the private constructor, so the references stay fixed for the
 * life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.savepage.SaveDisplayComplianceView;
import com.dranonix.unidream.ai.drawing.R;
import org.libpag.PAGView;
import android.widget.ImageView;

/**
 * Binds R.layout.ai_dream_save_page.
 */
public final class AiDreamSavePageBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as the custom SaveDisplayComplianceView, so the view with this id in the layout must
     * be of that class.
     */
    @NonNull
    public final SaveDisplayComplianceView complianceTag;

    @NonNull
    public final View copyButton;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final View extraActionButton;

    @NonNull
    public final View firstTouchHint;

    /**
     * A PAGView from the org.libpag library. bind requires the view with id gestureAnimation to be
     * of this type.
     */
    @NonNull
    public final PAGView gestureAnimation;

    @NonNull
    public final View hintOverlay;

    @NonNull
    public final View hiresBadge;

    /**
     * imageContainer and saveImageContainer are typed as ViewGroup, so callers can add or remove
     * children on them without casting.
     */
    @NonNull
    public final ViewGroup imageContainer;

    @NonNull
    public final View promptContainer;

    @NonNull
    public final TextView promptText;

    @NonNull
    public final TextView ratioValue;

    @NonNull
    public final View reportButton;

    @NonNull
    public final View reportTeaseGroup;

    @NonNull
    public final View retryButton;

    @NonNull
    public final ImageView retryIcon;

    @NonNull
    public final ViewGroup saveImageContainer;

    @NonNull
    public final View sdxlBadge;

    @NonNull
    public final View secondTouchHint;

    @NonNull
    public final TextView styleLabel;

    @NonNull
    public final TextView teaseButton;

    @NonNull
    public final TextView titleValue;

    /**
     * Private, so bind is the only way to build an instance. Each argument has already been
     * checked non-null by bind.
     */
    private AiDreamSavePageBinding(
            @NonNull FrameLayout rootView,
            @NonNull SaveDisplayComplianceView complianceTag,
            @NonNull View copyButton,
            @NonNull View deleteButton,
            @NonNull View extraActionButton,
            @NonNull View firstTouchHint,
            @NonNull PAGView gestureAnimation,
            @NonNull View hintOverlay,
            @NonNull View hiresBadge,
            @NonNull ViewGroup imageContainer,
            @NonNull View promptContainer,
            @NonNull TextView promptText,
            @NonNull TextView ratioValue,
            @NonNull View reportButton,
            @NonNull View reportTeaseGroup,
            @NonNull View retryButton,
            @NonNull ImageView retryIcon,
            @NonNull ViewGroup saveImageContainer,
            @NonNull View sdxlBadge,
            @NonNull View secondTouchHint,
            @NonNull TextView styleLabel,
            @NonNull TextView teaseButton,
            @NonNull TextView titleValue) {
        this.rootView = rootView;
        this.complianceTag = complianceTag;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
        this.extraActionButton = extraActionButton;
        this.firstTouchHint = firstTouchHint;
        this.gestureAnimation = gestureAnimation;
        this.hintOverlay = hintOverlay;
        this.hiresBadge = hiresBadge;
        this.imageContainer = imageContainer;
        this.promptContainer = promptContainer;
        this.promptText = promptText;
        this.ratioValue = ratioValue;
        this.reportButton = reportButton;
        this.reportTeaseGroup = reportTeaseGroup;
        this.retryButton = retryButton;
        this.retryIcon = retryIcon;
        this.saveImageContainer = saveImageContainer;
        this.sdxlBadge = sdxlBadge;
        this.secondTouchHint = secondTouchHint;
        this.styleLabel = styleLabel;
        this.teaseButton = teaseButton;
        this.titleValue = titleValue;
    }

    /**
     * Returns the same FrameLayout that was given to bind, which callers use as the content view
     * or as the child to add.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiDreamSavePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root's own layout params from the XML are not applied
        // and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiDreamSavePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, and the explicit addView below does the attaching.
        // Without a parent that inflate call would apply no layout params to the root.
        View root = inflater.inflate(R.layout.ai_dream_save_page, parent, false);
        // When attachToParent is true with a null parent, addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiDreamSavePageBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break from any of the 22 checks leaves id
        // naming the first missing view. For example, if copyButton and deleteButton are both
        // absent, the loop stops at copyButton and deleteButton is never looked up.
        missingId: {
            id = R.id.complianceTag;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment. A view with the right id but the wrong class throws ClassCastException
            // rather than returning null.
            SaveDisplayComplianceView complianceTag = ViewBindings.findChildViewById(rootView, id);
            if (complianceTag == null) {
                break missingId;
            }

            id = R.id.copyButton;
            View copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            View deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.extraActionButton;
            View extraActionButton = ViewBindings.findChildViewById(rootView, id);
            if (extraActionButton == null) {
                break missingId;
            }

            id = R.id.firstTouchHint;
            View firstTouchHint = ViewBindings.findChildViewById(rootView, id);
            if (firstTouchHint == null) {
                break missingId;
            }

            id = R.id.gestureAnimation;
            PAGView gestureAnimation = ViewBindings.findChildViewById(rootView, id);
            if (gestureAnimation == null) {
                break missingId;
            }

            id = R.id.hintOverlay;
            View hintOverlay = ViewBindings.findChildViewById(rootView, id);
            if (hintOverlay == null) {
                break missingId;
            }

            id = R.id.hiresBadge;
            View hiresBadge = ViewBindings.findChildViewById(rootView, id);
            if (hiresBadge == null) {
                break missingId;
            }

            id = R.id.imageContainer;
            ViewGroup imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.promptContainer;
            View promptContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptContainer == null) {
                break missingId;
            }

            id = R.id.promptText;
            // The TextView fields need TextView subclasses in the layout, for the same reason as
            // the typed lookups above.
            TextView promptText = ViewBindings.findChildViewById(rootView, id);
            if (promptText == null) {
                break missingId;
            }

            id = R.id.ratioValue;
            TextView ratioValue = ViewBindings.findChildViewById(rootView, id);
            if (ratioValue == null) {
                break missingId;
            }

            id = R.id.reportButton;
            View reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            id = R.id.reportTeaseGroup;
            View reportTeaseGroup = ViewBindings.findChildViewById(rootView, id);
            if (reportTeaseGroup == null) {
                break missingId;
            }

            id = R.id.retryButton;
            View retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.retryIcon;
            // retryIcon is the only child bound as an ImageView, so image-specific calls can be
            // made on it directly.
            ImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
            if (retryIcon == null) {
                break missingId;
            }

            id = R.id.saveImageContainer;
            ViewGroup saveImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (saveImageContainer == null) {
                break missingId;
            }

            id = R.id.sdxlBadge;
            View sdxlBadge = ViewBindings.findChildViewById(rootView, id);
            if (sdxlBadge == null) {
                break missingId;
            }

            id = R.id.secondTouchHint;
            View secondTouchHint = ViewBindings.findChildViewById(rootView, id);
            if (secondTouchHint == null) {
                break missingId;
            }

            id = R.id.styleLabel;
            TextView styleLabel = ViewBindings.findChildViewById(rootView, id);
            if (styleLabel == null) {
                break missingId;
            }

            id = R.id.teaseButton;
            TextView teaseButton = ViewBindings.findChildViewById(rootView, id);
            if (teaseButton == null) {
                break missingId;
            }

            id = R.id.titleValue;
            TextView titleValue = ViewBindings.findChildViewById(rootView, id);
            if (titleValue == null) {
                break missingId;
            }

            // Reached only after all 22 lookups returned non-null. The cast requires the root
            // passed to bind to be a FrameLayout.
            return new AiDreamSavePageBinding((FrameLayout) rootView,
                    complianceTag,
                    copyButton,
                    deleteButton,
                    extraActionButton,
                    firstTouchHint,
                    gestureAnimation,
                    hintOverlay,
                    hiresBadge,
                    imageContainer,
                    promptContainer,
                    promptText,
                    ratioValue,
                    reportButton,
                    reportTeaseGroup,
                    retryButton,
                    retryIcon,
                    saveImageContainer,
                    sdxlBadge,
                    secondTouchHint,
                    styleLabel,
                    teaseButton,
                    titleValue);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // ends with something like id/titleValue instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown on purpose, so callers must not treat a missing view as
        // a null field; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
