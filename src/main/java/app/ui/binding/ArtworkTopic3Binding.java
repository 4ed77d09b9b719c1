/*
 * Binds the seven required children of the artwork_topic3 layout, under a RelativeLayout root, to
 * fields that share their view ids. The two inflate overloads inflate the layout and delegate to
 * bind. bind looks up the ids in the order b, c, e, f, g, h, i, then either returns a fully
 * populated instance or throws an exception naming the first id that is missing.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds R.layout.artwork_topic3.
 */
public final class ArtworkTopic3Binding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View b;

    @NonNull
    public final FrameLayout c;

    @NonNull
    public final View e;

    @NonNull
    public final RecyclerView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView h;

    /**
     * Its generic type argument is not checked at run time, so the binding places no limit on the
     * item type a caller uses with it.
     */
    @NonNull
    public final BannerViewPager<Object> i;

    private ArtworkTopic3Binding(
            @NonNull RelativeLayout rootView,
            @NonNull View b,
            @NonNull FrameLayout c,
            @NonNull View e,
            @NonNull RecyclerView f,
            @NonNull TextView g,
            @NonNull TextView h,
            @NonNull BannerViewPager<Object> i) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArtworkTopic3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArtworkTopic3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, is used only to build layout parameters. Attachment is left to
        // the addView call below, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.artwork_topic3, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise
            // NullPointerException is thrown here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArtworkTopic3Binding bind(@NonNull View rootView) {
        int id;
        // A missing id breaks out of this labeled block to the throw below. For example, if e and
        // h were both absent, b and c would be found and the exception would name e.
        missingId: {
            id = R.id.b;
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.c;
            FrameLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.e;
            View e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.f;
            RecyclerView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.g;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.h;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.i;
            // findChildViewById is generic in its return type, so this assignment compiles for any
            // View subtype. A view of another class under this id fails with ClassCastException
            // here instead of taking the missing-id path.
            BannerViewPager<Object> i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the view passed in is not a
            // RelativeLayout.
            return new ArtworkTopic3Binding((RelativeLayout) rootView, b, c, e, f, g, h, i);
        }
        // Only reached after a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
