package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.view.AiAbstractParamView;

import java.util.List;

/** The editor's parameter panel: slider values and palettes go to the template and the canvas. */
public class EditAiAbstractParamListener implements AiAbstractParamView.ParamListener {
    private final EditAiAbstractActivity activity;

    public EditAiAbstractParamListener(EditAiAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberChanged(String paramName, float value) {
        EditAiAbstractActivity.applyNumberParam(activity, paramName, value);
    }

    @Override
    public void onColorsChanged(List<Integer> colors) {
        EditAiAbstractActivity.applyColorList(activity, colors);
    }

    @Override
    public void onTracking(boolean tracking) {
        EditAiAbstractActivity.setSpinnerVisible(activity, tracking);
    }
}
