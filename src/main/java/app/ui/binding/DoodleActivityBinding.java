/*
 * Gives the doodle screen typed access to 22 views, among them a DoodleView, a TouchMatrixView, a
 * SeekBar, a RecyclerView and several ImageView and RelativeLayout children. inflate and
 * inflateInto build the tree from the activity_doodle layout and pass its root to bind. bind
 * resolves every id in a fixed order, stops at the first one it cannot find and throws naming it.
 * Otherwise it constructs the binding in one step. getRoot hands back the ConstraintLayout that
 * bind was given, for the caller to place on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.sketch.CircleColorView;
import com.dranonix.art.generator.view.sketch.DoodleView;
import com.dranonix.art.generator.view.sketch.TouchMatrixView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DoodleActivityBinding {
    /**
     * Kept apart from the public fields so that getRoot can return the top-level layout; the cast
     * in bind makes sure it is a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final DoodleView doodleView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBtnBrush;

    @NonNull
    public final ImageView ivBtnEraser;

    @NonNull
    public final ImageView ivDone;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivRedo;

    @NonNull
    public final ImageView ivUndo;

    @NonNull
    public final ImageView ivUseDemoTip;

    @NonNull
    public final RelativeLayout llTitleArea;

    @NonNull
    public final CircleColorView radiusView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlContain;

    @NonNull
    public final RelativeLayout rlLoading;

    @NonNull
    public final RelativeLayout rlTopNav;

    @NonNull
    public final RelativeLayout rlUndoRedo;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TouchMatrixView touchDoodleView;

    @NonNull
    public final CustomRegularTextView tvTitle;

    @NonNull
    public final CustomRegularTextView tvTitleSize;

    @NonNull
    public final View viewDoneShadow;

    /**
     * Takes the root and all 22 views in the same order that bind looks them up. Because it is
     * private, every field is set only from lookups that returned non-null.
     */
    private DoodleActivityBinding(@NonNull ConstraintLayout rootView, @NonNull DoodleView doodleView,
            @NonNull ImageView ivBack, @NonNull ImageView ivBtnBrush, @NonNull ImageView ivBtnEraser,
            @NonNull ImageView ivDone, @NonNull ImageView ivLoading, @NonNull ImageView ivRedo,
            @NonNull ImageView ivUndo, @NonNull ImageView ivUseDemoTip, @NonNull RelativeLayout llTitleArea,
            @NonNull CircleColorView radiusView, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlLoading,
            @NonNull RelativeLayout rlTopNav, @NonNull RelativeLayout rlUndoRedo, @NonNull SeekBar seekBar,
            @NonNull TouchMatrixView touchDoodleView, @NonNull CustomRegularTextView tvTitle,
            @NonNull CustomRegularTextView tvTitleSize, @NonNull View viewDoneShadow) {
        this.rootView = rootView;
        this.doodleView = doodleView;
        this.ivBack = ivBack;
        this.ivBtnBrush = ivBtnBrush;
        this.ivBtnEraser = ivBtnEraser;
        this.ivDone = ivDone;
        this.ivLoading = ivLoading;
        this.ivRedo = ivRedo;
        this.ivUndo = ivUndo;
        this.ivUseDemoTip = ivUseDemoTip;
        this.llTitleArea = llTitleArea;
        this.radiusView = radiusView;
        this.recyclerView = recyclerView;
        this.rlBottom = rlBottom;
        this.rlContain = rlContain;
        this.rlLoading = rlLoading;
        this.rlTopNav = rlTopNav;
        this.rlUndoRedo = rlUndoRedo;
        this.seekBar = seekBar;
        this.touchDoodleView = touchDoodleView;
        this.tvTitle = tvTitle;
        this.tvTitleSize = tvTitleSize;
        this.viewDoneShadow = viewDoneShadow;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the field itself, the same object passed to bind, so changes made through it
        // affect the bound tree.
        return rootView;
    }

    @NonNull
    public static DoodleActivityBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // The labeled break skips the constructor call, so the error code after this block runs
        // only when one of the 22 lookups returned null.
        missingId: {
            // This is the first lookup. If the DoodleView is absent, the error names it and none
            // of the other 21 ids are searched.
            id = R.id.doodleView;
            DoodleView doodleView = ViewBindings.findChildViewById(rootView, id);
            if (doodleView == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBtnBrush;
            ImageView ivBtnBrush = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnBrush == null) {
                break missingId;
            }

            id = R.id.ivBtnEraser;
            ImageView ivBtnEraser = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnEraser == null) {
                break missingId;
            }

            id = R.id.ivDone;
            ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ivRedo;
            ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivRedo == null) {
                break missingId;
            }

            id = R.id.ivUndo;
            ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivUndo == null) {
                break missingId;
            }

            id = R.id.ivUseDemoTip;
            ImageView ivUseDemoTip = ViewBindings.findChildViewById(rootView, id);
            if (ivUseDemoTip == null) {
                break missingId;
            }

            id = R.id.llTitleArea;
            RelativeLayout llTitleArea = ViewBindings.findChildViewById(rootView, id);
            if (llTitleArea == null) {
                break missingId;
            }

            id = R.id.radiusView;
            // findChildViewById is generic, so the cast to CircleColorView happens at this
            // assignment. A view of another class under this id fails here with
            // ClassCastException, not as a missing view.
            CircleColorView radiusView = ViewBindings.findChildViewById(rootView, id);
            if (radiusView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlBottom;
            RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rlContain;
            RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
            if (rlContain == null) {
                break missingId;
            }

            id = R.id.rlLoading;
            RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlLoading == null) {
                break missingId;
            }

            id = R.id.rlTopNav;
            RelativeLayout rlTopNav = ViewBindings.findChildViewById(rootView, id);
            if (rlTopNav == null) {
                break missingId;
            }

            id = R.id.rlUndoRedo;
            RelativeLayout rlUndoRedo = ViewBindings.findChildViewById(rootView, id);
            if (rlUndoRedo == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.touchDoodleView;
            // Like doodleView and radiusView, this is declared with its custom view class. A plain
            // View under this id would therefore be rejected by the cast, not by the null check.
            TouchMatrixView touchDoodleView = ViewBindings.findChildViewById(rootView, id);
            if (touchDoodleView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTitleSize;
            CustomRegularTextView tvTitleSize = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSize == null) {
                break missingId;
            }

            id = R.id.viewDoneShadow;
            // viewDoneShadow is kept as a plain View, so a view of any class under this id passes
            // the check.
            View viewDoneShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewDoneShadow == null) {
                break missingId;
            }

            // Reached only after all 22 lookups succeed. The cast of rootView throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new DoodleActivityBinding((ConstraintLayout) rootView, doodleView, ivBack, ivBtnBrush, ivBtnEraser,
                ivDone, ivLoading, ivRedo, ivUndo, ivUseDemoTip, llTitleArea, radiusView, recyclerView, rlBottom,
                rlContain, rlLoading, rlTopNav, rlUndoRedo, seekBar, touchDoodleView, tvTitle, tvTitleSize,
                viewDoneShadow);
        }
        // Worked case: if doodleView through rlUndoRedo are all found but seekBar is missing, id
        // still equals R.id.seekBar here. getResourceName turns it into its package:type/name
        // form, and the exception message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DoodleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The root therefore gets no LayoutParams
        // from the XML, and the caller must place it.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static DoodleActivityBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply LayoutParams, but leaves
        // adding the view to the check below.
        View root = inflater.inflate(R.layout.activity_doodle, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so callers that pass attachToParent true must also pass
            // a non-null parent.
            parent.addView(root);
        }
        // bind runs after the optional addView, so it works on the same tree whether or not that
        // tree was attached.
        return bind(root);
    }
}
