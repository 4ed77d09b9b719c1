/*
 * Runs in one of two modes chosen by packName. With a pack name, show() asks AssetDownloader for
 * that Play asset pack and forwards its callbacks through a main-thread handler; without one, it
 * starts the cutout pack if needed and polls readyCheck every POLL_MS. Both paths end either in
 * finishReady, which closes and runs onReady once, or in cancel or onFailed, which close without
 * it; the finished flag makes whichever comes first win.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.prilaren.gp_delivery.AssetDownloader;
import com.prilaren.gp_delivery.DownloadCallback;
import com.dranonix.unidream.ai.drawing.R;

import java.util.function.BooleanSupplier;

import app.ui.binding.DialogDownloadAssetsBinding;

/**
 * Waits while resources a feature needs are fetched, with a ring showing progress, then closes
 * and runs onReady. It either downloads a Play asset pack, or waits until a readiness check holds
 * (models and demo files fetched elsewhere). Cancel stops waiting and never runs onReady.
 */
public class DownloadDialog extends BaseDialog {
    private static final long POLL_MS = 500L;

    private final String packName;
    private final String message;
    private final Runnable onReady;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private BooleanSupplier readyCheck;
    private DialogDownloadAssetsBinding binding;
    /**
     * Starts true when no demo files are wanted, so that term of the editor's check passes at
     * once.
     */
    private boolean assetsReady;
    /**
     * Set by finishReady and cancel; afterwards polls, late success and failure callbacks do
     * nothing.
     */
    private boolean finished;

    /** Downloads the asset pack packName (type 1: a feature pack). */
    public DownloadDialog(Context context, int type, String packName, String message, Runnable onReady) {
        super(context);
        this.packName = packName;
        this.message = message;
        this.onReady = onReady;
    }

    /**
     * The editor's resources: the detect models, the cutout pack where the device needs it and,
     * when showAsset is set, the default demo files, which report through onAssetsReady.
     */
    public DownloadDialog(Context context, boolean showAsset, Runnable onReady) {
        super(context);
        this.packName = null;
        this.message = context.getString(R.string.screens_downloading_resources);
        this.onReady = onReady;
        this.assetsReady = !showAsset;
        // Ready when the demo files are in, every detect model is ready and either the cutout pack
        // is present or the device is supported without it.
        this.readyCheck = () -> this.assetsReady && DetectModelHelper.getInstance().isAllModelsReady()
                && (AssetDownloader.INS.isCutoutPackReady() || DeviceUtils.isDeviceSupported());
    }

    /** Waits until readyCheck holds (files fetched elsewhere, which report a failure through onFailed). */
    public DownloadDialog(Context context, String message, BooleanSupplier readyCheck, Runnable onReady) {
        super(context);
        this.packName = null;
        this.message = message;
        this.onReady = onReady;
        this.readyCheck = readyCheck;
    }

    protected void setReadyCheck(BooleanSupplier readyCheck) {
        this.readyCheck = readyCheck;
    }

    /** The demo files have all arrived. */
    public void onAssetsReady() {
        assetsReady = true;
        checkReady();
    }

    /** A download failed: says so and closes without running onReady. */
    public void onFailed() {
        // After success or cancel a late failure shows no toast.
        if (finished) {
            return;
        }
        ToastUtils.showText(getContext().getString(R.string.screens_download_failed));
        cancel();
    }

    protected void setAssetsReady(boolean ready) {
        assetsReady = ready;
    }

    protected boolean isAssetsReady() {
        return assetsReady;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDownloadAssetsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back and outside touches cannot close it; only the Cancel button, a failure or readiness
        // end the wait.
        setCancelable(false);
        // An empty message falls back to the default downloading text.
        binding.tvMessage.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.screens_downloading_resources) : message);
        binding.tvCancel.setText(R.string.screens_cancel);
        binding.tvCancel.setOnClickListener(v -> cancel());
        setProgress(0);
    }

    @Override
    public void show() {
        super.show();
        if (packName != null) {
            downloadPack();
        } else {
            // Started with no callback; nothing here waits on it except a readiness check that
            // tests for it.
            if (!AssetDownloader.INS.isCutoutPackReady() && !DeviceUtils.isDeviceSupported()) {
                AssetDownloader.INS.downloadAssets(AssetDownloader.INS.getCutoutPackName(), null);
            }
            // Posted to the main looper so the first check runs after show() returns; later checks
            // reschedule themselves.
            handler.post(this::checkReady);
        }
    }

    private void downloadPack() {
        // An installed pack finishes at once without a download.
        if (AssetDownloader.INS.isAssetsPackReady(packName)) {
            finishReady();
            return;
        }
        AssetDownloader.INS.downloadAssets(packName, new DownloadCallback() {
            @Override
            public void requestConfirmation(Consumer<android.app.Activity> proceed) {
                // Confirmation goes ahead only when an Activity can be found; otherwise the
                // request is left unanswered.
                android.app.Activity activity = findActivity(getContext());
                if (activity != null) {
                    proceed.accept(activity);
                }
            }

            @Override
            public void onProgress(float progress) {
                // Each callback is posted to the main looper before touching views; progress
                // arrives as a fraction, so 0.37 shows as 37.
                handler.post(() -> setProgress((int) (progress * 100)));
            }

            @Override
            public void onWaitingForWifi() {
                handler.post(() -> binding.tvMessage.setText(R.string.screens_waiting_for_wifi));
            }

            @Override
            public void onSuccess() {
                handler.post(() -> finishReady());
            }

            @Override
            public void onFailed() {
                handler.post(DownloadDialog.this::onFailed);
            }

            @Override
            public void onCancel() {
                handler.post(() -> cancel());
            }
        });
    }

    protected void setProgress(int progress) {
        if (binding != null) {
            binding.circleProgressBar.setProgress(progress);
        }
    }

    private void checkReady() {
        // Stops polling once finished, in pack mode where readyCheck is null, or after the dialog
        // has closed.
        if (finished || readyCheck == null || !isShowing()) {
            return;
        }
        if (readyCheck.getAsBoolean()) {
            finishReady();
        } else {
            handler.postDelayed(this::checkReady, POLL_MS);
        }
    }

    private void finishReady() {
        if (finished) {
            return;
        }
        // Set first so a second success or poll cannot run onReady twice.
        finished = true;
        setProgress(100);
        dismiss();
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public void cancel() {
        finished = true;
        if (packName != null) {
            // Asks AssetDownloader to drop the pack's download callback before closing.
            AssetDownloader.INS.removeDownloadCallback(packName);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Clears pending polls and posted callbacks, so nothing already scheduled runs after the
        // dialog closes; cancel and finishReady both pass through here.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
