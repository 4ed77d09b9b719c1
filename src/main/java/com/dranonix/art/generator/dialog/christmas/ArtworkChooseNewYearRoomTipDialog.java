package com.dranonix.art.generator.dialog.christmas;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/** Before the New Year room template: the Christmas room's tip with the New Year room's message. */
public class ArtworkChooseNewYearRoomTipDialog extends ArtworkChooseXmasRoomTipDialog {
    public ArtworkChooseNewYearRoomTipDialog(Context context) {
        super(context, context.getString(R.string.screens_new_year_room_message));
    }

    public static ArtworkChooseNewYearRoomTipDialog show(Context context) {
        ArtworkChooseNewYearRoomTipDialog dialog = new ArtworkChooseNewYearRoomTipDialog(context);
        dialog.showPopup();
        return dialog;
    }
}
