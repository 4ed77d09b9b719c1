/*
 * Robolectric test of the colour picker panel's hex entry: a tap on the panel's hex text opens a
 * keypad dialog, keys build a code, and done writes it back to the panel. A short code leaves the
 * panel on its previous colour, and the swatch hides while the keypad is open.
 */
package com.dranonix.art.generator.view.colorPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The colour picker's hex keypad: a typed code becomes the panel's colour; a short one changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerHexInputTest {

    @Test
    public void aTypedCodeBecomesThePanelsColour() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ColorPickerPanel panel = (ColorPickerPanel) LayoutInflater.from(host).inflate(R.layout.layout_color_picker_panel, null);
        host.setContentView(panel);

        // The keypad is a plain dialog, so it is fetched as the latest dialog Robolectric has
        // seen.
        StartScreens.tap(panel.hexText);
        ColorPickerHexInputDialog keypad = (ColorPickerHexInputDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, panel.swatchView.getVisibility());
        // the shown code is cleared, a short code is dropped by done
        keypad.onDeleteLongClick();
        for (int key : new int[]{R.id.tvA, R.id.tv1}) {
            StartScreens.tap(keypad.findViewById(key));
        }
        StartScreens.tap(keypad.findViewById(R.id.tvDone));
        assertFalse(keypad.isShowing());
        // Two digits are too short to be a colour, so the panel keeps FFFFFF.
        assertEquals("FFFFFF", panel.hexText.getText().toString());
        assertEquals(View.VISIBLE, panel.swatchView.getVisibility());

        StartScreens.tap(panel.hexText);
        keypad = (ColorPickerHexInputDialog) ShadowDialog.getLatestDialog();
        keypad.onDeleteLongClick();
        // Trace: 1,2,A,B,3 gives 12AB3; delete drops the 3; 4 and C give 12AB4C; the 5 is refused
        // because six digits are already there.
        for (int key : new int[]{R.id.tv1, R.id.tv2, R.id.tvA, R.id.tvB, R.id.tv3, R.id.tvDelete, R.id.tv4, R.id.tvC, R.id.tv5}) {
            StartScreens.tap(keypad.findViewById(key));
        }
        assertEquals("#12AB4C", keypad.etHex.getText().toString());
        StartScreens.tap(keypad.findViewById(R.id.tvDone));
        assertFalse(keypad.isShowing());
        assertEquals("12AB4C", panel.hexText.getText().toString());
        // The panel's colour gains a fully opaque alpha byte in front of the six typed digits.
        assertEquals(0xFF12AB4C, panel.colorPicker.getColor());
    }
}
