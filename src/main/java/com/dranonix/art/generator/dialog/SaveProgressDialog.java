package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Saving the enhanced picture to the album: waiting, then the result (see LoadingDialog3).
 */
public class SaveProgressDialog extends LoadingDialog3 {

    public interface LoadingDialogListener extends LoadingDialog3.LoadingDialogListener {
    }

    public SaveProgressDialog(Context context, LoadingDialogListener listener) {
        super(context, listener);
    }
}
