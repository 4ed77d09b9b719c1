/*
 * Inflates the prompt-help layout and sets its title. It then puts a single TextView of help text
 * in place of the scroll area's contents, light grey at 1.2 line spacing. The OK text, the back
 * icon and the background each only dismiss.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.WhatIsPromptBinding;

/** "What is a prompt?" from the prompt box's help icon: how to describe the picture. */
public class PromptHelpDialog extends BaseDialog {
    public PromptHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WhatIsPromptBinding binding = WhatIsPromptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(R.string.screens_prompt_help_title);
        TextView text = new TextView(getContext());
        text.setText(R.string.screens_prompt_help_message);
        text.setTextColor(0xFFD0D0D8);
        text.setLineSpacing(0f, 1.2f);
        // Clears whatever the layout placed in the scroll area so the new TextView is its only
        // child.
        binding.descScrollView.removeAllViews();
        binding.descScrollView.addView(text);
        binding.okText.setOnClickListener(v -> dismiss());
        binding.backIcon.setOnClickListener(v -> dismiss());
        binding.background.setOnClickListener(v -> dismiss());
    }
}
