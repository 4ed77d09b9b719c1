package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Before making a poster: what to write so the poster's text comes out right. OK runs the next
 * step (the prompt panel).
 */
public class ArtworkPosterGenerateTipDialog extends ConfirmDialog {

    public ArtworkPosterGenerateTipDialog(Context context, Runnable onConfirm) {
        super(context, context.getString(R.string.screens_poster_tip_title), context.getString(R.string.screens_poster_tip_message),
                null, context.getString(R.string.screens_continue));
        setOnConfirm(onConfirm);
    }

    public static void show(Context context, Runnable onConfirm) {
        new ArtworkPosterGenerateTipDialog(context, onConfirm).show();
    }

    public static void showWithCallback(Context context, Runnable onConfirm) {
        show(context, onConfirm);
    }
}
