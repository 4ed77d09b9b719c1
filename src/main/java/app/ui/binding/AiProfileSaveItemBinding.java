/*
 * Wraps the view tree of the rv_item_ai_profile_save layout and keeps three required child views
 * in final fields, so callers reach them without repeated lookups. inflate builds the tree, adds
 * it to the group only when asked, and passes it to bind. bind looks up the children in a fixed
 * order and either returns a binding or throws an exception that names the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class AiProfileSaveItemBinding {
    private final RelativeRoundLayout rootView;

    public final FrameLayout otherContainer;

    /**
     * Refers to the same object as rootView. bind passes the root, cast to RelativeRoundLayout, as
     * both the first and the last constructor argument.
     */
    public final RelativeRoundLayout container;

    public final ImageView display;

    public final RoundLineBoardView selector;

    private AiProfileSaveItemBinding(RelativeRoundLayout rootView,
                                     FrameLayout otherContainer,
                                     ImageView display,
                                     RoundLineBoardView selector,
                                     RelativeRoundLayout container) {
        this.rootView = rootView;
        this.otherContainer = otherContainer;
        this.display = display;
        this.selector = selector;
        this.container = container;
    }

    public RelativeRoundLayout getRoot() {
        return rootView;
    }

    public static AiProfileSaveItemBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToGroup) {
        // Passing false here still lets the group supply layout parameters for the root, but the
        // root is not attached. The attachment is done by hand below, so group must not be null
        // when attachToGroup is true.
        final View rootView = inflater.inflate(R.layout.rv_item_ai_profile_save, group, false);

        if (attachToGroup) {
            group.addView(rootView);
        }
        return bind(rootView);
    }

    public static AiProfileSaveItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null, the throw after the
        // nested blocks reports that view's id. For example, if ivDisplay is absent, ivSelector is
        // never searched and the message names ivDisplay.
        int id = R.id.flOther;
        {
            FrameLayout otherContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (otherContainer != null) {

                id = R.id.ivDisplay;
                {
                    ImageView display = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (display != null) {

                        id = R.id.ivSelector;
                        {
                            RoundLineBoardView selector = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, id);
                            if (selector != null) {

                                // The root is cast without a check. A layout whose root is not a
                                // RelativeRoundLayout fails here with a ClassCastException instead
                                // of the exception below.
                                return new AiProfileSaveItemBinding((RelativeRoundLayout) rootView, otherContainer, display, selector, (RelativeRoundLayout) rootView);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
