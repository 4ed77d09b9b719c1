package com.dranonix.art.generator.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DownloadPromptBinding;

/**
 * A newer version is out: "update" opens the app's store page, "later" closes.
 */
public class AppUpdateTipDialog extends BaseDialog {

    public AppUpdateTipDialog(Context context) {
        super(context);
    }

    public static void show(Context context) {
        new AppUpdateTipDialog(context).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.View root = getLayoutInflater().inflate(R.layout.dialog_app_update_tip, null, false);
        DownloadPromptBinding binding = DownloadPromptBinding.bind(root);
        setContentView(root);
        binding.laterButton.setOnClickListener(v -> dismiss());
        binding.downloadButton.setOnClickListener(v -> {
            dismiss();
            openStorePage(getContext());
        });
    }

    static void openStorePage(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
