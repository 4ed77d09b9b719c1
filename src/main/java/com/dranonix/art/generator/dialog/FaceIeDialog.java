package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

import host.ActivityHost;

/** Image-to-image's face button: how the drawing keeps the faces of the uploaded photo. */
public class FaceIeDialog extends TipPopup {
    public FaceIeDialog(Context context, ActivityHost host) {
        super(context, context.getString(R.string.screens_control_face_title), context.getString(R.string.screens_face_tip_message));
    }
}
