/*
 * Binds the activity_media_select_project layout, a RelativeLayout root with a back image, an
 * empty-state text, two RelativeLayout bars, a RecyclerView and a remaining-images text, into
 * public final fields. inflate loads the layout and passes its root to bind. bind looks up the six
 * children in sequence and either returns a complete binding or throws a NullPointerException
 * naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class MediaSelectProjectBinding {
    private final RelativeLayout rootView;

    public final ImageView ivBack;
    public final CustomRegularTextView ivEmptyProject;
    public final RelativeLayout llTitleArea;
    public final RelativeLayout rlTopNav;
    public final RecyclerView rvProject;
    public final CustomRegularTextView tvRemainingImages;

    private MediaSelectProjectBinding(RelativeLayout rootView, ImageView ivBack, CustomRegularTextView ivEmptyProject, RelativeLayout llTitleArea, RelativeLayout rlTopNav, RecyclerView rvProject, CustomRegularTextView tvRemainingImages) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivEmptyProject = ivEmptyProject;
        this.llTitleArea = llTitleArea;
        this.rlTopNav = rlTopNav;
        this.rvProject = rvProject;
        this.tvRemainingImages = tvRemainingImages;
    }

    /**
     * Lookups run ivBack, ivEmptyProject, llTitleArea, rlTopNav, rvProject, tvRemainingImages, and
     * each runs only after the previous one succeeded. If rlTopNav is missing, for instance, id
     * equals R.id.rlTopNav at the throw, and rvProject and tvRemainingImages are skipped.
     */
    public static MediaSelectProjectBinding bind(View rootView) {
        int id;
        id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
        if (ivBack != null) {
            id = R.id.ivEmptyProject;
            // The view under ivEmptyProject must be a CustomRegularTextView; any other type makes
            // this cast throw ClassCastException.
            CustomRegularTextView ivEmptyProject = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.ivEmptyProject);
            if (ivEmptyProject != null) {
                id = R.id.llTitleArea;
                RelativeLayout llTitleArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.llTitleArea);
                if (llTitleArea != null) {
                    id = R.id.rlTopNav;
                    RelativeLayout rlTopNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlTopNav);
                    if (rlTopNav != null) {
                        id = R.id.rvProject;
                        RecyclerView rvProject = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvProject);
                        if (rvProject != null) {
                            id = R.id.tvRemainingImages;
                            CustomRegularTextView tvRemainingImages = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvRemainingImages);
                            if (tvRemainingImages != null) {
                                // The cast of the root to RelativeLayout happens only here, after
                                // all six children resolved.
                                return new MediaSelectProjectBinding((RelativeLayout) rootView, ivBack, ivEmptyProject, llTitleArea, rlTopNav, rvProject, tvRemainingImages);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MediaSelectProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MediaSelectProjectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with parent used only for layout parameters. The
        // manual addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_media_select_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout root held since bind.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
