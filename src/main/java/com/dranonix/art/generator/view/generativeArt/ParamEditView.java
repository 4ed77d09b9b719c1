/*
 * Builds a bottom-aligned panel for one art block: a title, one slider per parameter config, and
 * delete and done buttons. Each slider writes straight into its config and pings the listener.
 * Both buttons remove the view from its parent before they tell the listener. setArtBlock must run
 * before the panel shows anything, and it rebuilds the panel on every call.
 */
package com.dranonix.art.generator.view.generativeArt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonix.art.generator.bean.project.GenerativeArtBlock;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.weltetec.artblocks.param.ArtBlockParamConfig;

/**
 * The generative editor's parameter panel for one block, over the bottom panel's height: a slider
 * per parameter (its steps from 0 to count) that changes the block in place, a delete button and a
 * done button that closes the panel.
 */
public class ParamEditView extends LinearLayout {
    public interface ParamEditListener {
        void onDelete(GenerativeArtBlock artBlock);

        void onEditFinished();

        void onParamChanged();
    }

    private final int panelHeight;
    private ParamEditListener listener;

    public ParamEditView(Context context, int panelHeight) {
        super(context);
        this.panelHeight = panelHeight;
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        // Clickable so that taps on the empty area above the panel are consumed here and do not
        // reach the views below.
        setClickable(true);
    }

    public void setListener(ParamEditListener listener) {
        this.listener = listener;
    }

    public void setArtBlock(GenerativeArtBlock artBlock) {
        // Drops the panel of an earlier block, so a second call does not stack two panels.
        removeAllViews();
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(0xFF101828);
        panel.setMinimumHeight(panelHeight);
        TextView title = text(artBlock.artBlockName);
        panel.addView(title);
        for (ArtBlockParamConfig config : artBlock.paramConfigs) {
            SeekBar bar = new SeekBar(getContext());
            // Rounds count and keeps a floor of 1: count 7.6 gives steps 0 to 8, and count 0.3
            // still gives a slider from 0 to 1.
            bar.setMax(Math.max(1, Math.round(config.getCount())));
            // Set before the change listener is attached, so showing the current value does not
            // report a change.
            bar.setProgress(Math.round(config.getSliderValue()));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each step becomes the config's slider value (position 3 stores 3). The
                    // listener hears of it on every progress change, not only on user drags.
                    config.setSliderValue(progress);
                    if (listener != null) {
                        listener.onParamChanged();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            panel.addView(bar);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        TextView delete = text(getContext().getString(R.string.gen_delete));
        delete.setOnClickListener(v -> {
            // Removes the panel first, so the listener sees it gone when it deletes the block.
            close();
            if (listener != null) {
                listener.onDelete(artBlock);
            }
        });
        TextView done = text(getContext().getString(R.string.gen_done));
        done.setOnClickListener(v -> {
            close();
            if (listener != null) {
                listener.onEditFinished();
            }
        });
        buttons.addView(delete);
        buttons.addView(done);
        panel.addView(buttons);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.WHITE);
        int pad = DisplayUtils.dpToPx(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void close() {
        // When the view is detached or its parent is not a ViewGroup, closing does nothing.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
