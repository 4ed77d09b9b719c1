package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for XPopup's BottomPopupView: the layout sits at the bottom, full width. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        contentContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int contentGravity() {
        return Gravity.BOTTOM;
    }
}
