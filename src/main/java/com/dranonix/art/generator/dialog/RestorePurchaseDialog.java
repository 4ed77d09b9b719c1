/*
 * Shows the restore-failure dialog, where cancel closes it and the restore button either opens a
 * confirmation dialog or the restore screen. The choice depends on whether AppealStatusManager
 * reports no appeal status, and the dialog closes in both cases.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.activity.RestorePurchaseActivity;
import com.dranonix.art.generator.manager.AppealStatusManager;
import app.ui.binding.RestoreFailDialogBinding;

public class RestorePurchaseDialog extends BaseDialog {

    /**
     * Inflated at construction, before onCreate sets it as the content view.
     */
    RestoreFailDialogBinding binding = RestoreFailDialogBinding.inflate(this.getLayoutInflater());


    public RestorePurchaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        binding.tvCancel.setOnClickListener(this::onCloseClick);
        binding.tvNo.setOnClickListener(this::onRestoreClick);
    }

    private void initViews(){

    }

    private void onCloseClick(View view){
        animateDismiss();
    }

    private void onRestoreClick(View view){
        // With no appeal status a confirmation dialog opens with false as its flag; any other
        // status opens the restore screen directly.
        if (AppealStatusManager.getInstance().isStatusNone()){
            new RestoreConfirmDialog(getContext(), false).show();
        } else {
            RestorePurchaseActivity.start(getContext());
        }
        animateDismiss();
    }
}
