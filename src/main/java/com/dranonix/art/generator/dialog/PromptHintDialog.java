package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/** Image-to-image's prompt help: what the prompt adds to the uploaded image. */
public class PromptHintDialog extends TipPopup {
    public PromptHintDialog(Context context) {
        super(context, context.getString(R.string.screens_prompt_help_title), context.getString(R.string.screens_prompt_hint_img2img));
    }
}
