package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.dranonix.art.generator.view.ScrollableEditText;

/**
 * Plain mutable holder with no constructor. All three fields start null until a caller sets them.
 */
public final class EditHolder
{
    public ImageView iconView;
    public TextView textView;
    public ScrollableEditText editText;
}
