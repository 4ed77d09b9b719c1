/*
 * Binds the ai_photo_skin_selector layout, a FrameLayout root with seven required children. Four
 * of those children are included sub-layouts, each wrapped in its own SelectItemBinding, and three
 * are plain Views. bind resolves the ids in a fixed order; each included view is wrapped as soon
 * as it is found, before the next id is looked up. An absent id stops the process with an
 * exception naming that id, so no partially filled binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.SelectItemBinding;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.ai_photo_skin_selector.
 */
public final class AiPhotoSkinSelectorBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The four skin fields hold nested bindings rather than views. Their root views are reached
     * through SelectItemBinding, not through this class.
     */
    @NonNull
    public final SelectItemBinding blackSkin;

    @NonNull
    public final SelectItemBinding brownSkin;

    /**
     * closeButton, container and maskView are kept as plain View references.
     */
    @NonNull
    public final View closeButton;

    @NonNull
    public final View container;

    @NonNull
    public final View maskView;

    @NonNull
    public final SelectItemBinding whiteSkin;

    @NonNull
    public final SelectItemBinding yellowSkin;

    /**
     * Private, so instances come only from bind, after every child has been found and wrapped.
     */
    private AiPhotoSkinSelectorBinding(
            @NonNull FrameLayout rootView,
            @NonNull SelectItemBinding blackSkin,
            @NonNull SelectItemBinding brownSkin,
            @NonNull View closeButton,
            @NonNull View container,
            @NonNull View maskView,
            @NonNull SelectItemBinding whiteSkin,
            @NonNull SelectItemBinding yellowSkin) {
        this.rootView = rootView;
        this.blackSkin = blackSkin;
        this.brownSkin = brownSkin;
        this.closeButton = closeButton;
        this.container = container;
        this.maskView = maskView;
        this.whiteSkin = whiteSkin;
        this.yellowSkin = yellowSkin;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiPhotoSkinSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiPhotoSkinSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only provides layout params. When
        // attachToParent is true, parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.ai_photo_skin_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiPhotoSkinSelectorBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first child that was not
        // found, and later children are neither looked up nor wrapped.
        missingId: {
            id = R.id.blackSkin;
            View blackSkinView = ViewBindings.findChildViewById(rootView, id);
            if (blackSkinView == null) {
                break missingId;
            }
            // Wrapping happens right after the null check, so SelectItemBinding.bind is handed
            // only the found child, never null.
            SelectItemBinding blackSkin = SelectItemBinding.bind(blackSkinView);

            id = R.id.brownSkin;
            View brownSkinView = ViewBindings.findChildViewById(rootView, id);
            if (brownSkinView == null) {
                break missingId;
            }
            SelectItemBinding brownSkin = SelectItemBinding.bind(brownSkinView);

            // Plain views need no wrapping, so their lookup result is passed straight to the
            // constructor.
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.whiteSkin;
            View whiteSkinView = ViewBindings.findChildViewById(rootView, id);
            if (whiteSkinView == null) {
                break missingId;
            }
            SelectItemBinding whiteSkin = SelectItemBinding.bind(whiteSkinView);

            id = R.id.yellowSkin;
            View yellowSkinView = ViewBindings.findChildViewById(rootView, id);
            if (yellowSkinView == null) {
                break missingId;
            }
            SelectItemBinding yellowSkin = SelectItemBinding.bind(yellowSkinView);

            // Reached only after all seven children were found and the four included ones wrapped.
            // The cast requires the root passed to bind to be a FrameLayout.
            return new AiPhotoSkinSelectorBinding((FrameLayout) rootView,
                    blackSkin,
                    brownSkin,
                    closeButton,
                    container,
                    maskView,
                    whiteSkin,
                    yellowSkin);
        }
        // Looks up the resource name for the id left by the break, so the message names the
        // missing view, e.g. ending in id/whiteSkin when that included view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
