/*
 * Shows a loading animation while a new artwork is produced off the main thread, then opens
 * ArtWorkPreviewActivity and closes itself. startGeneration checks the network (skipped when
 * started from splash), waits for ServerConfig to load and increments the creation counters. It
 * then either asks ProjectManager to generate a project or picks a random p5.js template, about
 * half the time each, unless SP_HIDE_P5JS forces generation. Each hop back to the UI thread first
 * checks that the activity is still alive, and failures leave through onBackPressed or finish.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.tracking.EventTracker;
import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.databinding.CreateLoadingBinding;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.manager.ProjectManager;
import com.dranonix.art.generator.utils.RandomUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import preference.PreferenceHelper;
import com.dranonix.unidream.ai.drawing.R;

import lib.core.config.ServerConfig;
import com.dranonix.art.generator.utils.NetworkUtils;
import com.dranonix.art.generator.utils.CreateScreenUtils;

import java.util.concurrent.CountDownLatch;

public class CreateLoadingActivity extends AppCompatActivity {
    private CreateLoadingBinding binding;
    /**
     * From INPUT_FROM_SPLASH: hides Cancel, skips the network check and the SP_AI_CREATE_COUNT
     * increment, and is forwarded to the preview.
     */
    private boolean fromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CreateLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fromSplash = getIntent().getBooleanExtra("INPUT_FROM_SPLASH", false);
        if (fromSplash) {
            binding.btnCancel.setVisibility(View.INVISIBLE);
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
        CreateScreenUtils.setInfiniteRepeat(anim);
        binding.ivLoading.startAnimation(anim);

        binding.btnCancel.setOnClickListener(v -> {
            EventTracker.logCreateCancel();
            onBackPressed();
        });

        // startGeneration blocks on the latch and on a sleep, so it runs on a background thread.
        ThreadUtils.runInBackground(this::startGeneration);
    }

    public void startGeneration(){
        if (!NetworkUtils.isNetworkAvailable(this) && !fromSplash) {
            ThreadUtils.runOnMainThread(this::showNetworkError, 0L);
            return;
        }

        // Block until the config is ready; close the screen if loading fails
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array gives the lambdas a mutable flag; it is set before countDown, so the
        // check after await sees it.
        boolean[] configFailed = {false};
        ServerConfig.getInstance().load(latch::countDown, () -> {
            configFailed[0] = true;
            latch.countDown();
            runOnUiThread(() -> {
                if (isFinishing() ||
                        isDestroyed()) {
                    return;
                }

                finish();
            });
        });
        try {
            // An interrupt is only printed, and the flow continues with the configFailed check.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (configFailed[0]) {
            return;
        }

        // useAiCreateCountKey counts every attempt that got past config loading;
        // SP_AI_CREATE_COUNT counts only those not started from splash.
        int aiCreateCount = PreferenceHelper.getInstance().getInt("useAiCreateCountKey", 0);
        PreferenceHelper.getInstance().putInt("useAiCreateCountKey", ++aiCreateCount);

        if (!fromSplash) {
            int spAiCreateCount = PreferenceHelper.getInstance().getInt("SP_AI_CREATE_COUNT", 0);
            PreferenceHelper.getInstance().putInt("SP_AI_CREATE_COUNT", ++spAiCreateCount);
        }

        // Either generate a project or show a random p5.js template
        int randomNum = RandomUtils.randomInt(1, 100);
        // Forcing 0 makes the check below always choose project generation.
        if (PreferenceHelper.getInstance().getBoolean("SP_HIDE_P5JS", false)) {
            randomNum = 0;
        }

        // Values up to 50 choose project generation and higher values a template; for example, 37
        // generates and 88 shows a template.
        if (randomNum <= 50) {
            Runnable success = () -> runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                Intent intent = new Intent(this, ArtWorkPreviewActivity.class);
                // The preview reads ProjectManager's current project again and closes unless it
                // has this ID.
                intent.putExtra("GENERATE_PROJECT_ID", ProjectManager.getInstance().getCurrentProject().projectID);
                intent.putExtra("INPUT_FROM_SPLASH", fromSplash);
                startActivity(intent);
                finish();
            });


            Runnable failure = () -> runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                onBackPressed();
            });
            // generateLayout is handed to ProjectManager, and the success and failure runnables
            // post themselves to the UI thread.
            ProjectManager.getInstance().generateProject(this, binding.generateLayout, success, failure);
        } else {
            runOnUiThread(() -> {
                binding.templateLoadingLayout.setVisibility(View.VISIBLE);
                binding.generateLayout.setVisibility(View.GONE);
            });
            P5JSTemplate template = ExportHelper.getInstance()
                    .randomTemplate();

            try {
                // Keeps the template loading screen up for 2 seconds on this background thread
                // before opening the preview.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ThreadUtils.runOnMainThread(() -> {
                if (isDestroyed() ||
                        isFinishing()) {
                    return;
                }

                // With no template available, the screen goes back instead of opening a preview.
                if (template == null) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(this, ArtWorkPreviewActivity.class);
                    intent.putExtra("p5JSTemplate", template);
                    intent.putExtra("INPUT_FROM_SPLASH", fromSplash);
                    startActivity(intent);
                    finish();
                }
            }, 0L);
        }
    }

    /**
     * Posted to the main thread when the network is down outside the splash flow; it shows a toast
     * and closes.
     */
    public void showNetworkError() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        ToastUtils.show(getString(R.string.Network_error), Toast.LENGTH_SHORT);
        finish();
    }
}
