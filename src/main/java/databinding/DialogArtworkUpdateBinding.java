/*
 * Gives typed access to the seven required child views of the artwork update dialog under a
 * FrameLayout root. Only bind is offered, so the caller must inflate the layout itself and pass
 * the root in. bind checks each id in turn and throws a NullPointerException naming the first
 * absent one. When all are found it casts the root to FrameLayout and builds the binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds R.layout.dialog_artwork_update.
 */
public final class DialogArtworkUpdateBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as the banner pager class from its library, so the banner id must resolve to that
     * class or the lookup throws ClassCastException.
     */
    @NonNull
    public final BannerViewPager banner;

    @NonNull
    public final View btnTryNow;

    @NonNull
    public final View ivClose;

    /**
     * An ImageView so the title image can be set without a cast; tvDescription and tvTryNow are
     * TextViews for the same reason.
     */
    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final View ivVip;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTryNow;

    private DialogArtworkUpdateBinding(
            @NonNull FrameLayout rootView,
            @NonNull BannerViewPager banner,
            @NonNull View btnTryNow,
            @NonNull View ivClose,
            @NonNull ImageView ivTitle,
            @NonNull View ivVip,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTryNow) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnTryNow = btnTryNow;
        this.ivClose = ivClose;
        this.ivTitle = ivTitle;
        this.ivVip = ivVip;
        this.tvDescription = tvDescription;
        this.tvTryNow = tvTryNow;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is a tree that holds every id below and has a FrameLayout at its
     * root; there is no inflate here to guarantee that.
     */
    @NonNull
    public static DialogArtworkUpdateBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id being searched for, so a break leaves it naming the absent view and the
        // code after this block can report it.
        missingId: {
            id = R.id.banner;
            BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.btnTryNow;
            View btnTryNow = ViewBindings.findChildViewById(rootView, id);
            if (btnTryNow == null) {
                break missingId;
            }

            id = R.id.ivClose;
            View ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            // The generic lookup is cast to ImageView at this assignment, so a view of another
            // class with this id throws ClassCastException.
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.ivVip;
            View ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTryNow;
            TextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
            if (tvTryNow == null) {
                break missingId;
            }

            // Runs only when all seven lookups succeeded; the FrameLayout cast is the last check
            // that can fail.
            return new DialogArtworkUpdateBinding((FrameLayout) rootView,
                    banner,
                    btnTryNow,
                    ivClose,
                    ivTitle,
                    ivVip,
                    tvDescription,
                    tvTryNow);
        }
        // Example: if btnTryNow and ivVip are both absent, btnTryNow is reported because it is
        // looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
