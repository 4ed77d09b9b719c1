package com.dranonix.art.generator.activity.save;

import android.view.View;

import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterHelper;

/**
 * Result page of an AI QR code: as the generation result page, but a redraw goes back to the QR
 * code editor, and only the follow-ups that keep the code readable (save, share, enhance) are
 * offered.
 */
public class AiQrCodeSaveActivity extends AiDreamSaveActivity {

    @Override
    protected void onDraftShown() {
        binding.btnAiExpand.setVisibility(View.GONE);
        binding.btnFaceRedraw.setVisibility(View.GONE);
        binding.btnMicroPainting.setVisibility(View.GONE);
        binding.btnRepair.setVisibility(View.GONE);
        binding.btnEditVideo.setVisibility(View.GONE);
        binding.btnRetouch.setVisibility(View.GONE);
        // the editor opens again on this drawing's code and settings
        binding.btnRedraw.setOnClickListener(v -> new QrCodeEnterHelper(this)
                .withMessageType(draft.taskData == null ? null : draft.taskData.getQrCodeInput().getQrCodeEditMessageType())
                .launch());
    }

    @Override
    public void onExtraAction() {
        new QrCodeEnterHelper(this).launch();
    }
}
