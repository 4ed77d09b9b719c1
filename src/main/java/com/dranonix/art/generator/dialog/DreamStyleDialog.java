package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * A locked style that a store rating unlocks: "rate us" runs the confirm listener (the caller
 * opens the store and unlocks the style); "later" only closes. With needVip the VIP route is
 * mentioned as the other way in.
 */
public class DreamStyleDialog extends TipPopup {
    public DreamStyleDialog(Context context, boolean needVip) {
        super(context, context.getString(R.string.screens_style_locked_title),
                context.getString(needVip ? R.string.screens_style_locked_message_vip : R.string.screens_style_locked_message));
        setSecondary(context.getString(R.string.screens_later), null);
        setPrimary(context.getString(R.string.screens_rate_now), null);
    }

    public void setOnConfirmListener(Runnable listener) {
        setPrimary(getContext().getString(R.string.screens_rate_now), listener);
    }
}
