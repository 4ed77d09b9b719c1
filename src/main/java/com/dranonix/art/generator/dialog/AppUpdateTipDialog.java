/*
 * Shows the update prompt. On download it hands the package URL, the target file and a notifier to
 * the download view model, or sends the user to the store. show builds and shows a fresh dialog on
 * each call; the buttons are wired in onCreate, and both of them close the dialog first.
 */
package com.dranonix.art.generator.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dranonix.art.generator.helper.AppUpdateHelper;
import com.dranonix.art.generator.helper.DownloadNotifier;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.vm.DownloadUpdateAppViewModel;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DownloadPromptBinding;
import assets.AssetPaths;

/**
 * A newer version is out: "download" fetches the new package the remote config names (the
 * notification shows the progress, the installer opens when it is done), or opens the app's store
 * page when the config names none; "later" closes.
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
        // The layout is inflated by id and then bound, so the binding's buttons are the views set
        // as content.
        android.view.View root = getLayoutInflater().inflate(R.layout.dialog_app_update_tip, null, false);
        DownloadPromptBinding binding = DownloadPromptBinding.bind(root);
        setContentView(root);
        binding.laterButton.setOnClickListener(v -> dismiss());
        binding.downloadButton.setOnClickListener(v -> {
            dismiss();
            String apk = ConfigManager3.getInstance().getApkPath();
            // A null or empty package path from the config means there is no direct download.
            if (TextUtils.isEmpty(apk)) {
                openStorePage(getContext());
            } else {
                // AssetPaths turns the config path into a full URL, and AppUpdateHelper supplies
                // the file the package is written to.
                DownloadUpdateAppViewModel.getInstance().downloadFile(AssetPaths.getUrl(apk),
                        AppUpdateHelper.getInstance().getApkFile(), new DownloadNotifier(getContext()));
            }
        });
    }

    static void openStorePage(Context context) {
        String pkg = context.getPackageName();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an activity.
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
