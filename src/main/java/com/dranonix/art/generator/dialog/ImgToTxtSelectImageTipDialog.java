package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/** What picture to choose for image-to-prompt, shown from the picker's tip icon. */
public class ImgToTxtSelectImageTipDialog extends TipPopup {
    public ImgToTxtSelectImageTipDialog(Context context) {
        super(context, context.getString(R.string.screens_select_image_tip_title),
                context.getString(R.string.screens_select_image_tip_img2txt));
    }

    public static void show(Context context) {
        new ImgToTxtSelectImageTipDialog(context).showPopup();
    }
}
