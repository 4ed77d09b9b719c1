package com.dranonix.art.generator.view.colorPicker;

/**
 * Joins a hex keypad dialog to the colour picker panel that opened it: a finished code becomes the
 * panel's colour, and closing the dialog shows the panel's swatch again.
 */
public class HexInputCallback implements ColorPickerHexInputDialog.HexInputListener {
    public final ColorPickerPanel owner;
    public final ColorPickerHexInputDialog dialog;

    public HexInputCallback(ColorPickerPanel owner, ColorPickerHexInputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
