/*
 * Shows a waiting screen for one AI drawing task, chosen by a draft's taskId, and moves a stage
 * value from setup through queue and processing to success as EventBus events arrive. When the
 * task finishes it opens GenerativeSaveActivity, and on failure it opens DreamRecreateActivity.
 * Results that arrive while the screen is paused, a dialog or ad is up, or a cancel is running are
 * parked in fields (pendingProject, readyProject, errorPending, adCheckPending). resumeFlow
 * replays them from onResume and from the ad, dialog and cancel callbacks. A forward-only
 * ValueAnimator draws progress and opens the save screen when it lands on 100. onCreate sets the
 * network request interval to 5 s, and onDestroy sets it to 30 s.
 */
package com.dranonix.art.generator.activity;

import app.billing.BillingManager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.http.AiDreamTaskApi;
import com.dranonix.art.generator.http.client.NetworkConfig;
import com.dranonix.art.generator.dialog.WatchAdUnlockDialog;
import com.dranonix.art.generator.event.AiDreamEnhanceEvent;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.ad.RewardAdListener;
import com.dranonix.art.generator.manager.AiDreamProjectCache;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.RandomUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.databinding.ActivityAiDreamLoadingBinding;
import com.dranonix.art.generator.event.DownloadTaskEvent;
import com.dranonix.art.generator.event.AiDreamPollingEvent;
import com.dranonix.art.generator.event.DreamPresetTaskEvent;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.ad.AdManager;

import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.utils.CreateScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIDreamLoading2Activity extends AppCompatActivity {

    ActivityAiDreamLoadingBinding binding;

    /**
     * 0 初始化数据
     * 1 等待中
     * 2 正在生成
     * 3 生成成功
     */
    int stage = 0;
    // 当前队列位置
    int queuePosition = 0;
    // 预估等待时间
    int waitSeconds = 0;
    // 激励广告
    private boolean showAd = true;
    // 是否在后台
    private boolean paused = false;
    // 是否有弹框显示
    private boolean dialogShowing = false;
    // 是否有广告正在播放
    private boolean adShowing = false;
    // 是否在取消中
    private boolean cancelling = false;
    // 激励广告是否需要检测
    private boolean adCheckPending = false;
    // 生成失败是否需要跳转
    private boolean errorPending = false;
    // 暂时无法跳转时收到的生成结果
    private AiDreamProject pendingProject = null;
    // 是否在进行画质预设
    private boolean presetRunning = false;
    // 画质预设期间暂时无法处理时收到的生成结果
    private AiDreamProject readyProject = null;
    // 生成进度
    private int displayProgress = 0;
    /**
     * Holds the highest target yet requested. Starting at -1 lets the first call with any target
     * of 0 or more pass the guard in animateProgressTo.
     */
    private int targetProgress = -1;
    /**
     * Loaded in onCreate from DraftManager by id or from the intent extra. refreshViews may
     * replace it with a freshly read copy.
     */
    private AiDreamDraft draft;
    String taskId;
    /**
     * 加载倒计时
     */
    CountDownTimer loadingTimer;
    boolean pendingFlag;
    private CountDownTimer timeoutTimer;
    /**
     * At most one runs at a time, because animateProgressTo cancels a running one before it
     * creates the next.
     */
    private ValueAnimator progressAnimator;
    /**
     * onCreate overwrites this from the "isTestData" extra, which defaults to false. While it is
     * true, refreshViews keeps the in-memory draft instead of reading it again from DraftManager.
     */
    boolean testData = true;

    /**
     * Replays deferred work in priority order: a pending ad check, then a project held back by
     * presetting, then a pending success, then a pending error. Every branch but the last returns,
     * so one call handles at most one item. It is called from onResume, the ad and dialog close
     * callbacks, a failed cancel, and tryShowRewardAd when no ad is shown.
     */
    private void resumeFlow() {
        // VIP users get no ad, so a pending check is dropped rather than retried.
        if (adCheckPending && BillingManager.isVip()) {
            adCheckPending = false;
        }
        if (adCheckPending) {
            // If no ad is shown, tryShowRewardAd calls back into resumeFlow, so the remaining
            // items still run. If an ad is shown, its close listener calls resumeFlow.
            tryShowRewardAd();
            return;
        }
        // 画质预设
        AiDreamProject project = readyProject;
        if (project != null) {
            // Cleared before the delay so that a second resumeFlow call within the two seconds
            // does not schedule the same project twice. presetRunning stays true meanwhile, so
            // refreshViews keeps showing the processing text.
            readyProject = null;
            refreshViews();
            // 延迟两秒
            ThreadUtils.runOnUiDelayed(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    presetRunning = false;
                    refreshViews();
                    animateProgressTo(100, project);
                }
            }, 2000);
            return;
        }
        // 成功
        AiDreamProject project1 = pendingProject;
        if (project1 != null) {
            // pendingProject is not cleared here. openSaveActivity either finishes the activity or
            // parks the project again if the screen is still blocked.
            openSaveActivity(project1);
            return;
        }
        // 生成失败
        if (errorPending) {
            // errorPending is set by onDreamPollingEventEvent when a failure arrives while an ad
            // is playing.
            openErrorDreamActivity();
            errorPending = false;
        }
    }

    /**
     * 尝试显示激励广告
     */
    private boolean tryShowRewardAd() {
        // Cleared first so that the resumeFlow call below cannot loop back into this method.
        adCheckPending = false;
        boolean shown = false;
        if (!BillingManager.isVip()) {
            shown = AdManager.getInstance().showRewardedAd(binding.backButton, null,
                    new RewardAdListener(
                            new Runnable() {
                                @Override
                                public void run() {
                                    adShowing = false;
                                    resumeFlow();
                                }
                            }
                    )
            );
            // adShowing is set only after showRewardedAd reports that an ad was shown. The
            // listener resets it when the ad closes.
            if (shown) {
                adShowing = true;
            }
        }
        // This is also reached by VIP users, for whom no ad is attempted. The draft is reread by
        // id and saved with needWatchAd false on a background thread, and then the deferred flow
        // continues at once.
        if (!shown) {
            ThreadUtils.runInBackground(() -> {
                // 广告未展示，草稿不再需要看广告
                if (draft != null) {
                    AiDreamDraft aiDreamDraft = DraftManager.getInstance().getDraft(draft.id);
                    aiDreamDraft.needWatchAd = false;
                    DraftManager.getInstance().saveDraftFile(aiDreamDraft);
                }
            });
            ToastUtils.showAdUnavailable();
            resumeFlow();
        }
        // Cleared whether or not an ad played. refreshViews then swaps the loading view for the
        // back button and the open-main text, and onKeyDown stops swallowing back unless the mask
        // is visible.
        showAd = false;
        refreshViews();
        updateProBanner();
        return shown;
    }

    /**
     * onCreate reads the draft from DraftManager by this id. With no showAd extra, no ad is
     * attempted.
     */
    public static void startByDraftId(Context context, long draftId) {
        Intent intent = new Intent(context, AIDreamLoading2Activity.class);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    /**
     * The draft travels as a serializable extra. showAd asks onCreate to try a rewarded ad after
     * three seconds.
     */
    public static void startWithDraft(Context context, AiDreamDraft draft, boolean showAd) {
        Intent intent = new Intent(context, AIDreamLoading2Activity.class);
        intent.putExtra("aiDreamDraft", draft);
        intent.putExtra("showAd", showAd);
        context.startActivity(intent);
    }

    /**
     * Passing testData true keeps refreshViews from rereading the draft from DraftManager.
     */
    public static void startWithDraftAndTestFlag(Context context, AiDreamDraft draft, boolean showAd, boolean testData) {
        Intent intent = new Intent(context, AIDreamLoading2Activity.class);
        intent.putExtra("aiDreamDraft", draft);
        intent.putExtra("showAd", showAd);
        intent.putExtra("isTestData", testData);
        context.startActivity(intent);
    }

    /**
     * Opens the save screen with INPUT_FROM_TYPE 2 and finishes, which takes this screen off the
     * back stack. While paused, a dialog is up, a cancel is running or an ad is playing, the
     * project is parked in pendingProject for resumeFlow instead. A null project is ignored.
     */
    private void openSaveActivity(AiDreamProject project) {
        if (project == null) {
            return;
        }
        if (paused || dialogShowing || cancelling || adShowing) {
            pendingProject = project;
        } else {
            Intent intent = new Intent(this, GenerativeSaveActivity.class);
            intent.putExtra("aiDreamProject", project);
            intent.putExtra("INPUT_FROM_TYPE", 2);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sets every visibility and text from stage, showAd, presetRunning and VIP state, so it can be
     * called after any change. The first branch wins while showAd is set. presetRunning forces the
     * processing branch even at stage 3, which is how the preset delay keeps showing the
     * processing text.
     */
    final void refreshViews() {
        binding.loadingView.setVisibility(showAd ? View.VISIBLE : View.INVISIBLE);
        binding.openMainText.setVisibility(showAd ? View.INVISIBLE : View.VISIBLE);
        binding.backButton.setVisibility(showAd ? View.INVISIBLE : View.VISIBLE);
        binding.hintView.setVisibility(View.INVISIBLE);
        binding.cancelText.setVisibility(View.VISIBLE);
        binding.rateUsText.setVisibility(View.VISIBLE);
        binding.rateUsText.setGravity(Gravity.END);
        // When shouldPopRate is false, the rate link is removed and the cancel link is centred
        // alone.
        if (!UserPrefs.shouldPopRate()) {
            binding.rateUsText.setVisibility(View.GONE);
            binding.cancelText.setGravity(Gravity.CENTER);
        }
        if (stage == 0 || showAd) {
            binding.waitMessageText.setText(getString(R.string.wait_info_message2));
            // draft.id is used to fetch the latest saved state, so the stateCode check below sees
            // updates written elsewhere.
            if (!testData) {
                draft = DraftManager.getInstance()
                        .getDraft(draft.id);
            }
            AiDreamDraft tempDraft = draft;
            // The cancel link stays only while the draft's stateCode is 2.
            if (tempDraft != null && tempDraft.stateCode != 2) {
                binding.cancelText.setVisibility(View.GONE);
                binding.rateUsText.setGravity(Gravity.CENTER);
            }
            binding.stepView.setStep(0);
        } else if (stage == 1 || stage == 2 || presetRunning) {
            // 需要等待的时间
            String time;
            // For example, 61 seconds gives ceil(61/60f) = 2 with the minute suffix, and 60
            // seconds stays "60" with the second suffix. Zero is replaced by 15 and stored back in
            // the field, so later calls also show 15.
            if (waitSeconds > 60) {
                time = ((int) Math.ceil(waitSeconds / 60f)) + getString(R.string.time_suffix_min);
            } else {
                if (waitSeconds == 0) {
                    waitSeconds = 15;
                }
                time = waitSeconds + getString(R.string.time_suffix_second);
            }
            String text = String.format(Locale.getDefault(), getString(R.string.wait_info_message4), String.valueOf(queuePosition), time);
            // The faster channel or VIP picks wait_info_message1 instead of wait_info_message4,
            // filled with the same queue position and time.
            if (draft.useFasterChannel || BillingManager.isVip()) {
                text = String.format(Locale.getDefault(), getString(R.string.wait_info_message1), String.valueOf(queuePosition), time);
            }
            if (stage == 2 || presetRunning) {
                // While processing, the Processing string takes the place of the queue position in
                // the message.
                text = String.format(Locale.getDefault(), getString(R.string.wait_info_message4), getString(R.string.Processing), time);
                if (draft.useFasterChannel || BillingManager.isVip()) {
                    text = String.format(Locale.getDefault(), getString(R.string.wait_info_message1), getString(R.string.Processing), time);
                }
                binding.progressView.setMode(1);
                binding.cancelText.setVisibility(View.GONE);
                binding.rateUsText.setGravity(Gravity.CENTER);
                binding.stepView.setStep(2);
            } else {
                binding.stepView.setStep(1);
            }
            binding.waitMessageText.setText(text);
        } else if (stage == 3) {
            binding.waitMessageText.setText(getString(R.string.wait_info_message3));

            // 显示提示
            binding.hintView.setVisibility(View.VISIBLE);

            binding.cancelText.setVisibility(View.GONE);
            binding.rateUsText.setGravity(Gravity.CENTER);

            binding.progressView.setMode(2);

            binding.stepView.setStep(3);
        }
    }

    /**
     * Moves the ring forward only: a target at or below the last requested one is ignored. It
     * starts from the value currently displayed, so the ring never jumps back.
     */
    private void animateProgressTo(int target, AiDreamProject project) {
        if (targetProgress >= target) {
            return;
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // On Android, cancelling also fires onAnimationEnd for the old animator. The check
            // there acts only when displayProgress is exactly 100.
            progressAnimator.cancel();
            progressAnimator = null;
        }
        targetProgress = target;
        progressAnimator = ValueAnimator.ofInt(displayProgress, target);
        progressAnimator.addUpdateListener(anim -> {
            displayProgress = (int) anim.getAnimatedValue();
            binding.progressRing.setProgress(displayProgress);
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Intermediate targets just stop the ring. Only reaching 100 hands the project
                // captured by this call to openSaveActivity.
                if (displayProgress == 100) {
                    openSaveActivity(project);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 10 ms per percent, with a floor of 500 ms. Going from 40 to 85 gives 450, which is
        // raised to 500, and going from 0 to 100 takes 1000 ms.
        int dur = (target - displayProgress) * 10;
        if (dur < 500) {
            dur = 500;
        }
        progressAnimator.setDuration(dur);
        progressAnimator.start();
    }

    /**
     * The faster channel or VIP shows the pro banner. An even random value picks the second text
     * and its keyword. Otherwise the normal banner is shown. It is called from onCreate, after an
     * ad attempt, and on VipStateEvent.
     */
    private void updateProBanner() {
        if (draft.useFasterChannel || BillingManager.isVip()) {
            binding.normalBanner.setVisibility(View.INVISIBLE);
            binding.proBanner.setVisibility(View.VISIBLE);
            String text = getString(R.string.use_pro_exclusive_high);
            String keyWord = getString(R.string.use_pro_exclusive_high_key);
            int random = RandomUtils.randomInt(1, 2);
            if (random % 2 == 0) {
                text = getString(R.string.use_pro_exclusive_high2);
                keyWord = getString(R.string.use_pro_exclusive_high2_key);
            }
            SpannableString ss = new SpannableString(text);
            int start = text.indexOf(keyWord);
            int end = start + keyWord.length();
            // The colour span is applied only when the keyword is found and its end lies before
            // the end of the text.
            if (start > -1 && end < ss.length()) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#A685F8")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.proBannerText.setText(ss);
        } else {
            binding.normalBanner.setVisibility(View.VISIBLE);
            binding.proBanner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hands the current draft to DreamRecreateActivity under INPUT_FROM_ERROR_DREAM and closes
     * this screen.
     */
    public void openErrorDreamActivity() {
        Intent intent = new Intent(this, DreamRecreateActivity.class);
        intent.putExtra("INPUT_FROM_ERROR_DREAM", draft);
        startActivity(intent);
        finish();
    }

    /**
     * Undoes the dimmed mask that onCancelTaskClick shows.
     */
    public void hideMask() {
        binding.maskLayer.setBackgroundColor(Color.TRANSPARENT);
        binding.maskLayer.setVisibility(View.GONE);
    }

    /**
     * While the dialog is up, dialogShowing defers results and the delayed ad. Closing it clears
     * the flag and replays anything that was parked.
     */
    public void onUnlockClick(View view) {
        WatchAdUnlockDialog dialog = new WatchAdUnlockDialog(this);
        dialog.setOnCloseListener(() -> {
            dialogShowing = false;
            resumeFlow();
        });
        dialog.show();
        dialogShowing = true;
    }

    /**
     * Sets cancelling, which defers results, and shows a dimmed mask with a spinning image. The
     * empty click listener lets the mask absorb taps, and onKeyDown swallows back while the mask
     * is visible.
     */
    public void onCancelTaskClick(View v) {
        cancelling = true;
        binding.maskLayer.setVisibility(View.VISIBLE);
        binding.maskLayer.setBackgroundColor(Color.parseColor("#80000000"));
        Animation operatingAnim = AnimationUtils.loadAnimation(AIDreamLoading2Activity.this, R.anim.loading);
        CreateScreenUtils.setInfiniteRepeat(operatingAnim);
        binding.loadingImage.startAnimation(operatingAnim);
        binding.maskLayer.setOnClickListener(v1 -> {
        });
        // The reply is handled on the UI thread. A null or unsuccessful response means the cancel
        // was refused: a toast is shown and anything parked during the cancel is replayed through
        // resumeFlow. On success, running requests and drafts with this taskId are cleared before
        // the screen closes.
        AiDreamTaskApi.cancelTask(taskId, ((info, response) -> runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            hideMask();
            cancelling = false;
            if (response != null && response.isSuccessful()) {
                // 1.清掉正在进行中的请求
                AiDreamProjectCache.getInstance().clearRunningRequests();
                // 2.清掉草稿
                DraftManager.getInstance().deleteByTaskId(taskId);
                // 3.关闭页面
                finish();
            } else {
                ToastUtils.show(getString(R.string.AI_painting_is_already_in_progress));
                resumeFlow();
            }
        })));
    }

    public void onOpenMainClick(View view) {
        MainActivity.open(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAiDreamLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Polls faster while this screen is open. onDestroy restores the interval to 30 s.
        NetworkConfig.getInstance().setRequestInterval(5 * 1000);

        // 1.获取任务
        long draftId = getIntent().getLongExtra("draftId", -1);
        // -1 means no id was passed, so the draft comes from the serializable extra instead.
        if (draftId != -1) {
            draft = DraftManager.getInstance().getDraft(draftId);
        } else {
            draft = (AiDreamDraft) getIntent().getSerializableExtra("aiDreamDraft");
        }
        if (draft == null || TextUtils.isEmpty(draft.taskId)) {
            finish();
            // finish() does not end onCreate. Only a null draft returns here, because the code
            // below dereferences draft.
            if (draft == null) {
                return;
            }
        }
        taskId = draft.taskId;
        showAd = getIntent().getBooleanExtra("showAd", false);
        testData = getIntent().getBooleanExtra("isTestData", false);

        ConfigManager.getInstance()
                .checkConfigUpdateAsync();


        // A draft that already has an image URL starts at stage 3, the result state.
        if (!TextUtils.isEmpty(draft.imageUrl)) {
            stage = 3;
        }

        // Falls back to DisplayUtils when App.screenWidth is 0.
        int screenWidth = App.screenWidth;
        if (screenWidth == 0) {
            screenWidth = DisplayUtils.getScreenWidth();
        }
        // For example, a screen 1080 wide and 2400 high gives 0.45, which is under 1.7, so the
        // progress view is set to 150 dp high with a 70 dp top margin.
        float ratio = screenWidth * 1.0f / DisplayUtils.getScreenHeight();
        if (ratio < 1.7f) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.progressView.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(150);
            layoutParams.topMargin = DisplayUtils.dpToPx(70);
            binding.progressView.setLayoutParams(layoutParams);
        }
        Glide.with(this)
                .load(R.drawable.add_loading_bg_blur)
                .into(binding.backgroundImage);
        binding.backButton.setOnClickListener((view -> {
            onBackPressed();
        }));

        binding.unlockButton.setOnClickListener(this::onUnlockClick);
        binding.shopButton.setOnClickListener((v -> {

            ShopActivity.openWithSource(this, 4);
        }));

        // ORing in the flag adds the underline while keeping the paint's existing flags.
        binding.cancelText.getPaint().setFlags(binding.cancelText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.rateUsText.getPaint().setFlags(binding.rateUsText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.cancelText.setOnClickListener(this::onCancelTaskClick);
        binding.rateUsText.setOnClickListener(((v) -> {

            RateUsTeaseActivity.start(this, 3);
        }));
        binding.openMainText.setOnClickListener(this::onOpenMainClick);
        // post() defers start() until the view has been attached and laid out.
        binding.progressView.post(() -> {
            binding.progressView.start();
        });
        binding.rateUsText.setVisibility(View.INVISIBLE);
        binding.bannerView.setVisibility(View.GONE);
        binding.extraView.setVisibility(View.GONE);

        // 3.倒计时
        if (loadingTimer == null) {
            // 2147483647ms 约等于24.85天
            loadingTimer = new LoadingCountDownTimer(this, Integer.MAX_VALUE, 5 * 1000);
        }
        // The 5 s tick timer is cancelled by the success polling event and in onDestroy.
        loadingTimer.start();

        refreshViews();
        // Overrides the step that refreshViews chose. For example, with stage 3 and showAd true,
        // refreshViews sets step 0 and this sets step 3.
        binding.stepView.setStep(stage);
        updateProBanner();
        if (showAd) {
            // The ad is tried after three seconds. If the screen is blocked at that moment,
            // adCheckPending is left for resumeFlow to retry.
            ThreadUtils.runOnUiDelayed(() -> {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // onResume 里会判断是否需要展示广告
                if (paused || dialogShowing || cancelling) {
                    adCheckPending = true;
                    return;
                }
                tryShowRewardAd();
            }, 3000);
        }
        // Checks saved drafts on a background thread for an existing result for this taskId.
        // stateCode 3 opens the error screen and stateCode 0 loads the project and opens the save
        // screen. The list is copied before iterating, and the UI work is posted back to the main
        // thread.
        ThreadUtils.runInBackground(() -> {
            List<AiDreamDraft> oldDraftList = new ArrayList<>(DraftManager.getInstance().getAllDrafts());
            // 检测草稿中该任务是否已经有结果
            for (AiDreamDraft aiDreamDraft1 : oldDraftList) {
                if (aiDreamDraft1 == null) {
                    continue;
                }
                if (draft == null || !aiDreamDraft1.taskId.equals(draft.taskId)) {
                    continue;
                }
                if (aiDreamDraft1.stateCode == 3) {
                    ThreadUtils.runOnUi(() -> {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        openErrorDreamActivity();
                    });
                } else if (aiDreamDraft1.stateCode == 0) {
                    ThreadUtils.runOnUi(() -> {
                        AiDreamProject project = DraftManager.getInstance()
                                .loadProject(aiDreamDraft1);
                        if (isFinishing() || isDestroyed() || project == null) {
                            return;
                        }
                        openSaveActivity(project);
                    });
                }
            }
        });
        // Registered last, so events posted before this point are not received.
        EventBus.getDefault()
                .register(this);
    }

    /**
     * Releases the progress view, stops both timers, unregisters from EventBus and restores the 30
     * s request interval.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        binding.progressView.release();

        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        EventBus.getDefault()
                .unregister(this);

        NetworkConfig.getInstance().setRequestInterval(30 * 1000);
    }

    /**
     * Ignores events for other tasks. State 1 stops the loading timer and shows stage 3. State 2
     * opens the error screen at once, unless an ad is playing, in which case errorPending defers
     * it to resumeFlow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDreamPollingEventEvent(AiDreamPollingEvent event) {
        if (event == null || event.draft == null || TextUtils.isEmpty(event.draft.taskId) || !event.draft.taskId.equals(taskId)) {
            return;
        }
        if (event.state == 1) {
            if (loadingTimer != null) {
                loadingTimer.cancel();
            }
            stage = 3;
            refreshViews();
            return;
        }
        if (event.state == 2) {
            if (!adShowing) {
                openErrorDreamActivity();
            } else {
                errorPending = true;
            }
        }
    }

    /**
     * Back is swallowed while the cancel mask is visible or an ad is still expected.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (binding.maskLayer.getVisibility() == View.VISIBLE || showAd)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("AIDreamLoading2Activity", "onPause: ");
        // While paused, openSaveActivity parks results, and the delayed ad check is deferred until
        // onResume.
        paused = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadTaskEvent(DownloadTaskEvent event) {
        if (event == null || TextUtils.isEmpty(event.taskId)) {
            return;
        }
        event.taskId.equals(taskId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDreamPresetTaskEvent(DreamPresetTaskEvent event) {
        // Makes refreshViews show the processing message. It also makes onReceiveEnhanceEvent hold
        // the result for the two-second delay.
        presetRunning = true;
        refreshViews();
    }

    /**
     * Ignores other tasks and jumps to stage 3 on the first event. Unfinished progress is scaled
     * by 0.85, so 60 becomes 51 and even 100 becomes 85; only a finished event reaches 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEnhanceEvent(AiDreamEnhanceEvent event) {
        if (event == null || TextUtils.isEmpty(event.taskId) || !event.taskId.equals(taskId)) {
            return;
        }

        if (stage != 3) {
            stage = 3;
            refreshViews();
        }

        int progress = event.progress;
        if (!event.finished) {
            progress = (int) (progress * 0.85f);
        }
        if (!presetRunning) {
            animateProgressTo(progress, event.project);
        } else {
            // While presetting, only the final 100 acts. If the screen is blocked, the project
            // goes to readyProject for resumeFlow. Otherwise the same two-second delay runs as in
            // resumeFlow.
            if (progress == 100) {
                if (adShowing || showAd || dialogShowing || cancelling) {
                    readyProject = event.project;
                } else {
                    AiDreamProject project = event.project;
                    refreshViews();
                    // 延迟两秒
                    ThreadUtils.runOnUiDelayed(() -> {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        presetRunning = false;
                        refreshViews();
                        animateProgressTo(100, project);
                    }, 2000);
                }
            }
        }
    }

    /**
     * Clears paused first, so resumeFlow can open screens, then replays deferred work and redraws.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        resumeFlow();
        refreshViews();
    }

    /**
     * Refreshes the banner when VIP state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        updateProBanner();
    }
}
