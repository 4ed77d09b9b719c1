/*
 * Launch screen that blocks unsupported or memory-limited states, otherwise runs app
 * initialization in the background and then opens either the first-run guide or MainActivity.
 * Navigation waits until six callbacks have all reported done. The last of them clears both
 * ConfigManager caches and hands off to the main thread. AppStateHolder's flag marks that
 * initialization has started, so duplicate splash instances close themselves.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.art.generator.App;
import com.dranonix.art.generator.activity.guide.GuideActivity;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.helper.ArtworkPaths;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ShareDetectModelViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.concurrent.atomic.AtomicInteger;

import app.res.ActivityStack;
import app.ui.binding.ActivitySplashBinding;

public class SplashActivity extends AppCompatActivity {

    ActivitySplashBinding binding;

    /**
     * Only the call that lowers the counter to exactly 0 clears the caches and runs callback. Any
     * further calls go below 0 and do nothing.
     */
    private static void countdownInitDone(AtomicInteger counter, Runnable callback) {
        if (counter.decrementAndGet() == 0) {
            ConfigManager2.getInstance().clearCache();
            ConfigManager.getInstance().clearCache();
            callback.run();
        }
    }

    private static void runAfterManagerInit(Runnable callback) {
        ConfigManager2.getInstance().runWhenSynced(callback);
    }

    private static void initAllManagers(Runnable callback) {
        // Six callbacks are registered here, matching the counter of 6. The first reaches done
        // only through ConfigManager2.runWhenSynced.
        ShareDetectModelViewModel.Companion.getInstance().startDownloadState(() -> runAfterManagerInit(callback));
        ConfigManager2.getInstance().runAsync(callback);
        DraftManager.getInstance().runAsync(callback);
        AiExpandDraftManager.getInstance().runAsync(callback);
        ArtworkPaths.prepareDirectoriesAsync(callback);
        BillingManager.init(callback);
    }

    private void initThenRun(Runnable callback) {
        // Set before any work starts, so onCreate in a later non-root instance sees that
        // initialization is already under way.
        AppStateHolder.getInstance().stateLiveData.setValue(Boolean.TRUE);
        AtomicInteger pending = new AtomicInteger(6);
        Runnable done = () -> countdownInitDone(pending, callback);
        ThreadUtils.runOnBackground(() -> initAllManagers(done));
    }

    private void checkDeviceAndStart() {
        // On this path a toast is shown and the activity finishes after 2 s without initializing
        // anything.
        if (App.esuEnabled) {
            try {
                ToastUtils.show(getString(R.string.Not_Supported_Architecture));
                binding.getRoot().postDelayed(() -> finishIfAlive(), 2000L);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return;
        }

        // With no App.appContext, the tip text shows a memory message and the screen stays open
        // without initializing.
        if (App.appContext == null) {
            try {
                binding.tipText.setText(getString(R.string.MemoryLimited));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return;
        }

        initThenRun(() -> openMainOrGuideAsync());
    }

    private void finishIfAlive() {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    private void openMainOrGuide() {
        // The first launch opens the guide and records that it was shown. Every later launch opens
        // MainActivity, and both paths finish the splash.
        if (!UserPrefs.isSplashGuideShown()) {
            GuideActivity.startFirstGuide(this);
            UserPrefs.setSplashGuideShown(true);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

    private void openMainOrGuideAsync() {
        // done can be invoked from any of the background tasks, so the navigation is posted to the
        // main thread.
        ThreadUtils.runOnMainThread(() -> openMainOrGuide());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the flag to 1 before super.onCreate makes BaseDialogActivity subclasses skip
        // ActivityStack attach while it stays 1.
        ActivityStack.Helper helper = ActivityStack.instance;
        helper.getState().setFlag(1);
        helper.getState().clear();

        super.onCreate(savedInstanceState);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());

        // A splash started on top of an existing task after initialization began closes
        // immediately, without setting any layout.
        if (!isTaskRoot()) {
            if (AppStateHolder.getInstance().stateLiveData.getValue()) {
                //APP已开始初始化, 并且该界面不是任务栈根, 则主动结束该界面并return
                finish();
                return;
            }
        }

        setContentView(binding.getRoot());
        checkDeviceAndStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
