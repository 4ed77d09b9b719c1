/*
 * Inflates the view_puzzle2 layout under a CardView root and binds six required descendants: four
 * ImageViews, a LinearLayout and a plain View found under vSplit. inflate attaches the tree only
 * on request and then calls bind. bind checks the ids in a fixed order and throws naming the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class PuzzleCompareBinding {
    /**
     * Holds the root, which bind casts to CardView without a check. getRoot returns this object.
     */
    private final CardView rootView;

    public final ImageView afterImage;

    public final ImageView beforeImage;

    public final LinearLayout container;

    public final ImageView lineartImage;

    public final ImageView selectedImage;

    /**
     * Typed as plain View because bind applies no cast for R.id.vSplit. Any view class is accepted
     * under that id.
     */
    public final View splitDivider;

    /**
     * The parameter order matches the lookup order in bind, not the field declaration order,
     * because container comes fifth here but third among the fields. Four ImageView parameters sit
     * side by side, so swapping two of them in the call would compile but would bind, for example,
     * the before view to afterImage.
     */
    private PuzzleCompareBinding(CardView rootView, ImageView afterImage,
                                 ImageView beforeImage, ImageView lineartImage,
                                 ImageView selectedImage, LinearLayout container,
                                 View splitDivider) {
        this.rootView = rootView;
        this.afterImage = afterImage;
        this.beforeImage = beforeImage;
        this.lineartImage = lineartImage;
        this.selectedImage = selectedImage;
        this.container = container;
        this.splitDivider = splitDivider;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static PuzzleCompareBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false, so the parent only supplies layout parameters.
        // The tree is attached by hand below, which needs parent to be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.view_puzzle2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PuzzleCompareBinding bind(View rootView) {
        // The lookups run in the order ivAfter, ivBefore, ivLineart, ivSelected, llContainer,
        // vSplit. Each id is searched only among the descendants of rootView.
        int id = R.id.ivAfter;
        {
            ImageView afterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (afterImage != null) {
                id = R.id.ivBefore;
                {
                    ImageView beforeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (beforeImage != null) {
                        id = R.id.ivLineart;
                        {
                            ImageView lineartImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (lineartImage != null) {
                                id = R.id.ivSelected;
                                {
                                    ImageView selectedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (selectedImage != null) {
                                        id = R.id.llContainer;
                                        {
                                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (container != null) {
                                                id = R.id.vSplit;
                                                {
                                                    // There is no cast here, so this step fails only
                                                    // when no descendant has the id vSplit.
                                                    View splitDivider = ViewBindings.findChildViewById(rootView, id);
                                                    if (splitDivider != null) {
                                                        return new PuzzleCompareBinding((CardView) rootView, afterImage, beforeImage, lineartImage, selectedImage, container, splitDivider);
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

        // For example, if ivLineart is absent, id still holds R.id.ivLineart. The message names
        // it, and ivSelected, llContainer and vSplit are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
