package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.duowan.vnnlib.R;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R.ViewIds;

/**
 * Binding for dialog_face_redraw_info. It requires a RelativeLayout root and six children,
 * including a ViewPager2.
 */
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
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaceRedrawInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The short name R in this file is the com.duowan.vnnlib class, so the layout is named
        // through the app's full R path.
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
            // btn_ok is read from the library R class while the other ids come from ViewIds. The
            // layout's OK button must carry that library id.
            id = R.id_2.btn_ok;
            CustomBoldTextView okButton = (CustomBoldTextView) e3.a_2.a(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = ViewIds.ll_dot;
            LinearLayout dotLayout = (LinearLayout) e3.a_2.a(rootView, id);
            if (dotLayout == null) {
                break missingId;
            }

            id = ViewIds.rl_contain;
            RelativeLayout containLayout = (RelativeLayout) e3.a_2.a(rootView, id);
            if (containLayout == null) {
                break missingId;
            }

            id = ViewIds.rl_content;
            RelativeLayout contentLayout = (RelativeLayout) e3.a_2.a(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Declared as a plain View, so the lookup accepts a view of any type under view_bg.
            id = ViewIds.view_bg;
            View backgroundView = e3.a_2.a(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = ViewIds.vp2;
            ViewPager2 viewPager = (ViewPager2) e3.a_2.a(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the inflated root is not a
            // RelativeLayout, even when all children exist.
            return new FaceRedrawInfoBinding((RelativeLayout) rootView, okButton, dotLayout,
                    containLayout, contentLayout, backgroundView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
