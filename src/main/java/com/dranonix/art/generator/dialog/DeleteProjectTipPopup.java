package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;

/**
 * The bubble under the projects tab's tip icon: projects live only on this device and go when the
 * app is removed. It closes on any touch outside it.
 */
public class DeleteProjectTipPopup {
    private DeleteProjectTipPopup() {
    }

    /** location: the window point (x, y) the bubble's top edge is placed at. */
    public static PopupWindow show(Context context, int[] location) {
        TextView text = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setText(R.string.screens_project_keep_tip);
        text.setTextColor(Color.WHITE);
        text.setBackgroundResource(R.drawable.screens_card_bg);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View anchor = context instanceof android.app.Activity
                ? ((android.app.Activity) context).getWindow().getDecorView() : null;
        if (anchor != null && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1]);
        }
        return popup;
    }
}
