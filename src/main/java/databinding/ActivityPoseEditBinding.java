/*
 * Holds the views of the pose edit layout, each checked to exist. inflate builds the layout and
 * passes its root to bind. bind looks up the 36 required children one after another in field
 * order. The first one not found stops the search and throws NullPointerException with its
 * resource name, so an error reports only one id even when several are absent. When all are found,
 * the private constructor stores them in final fields, and the root, cast to RelativeLayout, is
 * returned by getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.poseEdit.PoseCanvasView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_pose_edit.
 */
public final class ActivityPoseEditBinding {
    /**
     * Private and typed RelativeLayout; getRoot is the only way to reach it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Most fields are typed View, so callers get only View methods without a cast. The narrower
     * types (ImageView, PoseCanvasView, RecyclerView, TextView) are checked when bind assigns
     * them.
     */
    @NonNull
    public final View bottomMask;

    @NonNull
    public final View bottomPanel;

    @NonNull
    public final View btnAddPose;

    @NonNull
    public final View btnAddPreset;

    @NonNull
    public final View btnCancel;

    @NonNull
    public final View btnClear;

    @NonNull
    public final View btnClearPreset;

    @NonNull
    public final View btnClosePreset;

    @NonNull
    public final View btnDelete;

    @NonNull
    public final View btnHelp;

    @NonNull
    public final View btnLayerDown;

    @NonNull
    public final View btnLayerUp;

    @NonNull
    public final View btnPointMode;

    @NonNull
    public final View btnRedo;

    /**
     * An ImageView, unlike most of the other buttons; a view of another class under this id stops
     * bind with ClassCastException.
     */
    @NonNull
    public final ImageView btnReplace;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final View btnSkeletonMode;

    @NonNull
    public final View btnSwitchPreset;

    @NonNull
    public final View btnUndo;

    @NonNull
    public final View loadingIcon;

    @NonNull
    public final View loadingLayout;

    @NonNull
    public final View pointHandle;

    @NonNull
    public final View pointModeIcon;

    /**
     * The only field typed with one of the app's own view classes.
     */
    @NonNull
    public final PoseCanvasView poseCanvas;

    @NonNull
    public final View poseFrame;

    @NonNull
    public final View poseHandle;

    /**
     * Typed RecyclerView, as is ratioList, so list methods such as setAdapter work without a cast.
     */
    @NonNull
    public final RecyclerView presetList;

    /**
     * The only TextView in this binding.
     */
    @NonNull
    public final TextView presetTitle;

    @NonNull
    public final RecyclerView ratioList;

    @NonNull
    public final View skeletonFrame;

    @NonNull
    public final View skeletonHandle;

    @NonNull
    public final View skeletonModeIcon;

    @NonNull
    public final View topMask;

    @NonNull
    public final View topPanel;

    /**
     * A plain View, not a platform Toolbar, so toolbar methods need a cast.
     */
    @NonNull
    public final View toolbar;

    /**
     * Looked up last, so it is reported only when every other view was found.
     */
    @NonNull
    public final View vipBadge;

    /**
     * Private, and bind is its only caller, so every field holds a view that was found.
     */
    private ActivityPoseEditBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View bottomMask,
            @NonNull View bottomPanel,
            @NonNull View btnAddPose,
            @NonNull View btnAddPreset,
            @NonNull View btnCancel,
            @NonNull View btnClear,
            @NonNull View btnClearPreset,
            @NonNull View btnClosePreset,
            @NonNull View btnDelete,
            @NonNull View btnHelp,
            @NonNull View btnLayerDown,
            @NonNull View btnLayerUp,
            @NonNull View btnPointMode,
            @NonNull View btnRedo,
            @NonNull ImageView btnReplace,
            @NonNull ImageView btnSave,
            @NonNull View btnSkeletonMode,
            @NonNull View btnSwitchPreset,
            @NonNull View btnUndo,
            @NonNull View loadingIcon,
            @NonNull View loadingLayout,
            @NonNull View pointHandle,
            @NonNull View pointModeIcon,
            @NonNull PoseCanvasView poseCanvas,
            @NonNull View poseFrame,
            @NonNull View poseHandle,
            @NonNull RecyclerView presetList,
            @NonNull TextView presetTitle,
            @NonNull RecyclerView ratioList,
            @NonNull View skeletonFrame,
            @NonNull View skeletonHandle,
            @NonNull View skeletonModeIcon,
            @NonNull View topMask,
            @NonNull View topPanel,
            @NonNull View toolbar,
            @NonNull View vipBadge) {
        // Each field is set once from the parameter of the same name. Most parameters share the
        // type View, so a swap in bind's argument order would compile and store the wrong view.
        this.rootView = rootView;
        this.bottomMask = bottomMask;
        this.bottomPanel = bottomPanel;
        this.btnAddPose = btnAddPose;
        this.btnAddPreset = btnAddPreset;
        this.btnCancel = btnCancel;
        this.btnClear = btnClear;
        this.btnClearPreset = btnClearPreset;
        this.btnClosePreset = btnClosePreset;
        this.btnDelete = btnDelete;
        this.btnHelp = btnHelp;
        this.btnLayerDown = btnLayerDown;
        this.btnLayerUp = btnLayerUp;
        this.btnPointMode = btnPointMode;
        this.btnRedo = btnRedo;
        this.btnReplace = btnReplace;
        this.btnSave = btnSave;
        this.btnSkeletonMode = btnSkeletonMode;
        this.btnSwitchPreset = btnSwitchPreset;
        this.btnUndo = btnUndo;
        this.loadingIcon = loadingIcon;
        this.loadingLayout = loadingLayout;
        this.pointHandle = pointHandle;
        this.pointModeIcon = pointModeIcon;
        this.poseCanvas = poseCanvas;
        this.poseFrame = poseFrame;
        this.poseHandle = poseHandle;
        this.presetList = presetList;
        this.presetTitle = presetTitle;
        this.ratioList = ratioList;
        this.skeletonFrame = skeletonFrame;
        this.skeletonHandle = skeletonHandle;
        this.skeletonModeIcon = skeletonModeIcon;
        this.topMask = topMask;
        this.topPanel = topPanel;
        this.toolbar = toolbar;
        this.vipBadge = vipBadge;
    }

    /**
     * Returns the same root object bind was given.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout params written on the layout's root are not applied.
     */
    @NonNull
    public static ActivityPoseEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPoseEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to inflate; the root is added with addView afterwards,
        // which throws when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_pose_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does the checks both for this path and for callers that already hold an inflated
        // view.
        return bind(root);
    }

    @NonNull
    public static ActivityPoseEditBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this labelled block to the throw after it; only the path
        // where all 36 are found reaches the return.
        missingId: {
            // First lookup: a layout lacking bottomMask reports it no matter which other views are
            // absent.
            id = R.id.bottomMask;
            // findChildViewById looks through the root's children and their descendants, not the
            // root itself, and returns null when nothing has this id.
            View bottomMask = ViewBindings.findChildViewById(rootView, id);
            if (bottomMask == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            View bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.btnAddPose;
            View btnAddPose = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPose == null) {
                break missingId;
            }

            id = R.id.btnAddPreset;
            View btnAddPreset = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPreset == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnClear;
            View btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnClearPreset;
            View btnClearPreset = ViewBindings.findChildViewById(rootView, id);
            if (btnClearPreset == null) {
                break missingId;
            }

            id = R.id.btnClosePreset;
            View btnClosePreset = ViewBindings.findChildViewById(rootView, id);
            if (btnClosePreset == null) {
                break missingId;
            }

            id = R.id.btnDelete;
            View btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnHelp;
            View btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btnLayerDown;
            View btnLayerDown = ViewBindings.findChildViewById(rootView, id);
            if (btnLayerDown == null) {
                break missingId;
            }

            id = R.id.btnLayerUp;
            View btnLayerUp = ViewBindings.findChildViewById(rootView, id);
            if (btnLayerUp == null) {
                break missingId;
            }

            id = R.id.btnPointMode;
            View btnPointMode = ViewBindings.findChildViewById(rootView, id);
            if (btnPointMode == null) {
                break missingId;
            }

            id = R.id.btnRedo;
            View btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }

            id = R.id.btnReplace;
            // The generic result is cast to ImageView on assignment, so a view of another class
            // here throws ClassCastException instead of reaching the NullPointerException below.
            ImageView btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.btnSave;
            // Same rule as btnReplace: only an ImageView passes.
            ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnSkeletonMode;
            View btnSkeletonMode = ViewBindings.findChildViewById(rootView, id);
            if (btnSkeletonMode == null) {
                break missingId;
            }

            id = R.id.btnSwitchPreset;
            View btnSwitchPreset = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchPreset == null) {
                break missingId;
            }

            id = R.id.btnUndo;
            View btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.loadingIcon;
            View loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.pointHandle;
            View pointHandle = ViewBindings.findChildViewById(rootView, id);
            if (pointHandle == null) {
                break missingId;
            }

            id = R.id.pointModeIcon;
            View pointModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (pointModeIcon == null) {
                break missingId;
            }

            id = R.id.poseCanvas;
            // Must be a PoseCanvasView, for the same reason.
            PoseCanvasView poseCanvas = ViewBindings.findChildViewById(rootView, id);
            if (poseCanvas == null) {
                break missingId;
            }

            id = R.id.poseFrame;
            View poseFrame = ViewBindings.findChildViewById(rootView, id);
            if (poseFrame == null) {
                break missingId;
            }

            id = R.id.poseHandle;
            View poseHandle = ViewBindings.findChildViewById(rootView, id);
            if (poseHandle == null) {
                break missingId;
            }

            id = R.id.presetList;
            // A RecyclerView is required here, as it is for ratioList below.
            RecyclerView presetList = ViewBindings.findChildViewById(rootView, id);
            if (presetList == null) {
                break missingId;
            }

            id = R.id.presetTitle;
            TextView presetTitle = ViewBindings.findChildViewById(rootView, id);
            if (presetTitle == null) {
                break missingId;
            }

            id = R.id.ratioList;
            RecyclerView ratioList = ViewBindings.findChildViewById(rootView, id);
            if (ratioList == null) {
                break missingId;
            }

            id = R.id.skeletonFrame;
            View skeletonFrame = ViewBindings.findChildViewById(rootView, id);
            if (skeletonFrame == null) {
                break missingId;
            }

            id = R.id.skeletonHandle;
            View skeletonHandle = ViewBindings.findChildViewById(rootView, id);
            if (skeletonHandle == null) {
                break missingId;
            }

            id = R.id.skeletonModeIcon;
            View skeletonModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (skeletonModeIcon == null) {
                break missingId;
            }

            id = R.id.topMask;
            View topMask = ViewBindings.findChildViewById(rootView, id);
            if (topMask == null) {
                break missingId;
            }

            id = R.id.topPanel;
            View topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            // Looked up after topPanel, so a layout lacking both reports topPanel.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Last lookup; getting past it means all 36 views were found.
            id = R.id.vipBadge;
            View vipBadge = ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout; the
            // arguments follow the constructor's order.
            return new ActivityPoseEditBinding((RelativeLayout) rootView,
                    bottomMask,
                    bottomPanel,
                    btnAddPose,
                    btnAddPreset,
                    btnCancel,
                    btnClear,
                    btnClearPreset,
                    btnClosePreset,
                    btnDelete,
                    btnHelp,
                    btnLayerDown,
                    btnLayerUp,
                    btnPointMode,
                    btnRedo,
                    btnReplace,
                    btnSave,
                    btnSkeletonMode,
                    btnSwitchPreset,
                    btnUndo,
                    loadingIcon,
                    loadingLayout,
                    pointHandle,
                    pointModeIcon,
                    poseCanvas,
                    poseFrame,
                    poseHandle,
                    presetList,
                    presetTitle,
                    ratioList,
                    skeletonFrame,
                    skeletonHandle,
                    skeletonModeIcon,
                    topMask,
                    topPanel,
                    toolbar,
                    vipBadge);
        }
        // getResourceName gives the package:id/name form, e.g. one ending in id/vipBadge.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
