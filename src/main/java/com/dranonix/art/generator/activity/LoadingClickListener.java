package com.dranonix.art.generator.activity;

import android.view.View;

/** The save page's loading cover takes the taps meant for the buttons under it while it shows. */
public class LoadingClickListener implements View.OnClickListener {
    public LoadingClickListener(GenerativeSaveActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // consumed here: the cover goes with GenerativeSaveActivity.hideLoading once the preview has drawn
    }
}
