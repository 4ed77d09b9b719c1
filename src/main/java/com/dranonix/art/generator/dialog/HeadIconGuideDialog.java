package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Shown the first time an avatar (head icon) template is opened: the photo it needs. "Got it"
 * goes on to the template.
 */
public class HeadIconGuideDialog extends TipPopup {
    public HeadIconGuideDialog(Context context, int type) {
        super(context, context.getString(R.string.screens_head_icon_guide_title),
                context.getString(R.string.screens_head_icon_guide_message));
    }

    public static HeadIconGuideDialog show(Context context, int type, Runnable onConfirm) {
        HeadIconGuideDialog dialog = new HeadIconGuideDialog(context, type);
        dialog.setPrimary(context.getString(R.string.screens_got_it), onConfirm).showPopup();
        return dialog;
    }
}
