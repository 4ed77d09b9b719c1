/*
 * Wraps a FrameLayout-rooted guide screen that holds two image views, a dots container and a
 * ViewPager2, and gives a typed final reference to each. Callers either inflate the layout, which
 * passes its root on to bind, or call bind on a view they already hold. bind resolves every child
 * by ID before it builds an instance, so each field is set once and never null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;
import android.widget.ImageView;

/**
 * Binds R.layout.face_repaint_guide.
 */
public final class FaceRepaintGuideBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView afterImage;

    @NonNull
    public final ImageView beforeImage;

    @NonNull
    public final ViewGroup dotsContainer;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so an instance can only come from bind, which has already checked each view for
     * null.
     */
    private FaceRepaintGuideBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView afterImage,
            @NonNull ImageView beforeImage,
            @NonNull ViewGroup dotsContainer,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.afterImage = afterImage;
        this.beforeImage = beforeImage;
        this.dotsContainer = dotsContainer;
        this.viewPager = viewPager;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceRepaintGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
     * the view itself when asked. When attachToParent is true the parent must be non-null, or
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static FaceRepaintGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.face_repaint_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceRepaintGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id at the first missing view. For example,
        // if afterImage is found but beforeImage is not, the exception names beforeImage and the
        // two later lookups never run.
        missingId: {
            id = R.id.afterImage;
            ImageView afterImage = ViewBindings.findChildViewById(rootView, id);
            if (afterImage == null) {
                break missingId;
            }

            id = R.id.beforeImage;
            ImageView beforeImage = ViewBindings.findChildViewById(rootView, id);
            if (beforeImage == null) {
                break missingId;
            }

            id = R.id.dotsContainer;
            ViewGroup dotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotsContainer == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast assumes the root is a FrameLayout; a root of any other type throws
            // ClassCastException here.
            return new FaceRepaintGuideBinding((FrameLayout) rootView,
                    afterImage,
                    beforeImage,
                    dotsContainer,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
