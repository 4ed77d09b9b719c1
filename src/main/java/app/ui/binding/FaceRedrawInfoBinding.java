/*
 * Wraps the views of a RelativeLayout-rooted layout: an OK button, a dot row, two nested relative
 * layouts, a background view and a ViewPager2. Both inflate overloads build the hierarchy and end
 * in bind. bind resolves all six children by id before the private constructor stores them as
 * final public fields. getRoot returns the top view so a caller can install it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.CustomBoldTextView;
import androidx.viewbinding.ViewBindings;

public final class FaceRedrawInfoBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomBoldTextView okButton;

    @NonNull
    public final LinearLayout dotLayout;

    @NonNull
    public final RelativeLayout containLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ViewPager2 viewPager;

    private FaceRedrawInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomBoldTextView okButton, @NonNull LinearLayout dotLayout,
            @NonNull RelativeLayout containLayout, @NonNull RelativeLayout contentLayout,
            @NonNull View backgroundView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.dotLayout = dotLayout;
        this.containLayout = containLayout;
        this.contentLayout = contentLayout;
        this.backgroundView = backgroundView;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceRedrawInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater attaches nothing and derives no parent LayoutParams
        // for the root. The view is only built and bound.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaceRedrawInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The fully qualified R is the same class as the imported one, so this names the same
        // layout. Passing false keeps the inflater from attaching the view, leaving that to the
        // check below.
        View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_face_redraw_info,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceRedrawInfoBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            // findChildViewById searches only the descendants of rootView and returns null when
            // rootView is not a ViewGroup. In that case every lookup fails, and the first id,
            // btn_ok, is the one reported.
            id = R.id.btn_ok;
            CustomBoldTextView okButton = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.ll_dot;
            LinearLayout dotLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dotLayout == null) {
                break missingId;
            }

            id = R.id.rl_contain;
            RelativeLayout containLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containLayout == null) {
                break missingId;
            }

            id = R.id.rl_content;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.vp2;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FaceRedrawInfoBinding((RelativeLayout) rootView, okButton, dotLayout,
                    containLayout, contentLayout, backgroundView, viewPager);
        }
        // Only reached through a break. id then names the first absent child in the order btn_ok,
        // ll_dot, rl_contain, rl_content, view_bg, vp2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
