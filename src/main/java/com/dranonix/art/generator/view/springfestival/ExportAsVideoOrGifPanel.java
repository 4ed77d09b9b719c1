/*
 * Inflates the export choice layout into this frame at construction and keeps the resulting
 * binding.
 */
package com.dranonix.art.generator.view.springfestival;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.ExportAsVideoOrGifPanelBinding;

/**
 * The "export as video or GIF" choice panel (panel_export_as_video_or_gif).
 */
public class ExportAsVideoOrGifPanel extends FrameLayout {
    private final ExportAsVideoOrGifPanelBinding binding;

    public ExportAsVideoOrGifPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attach set, the inflated root becomes a child of this frame.
        binding = ExportAsVideoOrGifPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
