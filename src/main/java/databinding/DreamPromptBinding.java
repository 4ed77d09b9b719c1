/*
 * Binds the nine required child views of the dream prompt layout to final fields, under a
 * FrameLayout root. Both inflate overloads end in bind, which looks up each id in a fixed order.
 * At the first id it cannot find, bind throws a NullPointerException naming it, so a returned
 * binding has every field set. Every child is held as a plain View, so callers cast when they need
 * a narrower widget type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.dream_prompt.
 */
public final class DreamPromptBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a plain View, so click listeners and visibility work directly but widget methods
     * need a cast.
     */
    @NonNull
    public final View addButton;

    /**
     * Typed View, not ViewGroup, so adding children to it needs a cast.
     */
    @NonNull
    public final View buttonContainer;

    @NonNull
    public final View closeButton;

    /**
     * Also a plain View; nothing here constrains which widget class the layout uses for it.
     */
    @NonNull
    public final View dragHandle;

    @NonNull
    public final View promptTipView;

    @NonNull
    public final View removeButton;

    @NonNull
    public final View styleButton;

    @NonNull
    public final View tipButton;

    @NonNull
    public final View tipLayout;

    private DreamPromptBinding(
            @NonNull FrameLayout rootView,
            @NonNull View addButton,
            @NonNull View buttonContainer,
            @NonNull View closeButton,
            @NonNull View dragHandle,
            @NonNull View promptTipView,
            @NonNull View removeButton,
            @NonNull View styleButton,
            @NonNull View tipButton,
            @NonNull View tipLayout) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.buttonContainer = buttonContainer;
        this.closeButton = closeButton;
        this.dragHandle = dragHandle;
        this.promptTipView = promptTipView;
        this.removeButton = removeButton;
        this.styleButton = styleButton;
        this.tipButton = tipButton;
        this.tipLayout = tipLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DreamPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attach; the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DreamPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent lets the inflater build layout params for it, while false leaves attaching to
        // the check below.
        View root = inflater.inflate(R.layout.dream_prompt, parent, false);
        if (attachToParent) {
            // Only when asked, and then parent must not be null, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DreamPromptBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: id is set before each lookup so that a break exits with the missing id,
        // and the block ends normally only through the return.
        missingId: {
            id = R.id.addButton;
            // findChildViewById searches below the root, so an id placed on the root itself counts
            // as missing.
            View addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.buttonContainer;
            View buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dragHandle;
            View dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.promptTipView;
            // Every lookup here is typed View, so any view class with the id is accepted; only
            // absence makes bind fail.
            View promptTipView = ViewBindings.findChildViewById(rootView, id);
            if (promptTipView == null) {
                break missingId;
            }

            id = R.id.removeButton;
            View removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.styleButton;
            View styleButton = ViewBindings.findChildViewById(rootView, id);
            if (styleButton == null) {
                break missingId;
            }

            id = R.id.tipButton;
            View tipButton = ViewBindings.findChildViewById(rootView, id);
            if (tipButton == null) {
                break missingId;
            }

            id = R.id.tipLayout;
            // Checked last, so its absence is reported only when all eight earlier ids were found.
            View tipLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor order; since all nine share the type View, a swap
            // would compile and mix up the fields. The root must be a FrameLayout or the cast
            // throws.
            return new DreamPromptBinding((FrameLayout) rootView,
                    addButton,
                    buttonContainer,
                    closeButton,
                    dragHandle,
                    promptTipView,
                    removeButton,
                    styleButton,
                    tipButton,
                    tipLayout);
        }
        // getResourceName turns the id into package:id/name; if removeButton and tipLayout are
        // both missing, removeButton is named because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
