package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Explains a control of the editor: its title and text, closed with OK.
 */
public class HintDialog extends WarnDialog {

    public HintDialog(Context context, String title, String message) {
        super(context, title, message);
    }
}
