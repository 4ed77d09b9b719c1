/*
 * Builds the three VIP selling points as strings, then on the UI thread puts them in the banner
 * adapter and starts the dialog's auto-scroll, unless the dialog has closed in the meantime.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BannerAdapter;

/** Fills the spell-book VIP popup's banner with what VIP adds, then starts it scrolling. */
public class BannerLoadTask implements Runnable {
    private final LexiconProDialog dialog;
    private final BannerAdapter adapter;

    public BannerLoadTask(LexiconProDialog dialog, BannerAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Context context = dialog.getContext();
        List<CharSequence> items = new ArrayList<>();
        items.add(context.getString(R.string.screens_lexicon_pro_1));
        items.add(context.getString(R.string.screens_lexicon_pro_2));
        items.add(context.getString(R.string.screens_lexicon_pro_3));
        // The adapter and the scrolling are touched only on the UI thread; the strings are read
        // first, on whatever thread runs this task.
        ThreadUtils.runOnUiThread(() -> {
            if (!dialog.isShow()) return;
            adapter.setItems(items);
            dialog.startAutoScroll();
        });
    }
}
