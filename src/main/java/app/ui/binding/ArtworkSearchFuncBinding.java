/*
 * Binds the rv_item_artwork_search_func layout, whose root is a HorizontalScrollView holding one
 * LinearLayout container. inflate creates the view and hands it to bind, which finds the container
 * or throws, and callers reach the root through getScrollView and the container through
 * containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * rv_item_artwork_search_func的Binding类
 * 注意：rv_item_artwork_search_func的根view是HorizontalScrollView
 */

public final class ArtworkSearchFuncBinding {
    @NonNull
    private final HorizontalScrollView scrollView;

    /**
     * Found by R.id.rlContain even though it is typed LinearLayout; the cast in bind requires the
     * layout to declare a LinearLayout or subclass under that ID.
     */
    @NonNull
    public final LinearLayout containerLayout;

    private ArtworkSearchFuncBinding(@NonNull HorizontalScrollView scrollView, @NonNull LinearLayout containerLayout) {
        this.scrollView = scrollView;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    @NonNull
    public static ArtworkSearchFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_artwork_search_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArtworkSearchFuncBinding bind(@NonNull View rootView) {
        int id;
        {
            LinearLayout containerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.rlContain);
            if (containerLayout == null) {
                id = R.id.rlContain;
            }
            else {
                // The root cast here throws ClassCastException if the inflated root is not a
                // HorizontalScrollView.
                return new ArtworkSearchFuncBinding((HorizontalScrollView)rootView, containerLayout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
