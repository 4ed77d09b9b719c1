/*
 * Gives callers direct, typed references to the views of the photo style list item, so they never
 * search the tree themselves. Either inflate overload builds the layout and passes its root to
 * bind. bind finds each required child by id and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it returns a binding whose fields never change
 * afterwards. The root must be a FrameLayout, and the select button field gets the root itself
 * instead of a looked-up child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.rv_item_ai_photo_style.
 */
public final class AiPhotoStyleItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View checkedMark;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View previewButton;

    @NonNull
    public final View selectAllButton;

    /**
     * No id lookup feeds this field: bind passes the root view here, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final View selectButton;

    @NonNull
    public final ImageView thumbnail;

    private AiPhotoStyleItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View checkedMark,
            @NonNull TextView nameText,
            @NonNull View previewButton,
            @NonNull View selectAllButton,
            @NonNull View selectButton,
            @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.checkedMark = checkedMark;
        this.nameText = nameText;
        this.previewButton = previewButton;
        this.selectAllButton = selectAllButton;
        this.selectButton = selectButton;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiPhotoStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiPhotoStyleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it; false
        // keeps the new view detached until the check below decides.
        View root = inflater.inflate(R.layout.rv_item_ai_photo_style, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiPhotoStyleItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so after a break out of this labeled block it still holds
        // the id that was not found; the block ends normally only through its return.
        missingId: {
            id = R.id.checkedMark;
            // findChildViewById searches the root's descendants, not the root itself; its generic
            // result is cast at the assignment, so a view of the wrong class with this id throws
            // ClassCastException instead of breaking.
            View checkedMark = ViewBindings.findChildViewById(rootView, id);
            if (checkedMark == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.previewButton;
            View previewButton = ViewBindings.findChildViewById(rootView, id);
            if (previewButton == null) {
                break missingId;
            }

            id = R.id.selectAllButton;
            View selectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (selectAllButton == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout; the sixth argument is the root
            // again, which is what fills selectButton.
            return new AiPhotoStyleItemBinding((FrameLayout) rootView,
                    checkedMark,
                    nameText,
                    previewButton,
                    selectAllButton,
                    rootView,
                    thumbnail);
        }
        // Reached only by a break; getResourceName turns the numeric id into package:id/name form,
        // so a missing thumbnail gives a message ending in id/thumbnail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
