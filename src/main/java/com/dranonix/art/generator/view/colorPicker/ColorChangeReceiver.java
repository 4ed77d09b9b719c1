package com.dranonix.art.generator.view.colorPicker;

/**
 * The listener ColorPickerView notifies: it receives the picked colour as {hue, saturation, value}.
 */
public interface ColorChangeReceiver extends ColorPickerView.OnColorChangedListener {
    void onColorChanged(float[] hsv);
}
