/*
 * Offers two ways past a wait. Joining VIP dismisses the dialog and opens the VIP page, passing 4.
 * Watching an ad dismisses it and shows a LoadingAdDialog through XPopup on the host activity,
 * which toasts when its code is non-zero. The dismiss override runs the close listener only when
 * the dialog was showing.
 */
package com.dranonix.art.generator.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.XPopup;

import app.ui.binding.WatchAdBinding;

/**
 * On the waiting screen: watch an ad to skip the wait, or join VIP to never wait. A reward ad
 * that does not load says so; the close listener runs however the dialog closes.
 */
public class WatchAdUnlockDialog extends BaseDialog {
    private Runnable onClose;

    public WatchAdUnlockDialog(Context context) {
        super(context);
    }

    public void setOnCloseListener(Runnable onClose) {
        this.onClose = onClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.dialog_watch_ad_unlock, null, false);
        WatchAdBinding binding = WatchAdBinding.bind(root);
        setContentView(root);
        binding.title.setText(R.string.screens_unlock_title);
        binding.message.setText(R.string.screens_unlock_message);
        binding.watchTvButton.setText(R.string.screens_watch_ad);
        binding.loginButton.setText(R.string.screens_join_vip);
        binding.cancelLine.setOnClickListener(v -> dismiss());
        binding.loginButton.setOnClickListener(v -> {
            dismiss();
            VipActivity.start(getContext(), 4);
        });
        binding.watchTvButton.setOnClickListener(v -> {
            // XPopup needs an activity. When none is found from the context, the tap does nothing
            // and the dialog stays up.
            Activity activity = findActivity(getContext());
            if (activity == null) {
                return;
            }
            dismiss();
            new XPopup.Builder(activity).asCustom(new LoadingAdDialog(activity, code -> {
                if (code != 0) {
                    ToastUtils.showText(activity.getString(R.string.screens_ad_not_loaded));
                }
            })).show();
        });
    }

    @Override
    public void dismiss() {
        // isShowing is read before super.dismiss clears it. A second dismiss then sees false and
        // skips onClose, so onClose fires once per showing.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && onClose != null) onClose.run();
    }
}
