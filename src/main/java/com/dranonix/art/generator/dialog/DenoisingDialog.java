/*
 * Lets the user set the denoising strength with a seek bar, showing it to two decimals and passing
 * each new value to the consumer as the bar moves; OK and the background only close, since the
 * value is already delivered.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.dranonix.unidream.ai.drawing.R;

/**
 * How far the drawing may move away from the reference picture (0 keeps it, 1 ignores it).
 * Every change goes to the listener at once.
 */
public class DenoisingDialog extends BaseDialog {
    /**
     * Read only in onCreate, so setDenoising must come before the dialog is first shown.
     */
    private float denoising = 0.6f;
    private Consumer<Float> onChanged;

    public DenoisingDialog(Context context) {
        super(context);
    }

    public void setDenoising(float denoising) {
        this.denoising = denoising;
    }

    public void setOnDenoisingChanged(Consumer<Float> onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_denoising);
        SeekBar bar = findViewById(R.id.screensDenoisingBar);
        TextView value = findViewById(R.id.screensDenoisingValue);
        // Progress is the value times 100, rounded: 0.6 becomes 60. It is set before the listener
        // is attached, so the starting value is not reported.
        bar.setProgress(Math.round(denoising * 100));
        value.setText(String.format(java.util.Locale.US, "%.2f", denoising));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps back, e.g. 60 to 0.6; Locale.US keeps a dot as the decimal separator.
                denoising = progress / 100f;
                value.setText(String.format(java.util.Locale.US, "%.2f", denoising));
                if (onChanged != null) onChanged.accept(denoising);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.screensDenoisingOk).setOnClickListener(v -> dismiss());
        findViewById(R.id.screensDenoisingBg).setOnClickListener(v -> dismiss());
    }
}
