/*
 * Creating a ShotWindow shows it at once by adding a full-size panel to the root. dismiss removes
 * that panel, and nothing here adds it back. actionView is public so the caller can attach what a
 * tap does.
 */
package refundui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;

/**
 * The refund form's example layer: a picture of the order-details screenshot the form asks for,
 * over the form, with a button (actionView) that closes it.
 */
public class ShotWindow {
    public final ViewGroup rootView;
    public final View contentView;
    public final TextView actionView;

    public ShotWindow(Activity activity, ViewGroup rootView, int drawableRes) {
        this.rootView = rootView;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // The translucent dark backing dims the form under the example picture.
        panel.setBackgroundColor(0xCC000000);
        // Clickable, so taps on the backing are used up here and do not reach the form underneath.
        panel.setClickable(true);
        ImageView picture = new ImageView(activity);
        picture.setImageResource(drawableRes);
        panel.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionView = new TextView(activity);
        actionView.setText(R.string.ok);
        actionView.setTextColor(Color.WHITE);
        // This padding is in raw pixels, not dp, so the button's size varies with screen density.
        actionView.setPadding(48, 24, 48, 24);
        panel.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = panel;
        // MATCH_PARENT in both directions lets the panel cover the whole root.
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Taking the panel out of the root is the only teardown.
        rootView.removeView(contentView);
    }
}
