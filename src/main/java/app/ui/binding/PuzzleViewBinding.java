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
import com.dranonix.unidream.ai.drawing.R.ViewIds;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for view_puzzle1. bind either returns all seven children or throws, so callers need no
 * null checks on the fields.
 */
public final class PuzzleViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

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
        // Passing parent lets it supply layout params for the root. Attaching stays separate so
        // the returned view is the layout's own root.
        View root = inflater.inflate(R.layout.view_puzzle1, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuzzleViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            // Lookups run in field order. A layout missing several ids fails on the first of them
            // in this sequence.
            id = ViewIds.clContainer;
            ConstraintLayout container = (ConstraintLayout) e3.a_2.a(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.ivAfter;
            RoundedImageView afterImage = (RoundedImageView) e3.a_2.a(rootView, id);
            if (afterImage == null) {
                break missingId;
            }

            id = ViewIds.ivBefore;
            RoundedImageView beforeImage = (RoundedImageView) e3.a_2.a(rootView, id);
            if (beforeImage == null) {
                break missingId;
            }

            id = ViewIds.ivLineart;
            RoundedImageView lineartImage = (RoundedImageView) e3.a_2.a(rootView, id);
            if (lineartImage == null) {
                break missingId;
            }

            id = ViewIds.ivSelected;
            ImageView selectedIcon = (ImageView) e3.a_2.a(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            id = ViewIds.llBeforeContainer;
            LinearLayout beforeContainer = (LinearLayout) e3.a_2.a(rootView, id);
            if (beforeContainer == null) {
                break missingId;
            }

            id = ViewIds.slBottom;
            FrameLayout bottomPanel = (FrameLayout) e3.a_2.a(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            // The root is cast, not looked up. A layout whose root is not a ConstraintLayout fails
            // here with ClassCastException.
            return new PuzzleViewBinding((ConstraintLayout) rootView, container, afterImage,
                    beforeImage, lineartImage, selectedIcon, beforeContainer, bottomPanel);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
