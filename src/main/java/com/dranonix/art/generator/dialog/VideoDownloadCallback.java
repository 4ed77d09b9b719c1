/*
 * Listens to a download and, once it has succeeded, loads the downloaded clip into the popup's
 * media loader on the UI thread. The popup, the loader and the clip's path are fixed at
 * construction. Progress and failure states are ignored.
 */
package com.dranonix.art.generator.dialog;

import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.lxj.xpopup.core.BasePopupView;

import media.MediaLoader;

/** A tip popup's example clip, downloaded: plays it in its frame if the popup is still up. */
public class VideoDownloadCallback implements DownloadManager.StateListener {
    private final BasePopupView popup;
    private final MediaLoader loader;
    private final String path;

    public VideoDownloadCallback(BasePopupView popup, MediaLoader loader, String path) {
        this.popup = popup;
        this.loader = loader;
        this.path = path;
    }

    @Override
    public void onStateChanged(String key, long current, long total, DownloadStatus status) {
        if (status == DownloadStatus.SUCCESS) {
            ThreadUtils.runOnUiThread(() -> {
                // The popup may have been dismissed while the download ran. In that case the load
                // is skipped.
                if (popup.isShow()) {
                    loader.load(path);
                }
            });
        }
    }
}
