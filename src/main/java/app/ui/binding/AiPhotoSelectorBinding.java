/*
 * Gives typed access to the ten required child views of the ai_photo_selector layout, so callers
 * do not repeat id lookups. Both inflate overloads inflate the layout and then hand its root to
 * bind, and a caller holding an already inflated root can call bind directly. bind finds the
 * children by id in a fixed order and builds an immutable instance. If any child is absent, bind
 * throws an exception naming the first missing id. getRoot returns the FrameLayout that the layout
 * inflates to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.ai_photo_selector.
 */
public final class AiPhotoSelectorBinding {
    /**
     * Private and reachable only through getRoot; its declared type means the layout's root must
     * be a FrameLayout, because bind casts the root to it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View closeBtn;

    @NonNull
    public final TextView doneBtn;

    @NonNull
    public final View imageView;

    @NonNull
    public final View maskView;

    @NonNull
    public final ViewGroup otherContainer;

    @NonNull
    public final View panel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View selector;

    @NonNull
    public final ViewGroup tabContainer;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so an instance can only come from bind, and only after every one of the ten views
     * has been found non-null.
     */
    private AiPhotoSelectorBinding(
            @NonNull FrameLayout rootView,
            @NonNull View closeBtn,
            @NonNull TextView doneBtn,
            @NonNull View imageView,
            @NonNull View maskView,
            @NonNull ViewGroup otherContainer,
            @NonNull View panel,
            @NonNull RecyclerView recyclerView,
            @NonNull View selector,
            @NonNull ViewGroup tabContainer,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.doneBtn = doneBtn;
        this.imageView = imageView;
        this.maskView = maskView;
        this.otherContainer = otherContainer;
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.selector = selector;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the XML layout parameters of the root are not resolved
        // against any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets false for attachment, even when true was requested. The parent
        // only supplies layout parameters, and attaching happens separately through addView, so
        // bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.ai_photo_selector, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails here with
            // NullPointerException, so callers must pass a parent whenever they ask for
            // attachment.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiPhotoSelectorBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error path after the labeled block can
        // report which lookup failed.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and reaching the
        // throw. The lookups run in the listed order, so if closeBtn and panel were both absent,
        // only closeBtn would be reported.
        missingId: {
            id = R.id.closeBtn;
            // findChildViewById searches the children below rootView rather than rootView itself,
            // and yields null when no view carries the id.
            View closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.doneBtn;
            TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
            if (doneBtn == null) {
                break missingId;
            }

            id = R.id.imageView;
            View imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.otherContainer;
            ViewGroup otherContainer = ViewBindings.findChildViewById(rootView, id);
            if (otherContainer == null) {
                break missingId;
            }

            id = R.id.panel;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.selector;
            View selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            id = R.id.tabContainer;
            ViewGroup tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This cast throws ClassCastException if bind is given a root that is not a
            // FrameLayout, even when all ten child ids are present.
            return new AiPhotoSelectorBinding((FrameLayout) rootView,
                    closeBtn,
                    doneBtn,
                    imageView,
                    maskView,
                    otherContainer,
                    panel,
                    recyclerView,
                    selector,
                    tabContainer,
                    viewPager);
        }
        // Reached only through a break. id still holds the failed lookup, and getResourceName
        // turns it into a package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
