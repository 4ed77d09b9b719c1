package com.dranonix.art.generator.dialog;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/** A tip popup's close / OK button: closes the popup. */
public class CloseClickListener implements View.OnClickListener {
    private final BasePopupView popup;

    public CloseClickListener(BasePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
