/*
 * Builds the code-art template's controls in code. refresh clears the panel and adds a swatch row,
 * then a label and a 0 to 100 SeekBar for each parameter, mapping slider positions linearly onto
 * the parameter's min to max. Edits are not written into the template here; they leave only
 * through ParamListener. A swatch tap reports a reordered palette and rebuilds the panel from the
 * template.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The code-art editor's parameter panel: a row of palette swatches (a tap moves that colour to the
 * front) and a slider per template parameter between its min and max. A value is handed on when
 * the slider is let go.
 */
public class AiAbstractParamView extends LinearLayout {
    /**
     * onTracking brackets a slider drag: true on touch down, false on release. onNumberChanged
     * follows the false call with the released value, and onColorsChanged receives the palette as
     * parsed colour ints.
     */
    public interface ParamListener {
        void onNumberChanged(String paramName, float value);

        void onColorsChanged(List<Integer> colors);

        void onTracking(boolean tracking);
    }

    /**
     * Slider resolution: the parameter's range is split into 100 equal steps, so a range of 0 to 2
     * moves in steps of 0.02.
     */
    private static final int STEPS = 100;
    private P5JSTemplate template;
    private ParamListener listener;

    public AiAbstractParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTemplate(P5JSTemplate template) {
        this.template = template;
        refresh();
    }

    public void setListener(ParamListener listener) {
        this.listener = listener;
    }

    /** What the random button changes here: everything the template has. */
    public List<String> getRandomConfig() {
        return ExportHelper.getInstance().getRandomConfig(template);
    }

    /** Rebuilds the swatches and sliders from the template's current values. */
    public void refresh() {
        removeAllViews();
        if (template == null) {
            return;
        }
        LinearLayout swatches = new LinearLayout(getContext());
        // A null colour list still yields an empty swatch row. Each entry goes through
        // Color.parseColor, which throws on a string it cannot parse.
        List<String> colors = template.colors == null ? new ArrayList<>() : template.colors;
        for (int i = 0; i < colors.size(); i++) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(Color.parseColor(colors.get(i)));
            // Per-iteration copy of i for the lambda, so each swatch moves its own position to the
            // front.
            int index = i;
            swatch.setOnClickListener(v -> moveColorToFront(index));
            swatches.addView(swatch, new LayoutParams(DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(32)));
        }
        addView(swatches);
        for (P5JSTemplate.P5JSTemplateElement element : template.params) {
            TextView label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            label.setText(element.paramName);
            addView(label);
            SeekBar bar = new SeekBar(getContext());
            bar.setTag(element.paramName);
            bar.setMax(STEPS);
            float range = element.max - element.min;
            // A value that is not a Number starts the slider at min.
            float value = element.value instanceof Number ? ((Number) element.value).floatValue() : element.min;
            // Example: min 10, max 30 and value 25 give (25 - 10) / 20 * 100 = 75. An empty or
            // inverted range pins the slider at 0.
            bar.setProgress(range <= 0 ? 0 : Math.round((value - element.min) / range * STEPS));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (listener != null) {
                        listener.onTracking(true);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (listener != null) {
                        listener.onTracking(false);
                        // Only the release reports a value. Progress 75 with min 10 and range 20
                        // gives 10 + 20 * 75 / 100 = 25, and since range is a float the division
                        // keeps fractions.
                        listener.onNumberChanged(element.paramName, element.min + range * seekBar.getProgress() / STEPS);
                    }
                }
            });
            addView(bar);
        }
    }

    /**
     * With colours A, B, C and index 2 the list sent is C, A, B. template.colors is not reordered
     * here, so the swatches rebuilt by refresh keep the template's order unless the listener
     * changes it.
     */
    private void moveColorToFront(int index) {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor(template.colors.get(index)));
        for (int i = 0; i < template.colors.size(); i++) {
            if (i != index) {
                colors.add(Color.parseColor(template.colors.get(i)));
            }
        }
        if (listener != null) {
            listener.onColorsChanged(colors);
        }
        refresh();
    }
}
