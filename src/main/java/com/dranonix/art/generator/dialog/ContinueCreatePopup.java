package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.view.View;

import com.dranonix.art.generator.helper.ResultCallback;
import com.dranonix.art.generator.view.ContinueCreateOptionView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * "Continue creating" on a result: one card per offered feature (ids 1 to 6, see
 * ContinueCreateOptionView); the picked id goes to the callback.
 */
public class ContinueCreatePopup extends OptionListPopup {

    public ContinueCreatePopup(Context context, int[] ids, ResultCallback callback) {
        super(context, R.string.screens_continue_create_title, ids, callback);
    }

    public static void show(Context context, int[] ids, ResultCallback callback) {
        new ContinueCreatePopup(context, ids, callback).show();
    }

    @Override
    protected View createOption(Context context, int id) {
        ContinueCreateOptionView view = new ContinueCreateOptionView(context, null, 0);
        view.setType(id);
        return view;
    }
}
