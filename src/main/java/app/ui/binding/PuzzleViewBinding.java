/*
 * Holds references to a ConstraintLayout container, three rounded image views for after, before
 * and lineart images, a selected icon, a before container and a bottom FrameLayout. inflate
 * creates the hierarchy, optionally adds it to the parent, and ends in bind. bind finds the seven
 * children by id in declaration order and builds the binding. The public fields are the only
 * access to the views, since rootView stays private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class PuzzleViewBinding {
    /**
     * Kept private. The cast in bind requires the supplied root to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Separate from the root: this is the descendant with id clContainer, found below rootView,
     * not rootView itself.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RoundedImageView afterImage;

    @NonNull
    public final RoundedImageView beforeImage;

    @NonNull
    public final RoundedImageView lineartImage;

    @NonNull
    public final ImageView selectedIcon;

    @NonNull
    public final LinearLayout beforeContainer;

    /**
     * The cast in bind requires the view under slBottom to be a FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout bottomPanel;

    private PuzzleViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull RoundedImageView afterImage,
            @NonNull RoundedImageView beforeImage, @NonNull RoundedImageView lineartImage,
            @NonNull ImageView selectedIcon, @NonNull LinearLayout beforeContainer,
            @NonNull FrameLayout bottomPanel) {
        this.rootView = rootView;
        this.container = container;
        this.afterImage = afterImage;
        this.beforeImage = beforeImage;
        this.lineartImage = lineartImage;
        this.selectedIcon = selectedIcon;
        this.beforeContainer = beforeContainer;
        this.bottomPanel = bottomPanel;
    }

    @NonNull
    public static PuzzleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the conditional addView below is the only attach step.
        // Passing true here and also calling addView would throw IllegalStateException, because
        // the child would already have a parent.
        View root = inflater.inflate(R.layout.view_puzzle1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuzzleViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.clContainer;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivAfter;
            RoundedImageView afterImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (afterImage == null) {
                break missingId;
            }

            id = R.id.ivBefore;
            RoundedImageView beforeImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (beforeImage == null) {
                break missingId;
            }

            id = R.id.ivLineart;
            RoundedImageView lineartImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (lineartImage == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            ImageView selectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            id = R.id.llBeforeContainer;
            LinearLayout beforeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (beforeContainer == null) {
                break missingId;
            }

            id = R.id.slBottom;
            FrameLayout bottomPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            return new PuzzleViewBinding((ConstraintLayout) rootView, container, afterImage,
                    beforeImage, lineartImage, selectedIcon, beforeContainer, bottomPanel);
        }
        // With several children missing, only the first in the order clContainer through slBottom
        // is reported. For example, if ivBefore and ivSelected are both absent, the message names
        // ivBefore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
