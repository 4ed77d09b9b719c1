/*
 * Wraps the rv_item_pix_to_pix_style layout, whose root is a LinearLayout, and exposes six
 * required descendants in public final fields. inflate builds the tree, optionally adds it to the
 * group, and passes it to bind. bind resolves each id in a fixed order, returns a binding when all
 * six are found, and otherwise throws an exception naming the first absent id. Four of the lookups
 * cast to a concrete class, while the two for ivSelected and ivShader accept any View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class PixToPixStyleItemBinding {
    /**
     * Holds the root, which bind casts to LinearLayout without a check. getRoot returns this
     * object.
     */
    private final LinearLayout rootView;

    public final FrameLayout container;

    /**
     * Bound from R.id.ivCover as a RoundedImageView from the makeramen library. The layout must
     * declare that class for the id, or the cast fails.
     */
    public final RoundedImageView cover;

    /**
     * Bound from R.id.ivHot, but cast to CustomRegularTextView rather than an image type, so the
     * layout must declare that text view class for this id.
     */
    public final CustomRegularTextView hotBadge;

    /**
     * Typed as plain View because bind does no cast for R.id.ivSelected. Any view class under that
     * id is accepted.
     */
    public final View selectedOverlay;

    /**
     * Typed as plain View because bind does no cast for R.id.ivShader. Any view class is accepted
     * here too.
     */
    public final View shader;

    public final CustomRegularTextView prompt;

    private PixToPixStyleItemBinding(LinearLayout rootView,
                                     FrameLayout container,
                                     RoundedImageView cover,
                                     CustomRegularTextView hotBadge,
                                     View selectedOverlay,
                                     View shader,
                                     CustomRegularTextView prompt) {
        this.rootView = rootView;
        this.container = container;
        this.cover = cover;
        this.hotBadge = hotBadge;
        this.selectedOverlay = selectedOverlay;
        this.shader = shader;
        this.prompt = prompt;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PixToPixStyleItemBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToGroup) {
        // The item is inflated with attachToRoot set to false, so the group still supplies layout
        // parameters. It is added by hand only when attachToGroup is true, in which case group
        // must not be null.
        final View rootView = inflater.inflate(R.layout.rv_item_pix_to_pix_style, group, false);

        if (attachToGroup) {
            group.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * The lookups run in the order flContainer, ivCover, ivHot, ivSelected, ivShader, tvPrompt.
     * Each one is tried only after every earlier one succeeded.
     */
    public static PixToPixStyleItemBinding bind(View rootView) {
        int id = R.id.flContainer;
        {
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {

                id = R.id.ivCover;
                {
                    RoundedImageView cover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
                    if (cover != null) {

                        id = R.id.ivHot;
                        {
                            CustomRegularTextView hotBadge = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                            if (hotBadge != null) {

                                id = R.id.ivSelected;
                                {
                                    // No cast is applied, so this step fails only when no
                                    // descendant has the id, never because of a type mismatch.
                                    View selectedOverlay = ViewBindings.findChildViewById(rootView, id);
                                    if (selectedOverlay != null) {

                                        id = R.id.ivShader;
                                        {
                                            View shader = ViewBindings.findChildViewById(rootView, id);
                                            if (shader != null) {

                                                id = R.id.tvPrompt;
                                                {
                                                    CustomRegularTextView prompt = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (prompt != null) {

                                                        // Reached only when all six lookups returned views
                                                        // that are not null. The root is cast to
                                                        // LinearLayout here without a prior check.
                                                        return new PixToPixStyleItemBinding((LinearLayout) rootView, container, cover, hotBadge, selectedOverlay, shader, prompt);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if ivHot is absent, id still holds R.id.ivHot, so the message names ivHot
        // and the three later ids are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
