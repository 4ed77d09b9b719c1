/*
 * Inflates or wraps the incantation layout and exposes its FrameLayout root, a RecyclerView and a
 * ViewPager. Either inflate overload ends in bind, which requires both children and throws a
 * NullPointerException naming the first missing id, so callers never receive a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.incantation.
 */
public final class IncantationBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView categoryList;

    /**
     * This is androidx.viewpager's ViewPager, not ViewPager2; the pager view in the layout must be
     * of that type or bind fails on the cast.
     */
    @NonNull
    public final ViewPager pager;

    private IncantationBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView categoryList,
            @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.categoryList = categoryList;
        this.pager = pager;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncantationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncantationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent reaches addView on null, so callers that attach
        // must pass a parent.
        View root = inflater.inflate(R.layout.incantation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncantationBinding bind(@NonNull View rootView) {
        int id;
        // Example: a tree with categoryList but no pager leaves id at R.id.pager after the second
        // lookup, and the message names that id.
        missingId: {
            id = R.id.categoryList;
            RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
            if (categoryList == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new IncantationBinding((FrameLayout) rootView, categoryList, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
