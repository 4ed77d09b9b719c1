/*
 * Exposes the root and fourteen child views of one layout as typed fields. inflate builds the view
 * tree and hands its root to bind, which looks each required view up in order and either
 * constructs the binding with all of them or throws naming the first one missing, so no instance
 * ever holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.BeforeAfterImageViewV2;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.ai_enhance_edit.
 */
public final class AiEnhanceEditBinding {
    /**
     * Layout root returned by getRoot; bind casts it to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View addImageButton;

    @NonNull
    public final View backButton;

    @NonNull
    public final View basicModeButton;

    @NonNull
    public final View basicSelectedView;

    /**
     * Declared with the project's own view class, so the layout must give this id a view of that
     * class or a subclass.
     */
    @NonNull
    public final BeforeAfterImageViewV2 beforeAfterView;

    @NonNull
    public final View hdPlusModeButton;

    @NonNull
    public final View hdPlusSelectedView;

    @NonNull
    public final View hdPlusVipBadge;

    @NonNull
    public final View replaceImageButton;

    @NonNull
    public final View saveButton;

    /**
     * The only ImageView-typed child here; the other children besides beforeAfterView are plain
     * View.
     */
    @NonNull
    public final ImageView sourceImageView;

    @NonNull
    public final View ultraModeButton;

    @NonNull
    public final View ultraSelectedView;

    @NonNull
    public final View ultraVipBadge;

    /**
     * Only bind constructs instances, after all fourteen lookups succeed.
     */
    private AiEnhanceEditBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View addImageButton,
            @NonNull View backButton,
            @NonNull View basicModeButton,
            @NonNull View basicSelectedView,
            @NonNull BeforeAfterImageViewV2 beforeAfterView,
            @NonNull View hdPlusModeButton,
            @NonNull View hdPlusSelectedView,
            @NonNull View hdPlusVipBadge,
            @NonNull View replaceImageButton,
            @NonNull View saveButton,
            @NonNull ImageView sourceImageView,
            @NonNull View ultraModeButton,
            @NonNull View ultraSelectedView,
            @NonNull View ultraVipBadge) {
        this.rootView = rootView;
        this.addImageButton = addImageButton;
        this.backButton = backButton;
        this.basicModeButton = basicModeButton;
        this.basicSelectedView = basicSelectedView;
        this.beforeAfterView = beforeAfterView;
        this.hdPlusModeButton = hdPlusModeButton;
        this.hdPlusSelectedView = hdPlusSelectedView;
        this.hdPlusVipBadge = hdPlusVipBadge;
        this.replaceImageButton = replaceImageButton;
        this.saveButton = saveButton;
        this.sourceImageView = sourceImageView;
        this.ultraModeButton = ultraModeButton;
        this.ultraSelectedView = ultraSelectedView;
        this.ultraVipBadge = ultraVipBadge;
    }

    /**
     * Same view that was passed to bind, typed as RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiEnhanceEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root's layout_ attributes unapplied until a container adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiEnhanceEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching happens in the next
        // step.
        View root = inflater.inflate(R.layout.ai_enhance_edit, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiEnhanceEditBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it identifies the view that was
        // missing.
        int id;
        // Any break jumps over the return to the error lines after the block.
        missingId: {
            id = R.id.addImageButton;
            View addImageButton = ViewBindings.findChildViewById(rootView, id);
            if (addImageButton == null) {
                break missingId;
            }

            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.basicModeButton;
            View basicModeButton = ViewBindings.findChildViewById(rootView, id);
            if (basicModeButton == null) {
                break missingId;
            }

            id = R.id.basicSelectedView;
            View basicSelectedView = ViewBindings.findChildViewById(rootView, id);
            if (basicSelectedView == null) {
                break missingId;
            }

            id = R.id.beforeAfterView;
            // Cast to the project's view class on assignment; a different view class under this id
            // throws ClassCastException rather than returning null.
            BeforeAfterImageViewV2 beforeAfterView = ViewBindings.findChildViewById(rootView, id);
            if (beforeAfterView == null) {
                break missingId;
            }

            id = R.id.hdPlusModeButton;
            View hdPlusModeButton = ViewBindings.findChildViewById(rootView, id);
            if (hdPlusModeButton == null) {
                break missingId;
            }

            id = R.id.hdPlusSelectedView;
            View hdPlusSelectedView = ViewBindings.findChildViewById(rootView, id);
            if (hdPlusSelectedView == null) {
                break missingId;
            }

            id = R.id.hdPlusVipBadge;
            View hdPlusVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (hdPlusVipBadge == null) {
                break missingId;
            }

            id = R.id.replaceImageButton;
            View replaceImageButton = ViewBindings.findChildViewById(rootView, id);
            if (replaceImageButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            View saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.sourceImageView;
            // A non-ImageView under this id fails the same way at this assignment.
            ImageView sourceImageView = ViewBindings.findChildViewById(rootView, id);
            if (sourceImageView == null) {
                break missingId;
            }

            id = R.id.ultraModeButton;
            View ultraModeButton = ViewBindings.findChildViewById(rootView, id);
            if (ultraModeButton == null) {
                break missingId;
            }

            id = R.id.ultraSelectedView;
            View ultraSelectedView = ViewBindings.findChildViewById(rootView, id);
            if (ultraSelectedView == null) {
                break missingId;
            }

            // Final check; when ultraVipBadge exists, all fourteen views were found.
            id = R.id.ultraVipBadge;
            View ultraVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (ultraVipBadge == null) {
                break missingId;
            }

            // All lookups succeeded; arguments follow field order after the root cast.
            return new AiEnhanceEditBinding((RelativeLayout) rootView,
                    addImageButton,
                    backButton,
                    basicModeButton,
                    basicSelectedView,
                    beforeAfterView,
                    hdPlusModeButton,
                    hdPlusSelectedView,
                    hdPlusVipBadge,
                    replaceImageButton,
                    saveButton,
                    sourceImageView,
                    ultraModeButton,
                    ultraSelectedView,
                    ultraVipBadge);
        }
        // id is the one that failed, so for instance a missing saveButton yields a name ending
        // id/saveButton even if later views are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads propagate this exception, since they return bind's result
        // directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
