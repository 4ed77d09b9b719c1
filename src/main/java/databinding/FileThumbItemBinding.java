/*
 * Holds typed references to a FrameLayout-rooted thumbnail cell: an image view plus two plain
 * views with button IDs. Both inflate overloads end in bind, which finds the three children by ID
 * in a fixed order and throws on the first one that is absent, so an instance always carries all
 * three.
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
import android.widget.ImageView;

/**
 * Binds R.layout.file_thumb_item.
 */
public final class FileThumbItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View addButton;

    @NonNull
    public final View removeButton;

    @NonNull
    public final ImageView thumbnail;

    private FileThumbItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View addButton,
            @NonNull View removeButton,
            @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only for layout parameters. When attachToParent is true the
     * parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static FileThumbItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_thumb_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileThumbItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: breaking out of it skips construction and falls through to the error
        // path, with id still holding the view that failed.
        missingId: {
            id = R.id.addButton;
            View addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.removeButton;
            View removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            return new FileThumbItemBinding((FrameLayout) rootView,
                    addButton,
                    removeButton,
                    thumbnail);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message;
        // this line is reached only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
