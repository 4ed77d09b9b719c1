package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.view.View;

import com.dranonix.art.generator.helper.ResultCallback;
import com.dranonix.art.generator.view.ContinueCreateAdjustView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * "Redraw" on a result: one card per way to draw again (ids -4 to -1 and 4, see
 * ContinueCreateAdjustView); the picked id goes to the callback.
 */
public class ReDrawAiDreamPopup extends OptionListPopup {

    public ReDrawAiDreamPopup(Context context, int[] ids, ResultCallback callback) {
        super(context, R.string.screens_redraw_title, ids, callback);
    }

    public static void show(Context context, int[] ids, ResultCallback callback) {
        new ReDrawAiDreamPopup(context, ids, callback).show();
    }

    @Override
    protected View createOption(Context context, int id) {
        ContinueCreateAdjustView view = new ContinueCreateAdjustView(context, null, 0);
        view.setType(id);
        return view;
    }
}
