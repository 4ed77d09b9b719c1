/*
 * Gives typed access to the skin selector: cancel and confirm views, a panel, and four skin
 * entries, each an included item wrapped in its own SelectItemBinding. inflate creates the layout
 * and passes its root to bind. bind finds the plain views, then finds each skin entry's root view
 * and binds it through SelectItemBinding.bind. The selector and its four items are thus reached
 * through one object.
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
 * Binds R.layout.view_skin_selector.
 */
public final class ViewSkinSelectorBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View btnCancel;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final View panel;

    @NonNull
    public final SelectItemBinding skinBlack;

    @NonNull
    public final SelectItemBinding skinBrown;

    @NonNull
    public final SelectItemBinding skinWhite;

    @NonNull
    public final SelectItemBinding skinYellow;

    private ViewSkinSelectorBinding(
            @NonNull FrameLayout rootView,
            @NonNull View btnCancel,
            @NonNull View btnConfirm,
            @NonNull View panel,
            @NonNull SelectItemBinding skinBlack,
            @NonNull SelectItemBinding skinBrown,
            @NonNull SelectItemBinding skinWhite,
            @NonNull SelectItemBinding skinYellow) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.panel = panel;
        this.skinBlack = skinBlack;
        this.skinBrown = skinBrown;
        this.skinWhite = skinWhite;
        this.skinYellow = skinYellow;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSkinSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSkinSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but without attaching gives the root parent's layout params and
        // returns the root itself, not parent, for the FrameLayout cast in bind. With
        // attachToParent true, the root is added before binding.
        View root = inflater.inflate(R.layout.view_skin_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSkinSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.panel;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.skinBlack;
            // The included item is first looked up as a plain view and checked here, so a missing
            // entry is reported under this selector's id, skinBlack. Only then does
            // SelectItemBinding.bind run on its contents, and anything missing inside the item is
            // left to that bind.
            View skinBlackView = ViewBindings.findChildViewById(rootView, id);
            if (skinBlackView == null) {
                break missingId;
            }
            SelectItemBinding skinBlack = SelectItemBinding.bind(skinBlackView);

            // The same find, check, then bind step repeats for brown, white and yellow. Lookups
            // stop at the first gap, so a layout lacking both skinWhite and skinYellow reports
            // only skinWhite.
            id = R.id.skinBrown;
            View skinBrownView = ViewBindings.findChildViewById(rootView, id);
            if (skinBrownView == null) {
                break missingId;
            }
            SelectItemBinding skinBrown = SelectItemBinding.bind(skinBrownView);

            id = R.id.skinWhite;
            View skinWhiteView = ViewBindings.findChildViewById(rootView, id);
            if (skinWhiteView == null) {
                break missingId;
            }
            SelectItemBinding skinWhite = SelectItemBinding.bind(skinWhiteView);

            id = R.id.skinYellow;
            View skinYellowView = ViewBindings.findChildViewById(rootView, id);
            if (skinYellowView == null) {
                break missingId;
            }
            SelectItemBinding skinYellow = SelectItemBinding.bind(skinYellowView);

            return new ViewSkinSelectorBinding((FrameLayout) rootView,
                    btnCancel,
                    btnConfirm,
                    panel,
                    skinBlack,
                    skinBrown,
                    skinWhite,
                    skinYellow);
        }
        // This is reached only by breaking out of the block, with id still holding the lookup that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
