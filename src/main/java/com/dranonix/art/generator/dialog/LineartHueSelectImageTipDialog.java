package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/** What drawing to choose for colouring a line drawing, shown from the picker's tip icon. */
public class LineartHueSelectImageTipDialog extends TipPopup {
    public LineartHueSelectImageTipDialog(Context context) {
        super(context, context.getString(R.string.screens_select_image_tip_title),
                context.getString(R.string.screens_select_image_tip_lineart));
    }

    public static void show(Context context) {
        new LineartHueSelectImageTipDialog(context).showPopup();
    }
}
