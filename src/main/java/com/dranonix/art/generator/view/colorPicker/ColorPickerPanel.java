package com.dranonix.art.generator.view.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;

/**
 * A colour picker panel: the saturation/value square and hue bar (colorPicker), a swatch of the
 * colour and its hex code (hexText). Tapping the code opens the hex keypad
 * (ColorPickerHexInputDialog), which hides the swatch while it is open.
 */
public class ColorPickerPanel extends LinearLayout {
    public ColorPickerView colorPicker;
    public View swatchView;
    public TextView hexText;

    public ColorPickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPicker = findViewById(R.id.colorPicker);
        swatchView = findViewById(R.id.swatchView);
        hexText = findViewById(R.id.hexText);
        hexText.setOnClickListener(v -> openHexInput());
    }

    /** The colour of the code shown (white while none is). */
    public int getColor() {
        String hex = hexText.getText().toString();
        return hex.length() == 6 ? Color.parseColor("#" + hex) : Color.WHITE;
    }

    public void openHexInput() {
        ColorPickerHexInputDialog dialog = new ColorPickerHexInputDialog(getContext(), hexText.getText().toString());
        dialog.listener = new HexInputCallback(this, dialog);
        swatchView.setVisibility(View.INVISIBLE);
        dialog.show();
    }
}
