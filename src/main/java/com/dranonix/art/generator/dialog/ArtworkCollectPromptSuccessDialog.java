/*
 * Confirms with a one-button dialog that the prompt was collected; show creates and shows a new
 * instance, and closing is all the dialog does.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import app.ui.binding.LexiconCollectionDialogBinding;

/**
 * The template's prompt was added to the user's prompt collection.
 */
public class ArtworkCollectPromptSuccessDialog extends BaseDialog {

    public ArtworkCollectPromptSuccessDialog(Context context) {
        super(context);
    }

    public static void show(Context context) {
        new ArtworkCollectPromptSuccessDialog(context).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LexiconCollectionDialogBinding binding = LexiconCollectionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The close button and a tap on the background both just dismiss.
        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
