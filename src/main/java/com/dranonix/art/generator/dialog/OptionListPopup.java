/*
 * A dialog pinned to the bottom of the window. onCreate asks the subclass's createOption for one
 * view per id, in array order, and adds each at full width. A tap on an option dismisses and then
 * hands that id to the callback. Cancel and background taps only dismiss, so the callback never
 * hears them.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.art.generator.helper.ResultCallback;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Bottom sheet listing option cards; a tap on one closes it and reports the option's id.
 * Subclasses build the card for an id.
 */
abstract class OptionListPopup extends BaseDialog {
    /**
     * Array order is display order; an empty array shows only the title and cancel, and a repeated
     * id gives two cards reporting the same id.
     */
    private final int[] ids;
    private final ResultCallback callback;
    private final int titleRes;

    OptionListPopup(Context context, int titleRes, int[] ids, ResultCallback callback) {
        super(context);
        this.titleRes = titleRes;
        this.ids = ids;
        this.callback = callback;
    }

    /**
     * Must return a view, since onCreate sets a click listener on it and adds it to the list right
     * away.
     */
    protected abstract View createOption(Context context, int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_option_list);
        Window window = getWindow();
        // The window can be null; the bottom gravity is applied only when it exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        ((TextView) findViewById(R.id.screensOptionTitle)).setText(titleRes);
        LinearLayout list = findViewById(R.id.screensOptionList);
        for (int id : ids) {
            View option = createOption(getContext(), id);
            option.setOnClickListener(v -> {
                // The dialog is already dismissing when the callback runs, so the callback can
                // open another dialog.
                dismiss();
                if (callback != null) callback.onResult(id);
            });
            list.addView(option, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.screensOptionCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.screensOptionBg).setOnClickListener(v -> dismiss());
    }
}
