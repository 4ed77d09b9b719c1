/*
 * Connects the hex input dialog to its inflated layout. The constructor looks up each view by id
 * and stores it in the dialog's fields. It then attaches listeners that forward every key's click
 * to onViewClicked and the delete key's long press to onDeleteLongClick. unbind reverses this: it
 * nulls the dialog's fields and removes the listeners through the views kept in the viewTv fields,
 * and it may run only once per instance.
 */
package com.dranonix.art.generator.view.colorPicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonix.art.generator.view.AppUITextView;
import com.dranonix.unidream.ai.drawing.R;

public class ColorPickerHexInputDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being wired; unbind sets it to null, which is how a second unbind is detected.
     */
    public ColorPickerHexInputDialog target;

    /**
     * Own references to every clickable key, kept so unbind can still reach these views after the
     * dialog's fields have been nulled.
     */
    public View viewTvDelete;
    public View viewTvA;
    public View viewTvB;
    public View viewTvC;
    public View viewTvD;
    public View viewTvE;
    public View viewTvF;
    public View viewTv1;
    public View viewTv2;
    public View viewTv3;
    public View viewTv4;
    public View viewTv5;
    public View viewTv6;
    public View viewTv7;
    public View viewTv8;
    public View viewTv9;
    public View viewTvCancel;
    public View viewTv0;
    public View viewTvDone;

    /**
     * Lookups throw from Utils: findRequiredView when the id is absent under source, and castView
     * or findRequiredViewAsType when the view has the wrong class. The quoted strings feed only
     * those error messages.
     */
    public ColorPickerHexInputDialog_ViewBinding(ColorPickerHexInputDialog target, View source) {
        this.target = target;

        // These views get no listener and are only stored in the target.
        target.newColorPanel = Utils.findRequiredView(source, R.id.new_color_panel, "field 'newColorPanel'");
        target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", LinearLayout.class);
        target.etHex = Utils.findRequiredViewAsType(source, R.id.et_hex, "field 'etHex'", TextView.class);
        target.hexLayout = Utils.findRequiredViewAsType(source, R.id.hex_layout, "field 'hexLayout'", LinearLayout.class);
        View tvDelete;
        // The delete key is looked up once and serves the field, the click listener and the
        // long-click listener.
        tvDelete = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete', method 'onViewClicked', and method 'onDeleteLongClick'");
        target.tvDelete = Utils.castView(tvDelete, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        viewTvDelete = tvDelete;
        // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by
        // the previous click has run. Its flag is shared, so this holds across all keys of the
        // dialog.
        tvDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Passes on the handler's true, so the platform does not also deliver a click when the
        // long press ends.
        tvDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onDeleteLongClick();
            }
        });
        View tvA;
        // Letter keys A to F all route to the same onViewClicked, which picks the character from
        // the view id.
        tvA = Utils.findRequiredView(source, R.id.tvA, "field 'tvA' and method 'onViewClicked'");
        target.tvA = Utils.castView(tvA, R.id.tvA, "field 'tvA'", AppUITextView.class);
        viewTvA = tvA;
        tvA.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvB;
        tvB = Utils.findRequiredView(source, R.id.tvB, "field 'tvB' and method 'onViewClicked'");
        target.tvB = Utils.castView(tvB, R.id.tvB, "field 'tvB'", AppUITextView.class);
        viewTvB = tvB;
        tvB.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvC;
        tvC = Utils.findRequiredView(source, R.id.tvC, "field 'tvC' and method 'onViewClicked'");
        target.tvC = Utils.castView(tvC, R.id.tvC, "field 'tvC'", AppUITextView.class);
        viewTvC = tvC;
        tvC.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvD;
        tvD = Utils.findRequiredView(source, R.id.tvD, "field 'tvD' and method 'onViewClicked'");
        target.tvD = Utils.castView(tvD, R.id.tvD, "field 'tvD'", AppUITextView.class);
        viewTvD = tvD;
        tvD.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvE;
        tvE = Utils.findRequiredView(source, R.id.tvE, "field 'tvE' and method 'onViewClicked'");
        target.tvE = Utils.castView(tvE, R.id.tvE, "field 'tvE'", AppUITextView.class);
        viewTvE = tvE;
        tvE.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvF;
        tvF = Utils.findRequiredView(source, R.id.tvF, "field 'tvF' and method 'onViewClicked'");
        target.tvF = Utils.castView(tvF, R.id.tvF, "field 'tvF'", AppUITextView.class);
        viewTvF = tvF;
        tvF.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv1;
        // Digit keys are wired the same way; onViewClicked ignores them once the code has six
        // characters.
        tv1 = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(tv1, R.id.tv1, "field 'tv1'", AppUITextView.class);
        viewTv1 = tv1;
        tv1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv2;
        tv2 = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(tv2, R.id.tv2, "field 'tv2'", AppUITextView.class);
        viewTv2 = tv2;
        tv2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv3;
        tv3 = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(tv3, R.id.tv3, "field 'tv3'", AppUITextView.class);
        viewTv3 = tv3;
        tv3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv4;
        tv4 = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
        target.tv4 = Utils.castView(tv4, R.id.tv4, "field 'tv4'", AppUITextView.class);
        viewTv4 = tv4;
        tv4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv5;
        tv5 = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
        target.tv5 = Utils.castView(tv5, R.id.tv5, "field 'tv5'", AppUITextView.class);
        viewTv5 = tv5;
        tv5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv6;
        tv6 = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
        target.tv6 = Utils.castView(tv6, R.id.tv6, "field 'tv6'", AppUITextView.class);
        viewTv6 = tv6;
        tv6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv7;
        tv7 = Utils.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
        target.tv7 = Utils.castView(tv7, R.id.tv7, "field 'tv7'", AppUITextView.class);
        viewTv7 = tv7;
        tv7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv8;
        tv8 = Utils.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onViewClicked'");
        target.tv8 = Utils.castView(tv8, R.id.tv8, "field 'tv8'", AppUITextView.class);
        viewTv8 = tv8;
        tv8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv9;
        tv9 = Utils.findRequiredView(source, R.id.tv9, "field 'tv9' and method 'onViewClicked'");
        target.tv9 = Utils.castView(tv9, R.id.tv9, "field 'tv9'", AppUITextView.class);
        viewTv9 = tv9;
        tv9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvCancel;
        // Cancel also goes through onViewClicked, which restores the owner's swatch before
        // dismissing.
        tvCancel = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(tvCancel, R.id.tvCancel, "field 'tvCancel'", AppUITextView.class);
        viewTvCancel = tvCancel;
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv0;
        tv0 = Utils.findRequiredView(source, R.id.tv0, "field 'tv0' and method 'onViewClicked'");
        target.tv0 = Utils.castView(tv0, R.id.tv0, "field 'tv0'", AppUITextView.class);
        viewTv0 = tv0;
        tv0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvDone;
        // Done shares the handler; only a six-character code is applied to the owner's picker.
        tvDone = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onViewClicked'");
        target.tvDone = Utils.castView(tvDone, R.id.tvDone, "field 'tvDone'", AppUITextView.class);
        viewTvDone = tvDone;
        tvDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the method clear this.target first while still nulling
        // the dialog's fields below.
        ColorPickerHexInputDialog target = this.target;
        // A second call finds target null and throws instead of touching views that are already
        // detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is cleared, including views that never had a listener.
        target.newColorPanel = null;
        target.previewLayout = null;
        target.etHex = null;
        target.hexLayout = null;
        target.tvDelete = null;
        target.tvA = null;
        target.tvB = null;
        target.tvC = null;
        target.tvD = null;
        target.tvE = null;
        target.tvF = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        target.tvCancel = null;
        target.tv0 = null;
        target.tvDone = null;

        // Listeners are removed through the saved views because the target's fields are already
        // null here. Only the delete key also drops a long-click listener.
        viewTvDelete.setOnClickListener(null);
        viewTvDelete.setOnLongClickListener(null);
        viewTvDelete = null;
        viewTvA.setOnClickListener(null);
        viewTvA = null;
        viewTvB.setOnClickListener(null);
        viewTvB = null;
        viewTvC.setOnClickListener(null);
        viewTvC = null;
        viewTvD.setOnClickListener(null);
        viewTvD = null;
        viewTvE.setOnClickListener(null);
        viewTvE = null;
        viewTvF.setOnClickListener(null);
        viewTvF = null;
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
        viewTv5.setOnClickListener(null);
        viewTv5 = null;
        viewTv6.setOnClickListener(null);
        viewTv6 = null;
        viewTv7.setOnClickListener(null);
        viewTv7 = null;
        viewTv8.setOnClickListener(null);
        viewTv8 = null;
        viewTv9.setOnClickListener(null);
        viewTv9 = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTv0.setOnClickListener(null);
        viewTv0 = null;
        // Each key's listener must be removed before its saved reference is nulled, since the view
        // cannot be reached afterwards.
        viewTvDone.setOnClickListener(null);
        viewTvDone = null;
    }
}
