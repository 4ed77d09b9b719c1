/*
 * Receives per-pack download events; requestConfirmation gets a consumer that shows the
 * cellular-data confirmation dialog for an activity.
 */
package com.prilaren.gp_delivery;

import android.app.Activity;

import androidx.core.util.Consumer;

public interface DownloadCallback {

    void requestConfirmation(Consumer<Activity> onRequestConfirmationProceed);

    void onProgress(float progress);

    void onWaitingForWifi();

    void onSuccess();

    void onFailed();

    void onCancel();

}
