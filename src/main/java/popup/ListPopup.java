/*
 * Wraps a title-less Dialog that holds a title TextView above a ListView of the given strings. The
 * setters only record the text size and window size; show() applies them when it builds the
 * adapter and sizes the window. Call the setters before show() for them to take effect. setTitle,
 * setLayoutAnimation and setOnItemClickListener act on the views directly.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** A titled list of text rows in a dialog; a tap on a row goes to the item click listener. */
public class ListPopup {
    private final Dialog dialog;
    private final TextView titleView;
    private final ListView listView;
    private final String[] items;
    /**
     * Size in sp, and 14 until setTextSize. Each row reads it when it is bound.
     */
    private float textSize = 14f;
    /**
     * Window size in pixels, wrap content until set; show() applies it.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** iconIds: a picture for each row, or null for text alone (not drawn here). */
    public ListPopup(Activity activity, String[] items, int[] iconIds) {
        // Kept for show(), which builds the adapter from it.
        this.items = items;
        dialog = new Dialog(activity);
        // Has to come before setContentView, since window features cannot be requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        listView = new ListView(activity);
        root.addView(titleView);
        // Zero height with weight 1 gives the list whatever height the title leaves, so under a
        // fixed window height the title stays visible and the list scrolls.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
    }

    public void setTextSize(float sp) {
        textSize = sp;
    }

    public void setWidth(int px) {
        width = px;
    }

    public void setHeight(int px) {
        height = px;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLayoutAnimation(LayoutAnimationController controller) {
        listView.setLayoutAnimation(controller);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show() {
        // A new adapter on each show, so the current textSize reaches every row.
        listView.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextSize(textSize);
                return row;
            }
        });
        dialog.show();
        if (dialog.getWindow() != null) {
            // The window size is set after show(), once the dialog window has been laid out with
            // its content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
