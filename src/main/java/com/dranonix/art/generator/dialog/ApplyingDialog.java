package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Shown while a long edit applies (the cutout eraser's auto erase): its text and a cancel button.
 * The work that it waits for closes it when done (dismissShowing).
 */
public class ApplyingDialog extends BaseDialog {
    private static ApplyingDialog showing;

    public final long startTime;
    private final String text;
    private final View.OnClickListener cancelListener;

    public ApplyingDialog(Context context, long startTime, String text, View.OnClickListener cancelListener) {
        super(context);
        this.startTime = startTime;
        this.text = text;
        this.cancelListener = cancelListener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_applying);
        ((TextView) findViewById(R.id.tvMessage)).setText(text);
        findViewById(R.id.tvBtnCancel).setOnClickListener(v -> {
            dismiss();
            cancelListener.onClick(v);
        });
    }

    @Override
    public void show() {
        showing = this;
        super.show();
    }

    @Override
    public void dismiss() {
        if (showing == this) {
            showing = null;
        }
        super.dismiss();
    }

    /** Closes the applying dialog that is showing, if any. */
    public static void dismissShowing() {
        if (showing != null) {
            showing.dismiss();
        }
    }
}
