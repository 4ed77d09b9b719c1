/*
 * Fills the TipPopup body with option rows. Each row reads its current state from the shared
 * CreateSettingsManager singleton. Changes go only through its toggle methods, and a toggle runs
 * only when the switch and the stored value differ. A non-VIP user who turns on upscale sees the
 * switch snap back and the VIP page open. The level row closes this popup and opens
 * DetailEnhanceDialog with the host.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.manager.CreateSettingsManager;
import com.dranonix.unidream.ai.drawing.R;

import host.ActivityHost;

/**
 * The text-to-image page's advanced options: detail enhance (when the server offers it), the HD
 * upscale (VIP; without VIP the VIP page opens) and the enhance level picker.
 */
public class MoreDialog extends TipPopup {
    /**
     * Passed to VipActivity.start when a non-VIP user turns upscale on.
     */
    private static final int VIP_SOURCE = 21;
    private final ActivityHost host;

    public MoreDialog(Context context, ActivityHost host) {
        super(context, context.getString(R.string.screens_more_title), null);
        this.host = host;
        setPrimary(context.getString(R.string.screens_done), null);
    }

    @Override
    protected void addItems(LinearLayout container) {
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        if (settings.isDetailEnhanceShown()) {
            addSwitch(container, R.string.screens_more_detail_enhance, settings.isDetailEnhanceOn(),
                    (button, checked) -> {
                        // The manager only flips values, so the comparison keeps a repeated
                        // callback with an unchanged value from inverting the setting.
                        if (checked != settings.isDetailEnhanceOn()) settings.toggleDetailEnhance();
                    });
        }
        addSwitch(container, R.string.screens_more_upscale, settings.isInternalUpscaleEnabled(), (button, checked) -> {
            // setChecked(false) calls this listener again with checked false. That call skips this
            // branch and reaches the comparison, which toggles nothing while the stored value is
            // already off.
            if (checked && !app.billing.BillingManager.isVip()) {
                button.setChecked(false);
                VipActivity.start(getContext(), VIP_SOURCE);
                return;
            }
            if (checked != settings.isInternalUpscaleEnabled()) settings.toggleInternalUpscale();
        });
        TextView level = new TextView(getContext());
        level.setText(R.string.screens_more_enhance_level);
        level.setTextColor(0xFFFFFFFF);
        level.setPadding(0, 24, 0, 24);
        level.setOnClickListener(v -> {
            // The popup closes first, so the level picker is not stacked over it.
            dismiss();
            new DetailEnhanceDialog(host).show();
        });
        container.addView(level);
    }

    /**
     * The initial state is set before the listener is attached, so building the row triggers no
     * toggle.
     */
    private void addSwitch(LinearLayout container, int label, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch view = new Switch(getContext());
        view.setText(label);
        view.setTextColor(0xFFFFFFFF);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(listener);
        container.addView(view);
    }
}
