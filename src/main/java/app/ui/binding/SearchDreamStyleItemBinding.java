/*
 * Binds the root of R.layout.item_search_dream_style, a LinearLayout, and its seven required
 * children to typed fields. inflate inflates it without attaching, adds it to the container on
 * request, and passes the root to bind. bind looks up each child in a fixed order and throws
 * naming the first missing id. The private constructor means every instance comes from bind with
 * all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class SearchDreamStyleItemBinding {

    /**
     * Looked up under R.id.flContainer2 and cast to RelativeRoundLayout.
     */
    @NonNull
    public final RelativeRoundLayout containerLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView styleHintImage;
    /**
     * Looked up under R.id.llContain1 and cast to LinearLayout; nameLayout below is looked up
     * under R.id.llName the same way.
     */
    @NonNull
    public final LinearLayout containLayout;
    @NonNull
    public final LinearLayout nameLayout;
    /**
     * The cast requires a MarqueeTextView under R.id.tvName.
     */
    @NonNull
    public final MarqueeTextView nameText;
    /**
     * A plain View with no cast, so any view type under R.id.vIconFavor passes bind.
     */
    @NonNull
    public final View iconFavorView;
    /**
     * Private root, exposed through getRootView.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only stores its arguments. The two LinearLayout parameters must keep this order in bind's
     * call, because a swap would still compile.
     */
    private SearchDreamStyleItemBinding(
            @NonNull
            LinearLayout rootView,
            @NonNull
            RelativeRoundLayout containerLayout,
            @NonNull
            ImageView coverImage,
            @NonNull
            ImageView styleHintImage,
            @NonNull
            LinearLayout containLayout,
            @NonNull
            LinearLayout nameLayout,
            @NonNull
            MarqueeTextView nameText,
            @NonNull
            View iconFavorView
    ) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.coverImage = coverImage;
        this.styleHintImage = styleHintImage;
        this.containLayout = containLayout;
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.iconFavorView = iconFavorView;
    }

    /**
     * Sets id before each lookup, so if R.id.ivStyleHint is missing, for example, id is still
     * R.id.ivStyleHint when control falls out and the exception names it. The root must be a
     * LinearLayout, or the final cast fails.
     */
    @NonNull
    public static SearchDreamStyleItemBinding bind(
            @NonNull
            View rootView
    ) {
        int id;
        id = R.id.flContainer2;
        RelativeRoundLayout containerLayout = (RelativeRoundLayout) ViewBindings.findChildViewById(rootView, R.id.flContainer2);
        if (containerLayout != null) {
            id = R.id.ivCover1;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCover1);
            if (coverImage != null) {
                id = R.id.ivStyleHint;
                ImageView styleHintImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivStyleHint);
                if (styleHintImage != null) {
                    id = R.id.llContain1;
                    LinearLayout containLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llContain1);
                    if (containLayout != null) {
                        id = R.id.llName;
                        LinearLayout nameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llName);
                        if (nameLayout != null) {
                            id = R.id.tvName;
                            MarqueeTextView nameText = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
                            if (nameText != null) {
                                id = R.id.vIconFavor;
                                View iconFavorView = ViewBindings.findChildViewById(rootView, R.id.vIconFavor);
                                if (iconFavorView != null) {
                                    // Reached only after all seven lookups returned views.
                                    return new SearchDreamStyleItemBinding((LinearLayout) rootView, containerLayout, coverImage, styleHintImage, containLayout, nameLayout, nameText, iconFavorView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses container only for layout parameters during inflation. A true attachToContainer needs a
     * non-null container, because addView is called on it.
     */
    @NonNull
    public static SearchDreamStyleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToContainer) {
        // attachToRoot false makes inflate return the layout root that bind expects, rather than
        // container.
        View root = inflater.inflate(R.layout.item_search_dream_style, container, false);
        if (attachToContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root that bind received, already cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

}
