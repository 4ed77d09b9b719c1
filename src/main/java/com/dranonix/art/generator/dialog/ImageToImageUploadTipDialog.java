package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Before a reference image is chosen: what the reference does. "Upload" opens the picker (through
 * the callback); cancel or close tells the caller to leave reference mode. dismissQuietly() closes the tip
 * quietly once an image has arrived another way.
 */
public class ImageToImageUploadTipDialog extends TipPopup {
    public interface Callback {
        void onCancel();

        void onUpload();
    }

    private Callback callback;
    private boolean quiet;

    public ImageToImageUploadTipDialog(Context context) {
        super(context, context.getString(R.string.screens_reference_tip_title), context.getString(R.string.screens_reference_tip_message));
        setPrimary(context.getString(R.string.screens_mode_upload), () -> {
            if (callback != null) callback.onUpload();
        });
        setSecondary(context.getString(R.string.screens_cancel), () -> {
            if (!quiet && callback != null) callback.onCancel();
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Closes the tip without telling the caller. */
    public void dismissQuietly() {
        quiet = true;
        dismiss();
    }
}
