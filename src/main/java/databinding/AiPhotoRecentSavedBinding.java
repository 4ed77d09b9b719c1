/*
 * Binds the ai_photo_recent_saved layout, a FrameLayout root with eight required children, into
 * one object with typed fields. Those children include a RecyclerView, a ViewGroup, an ImageView
 * and a TextView. Inflating through either inflate method always ends in bind, which checks each
 * id in declaration order. It returns a fully populated binding or throws with the name of the
 * first id it could not resolve.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.ai_photo_recent_saved.
 */
public final class AiPhotoRecentSavedBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View clSaved;

    /**
     * flOther is typed as ViewGroup, so its children can be managed without a cast. clSaved,
     * ivDisplay and similar fields are plain View and expose only View methods.
     */
    @NonNull
    public final ViewGroup flOther;

    @NonNull
    public final View ivDeleteSelector;

    @NonNull
    public final View ivDisplay;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final View rlWaitingArea;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvTitle;

    private AiPhotoRecentSavedBinding(
            @NonNull FrameLayout rootView,
            @NonNull View clSaved,
            @NonNull ViewGroup flOther,
            @NonNull View ivDeleteSelector,
            @NonNull View ivDisplay,
            @NonNull ImageView ivIcon,
            @NonNull View rlWaitingArea,
            @NonNull RecyclerView rvList,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clSaved = clSaved;
        this.flOther = flOther;
        this.ivDeleteSelector = ivDeleteSelector;
        this.ivDisplay = ivDisplay;
        this.ivIcon = ivIcon;
        this.rlWaitingArea = rlWaitingArea;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the FrameLayout root that bind received, unchanged.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiPhotoRecentSavedBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the root is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiPhotoRecentSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here. A non-null parent only supplies layout params, and
        // attaching is done by the addView below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.ai_photo_recent_saved, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiPhotoRecentSavedBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup. A break therefore leaves it holding the first
        // missing child's id, and the lookups after it are skipped.
        missingId: {
            id = R.id.clSaved;
            View clSaved = ViewBindings.findChildViewById(rootView, id);
            if (clSaved == null) {
                break missingId;
            }

            id = R.id.flOther;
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

            id = R.id.ivIcon;
            // The assignment casts the generic result. A view under ivIcon that is not an
            // ImageView throws ClassCastException instead of counting as missing.
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rlWaitingArea;
            View rlWaitingArea = ViewBindings.findChildViewById(rootView, id);
            if (rlWaitingArea == null) {
                break missingId;
            }

            id = R.id.rvList;
            // rvList must be a RecyclerView in the layout for the same reason.
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The root passed to bind must be a
            // FrameLayout, or this cast throws.
            return new AiPhotoRecentSavedBinding((FrameLayout) rootView,
                    clSaved,
                    flOther,
                    ivDeleteSelector,
                    ivDisplay,
                    ivIcon,
                    rlWaitingArea,
                    rvList,
                    tvTitle);
        }
        // Converts the stored numeric id to its resource name so the exception message names the
        // missing view, e.g. ending in id/rvList if only that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
