/*
 * Shows a panel that slides up over a host container, previews a before/after comparison video
 * built from a template and two user images, and exports that video to a file. Showing the panel
 * loads the template into the view model, and template and download-progress observers call
 * updateDownloadState, which starts a preview once the template's files are present. The preview
 * creates a SurfaceView-backed player, binds the before and after images to the template on a
 * background thread, and waits on readyLatch. The template-loaded step and the player's stop
 * callback each count it down once, and only then is the export button enabled. Export releases
 * the player, renders the template through its own GL video source and audio decoder, and on
 * completion either dismisses the panel or rebuilds the preview. The exportProgress value -1 marks
 * the idle state, and the panel uses it to decide what to show and what to allow.
 */
package com.dranonix.art.generator.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.bean.config.BeforeAfterTemplate;
import com.dranonix.art.generator.manager.TemplateManager;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.DownloadUtils;
import com.dranonix.art.generator.utils.TemplateLoader;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.VideoUtils;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.art.generator.vm.BeforeAfterViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.libtemplate.bean.TemplateBean;
import com.prilaren.libtemplate.bean.res.ClipResBean;
import com.prilaren.vavcomposition.audio.AudioFormat;
import com.prilaren.vavcomposition.audio.AudioMixer;
import com.prilaren.vavcomposition.export.ExportConfig;

import adapter.TemplateAdapter;

import app.tracking.EventTracker;

import com.dranonix.art.generator.utils.FileUtils;
import common.Logger;

import player.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import renderer.GlRenderer;
import renderer.TemplateAudioDecoder;

import databinding.BeforeAfterPanelBinding;

import egl.EglCore;

import exporter.AudioSourceProvider;
import exporter.Exporter;
import exporter.ExportError;
import exporter.ExportCallback;
import exporter.VideoSourceProvider;

import gl.RenderTarget;

import media.MediaInput;

import mediatype.MediaTypes;

import reporting.ErrorReporter;

import restype.MediaType;
import restype.ResType;

import storage.PathHelper;

import playback.PlaybackListener;
import playback.PlayerStateListener;

public class BeforeAfterCreatePanel extends ConstraintLayout {

    /**
     * Kept for the destroyed/finishing checks done before any UI work, and as the context for new
     * SurfaceViews.
     */
    private final Activity activity;

    // region fields
    private final ViewGroup container;
    /**
     * Y translation of the hidden position, fixed once from the container height at construction;
     * e.g. a 2000 px container at density 3 gives 2000 - 120 = 1880.
     */
    private final int hiddenOffset;
    /**
     * Null whenever no preview player exists; dismiss, releasePlayer and onDoneClicked release it
     * and set it to null, and createPlayer builds a new one only while it is null.
     */
    public VideoPlayer player;
    /**
     * Needs two counts before loadTemplateData calls onPlayerReady: one from onTemplateLoaded and
     * one from playerStateListener.onPlayStopped. dismiss drains it and sets it to null, and that
     * null is what stops a new preview after a failed export.
     */
    private CountDownLatch readyLatch = new CountDownLatch(2);
    private SurfaceView playerSurfaceView;
    /**
     * The previous surface, kept on screen while the new player loads and removed in
     * onPlayerReady.
     */
    private SurfaceView oldPlayerSurfaceView;
    private final BeforeAfterPanelBinding binding;
    /**
     * True only from the moment show2 adds the panel until the show animation ends.
     */
    private boolean isShown;
    /**
     * Parsed on the background thread in loadTemplateData; read by onDoneClicked and by both
     * export sources.
     */
    private TemplateBean template;
    private final BeforeAfterViewModel viewModel;
    /**
     * True from startExporting until the export result is handled; while set, close cancels the
     * exporter and mute toggles are ignored.
     */
    private boolean isExporting;
    private Exporter exporter;
    private boolean isPlaying;
    // endregion

    public BeforeAfterCreatePanel(ViewModelBaseActivity activity, ViewGroup container) {
        super(activity);
        this.activity = activity;
        binding = BeforeAfterPanelBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.container = container;
        // Read while the constructor runs, so it uses whatever height the container has at that
        // moment.
        hiddenOffset = container.getHeight() - DisplayUtils.dpToPx(40);

        // ViewModel 初始化
        viewModel = ((ViewModelProvider) activity.getViewModelProviderHolder().get())
                .get(BeforeAfterViewModel.class);

        // 初始化视图和绑定
        initViews();
        // Observers use the context as LifecycleOwner, so the panel must be built with an activity
        // that is one.
        bindViewModel();
    }

    // region lifecycle

    public void show2(Runnable onShown) {
        // show2 is a no-op without a container.
        if (container == null) return;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // If the panel is already attached it is not added twice; outside the entry animation its
        // panel is just moved back to the shown position.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) == this) {
                if (!isShown) {
                    binding.rootPanel.setTranslationY(0);
                }
                return;
            }
        }

        container.addView(this, lp);

        // Start at the hidden offset so the animation below slides the panel up into view.
        binding.rootPanel.setTranslationY(hiddenOffset);
        isShown = true;
        // Fresh latch for this showing, because dismiss leaves it null.
        readyLatch = new CountDownLatch(2);
        // The loaded template lands in viewModel.template, whose observer runs updateDownloadState
        // and from there may start the preview.
        TemplateLoader.load(viewModel.templateId.getValue(), 0)
                .subscribe(viewModel.template::setValue);
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    super.onAnimationEnd(animation);
                    // Resets the translation of the panel view itself; the animation moved only
                    // rootPanel.
                    BeforeAfterCreatePanel.this.setTranslationY(0);
                    isShown = false;
                    if (onShown != null) {
                        onShown.run();
                    }
                } catch (Exception e) {
                    Logger.error("BeforeAfterCreatePanel", "onAnimationEnd: " + e);
                }
            }
        };
        // 200 ms slide from hiddenOffset up to 0.
        AnimUtils.translateY(binding.rootPanel, hiddenOffset, 0, 200, listener);
    }

    public void dismiss() {
        // Counting the latch down to zero releases a background loadTemplateData blocked in await.
        // Setting it to null then makes later countDown calls skip it, and stops
        // handleExportResult from rebuilding the preview.
        if (readyLatch != null) {
            while (readyLatch.getCount() != 0) {
                readyLatch.countDown();
            }
            readyLatch = null;
        }
        if (player != null) {
            player.release(false);
            player = null;
        }
        // true is the sound-on state in onMuteChanged, so the next showing starts at volume 1.0.
        viewModel.muteEnabled.setValue(true);

        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // Removal waits for the slide-down to finish so the animation stays visible;
                    // show2 can add the panel again later.
                    container.removeView(BeforeAfterCreatePanel.this);
                } catch (Exception e) {
                    Logger.error("BeforeAfterCreatePanel", "onAnimationEnd: " + e);
                }
            }
        };
        AnimUtils.translateY(binding.rootPanel, 0, hiddenOffset, 200, listener);
    }
    // endregion

    // region view init

    private void initViews() {
        TextViewUtil.setHighlightText(binding.titleText,
                getContext().getString(R.string.one_click_to_create_before_after_compare_video),
                getContext().getString(R.string.one_click_to_create_before_after_compare_video_highlight_key),
                Color.parseColor("#BBD0F5")
        );
        binding.exportProgressBar.setCornerRadii(
                DisplayUtils.dpToPx(8f),
                DisplayUtils.dpToPx(8f),
                DisplayUtils.dpToPx(0f),
                DisplayUtils.dpToPx(8f)
        );
        // A click listener makes the root clickable, so taps on empty panel space are consumed by
        // the panel instead of reaching views under it.
        binding.getRoot().setOnClickListener(BeforeAfterCreatePanel::onPlaceholderClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.muteButton.setOnClickListener(this::onMuteClick);
        // Created without items here.
        TemplateAdapter adapter = new TemplateAdapter(getContext());
        binding.templateRecycler.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false
        ));
        binding.templateRecycler.setAdapter(adapter);
        int startColor = Color.parseColor("#97ADF4");
        int endColor = Color.parseColor("#A685F8");
        binding.progressBar.setGradientColors(startColor, endColor);
        binding.exportButton.setOnClickListener(this::onExportButtonClick);
    }

    private static void onPlaceholderClick(View v) {
    }

    private void onCloseClick(View v) {
        ClickUtils.debounce(this::onCloseClicked);
    }

    private void onMuteClick(View v) {
        ClickUtils.debounce(this::toggleMute);
    }

    private void onExportButtonClick(View v) {
        Float progress = viewModel.exportProgress.getValue();
        // Only an idle export state (no value yet, or -1) starts an export; during an export the
        // value is 0 or more and taps are ignored.
        if (progress == null || progress == -1f) {
            ClickUtils.debounce(this::startExport);
        }
    }

    // endregion

    // region observers

    private LifecycleOwner getLifecycleOwner() {
        // Cast of the context; it holds only while the panel is built with an activity that is a
        // LifecycleOwner.
        return (LifecycleOwner) getContext();
    }

    private void bindViewModel() {
        // Each LiveData drives one handler, and all of them stop with the activity's lifecycle.
        viewModel.template.observe(getLifecycleOwner(), this::onTemplateUpdated);
        viewModel.progressMap.observe(getLifecycleOwner(), this::onDownloadProgressChanged);
        viewModel.exportProgress.observe(getLifecycleOwner(), this::onExportProgressChanged);
        viewModel.selectedTemplate.observe(getLifecycleOwner(), this::onTemplateSelected);
        viewModel.muteEnabled.observe(getLifecycleOwner(), this::onMuteChanged);
        viewModel.errorMessage.observe(getLifecycleOwner(), this::onDownloadFailed);
        viewModel.previewRequest.observe(getLifecycleOwner(), this::onPreviewRequested);
    }

    private void onDownloadFailed(String failedTemplateId) {
        BeforeAfterTemplate beforeAfterTemplate = viewModel.template.getValue();
        if (beforeAfterTemplate == null) return;
        // errorMessage carries a template id, and failures for any template other than the current
        // one are ignored.
        if (!DownloadUtils.isSameText(failedTemplateId, beforeAfterTemplate.getTemplateId())) return;
        Toast.makeText(getContext(), "Network Error. Download Failed.", Toast.LENGTH_SHORT).show();
        HashMap<String, Integer> progressMap = viewModel.progressMap.getValue();
        if (progressMap == null) {
            progressMap = new HashMap<>();
        }
        progressMap.remove(s);
        // Setting the edited map again republishes it, so onDownloadProgressChanged runs again.
        viewModel.progressMap.setValue(progressMap);
    }

    private void onPreviewRequested(Boolean requested) {
        // A true request resumes the current player; with no player it does nothing.
        if (requested) {
            if (player != null) {
                player.addStateListener(playerStateListener);
                player.play();
            }
        }
    }

    private void onMuteChanged(Boolean soundOn) {
        binding.muteButton.setSelected(soundOn);
        // A true value means sound on: volume 1.0 and the mute button selected; false gives 0.0.
        float volume = soundOn ? 1.0f : 0.0f;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    private void onTemplateSelected(BeforeAfterTemplate beforeAfterTemplate) {
        // The old player is released and the latch renewed first, because createPlayer builds a
        // new player only when none exists.
        releasePlayer();
        viewModel.template.setValue(beforeAfterTemplate);
    }

    private void onExportProgressChanged(Float progress) {
        // null is ignored; -1 hides the progress layout in updateProgress.
        if (progress != null) {
            updateProgress(progress);
        }
    }

    private void onDownloadProgressChanged(HashMap changedMap) {

        // The changed map passed in is not used; the current map is read again and only the
        // current template's entry updates the bar.
        HashMap<String, Integer> progressMap = viewModel.progressMap.getValue();
        BeforeAfterTemplate beforeAfterTemplate = viewModel.template.getValue();
        if (progressMap != null && progressMap.containsKey(beforeAfterTemplate.getTemplateId())) {
            Integer progress = progressMap.get(beforeAfterTemplate.getTemplateId());
            if (progress != null) {
                binding.progressBar.setProgress(progress);
                // Runs on every progress tick, so once the entry reaches 100 needsDownload can
                // turn false and the preview starts.
                updateDownloadState();
            }
        }

    }

    private void onTemplateUpdated(BeforeAfterTemplate beforeAfterTemplate) {
        updateDownloadState();
    }

    // endregion

    // region actions

    private void onCloseClicked() {
        // A running export is cancelled and the state marked idle before the panel slides away.
        if (isExporting) {
            if (exporter != null && exporter.isRunning()) {
                exporter.cancel();
            }
            viewModel.exportProgress.setValue(-1f);
        }
        dismiss();
    }

    private void startExport() {
        // exportButton is selected only by onPlayerReady and cleared by preparePreview, so export
        // needs a fully loaded preview.
        if (!binding.exportButton.isSelected()) return;

        // 0 marks an export in progress: the progress layout appears and further export taps are
        // ignored.
        viewModel.exportProgress.setValue(0f);
        pausePlayer();
        EventTracker.trackVideoExportClick();

        BeforeAfterTemplate beforeAfterTemplate = viewModel.template.getValue();
        if (beforeAfterTemplate != null) {
            EventTracker.trackVideoExportTemplate(beforeAfterTemplate.getTemplateId());
        }
        // The background task only posts onDoneClicked back to the main thread, so it runs after
        // the current UI message finishes.
        ThreadUtils.executeTask("T_image2image video export", this::runDoneClick);
    }

    private void runDoneClick() {
        ThreadUtils.runOnMainThread(this::onDoneClicked);
    }

    /**
     * Runs on the main thread. The position is read before the player is released, because the
     * player is set to null here and the export starts without it.
     */
    private void onDoneClicked() {
        if (player != null && template != null) {
            long position = player.getCurrentPosition();
            int[] canvasSize = template.getCanvasSize();
            String outputPath = PathHelper.getExportVideoPath(false);
            try {
                FileUtils.createFile(outputPath);
            } catch (IOException e) {
                Log.e("BeforeAfterCreatePanel", "onDoneClicked: ", e);
                return;
            }
            // The aspect argument is canvas width over height, e.g. 1080 by 1920 gives 0.5625.
            // Audio is requested only when the player has audio and muteEnabled is true, the
            // sound-on state.
            ExportConfig config = ExportConfig.Builder.create(10,
                    canvasSize[0] * 1.0f / canvasSize[1], outputPath, false, "", "", player.getTotalDuration(), 30.0f,
                    player.hasAudio() && viewModel.muteEnabled.getValue());
            // From here the export renders the template through its own GL renderer, not through
            // the player.
            player.release(true);
            player = null;
            // Posted again; startExportSafely checks the activity before starting.
            ThreadUtils.runOnMainThread(() -> startExportSafely(config, position));
        }
    }

    private void toggleMute() {
        // While exporting, the audio choice has already been read into the export config.
        if (isExporting) return;
        boolean current = viewModel.muteEnabled.getValue();
        viewModel.muteEnabled.setValue(!current);
    }

    private void updateProgress(float value) {
        // -1 hides the layout with INVISIBLE, which keeps its space; any other value, e.g. 0 at
        // export start, shows the layout and goes to the bar unchanged.
        if (value != -1f) {
            binding.exportProgressLayout.setVisibility(View.VISIBLE);
            binding.exportProgressBar.setProgress(value);
        } else {
            binding.exportProgressLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called on every template change and every progress tick, so showPreview can run repeatedly.
     * Repeat calls build nothing while a player exists, because createPlayer returns false.
     */
    private void updateDownloadState() {
        BeforeAfterTemplate beforeAfterTemplate = viewModel.template.getValue();
        if (beforeAfterTemplate == null) return;
        if (TextUtils.isEmpty(beforeAfterTemplate.getTemplateId())) return;
        if (needsDownload(beforeAfterTemplate)) {
            binding.downloadLayout.setVisibility(View.VISIBLE);
        } else {
            binding.downloadLayout.setVisibility(View.INVISIBLE);
            showPreview();
        }
    }

    private boolean needsDownload(BeforeAfterTemplate beforeAfterTemplate) {
        String templateId = beforeAfterTemplate.getTemplateId();
        String resource = beforeAfterTemplate.getResource();

        String dir = PathHelper.getTemplateDir(templateId);
        String resDir = PathHelper.getTemplateDir(resource);
        boolean resExists = new File(resDir).exists();
        boolean tmpExists = new File(dir).exists();
        // && binds before ||, so this is (!res && !tmp) || !tmp || finishing || downloading, which
        // is true whenever the template dir is missing or the map holds a value under 100.
        // Example: the dir exists and progress is 95, so isFinishingDownload gives true. With the
        // dir present and the entry at 100 or absent, the result is false.
        return !resExists && !tmpExists || !tmpExists || isFinishingDownload(templateId) || isDownloading(templateId);
    }

    // 进度低于 90
    private boolean isDownloading(String templateId) {
        // A missing map or missing entry counts as not downloading; any stored value below 90,
        // negative ones included, counts as downloading.
        HashMap<String, Integer> progressMap = viewModel.progressMap.getValue();
        if (progressMap == null) {
            return false;
        }
        if (progressMap.containsKey(templateId)) {
            Integer progress = progressMap.get(templateId);
            if (progress != null && progress < 90) {
                return true;
            }
        }
        return false;
    }

    // 进度在 90 到 100 之间
    private boolean isFinishingDownload(String templateId) {
        HashMap<String, Integer> progressMap = viewModel.progressMap.getValue();
        if (progressMap == null) {
            return false;
        }
        if (progressMap.containsKey(templateId)) {
            Integer progress = progressMap.get(templateId);
            // Together with isDownloading this covers every value below 100; 100 or more ends the
            // download state.
            if (progress != null && progress >= 90 && progress < 100) {
                return true;
            }
        }
        return false;
    }

    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    private void restartPlayer() {
        if (player != null) {
            // Seeks back to 0 across the whole duration; used both when the player becomes ready
            // and after each play end to loop.
            player.seek(0, player.getDuration());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The latch is renewed below even when no player existed, so the next preview always
            // waits for two fresh counts.
            player.pause();
            player.release(false);
            player = null;
        }
        readyLatch = new CountDownLatch(2);
    }

    // endregion

    // region player / preview

    private void showPreview() {
        preparePreview();
    }

    private void preparePreview() {
        // Export stays disabled until onPlayerReady for the new player.
        binding.exportButton.setSelected(false);
        // false means a player already exists, so a preview is already running or loading and
        // nothing is started.
        if (!createPlayer()) return;
        showLoading(true);
        ThreadUtils.runInBackground(this::loadTemplateData);
    }

    private boolean createPlayer() {
        if (binding != null && player == null) {
            // If the current surface is still inside the container, it is kept as the old surface
            // until the new player is ready.
            if (playerSurfaceView != null && binding.playerContainer.findViewWithTag("playerSurfaceView") != null) {
                oldPlayerSurfaceView = playerSurfaceView;
            }
            playerSurfaceView = new SurfaceView(activity);
            playerSurfaceView.setTag("playerSurfaceView");
            // Hidden until layoutPlayerSurface gives it its size.
            playerSurfaceView.setVisibility(View.GONE);
            playerSurfaceView.setZOrderOnTop(true);
            playerSurfaceView.setZOrderMediaOverlay(true);
            playerSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            player = new VideoPlayer(playerSurfaceView);
            // The playback listener loops the preview; the state listener supplies one of the two
            // latch counts.
            player.setPlaybackListener(getBaseOnPlayListener(), 0);
            player.addStateListener(playerStateListener);
            binding.playerContainer.addView(playerSurfaceView);
            return true;
        }
        return false;
    }

    private PlaybackListener getBaseOnPlayListener() {
        return new PlaybackListener() {
            private void replay() {
                restartPlayer();
            }

            // 播放结束后从头循环
            @Override
            public void onPlayEnd(long start, long end) {
                // Posted to the main thread before seeking back to the start.
                ThreadUtils.runOnMainThread(this::replay);
            }

            @Override
            public void onPlayProgress(long time) {
            }
        };
    }

    private void preparePlayer(TemplateBean tmp) {
        // Runs on the background thread; the surface layout and the latch count follow on the main
        // thread.
        if (player != null) {
            player.loadTemplate(tmp);
        }
        ThreadUtils.runOnMainThread(() -> onTemplateLoaded(tmp));
    }

    private void onPlayerReady() {
        // Also reached after the activity has started finishing; nothing is touched then.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        showLoading(false);
        // Preview
        float volume = viewModel.muteEnabled.getValue() ? 1.0f : 0.0f;
        if (player != null) {
            player.setVolume(volume);
        }
        // Every new preview starts playing from the beginning.
        restartPlayer();
        if (oldPlayerSurfaceView != null) {
            binding.playerContainer.removeView(oldPlayerSurfaceView);
            oldPlayerSurfaceView = null;
        }
        // From here startExport is allowed.
        binding.exportButton.setSelected(true);
    }

    private void layoutPlayerSurface(int[] size) {
        if (binding == null || playerSurfaceView == null) return;
        int bgWidth = binding.getRoot().getWidth();
        // The vertical space for centering is the root height minus 300 dp.
        int bgHeight = binding.getRoot().getHeight() - DisplayUtils.dpToPx(300);

        // 画布宽高比
        float ratioBg = size[0] * 1.0f / size[1];

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerSurfaceView.getLayoutParams();
        int marginDp = 40;
        int newWidth = bgWidth - DisplayUtils.dpToPx(marginDp * 2);
        // Example at density 3 with a 1080 px root: 40 dp margins give 1080 - 240 = 840 wide. A
        // 1080 by 1080 canvas (ratio 1) gives 840 high and a left margin of 120. With a 2200 px
        // root, bgHeight is 1300 and the top margin is (1300 - 840) / 2 = 230.
        int newHeight = (int) (newWidth / ratioBg);
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        layoutParams.leftMargin = (bgWidth - newWidth) / 2;
        layoutParams.topMargin = (bgHeight - newHeight) / 2;

        playerSurfaceView.requestLayout();
        playerSurfaceView.setVisibility(View.VISIBLE);
    }

    // endregion

    // region data loading

    private final PlayerStateListener playerStateListener = new PlayerStateListener() {
        @Override
        public void onPlayStarted() {
            // Set true when the player reports that playback started.
            isPlaying = true;
        }

        @Override
        public void onPlayStopped() {
            // A playback stop is the player's half of the readiness signal; the null check covers
            // a latch already cleared by dismiss.
            isPlaying = false;
            if (readyLatch != null) {
                readyLatch.countDown();
            }
        }
    };

    private void onTemplateLoaded(TemplateBean tmp) {
        if (activity.isDestroyed() || activity.isFinishing()) return;
        // The surface is sized from the template canvas before the latch gets this count.
        layoutPlayerSurface(tmp.getCanvasSize());
        if (readyLatch != null) {
            readyLatch.countDown();
        }
    }

    private void loadTemplateData() {
        // Runs on a background thread.
        BeforeAfterTemplate beforeAfterTemplate = viewModel.template.getValue();
        if (beforeAfterTemplate == null) return;

        String templateId = beforeAfterTemplate.getTemplateId();
        String templatePath = TemplateManager.getTemplatePath(templateId);

        if (TextUtils.isEmpty(templatePath)) {
            return;
        }

        TemplateBean tmp = TemplateManager.loadTemplateBean(templatePath);
        // Stored before the checks below, so the field can hold a template with no media.
        this.template = tmp;
        if (tmp == null ||
                tmp.getResources() == null ||
                template.getMedias().size() == 0) {
            return;
        }
        // Inputs are keyed by resource label, which is how bindUserInputResources finds each one
        // later.
        Map<String, MediaInput> inputMap = new HashMap<>(template.getMedias().size());
        int ids = template.getUserInputIDs().length;
        List<MediaInput> inputs = new ArrayList<>(ids);
        for (ClipResBean clipResBean : template.getResources()) {
            if (clipResBean.isIsUserInput()) {
                // Only the resource labelled exactly "Img2Img before" gets the before image; every
                // other user-input resource gets the after image.
                boolean isBefore = "Img2Img before".equals(clipResBean.getLabel());
                String path = isBefore ? viewModel.beforeImage.getValue() : viewModel.afterImage.getValue();
                // Each input is declared as image/png, whichever file the path points to.
                MediaInput input = new MediaInput("image/png", path);
                inputs.add(input);
                inputMap.put(clipResBean.getLabel(), input);
            }
        }
        //绑定图片和模板
        bindUserInputResources(template, inputs, inputMap);
        preparePlayer(template);
        // A local copy, because dismiss can set the field to null while this thread waits.
        CountDownLatch latch = readyLatch;
        if (latch == null) return;
        try {
            // Blocks until onTemplateLoaded and onPlayStopped have both counted down, or dismiss
            // drains the latch.
            latch.await();
        } catch (InterruptedException e) {
            Log.e("BeforeAfterCreatePanel", "initTemplateData: ", e);
        }
        ThreadUtils.runOnMainThread(this::onPlayerReady);
    }

    @SuppressLint("DefaultLocale")
    private void bindUserInputResources(
            TemplateBean tmp,
            List<MediaInput> inputs,
            Map<String, MediaInput> inputMap) {
        if (tmp.getResources() == null) return;
        Map<String, ClipResBean> resIdMap = new HashMap<>();
        for (ClipResBean resource : tmp.getResources()) {
            // First pass: every resource gets the template id. Template-owned resources get their
            // file path and media type; user inputs are indexed by resID for the passes below.
            resource.setTemplateId(tmp.getTpID());
            if (resource.isIsUserInput()) {
                resIdMap.put(resource.getResID(), resource);
            } else {
                resource.resInfo.resPath = PathHelper.getResourcePath(tmp.getTpID(), resource.getResName());
                MediaType mediaType = MediaType.getMediaTypeByResType(resource.getClassName());
                resource.resInfo.clipMediaType = mediaType;
            }
        }

        for (int i = 0; i < inputs.size(); i++) {
            // Each input looks up its resource by the input's id and takes that resource's frame
            // range and input type.
            ClipResBean clipResBean = resIdMap.get(inputs.get(i).getId());
            if (clipResBean != null) {
                inputs.get(i).setStartFrame(clipResBean.getStartFrame());
                inputs.get(i).setEndFrame(clipResBean.getEndFrame());
                inputs.get(i).setInputType(clipResBean.getInputType());
            }
        }
        if (tmp.getUserInputIDs() != null) {
            // 为每个用户输入分配媒体并计算尺寸
            for (String id : tmp.getUserInputIDs()) {
                ClipResBean resource = resIdMap.get(id);
                if (resource != null) {
                    MediaInput assignedMedia = inputMap.get(resource.getLabel());
                    if (assignedMedia != null) {
                        String path = assignedMedia.getPath(
                                resource.getInputType(),
                                resource.getMaskMode()
                        );
                        // An invalid path leaves the resource's path, type and display size as
                        // they were.
                        if (DownloadUtils.isValidPath(path)) {
                            resource.resInfo.resPath = path;
                            resource.resInfo.clipMediaType = TemplateManager.toMediaType(MediaTypes.fromTypeId(assignedMedia.getType()));

                            // An .mp4 path turns the resource into a video resource, so its size
                            // is read as a video below.
                            boolean video = path.endsWith(".mp4");
                            if (video) {
                                resource.setClassName(ResType.MNTPVideoResource);
                            }

                            // 计算显示尺寸
                            int[] size;
                            if (resource.getClassName() == ResType.MNTPDrawableResource) {
                                size = BitmapUtils.getImageSize(path);
                            } else {
                                size = VideoUtils.getVideoSize(path);
                            }

                            int[] renderTarget = tmp.getCanvasSize();
                            // Without a two-entry canvas size no display size can be computed, so
                            // this input keeps none and the loop moves on.
                            if (renderTarget == null || renderTarget.length != 2) {
                                continue;
                            }
                            // 按比例缩放
                            float ratioMedia = size[0] * 1.0f / size[1];
                            float ratioScreen = renderTarget[0] * 1.0f / renderTarget[1];
                            int[] displaySize = new int[2];
                            // Fits the media inside the canvas and keeps its aspect. Media
                            // 1000x500 (ratio 2) on a 1080x1920 canvas (ratio 0.5625) is wider,
                            // giving 1080 by 540. Media 500x1000 (ratio 0.5) is narrower, giving
                            // 960 by 1920.
                            if (ratioMedia > ratioScreen) {
                                displaySize[0] = renderTarget[0];
                                displaySize[1] = (int) (displaySize[0] / ratioMedia);
                            } else {
                                displaySize[1] = renderTarget[1];
                                displaySize[0] = (int) (displaySize[1] * ratioMedia);
                            }
                            // 保存显示尺寸
                            resource.setDisplaySize(displaySize);
                        }
                    }
                }
            }
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            binding.loadingContainer.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
            // Linear interpolation keeps the loading animation at a constant speed.
            anim.setInterpolator(new android.view.animation.LinearInterpolator());
            binding.loadingIcon.startAnimation(anim);
        } else {
            // GONE frees the space, and the animation is cleared so it stops running.
            binding.loadingContainer.setVisibility(View.GONE);
            binding.loadingIcon.clearAnimation();
        }
    }

    // endregion

    // region export

    private VideoSourceProvider createVideoSource() {
        return new VideoSourceProvider() {
            GlRenderer renderer;

            @Override
            public void init(EglCore eglCore, ExportConfig config, int width, int height) {
                // Built in init, so the renderer uses the export thread's current EGL context; it
                // draws the template field.
                renderer = new GlRenderer(EGL14.eglGetCurrentContext());
                renderer.setTemplate(template);
            }

            @Override
            public void render(ExportConfig config, RenderTarget target, long timeUs) {
                GlRenderer current = renderer;
                if (current != null) {
                    // Renders the template frame for this timestamp into a texture, then draws it
                    // into the target at the configured size between bind and unbind.
                    int texture = current.drawFrame(timeUs);
                    GLES20.glViewport(0, 0, config.width, config.height);
                    target.bind();
                    renderer.drawTexture(texture);
                    target.unbind();
                }
            }

            @Override
            public void release() {
                GlRenderer current = renderer;
                // Released once; the field is set to null so a second release does nothing.
                if (current != null) {
                    current.release(true);
                    renderer = null;
                }
            }
        };
    }

    private AudioSourceProvider createAudioSource() {
        return new AudioSourceProvider() {
            TemplateAudioDecoder audioDecoder;

            @Override
            public AudioFormat getAudioFormat() {
                // The decoder is created here, so getAudioFormat must run before readSamples;
                // until then readSamples leaves sizeOut unchanged.
                audioDecoder = new TemplateAudioDecoder();
                audioDecoder.setTemplate(template);
                audioDecoder.prepare();
                return AudioMixer.DEFAULT_FORMAT;
            }

            @Override
            public void readSamples(ExportConfig config, ByteBuffer buffer, int[] sizeOut, long timeUs) {
                TemplateAudioDecoder decoder = audioDecoder;
                if (decoder != null) {
                    byte[] samples = decoder.readSamples(timeUs);
                    // No samples for this time reports size 0; otherwise the full sample length is
                    // reported while the copy is capped at the buffer's capacity.
                    if (samples == null) {
                        sizeOut[0] = 0;
                    } else {
                        sizeOut[0] = samples.length;
                        buffer.put(samples, 0, Math.min(buffer.capacity(), samples.length));
                    }
                }
            }

            @Override
            public void release() {
                TemplateAudioDecoder decoder = audioDecoder;
                if (decoder != null) {
                    decoder.release();
                    audioDecoder = null;
                }
            }
        };
    }

    private void startExporting(ExportConfig config, long exportStartTime) {
        // Kept in the field so onCloseClicked can cancel it.
        exporter = new Exporter();
        exporter.init(createVideoSource(), createAudioSource());
        isExporting = true;
        exporter.start(config, new ExportCallback() {
            long lastProgressTime;

            @Override
            public void onExportProgressUpdate(long current, long total) {
                long currentTimeMillis = System.currentTimeMillis();
                // Progress reaches the UI at most once per 40 ms; lastProgressTime starts at 0, so
                // the first update always passes.
                if ((currentTimeMillis - lastProgressTime) > 40) {
                    ThreadUtils.runOnMainThread(() -> {
                        if (!isActive()) return;
                        Log.e("BeforeAfterCreatePanel", "img2img export progress: " + (current * 1.0f / total));
                        // The bar is set directly as a percentage, e.g. 3 of 10 gives 30, without
                        // going through exportProgress.
                        binding.exportProgressBar.setProgress(current * 100f / total);
                    });
                    lastProgressTime = currentTimeMillis;
                }
            }

            @Override
            public void onExportComplete(ExportConfig exportConfig, ExportError error, Uri outputUri) {
                // Completion is handled on the main thread.
                ThreadUtils.runOnMainThread(() -> {
                    handleExportResult(exportConfig, error, config);
                });
            }

            private void handleExportResult(ExportConfig exportConfig, ExportError error, ExportConfig config1) {
                // Exporter and flag are reset before any other check, so they are reset even when
                // the activity is gone.
                exporter.release();
                isExporting = false;
                if (!isActive() || template == null) {
                    ErrorReporter.report(exportConfig.path);
                    return;
                }

                // 1000 表示成功；1001 结束时不提示失败
                int code = error.code;
                if (code != 1000) {
                    if (code != 1001) {
                        showExportFailure(error);
                    }
                    // On any non-success code the output file is deleted and the state returns to
                    // idle.
                    new File(config1.path).delete();
                    viewModel.exportProgress.setValue(-1f);
                    // dismiss clears readyLatch: a panel closed during the export (the cancel
                    // path) loads no new preview.
                    if (readyLatch != null) {
                        // The player used before the export is gone, so releasePlayer renews the
                        // latch and showPreview builds a fresh player.
                        releasePlayer();
                        showPreview();
                    }
                    return;
                }
                if (isActive()) {
                    ToastUtils.show(activity.getString(R.string.toast_img2img_export_success_text));
                }
                EventTracker.trackVideoExportSuccess();
                // Success returns to idle and closes the panel.
                viewModel.exportProgress.setValue(-1f);
                dismiss();
            }
        });
    }

    private void showExportFailure(ExportError error) {
        if (isActive()) {
            ToastUtils.show(activity.getString(R.string.toast_img2img_export_failed_text));
        }
    }

    private boolean isActive() {
        // Guards every posted UI step against a destroyed or finishing activity.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    private void startExportSafely(ExportConfig config, long startTime) {
        // The export is posted, so the activity may have finished meanwhile.
        if (!isActive()) return;
        startExporting(config, startTime);
    }

    // endregion
}
