package com.dranonix.art.generator.dialog;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * The buttons of the image tip popups: both close the popup. On the pro-style popup the button
 * is "purchase", which also hands over to the popup's callback.
 */
public class DialogClickListener implements View.OnClickListener {
    private final BasePopupView popup;

    public DialogClickListener(BasePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup instanceof StyleProDialog) {
            StyleProDialog.Callback callback = ((StyleProDialog) popup).callback;
            if (callback != null) {
                callback.onDone();
            }
        }
    }
}
