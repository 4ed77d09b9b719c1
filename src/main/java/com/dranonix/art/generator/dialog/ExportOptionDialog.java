/*
 * Lets the user pick an export format, size and length from three radio groups built into the tip
 * popup, then reports the chosen indexes and seconds to the listener. Pressing the primary button
 * runs export(), which closes the dialog and either calls the listener or, when needWatchAd is
 * set, the large size is chosen and the user is not VIP, opens the VIP page without reporting.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Export settings of an animated generative artwork: format (GIF or video), size (small, medium,
 * large: 0, 1, 2) and length (3, 5 or 10 seconds). Exporting a static artwork in the large size
 * (needWatchAd) is a VIP feature: without VIP the large size opens the VIP page instead.
 */
public class ExportOptionDialog extends TipPopup {
    public static final int FORMAT_GIF = 0;
    public static final int FORMAT_VIDEO = 1;
    private static final int VIP_SOURCE = 20;
    /**
     * Seconds per length option, in the order of the length radio buttons.
     */
    private static final int[] DURATIONS = {3, 5, 10};

    public interface OnExportOptionListener {
        void onExportOption(int format, int resolution, int duration);
    }

    private final boolean needWatchAd;
    private OnExportOptionListener listener;
    private RadioGroup formats;
    private RadioGroup sizes;
    private RadioGroup lengths;

    public ExportOptionDialog(Context context, boolean needWatchAd) {
        super(context, context.getString(R.string.screens_export_title), null);
        this.needWatchAd = needWatchAd;
        setPrimary(context.getString(R.string.screens_export), null);
    }

    public void setListener(OnExportOptionListener listener) {
        this.listener = listener;
    }


    @Override
    protected void addItems(LinearLayout container) {
        Context c = getContext();
        // Defaults: the first format, the middle size and the middle length (5 seconds).
        formats = group(container, new String[]{c.getString(R.string.screens_export_gif), c.getString(R.string.screens_export_video)}, 0);
        sizes = group(container, new String[]{c.getString(R.string.screens_export_small), c.getString(R.string.screens_export_medium),
                c.getString(R.string.screens_export_large)}, 1);
        lengths = group(container, new String[]{c.getString(R.string.screens_seconds, 3), c.getString(R.string.screens_seconds, 5),
                c.getString(R.string.screens_seconds, 10)}, 1);
        // Replaces any click handler on the primary button so a press runs export().
        findViewById(R.id.screensTipPrimary).setOnClickListener(v -> export());
    }

    private void export() {
        int format = indexOf(formats);
        int size = indexOf(sizes);
        // The length index is turned into seconds: the second button gives 5.
        int duration = DURATIONS[indexOf(lengths)];
        // For example large (index 2) with needWatchAd set and no VIP closes the dialog and opens
        // the VIP page; the listener is not called.
        if (needWatchAd && size == 2 && !app.billing.BillingManager.isVip()) {
            dismiss();
            VipActivity.start(getContext(), VIP_SOURCE);
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onExportOption(format, size, duration);
        }
    }

    private static RadioGroup group(LinearLayout container, String[] labels, int checked) {
        RadioGroup group = new RadioGroup(container.getContext());
        group.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(container.getContext());
            // Each button needs its own id for RadioGroup.check and getCheckedRadioButtonId to
            // tell them apart.
            button.setId(android.view.View.generateViewId());
            button.setText(labels[i]);
            button.setTextColor(0xFFFFFFFF);
            group.addView(button);
            if (i == checked) {
                group.check(button.getId());
            }
        }
        container.addView(group);
        return group;
    }

    private static int indexOf(RadioGroup group) {
        // With nothing checked the id is -1, no child matches, and the index falls back to 0, the
        // first option.
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return Math.max(0, index);
    }
}
