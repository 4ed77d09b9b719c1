package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.ScrollableEditText;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Plain mutable holder of the name-to-head-icon input's views, filled by bind.
 */
public final class EditHolder
{
    public ImageView iconView;
    public TextView textView;
    public ScrollableEditText editText;

    /** Fills the holder from the views of popup_name_to_headicon_input under root. */
    public static EditHolder bind(View root)
    {
        EditHolder holder = new EditHolder();
        holder.iconView = ViewBindings.findChildViewById(root, R.id.iconView);
        holder.textView = ViewBindings.findChildViewById(root, R.id.textView);
        holder.editText = ViewBindings.findChildViewById(root, R.id.editText);
        return holder;
    }
}
