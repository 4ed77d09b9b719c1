/*
 * Binds the dialog_pose_tutorial layout, a LinearLayout root holding a close image, an OK text, a
 * FrameLayout and a VideoView, into public final fields. inflate loads the layout and forwards the
 * root to bind. bind looks up the four children by ID and throws, naming the first missing one, if
 * any lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class DialogPoseTutorialBinding {
    private final LinearLayout rootView;

    public final ImageView btnClose;
    public final TextView btnOk;
    public final FrameLayout navPoseTutor;
    public final VideoView vvEditPoseExample;

    private DialogPoseTutorialBinding(LinearLayout rootView, ImageView btnClose, TextView btnOk, FrameLayout navPoseTutor, VideoView vvEditPoseExample) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.navPoseTutor = navPoseTutor;
        this.vvEditPoseExample = vvEditPoseExample;
    }

    /**
     * Lookups run btn_close, btn_ok, nav_pose_tutor, vv_edit_pose_example, each only after the
     * previous one succeeded. id tracks the current lookup so the exception names the view that
     * stopped the chain.
     */
    public static DialogPoseTutorialBinding bind(View rootView) {
        int id;
        id = R.id.btn_close;
        ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_close);
        if (btnClose != null) {
            id = R.id.btn_ok;
            TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_ok);
            if (btnOk != null) {
                // The fully qualified R is the same class as the imported R, so these IDs come
                // from the same resources as the two above.
                id = com.dranonix.unidream.ai.drawing.R.id.nav_pose_tutor;
                FrameLayout navPoseTutor = (FrameLayout) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.nav_pose_tutor);
                if (navPoseTutor != null) {
                    id = com.dranonix.unidream.ai.drawing.R.id.vv_edit_pose_example;
                    VideoView vvEditPoseExample = (VideoView) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.vv_edit_pose_example);
                    if (vvEditPoseExample != null) {
                        return new DialogPoseTutorialBinding((LinearLayout) rootView, btnClose, btnOk, navPoseTutor, vvEditPoseExample);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogPoseTutorialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPoseTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout parameters and never lets the inflater attach. Attaching
        // happens on the next lines, and only when attachToParent is true, which then requires a
        // non-null parent.
        View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_pose_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout root that was cast and stored by bind.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
