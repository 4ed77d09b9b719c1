/*
 * Gathers the eight required child views of the profile album layout, plus its FrameLayout root,
 * into final typed fields. Both inflate overloads end in bind, which looks up the ids in a fixed
 * order. It stops at the first id the tree lacks and throws a NullPointerException that names it,
 * so a binding that is returned never has a null field. One child is typed as a ViewGroup and one
 * as a RecyclerView, so those ids must resolve to views of those kinds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.ai_profile_album.
 */
public final class AiProfileAlbumBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View actionView;

    /**
     * Typed as ViewGroup so callers can add or remove children without a cast; the layout must
     * give this id a container.
     */
    @NonNull
    public final ViewGroup flOther;

    @NonNull
    public final View ivDeleteSelector;

    @NonNull
    public final View ivDisplay;

    @NonNull
    public final View ivIllegalTag;

    @NonNull
    public final View ivWaitIcon;

    /**
     * Typed as RecyclerView, so an adapter and layout manager can be set on it directly.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    private AiProfileAlbumBinding(
            @NonNull FrameLayout rootView,
            @NonNull View actionView,
            @NonNull ViewGroup flOther,
            @NonNull View ivDeleteSelector,
            @NonNull View ivDisplay,
            @NonNull View ivIllegalTag,
            @NonNull View ivWaitIcon,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.flOther = flOther;
        this.ivDeleteSelector = ivDeleteSelector;
        this.ivDisplay = ivDisplay;
        this.ivIllegalTag = ivIllegalTag;
        this.ivWaitIcon = ivWaitIcon;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiProfileAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach, leaving the root without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiProfileAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params from parent
        // while leaving the adding to the check below.
        View root = inflater.inflate(R.layout.ai_profile_album, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent makes this
            // throw a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiProfileAlbumBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still naming the absent view, and
        // the block completes only through the return.
        missingId: {
            id = R.id.actionView;
            View actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.flOther;
            // The lookup's generic type comes from this variable, so a non-container view with
            // this id fails with ClassCastException rather than null.
            ViewGroup flOther = ViewBindings.findChildViewById(rootView, id);
            if (flOther == null) {
                break missingId;
            }

            id = R.id.ivDeleteSelector;
            View ivDeleteSelector = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteSelector == null) {
                break missingId;
            }

            id = R.id.ivDisplay;
            View ivDisplay = ViewBindings.findChildViewById(rootView, id);
            if (ivDisplay == null) {
                break missingId;
            }

            id = R.id.ivIllegalTag;
            View ivIllegalTag = ViewBindings.findChildViewById(rootView, id);
            if (ivIllegalTag == null) {
                break missingId;
            }

            id = R.id.ivWaitIcon;
            View ivWaitIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWaitIcon == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // Same typed lookup as above; a view with this id that is not a RecyclerView throws
            // ClassCastException at the assignment.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after every child has been found, so a wrong
            // root type shows up as ClassCastException here.
            return new AiProfileAlbumBinding((FrameLayout) rootView,
                    actionView,
                    flOther,
                    ivDeleteSelector,
                    ivDisplay,
                    ivIllegalTag,
                    ivWaitIcon,
                    recyclerView,
                    titleView);
        }
        // Only the first absent id in lookup order is reported: if ivWaitIcon and titleView are
        // both missing, the message names ivWaitIcon because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
