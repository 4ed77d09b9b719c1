/*
 * Bottom-sheet keypad for typing a six-digit hex colour, with a live preview panel behind the
 * typed code. Each key funnels into onViewClicked: letters and digits append to hexCode, delete
 * removes from it, and Cancel or Done close the dialog. On Done with a full code, the listener is
 * cast to HexInputCallback to push the colour into the owner's picker and hex text.
 */
package com.dranonix.art.generator.view.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.art.generator.view.AppUITextView;
import com.dranonix.unidream.ai.drawing.R;

import textutils.TextEditUtils;

public class ColorPickerHexInputDialog extends BaseDialog {

    /**
     * Empty marker; onViewClicked casts it to HexInputCallback to reach the owner's views.
     */
    public interface HexInputListener {

    }

    @BindView(R.id.new_color_panel)
    public View newColorPanel;
    @BindView(R.id.preview_layout)
    public LinearLayout previewLayout;
    @BindView(R.id.et_hex)
    public TextView etHex;
    @BindView(R.id.hex_layout)
    public LinearLayout hexLayout;
    @BindView(R.id.tvDelete)
    public TextView tvDelete;
    @BindView(R.id.tvA)
    public AppUITextView tvA;
    @BindView(R.id.tvB)
    public AppUITextView tvB;
    @BindView(R.id.tvC)
    public AppUITextView tvC;
    @BindView(R.id.tvD)
    public AppUITextView tvD;
    @BindView(R.id.tvE)
    public AppUITextView tvE;
    @BindView(R.id.tvF)
    public AppUITextView tvF;
    @BindView(R.id.tv1)
    public AppUITextView tv1;
    @BindView(R.id.tv2)
    public AppUITextView tv2;
    @BindView(R.id.tv3)
    public AppUITextView tv3;
    @BindView(R.id.tv4)
    public AppUITextView tv4;
    @BindView(R.id.tv5)
    public AppUITextView tv5;
    @BindView(R.id.tv6)
    public AppUITextView tv6;
    @BindView(R.id.tv7)
    public AppUITextView tv7;
    @BindView(R.id.tv8)
    public AppUITextView tv8;
    @BindView(R.id.tv9)
    public AppUITextView tv9;
    @BindView(R.id.tvCancel)
    public AppUITextView tvCancel;
    @BindView(R.id.tv0)
    public AppUITextView tv0;
    @BindView(R.id.tvDone)
    public AppUITextView tvDone;

    public HexInputListener listener;

    public String hexCode;

    public ColorPickerHexInputDialog(Context context, String hexCode) {
        super(context, R.style.CommonDialog);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.bottom_anim_style);
        }

        this.hexCode = hexCode;
        // Any starting code that is not exactly six characters long is replaced by white, so the
        // preview is valid on first display.
        if (hexCode.length() != 6) {
            this.hexCode = "ffffff";
        }
        setContentView(getLayoutInflater().inflate(R.layout.dialog_color_hex_input, null));
        ButterKnife.bind(this);

        updateHexDisplay();
    }

    public final void updateHexDisplay() {
        etHex.setText("#" + hexCode);
        // Only a full six-character code is parsed; shorter codes update the text but leave the
        // panel on its last colour.
        if (hexCode.length() == 6) {
            newColorPanel.setBackgroundColor(Color.parseColor("#" + hexCode));
        }
    }

    @OnLongClick(R.id.tvDelete)
    public boolean onDeleteLongClick() {
        // Returning true consumes the long press.
        hexCode = "";
        updateHexDisplay();
        return true;
    }

    @OnClick({R.id.tvDelete, R.id.tvA, R.id.tvB, R.id.tvC, R.id.tvD, R.id.tvE, R.id.tvF, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tvCancel, R.id.tv0, R.id.tvDone})
    public void onViewClicked(View view) {
        // Cancel applies nothing; it only makes the owner's swatch visible again and closes the
        // dialog.
        if (view.getId() == R.id.tvCancel) {
            if (listener != null) {
                ((HexInputCallback) listener).owner.swatchView.setVisibility(View.VISIBLE);
            }
            dismiss();
            return;
        }

        if (view.getId() == R.id.tvDelete) {
            // An empty code has nothing to remove.
            if (hexCode.length() == 0) {
                return;
            }

            hexCode = TextEditUtils.deleteChars(hexCode, 1, 0);
            updateHexDisplay();
        } else if (view.getId() == R.id.tvDone) {
            // An incomplete code closes the dialog like Cancel, without applying a colour.
            if (hexCode.length() != 6) {
                if (listener != null) {
                    ((HexInputCallback) listener).owner.swatchView.setVisibility(View.VISIBLE);
                }
                dismiss();
                return;
            }

            if (listener != null) {
                String hex = hexCode;
                HexInputCallback callback = (HexInputCallback) listener;
                // A '#' is prefixed only when missing, since Color.parseColor expects one.
                int color = Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
                callback.owner.colorPicker.setColorAndNotify(color, true);
                callback.owner.hexText.setText(hex);
                callback.owner.swatchView.setVisibility(View.VISIBLE);
                callback.dialog.dismiss();
            }
            return;
        }

        // Caps the code at six characters; letter and digit keys are ignored until something is
        // deleted.
        if (hexCode.length() == 6) {
            return;
        }

        String addStr = "";
        switch (view.getId()) {
            case R.id.tv1:
                addStr = "1";
                break;
            case R.id.tv2:
                addStr = "2";
                break;
            case R.id.tv3:
                addStr = "3";
                break;
            case R.id.tv4:
                addStr = "4";
                break;
            case R.id.tv5:
                addStr = "5";
                break;
            case R.id.tv6:
                addStr = "6";
                break;
            case R.id.tv7:
                addStr = "7";
                break;
            case R.id.tv8:
                addStr = "8";
                break;
            case R.id.tv9:
                addStr = "9";
                break;
            case R.id.tv0:
                addStr = "0";
                break;
            case R.id.tvA:
                addStr = "A";
                break;
            case R.id.tvB:
                addStr = "B";
                break;
            case R.id.tvC:
                addStr = "C";
                break;
            case R.id.tvD:
                addStr = "D";
                break;
            case R.id.tvE:
                addStr = "E";
                break;
            case R.id.tvF:
                addStr = "F";
                break;
            default:
                break;
        }
        // Letters are appended in upper case, which Color.parseColor accepts. The default branch
        // appends an empty string and changes nothing.
        hexCode += addStr;
        updateHexDisplay();
    }
}
