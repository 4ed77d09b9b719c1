/*
 * Holds the views a tip popup's dialog found, with one constructor per layout: the first leaves
 * imageView5 and imageView6 null, and the second fills all six image fields.
 */
package layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Views of the image tip popups, looked up by their dialogs: popup_posture_select_image_tip (four
 * example images, five messages) and popup_sketch_image_tip (six example images, three messages).
 * The fields of the examples a popup lacks stay null.
 */
public final class ImageTipBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView cancelView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    /**
     * Null when built by the four-image constructor, so check it before use even though the other
     * image fields are never null.
     */
    @Nullable
    public final ImageView imageView5;

    @Nullable
    public final ImageView imageView6;

    @NonNull
    public final TextView okView;

    /** popup_posture_select_image_tip; messages and title are not kept. */
    public ImageTipBinding(@NonNull View rootView, @NonNull ImageView cancelView,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView okView,
            @NonNull TextView message1, @NonNull TextView message2, @NonNull TextView message3,
            @NonNull TextView message4, @NonNull TextView message5, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        // The posture layout has only four example images, so the fifth and sixth fields stay
        // null.
        this.imageView5 = null;
        this.imageView6 = null;
        this.okView = okView;
    }

    /** popup_sketch_image_tip; messages and title are not kept. */
    public ImageTipBinding(@NonNull View rootView, @NonNull ImageView cancelView,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4,
            @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull TextView okView,
            @NonNull TextView message1, @NonNull TextView message3, @NonNull TextView message4,
            @NonNull TextView titleView) {
        // Both constructors take 13 arguments. They differ at the seventh and eighth, which are
        // ImageViews here and TextViews in the other constructor, so the argument types pick which
        // one runs.
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.okView = okView;
    }

    /**
     * Returns the root view exactly as it was passed in; nothing else here uses it.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
