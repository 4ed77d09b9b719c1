package com.dranonix.art.generator.dialog.christmas;

import android.content.Context;

import com.dranonix.art.generator.dialog.TipPopup;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Before the New Year room template: the room photo it needs, taken now or chosen from the album
 * (with the template's demo rooms).
 */
public class ArtworkChooseNewYearRoomTipDialog extends TipPopup {
    public interface Callback {
        void onTakePhoto();

        void onChooseAlbum();
    }

    private Callback cb;

    public ArtworkChooseNewYearRoomTipDialog(Context context) {
        super(context, context.getString(R.string.screens_room_tip_title), context.getString(R.string.screens_new_year_room_message));
        setSecondary(context.getString(R.string.screens_take_photo), null);
        setPrimary(context.getString(R.string.screens_choose_album), () -> {
            if (cb != null) cb.onChooseAlbum();
        });
    }

    public static ArtworkChooseNewYearRoomTipDialog show(Context context) {
        ArtworkChooseNewYearRoomTipDialog dialog = new ArtworkChooseNewYearRoomTipDialog(context);
        dialog.showPopup();
        return dialog;
    }

    public ArtworkChooseNewYearRoomTipDialog setCb(Callback cb) {
        this.cb = cb;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.screensTipSecondary).setOnClickListener(v -> {
            dismiss();
            if (cb != null) cb.onTakePhoto();
        });
    }
}
