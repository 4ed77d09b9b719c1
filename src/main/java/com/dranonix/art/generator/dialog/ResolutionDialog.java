/*
 * Offers three export sizes as radio buttons built from the width and height given to
 * setResolution, then reports the chosen size, or opens the VIP page when the full size is locked.
 * setResolution must come before the popup is shown, since the labels are built once in addItems.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.unidream.ai.drawing.R;

/**
 * The picture size of a generative artwork's export: the full size given by setResolution, half
 * of it, or a quarter. The full size of a static artwork (needWatchAd) is a VIP feature: without
 * VIP it opens the VIP page instead.
 */
public class ResolutionDialog extends TipPopup {
    private static final int VIP_SOURCE = 20;
    /**
     * These factors apply to both sides: for 1080 × 720 the rows read 1080 × 720, 540 × 360 and
     * 270 × 180, and the same rounded values go to the listener.
     */
    private static final float[] SCALES = {1f, 0.5f, 0.25f};

    public interface OnResolutionSelectListener {
        void onResolutionSelected(int width, int height);
    }

    private final boolean needWatchAd;
    private int width = 1080;
    private int height = 1080;
    private OnResolutionSelectListener listener;
    private RadioGroup sizes;

    public ResolutionDialog(Context context, boolean needWatchAd) {
        super(context, context.getString(R.string.screens_export_title), null);
        this.needWatchAd = needWatchAd;
        setPrimary(context.getString(R.string.screens_export), null);
    }

    public void setResolution(int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    public void setListener(OnResolutionSelectListener listener) {
        this.listener = listener;
    }


    @Override
    protected void addItems(LinearLayout container) {
        sizes = new RadioGroup(getContext());
        for (int i = 0; i < SCALES.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(android.view.View.generateViewId());
            button.setText(Math.round(width * SCALES[i]) + " × " + Math.round(height * SCALES[i]));
            button.setTextColor(0xFFFFFFFF);
            sizes.addView(button);
            if (i == 0) {
                sizes.check(button.getId());
            }
        }
        container.addView(sizes);
        // This replaces the primary listener that TipPopup set just before calling addItems, so
        // the export button runs select, which closes the popup itself.
        findViewById(R.id.screensTipPrimary).setOnClickListener(v -> select());
    }

    private void select() {
        // If no checked button is found, indexOfChild gives -1 and the index falls back to 0, the
        // full size.
        int index = Math.max(0, sizes.indexOfChild(sizes.findViewById(sizes.getCheckedRadioButtonId())));
        dismiss();
        // A locked full size closes the popup and opens the VIP page without calling the listener.
        if (needWatchAd && index == 0 && !app.billing.BillingManager.isVip()) {
            VipActivity.start(getContext(), VIP_SOURCE);
            return;
        }
        if (listener != null) {
            listener.onResolutionSelected(Math.round(width * SCALES[index]), Math.round(height * SCALES[index]));
        }
    }
}
