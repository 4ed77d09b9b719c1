/*
 * Builds a two-button ConfirmDialog from the recharge strings, with a null cancel text and "get
 * points" as confirm, and turns its buttons into a shop launch plus the caller's DismissListener.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Not enough points for the task: "get points" opens the shop and reports onDismiss, cancel
 * reports onCancel.
 */
public class RechargeDialog extends ConfirmDialog {

    public interface DismissListener {
        void onDismiss();

        void onCancel();
    }

    private DismissListener dismissListener;

    public RechargeDialog(Context context) {
        super(context, context.getString(R.string.screens_recharge_title), context.getString(R.string.screens_recharge_message),
                null, context.getString(R.string.screens_get_points));
        // The listener reads dismissListener only when a button is tapped, so setDismissListener
        // may come after construction; with none set, cancel does nothing extra and confirm still
        // opens the shop.
        setConfirmListener(new ConfirmListener() {
            @Override
            public void onCancel() {
                if (dismissListener != null) dismissListener.onCancel();
            }

            @Override
            public void onConfirm() {
                ShopActivity.start(context, 3);
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }
}
