/*
 * Builds a TipPopup that asks for a room photo. Take-photo is the secondary button and
 * choose-album the primary one, and both report through the Callback set by setCb. Subclasses pass
 * their own message through the protected constructor. show builds and displays the popup, and
 * setCb returns the dialog so it can be chained after show.
 */
package com.dranonix.art.generator.dialog.christmas;

import android.content.Context;

import com.dranonix.art.generator.dialog.TipPopup;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Before the Christmas room template: the room photo it needs, taken now or chosen from the album
 * (with the template's demo rooms).
 */
public class ArtworkChooseXmasRoomTipDialog extends TipPopup {
    public interface Callback {
        void onTakePhoto();

        void onChooseAlbum();
    }

    private Callback cb;

    public ArtworkChooseXmasRoomTipDialog(Context context) {
        this(context, context.getString(R.string.screens_xmas_room_message));
    }

    protected ArtworkChooseXmasRoomTipDialog(Context context, String message) {
        super(context, context.getString(R.string.screens_room_tip_title), message);
        // The secondary action is null here. onCreate attaches its own click listener, which
        // dismisses first and then calls onTakePhoto.
        setSecondary(context.getString(R.string.screens_take_photo), null);
        setPrimary(context.getString(R.string.screens_choose_album), () -> {
            if (cb != null) cb.onChooseAlbum();
        });
    }

    public static ArtworkChooseXmasRoomTipDialog show(Context context) {
        ArtworkChooseXmasRoomTipDialog dialog = new ArtworkChooseXmasRoomTipDialog(context);
        dialog.showPopup();
        return dialog;
    }

    public ArtworkChooseXmasRoomTipDialog setCb(Callback cb) {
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
