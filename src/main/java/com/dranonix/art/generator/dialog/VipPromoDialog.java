/*
 * Shows the VIP tip layout as a promo dialog, with the confirm button labelled join VIP.
 * Confirming dismisses the dialog first and then opens the VIP page, passing 7. The cancel icon
 * and a tap on the background only dismiss.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.VipExpireTipBinding;

/**
 * Offers VIP for a pro feature of the editor (pro styles, reference images): the button opens the
 * VIP page.
 */
public class VipPromoDialog extends BaseDialog {

    public VipPromoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VipExpireTipBinding binding = VipExpireTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The banner and points rows of the binding are hidden, which leaves only the text and the
        // buttons.
        binding.bannerView.setVisibility(View.GONE);
        binding.llPoints.setVisibility(View.GONE);
        binding.tvOk.setText(R.string.screens_join_vip);
        binding.tvOk.setOnClickListener(v -> {
            dismiss();
            VipActivity.start(getContext(), 7);
        });
        binding.ivBtnCancel.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
