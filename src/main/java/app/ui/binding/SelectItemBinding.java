/*
 * Binds a view tree rooted in a RelativeRoundLayout that holds an icon and a RoundLineBoardView.
 * It offers only bind, which resolves both children by ID and throws naming whichever one is
 * missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class SelectItemBinding {
    private final RelativeRoundLayout root;

    public final ImageView icon;

    public final RoundLineBoardView selectView;

    private SelectItemBinding(RelativeRoundLayout root, ImageView icon, RoundLineBoardView selectView) {
        this.root = root;
        this.icon = icon;
        this.selectView = selectView;
    }

    public RelativeRoundLayout getRoot() {
        return root;
    }

    /**
     * If ivIcon is missing, id stays R.id.ivIcon and selectView is never looked up. If only
     * selectView is missing, id has moved on to R.id.selectView, so that name is reported.
     */
    public static SelectItemBinding bind(View rootView) {
        int id;
        id = R.id.ivIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.selectView;
            RoundLineBoardView selectView = (RoundLineBoardView) ViewBindings.findChildViewById(rootView, id);
            if (selectView != null) {
                // The root cast to RelativeRoundLayout happens after both lookups; any other root
                // class throws ClassCastException.
                return new SelectItemBinding((RelativeRoundLayout) rootView, icon, selectView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
