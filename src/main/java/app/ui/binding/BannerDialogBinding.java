/*
 * Binds the banner_dialog layout's close and confirm views, three tab views and a ViewPager2 to
 * typed fields under a RelativeLayout root. The inflate overloads inflate the layout and delegate
 * to bind, which resolves the six ids in order and fails on the first one that is missing. The
 * tabs are three separate fields rather than a collection, so adding a tab means adding an id, a
 * field, a constructor parameter and a lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.banner_dialog.
 */
public final class BannerDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View btnClose;

    @NonNull
    public final View btnConfirm;

    /**
     * tab0, tab1 and tab2 are each required; bind fails if any one of them is absent.
     */
    @NonNull
    public final View tab0;

    @NonNull
    public final View tab1;

    @NonNull
    public final View tab2;

    @NonNull
    public final ViewPager2 viewPager;

    private BannerDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View btnClose,
            @NonNull View btnConfirm,
            @NonNull View tab0,
            @NonNull View tab1,
            @NonNull View tab2,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.tab0 = tab0;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout parameters during inflation. Attachment happens through
        // addView, so bind is always handed the dialog root.
        View root = inflater.inflate(R.layout.banner_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerDialogBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the tree lacks tab1 but has everything else, btnClose, btnConfirm and
        // tab0 are found, the break at tab1 exits the block, and the exception names tab1.
        missingId: {
            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tab0;
            View tab0 = ViewBindings.findChildViewById(rootView, id);
            if (tab0 == null) {
                break missingId;
            }

            id = R.id.tab1;
            View tab1 = ViewBindings.findChildViewById(rootView, id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.tab2;
            View tab2 = ViewBindings.findChildViewById(rootView, id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new BannerDialogBinding((RelativeLayout) rootView,
                    btnClose,
                    btnConfirm,
                    tab0,
                    tab1,
                    tab2,
                    viewPager);
        }
        // Throws NullPointerException rather than returning null, so every bind call either yields
        // a complete binding or fails immediately.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
