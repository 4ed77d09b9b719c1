/*
 * Either wraps a Play asset pack download or fetches a map of url to local path through
 * DownloadManager; in the files case the dialog polls until every path exists on disk, while the
 * download callbacks only move the ring and turn a failure into onFailed on the UI thread.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Download dialog for an asset pack (as DownloadDialog), or for a set of files given as
 * url to local path; the files case runs onReady once every file is on disk.
 */
public class DownloadAssetsDialog extends DownloadDialog {

    public DownloadAssetsDialog(Context context, String packName, String message, Runnable onReady) {
        super(context, 1, packName, message, onReady);
    }

    private DownloadAssetsDialog(Context context, Map<String, String> files, Runnable onReady) {
        super(context, context.getString(R.string.screens_downloading_resources), () -> allExist(files), onReady);
    }

    public static void showAndDownload(Context context, Map<String, String> files, Runnable onReady) {
        // A private copy, so later edits to the caller's map change neither the downloads nor the
        // readiness check.
        Map<String, String> copy = new HashMap<>(files);
        DownloadAssetsDialog dialog = new DownloadAssetsDialog(context, copy, onReady);
        dialog.show();
        int total = copy.size();
        for (Map.Entry<String, String> entry : copy.entrySet()) {
            DownloadManager.getInstance().download(entry.getKey(), entry.getKey(), entry.getValue(),
                    (url, cur, size, status) -> {
                        if (status == DownloadStatus.FAIL) {
                            ThreadUtils.runOnUiThread(dialog::onFailed);
                        } else if (status == DownloadStatus.SUCCESS) {
                            // Progress is files on disk over total: with 3 files and 2 present,
                            // 2*100/3 = 66. Math.max guards an empty map, which the poll finishes
                            // at once since 0 == 0.
                            ThreadUtils.runOnUiThread(() -> dialog.setProgress(countExisting(copy) * 100 / Math.max(1, total)));
                        }
                    });
        }
    }

    private static boolean allExist(Map<String, String> files) {
        return countExisting(files) == files.size();
    }

    private static int countExisting(Map<String, String> files) {
        int n = 0;
        for (String path : files.values()) {
            // Any file already at its path counts, even one not fetched by this dialog.
            if (new File(path).exists()) n++;
        }
        return n;
    }
}
