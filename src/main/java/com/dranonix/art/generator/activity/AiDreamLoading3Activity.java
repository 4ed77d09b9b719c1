/*
 * Runs the waiting screen for one AI dream task: it loads a stored draft by the id in the
 * launching intent into AiDreamViewModel and follows the task until it can route to the save,
 * recreate or illegal-result screen. Progress comes from two sources: a CountDownTimer that
 * queries AppealApi.queryDreamState every 5 seconds, and EventBus events (enhance progress,
 * polling result, secondary submit) received on the main thread. The view model's channelStatus
 * records how far the task has got, and together with channelType and the draft's lineart fields
 * it decides what the header and wait texts show. Navigation requested while viewModel.isBusy() is
 * saved as a code in routeAction and replayed by routeByStatus on resume, when an ad closes, on a
 * status change or after a failed cancel. The screen also handles switching to a faster channel
 * with points, abandoning or cancelling the task, and an optional reward ad that blocks leaving.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.procard.SwitchChannelResponse;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.SwitchConfirmDialog;
import com.dranonix.art.generator.dialog.TaskConfirmDialog;
import com.dranonix.art.generator.dialog.TipDialog;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.RewardAdHelper;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.response.QueryDreamStateResponse;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.ProjectStatsReporter;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.AiDreamLoadingDisplayView;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.AiDreamViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ActivityAiDreamLoading3Binding;

import app.res.BuildFlavor;

import com.dranonix.art.generator.event.AiDreamPollingEvent;
import com.dranonix.art.generator.event.AiDreamEnhanceEvent;
import com.dranonix.art.generator.event.SecondarySubmitEvent;

import app.billing.BillingManager;

import api.AppealApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view-model read below assumes onCreate has set viewModel, and most handlers also expect
 * the draft in draftData, so each of them checks for null first.
 */
public class AiDreamLoading3Activity extends ViewModelBaseActivity {

    // 0: turbo, 1: normal, 2: vip
    private int channelType = 0;
    private long startTime = 0;
    private int progress;

    private AiDreamViewModel viewModel;
    private CountDownTimer pollTimer;
    private ActivityAiDreamLoading3Binding binding;

    /**
     * Set to true when the cancel dialog starts a loading-result query. It is cleared when that
     * query or an abandon call reports back.
     */
    private boolean abandonPending = false;
    /**
     * Set to true once an abandon request has been sent to BillingManager3.
     */
    private boolean cancelInProgress = false;
    /**
     * Set to true while a channel-switch request is outstanding and cleared in
     * onSwitchChannelResponse.
     */
    private boolean switchPending = false;

    /**
     * The provider is created on first get(). The same holder is returned from
     * getViewModelProviderHolder, so this class and its base class share one provider.
     */
    public final LazyValue<ViewModelProvider> viewModelHolder = new LazyValue<>(this::createViewModelProvider);
    /**
     * A single listener serves all five buttons; onViewClick tells them apart by comparing the
     * view against the binding fields.
     */
    private final View.OnClickListener clickListener = this::onViewClick;

    /**
     * Abandons the running task on the billing side using the draft's loading task id. The overlay
     * stays up until one of the two callbacks hides it. With no draft, nothing happens.
     */
    private void abandonTask() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;

        String taskId = draft.getLoadingTaskId();
        cancelInProgress = true;

        showOverlayOnUi();
        BillingManager3.INSTANCE.abandon(taskId,
                () -> onAbandonSuccess(draft),
                this::onAbandonFailure);
    }

    /**
     * The poll timer is cancelled before the draft is abandoned, so no further tick can query a
     * task that is being dropped. The history screen is then opened with its first item reset.
     */
    private void abandonDraft(AiDreamDraft draft) {
        if (isActivityDead()) return;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        draft.abandonProject();
        launchEnterActivity(true);
    }

    /**
     * The timer is built only when none exists, so calling this again only restarts the existing
     * timer. Integer.MAX_VALUE ms is about 24.8 days, so in practice it ticks every 5000 ms until
     * stopPolling cancels it.
     */
    private void startPolling() {
        if (pollTimer == null) {
            pollTimer = new CountDownTimer(Integer.MAX_VALUE, 1000 * 5) {

                @Override
                public void onTick(long millisUntilFinished) {
                    AiDreamDraft draft = viewModel.draftData.getValue();
                    // Only one status query is in flight at a time. A tick is skipped while
                    // pollingActive is true, and the flag is cleared when a response is
                    // handled or when polling stops.
                    if (viewModel.pollingActive.getValue()||draft==null) {
                        return;
                    }
                    viewModel.pollingActive.setValue(true);
                    // The task id is captured at request time. If the draft's taskId is replaced
                    // before the answer arrives (for example by applySwitchedChannel),
                    // handleDreamState sees the mismatch and drops the stale response.
                    String taskId = draft.taskId;
                    AppealApi.queryDreamState(draft.taskId, (response, responseBase) ->
                            postDreamState(taskId, response, responseBase));
                }

                private void postDreamState(String taskId, QueryDreamStateResponse response, ResponseBase responseBase) {
                    // The API callback is moved onto the UI thread because handleDreamState writes
                    // LiveData with setValue, which must be called on the main thread.
                    runOnUiThread(() -> handleDreamState(taskId, responseBase, response));
                }

                private void handleDreamState(String taskId,
                                              ResponseBase responseBase,
                                              QueryDreamStateResponse response) {
                    AiDreamDraft draft = viewModel.draftData.getValue();
                    if (isActivityDead() || draft == null) {
                        return;
                    }
                    // The in-flight flag is cleared before the task id check, so a stale response
                    // still frees the next tick to send a fresh query.
                    viewModel.pollingActive.setValue(false);
                    if (!taskId.equals(draft.taskId)) {
                        return;
                    }
                    int status = viewModel.channelStatus.getValue();
                    // Status 2 (stage 1 reached) or 3 (result available) means the queue is over,
                    // so the response is ignored and polling stops.
                    if (status == 2 || status == 3) {
                      stopPolling();
                    }
                    else {
                        boolean updated = false;
                        if (responseBase != null && response != null && responseBase.isSuccessful()) {
                            Log.e("AiDreamLoading3Activity", "onTick: " + response.stage + " " + response.pos + "  " + response.sec);
                            // A stage-0 reply with no queue position and no seconds carries no
                            // information. It returns quietly, without a toast and without leaving
                            // the screen, and the next tick asks again.
                            if (response.stage == 0) {
                                if (response.pos <= 0 && response.sec <= 0) return;
                            }
                            // Stage -1 stops polling but still records the numbers below. Any
                            // other stage marks the task as in the queue (status 1).
                            if(response.stage ==-1){
                                stopPolling();
                            }
                            else{
                                viewModel.channelStatus.setValue(1);
                            }
                            // Negative values are clamped to 0. Once a positive value is stored,
                            // only smaller ones replace it, so the shown position and time never
                            // go up. For example, old pos 5 and new pos 8 keeps 5; old pos 0 and
                            // new pos 8 stores 8.
                            int pos = Math.max(response.pos, 0);
                            int sec = Math.max(response.sec, 0);
                            int old_pos = viewModel.progressPos.getValue();
                            int old_sec = viewModel.progressSec.getValue();
                            viewModel.progressPos.setValue(old_pos > 0 ? Math.min(pos, old_pos) : pos);
                            viewModel.progressSec.setValue(old_sec > 0 ? Math.min(sec, old_sec) : sec);
                            // Stage 1 moves the status to 2, so the next handled response takes
                            // the stopPolling branch above.
                            if (response.stage == 1) {
                                viewModel.channelStatus.setValue(2);
                            }
                            viewModel.refreshState();
                            updated = true;
                        }
                        // A failed or empty response ends the wait screen with a network-error
                        // toast, instead of retrying on the next tick.
                        if (!updated) {
                            ToastUtils.showToast(getString(R.string.Network_error_please_retry));
                            onBackPressed();
                        }
                    }
                }
                @Override
                public void onFinish() {
                }
            };
        }
        pollTimer.start();
    }
    /**
     * The timer reference is nulled so that startPolling builds a new timer. pollingActive is
     * cleared so a fresh timer is not blocked by a query that was still outstanding.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer=null;
        }
        viewModel.pollingActive.setValue(false);
    }

    /**
     * The pending code is read and reset to -1 before dispatching, so each deferred route runs
     * once. A target that is still busy records its code again. Codes: 0 save, 1 recreate, 2
     * illegal result, 3 switch dialog; -1 and other values do nothing.
     */
    private void routeByStatus() {
        int action = viewModel.routeAction.getValue();
        viewModel.routeAction.setValue(-1);
        switch (action) {
            case 0 -> requestResultSave();
            case 1 -> openRecreate();
            case 2 -> showIllegalResult();
            case 3 -> showSwitchChannelDialog();
        }
    }

    private void observeViewModel() {
        // A statusData change re-runs deferred routing. Any loadingData change redraws both the
        // wait text and the channel header.
        viewModel.statusData.observe(this, this::onStatusChanged);
        viewModel.loadingData.observe(this, this::onLoadingChanged);
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener(clickListener);
        binding.tipButton.setOnClickListener(clickListener);
        binding.feedbackText.setOnClickListener(clickListener);
        binding.switchChannelButton.setOnClickListener(clickListener);
        binding.cancelButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        updateWaitInfo();
        updateChannelUi();
        // The preview is posted to the display view's queue, so it is set after onCreate finishes
        // instead of during it.
        binding.displayView.post(this::loadPreviewImage);
    }

    private void scheduleTaskInfoFetch() {
        // The stored project info lookup runs off the UI thread; fetchTaskInfo posts any routing
        // back to the UI.
        ThreadUtils.runAsync(this::fetchTaskInfo);
    }

    private ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAiDreamLoading3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = viewModelHolder.get().get(AiDreamViewModel.class);

        loadDraftFromIntent();
        // finish() does not return from onCreate, so the setup below still runs for a missing
        // draft or empty task id. The later steps check for a null draft themselves.
        if (viewModel.draftData.getValue()==null||TextUtils.isEmpty(viewModel.draftData.getValue().taskId)) {
            finish();
        }

        initViews();
        bindClickListeners();
        observeViewModel();
        startPolling();

        if (viewModel.draftData.getValue() !=null){
            // PollingManager is set up for the task type here and released in onDestroy.
            PollingManager.configure(viewModel.draftData.getValue().isComfyUITask());
        }

        scheduleAdStart();
        scheduleTaskInfoFetch();
        // Registered last, so the @Subscribe handlers can rely on viewModel and the draft already
        // being loaded.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // 广告展示中：拦截返回键，阻止退出页面
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (viewModel.showAdFlag.getValue()) return true;
        }
        // Other keys, and back while no ad is shown, take the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick fires after the activity is gone. Unregistering
        // matches the register call in onCreate.
        stopPolling();
        PollingManager.release();
        EventBus.getDefault().unregister(this);
        binding.loadingEffectView.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x01 is forwarded to the sign-in handler; when sign-in finishes, the
        // channel switch is retried through onLoginFinished.
        if (requestCode == 0x01) {
            AccountManager.getInstance().onSignInResult(requestCode, data, this::onLoginFinished);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.paused.setValue(false);

        // Replays any route deferred while the screen was not in front. It then moves to the VIP
        // channel (2) if BillingManager reports a VIP user.
        routeByStatus();

        setVipChannelIfReady();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.paused.setValue(true);
    }

    private void loadDraftFromIntent() {
        progressStartTime();
        // -1 is the fallback id when the extra is missing. If DraftManager has no such draft,
        // draftData keeps its current value and onCreate may finish.
        AiDreamDraft draft = DraftManager.getInstance().getDraft(getIntent().getLongExtra(EnterAiDreamHelper.DRAFT_ID_EXTRA, -1));
        if (draft == null) return;

        viewModel.draftData.setValue(draft);
        // A draft that already has a download URL starts at status 3, so the first poll response
        // stops polling.
        if (draft.hasDownloadUrl()) {
            viewModel.channelStatus.setValue(3);
        }
        // Without a channelType extra, the VIP channel (2) is used when the shared
        // vipChannelEnabled flag is set, and turbo (0) otherwise.
        channelType = getIntent().getIntExtra("channelType",
                AILabViewModelHolder.getInstance().vipChannelEnabled.getValue() ? 2 : 0);

        // The ad is shown only if the caller asked for it and the user is neither VIP nor pro.
        boolean showAd = getIntent().getBooleanExtra(EnterAiDreamHelper.SHOW_AD_EXTRA, false)
                && !BillingManager.isVip() && !BillingManager3.INSTANCE.isProUser();
        viewModel.showAdFlag.setValue(showAd);

        // Stats reporting into statsView is attached only for the release build flavor.
        if (BuildFlavor.current.equals(BuildFlavor.release)) {
            new ProjectStatsReporter(draft.getProjectId(), binding.statsView);
        }
    }

    private void progressStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Adds 10 seconds of margin. Results above 60 s are shown in whole minutes rounded up, and
     * results of 0 or less show 15 seconds. For example, 55 becomes 65, giving 2 min; 20 becomes
     * 30 s; -10 becomes 0, giving 15 s.
     */
    private String loadingTipText(int seconds) {
        int remaining = seconds + 10;
        String time = remaining > 60 ? (int) Math.ceil(remaining / 60f) + getString(R.string.time_suffix_min) : (remaining <= 0 ? 15 : remaining) + getString(R.string.time_suffix_second);
        return String.format(getString(R.string.wait_info_message_rest_time), time);
    }

    /**
     * Reduces the draft and status to three UI states: 0 = lineart state 0 and channelStatus 0
     * (still queued); 1 = lineart state 0 with any other status; 2 = lineart state 1 or 2. Any
     * other lineart state, or a missing view model or draft, gives 0.
     */
    private int resolveChannelState() {
        int state = -1;
        AiDreamViewModel vm = viewModel;
        if (vm == null || vm.draftData.getValue() == null) return 0;

        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft.lineartDraftState == 0 && viewModel.channelStatus.getValue() == 0) {
            state = 0;
        } else if (draft.lineartDraftState == 0) {
            state = 1;
        } else if (draft.lineartDraftState == 1 || draft.lineartDraftState == 2) {
            state = 2;
        }
        return state != -1 ? state : 0;
    }

    private void updateChannelUi() {
        int st = resolveChannelState();
        // Only channels 0 and 1 react to the state. The VIP channel (2) always shows "keep
        // waiting" and no speed-up icon.
        switch (channelType) {
            case 0 -> {
                binding.channelIcon.setImageResource(R.drawable.wait_nav_btn_icon_tutbo);
                binding.channelNameText.setText(R.string.channel_name_turbo);
                // Queued on turbo: the button offers the VIP mode; onViewClick opens VipActivity
                // for this case.
                if (st == 0) {
                    binding.speedUpIcon.setVisibility(View.VISIBLE);
                    binding.switchChannelText.setText(R.string.switch_vip_mode_to_speed_up);
                } else if (st == 1 || st == 2) {
                    binding.speedUpIcon.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the button's space while the ad hides it.
                    binding.switchChannelButton.setVisibility(viewModel.showAdFlag.getValue() ? View.INVISIBLE : View.VISIBLE);
                    binding.switchChannelText.setText(R.string.Keep_waiting_check_back_later);
                }
            }
            case 1 -> {
                binding.channelIcon.setImageResource(R.drawable.wait_nav_btn_icon_turtle);
                binding.channelNameText.setText(R.string.channel_name_normal);
                if (st == 0) {
                    // The speed-up icon is hidden when the user already has enough points for a
                    // switch.
                    binding.speedUpIcon.setVisibility(hasSwitchChannelCard() ? View.GONE : View.VISIBLE);
                    binding.switchChannelText.setText(R.string.switch_to_faster_channel);
                } else if (st == 1 || st == 2) {
                    binding.speedUpIcon.setVisibility(View.GONE);
                    binding.switchChannelButton.setVisibility(viewModel.showAdFlag.getValue() ? View.INVISIBLE : View.VISIBLE);
                    binding.switchChannelText.setText(R.string.Keep_waiting_check_back_later);
                }
            }
            case 2 -> {
                binding.channelIcon.setImageResource(R.drawable.wait_nav_btn_icon_vip);
                binding.channelNameText.setText(R.string.channel_name_vip_turbo);
                binding.speedUpIcon.setVisibility(View.GONE);
                binding.switchChannelText.setText(R.string.Keep_waiting_check_back_later);
            }
        }
    }

    private void updateWaitInfo() {
        // The feedback text's placement depends on whether the queue hint (with the cancel button)
        // is shown. This layout step runs even when there is no draft, before the null check
        // below.
        if (shouldShowQueueHint()) {
            ViewGroup.LayoutParams layoutParams = binding.feedbackText.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.START;
                binding.feedbackText.setLayoutParams(layoutParams);
            }
            binding.cancelButton.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = binding.feedbackText.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                binding.feedbackText.setLayoutParams(layoutParams);
            }
            binding.cancelButton.setVisibility(View.INVISIBLE);
        }
        AiDreamDraft draft = viewModel.draftData.getValue();
        boolean adVisible = viewModel.showAdFlag.getValue();
        int sec = viewModel.progressSec.getValue();

        if (draft == null) {
            return;
        }
        binding.backButton.setVisibility(adVisible ? View.INVISIBLE : View.VISIBLE);
        binding.feedbackText.setVisibility(View.VISIBLE);
        binding.feedbackText.setGravity(Gravity.END);
        int st = resolveChannelState();
        // While an ad is shown, the queue text is used whatever the state, so processing tips
        // appear only after the ad.
        if (st == 0 || adVisible) {
            binding.waitInfoText.setText(getString(R.string.wait_info_message2));
            switch (channelType) {
                case 2 -> binding.waitDetailText.setText(R.string.wait_info_queue_in_vip_channel);
                case 1 ->
                    binding.waitDetailText.setText(R.string.wait_info_queue_in_normal_channel);
                case 0 ->
                    binding.waitDetailText.setText(R.string.wait_info_queue_in_turbo_channel);
            }
            if (draft.stateCode!=2) {
                binding.feedbackText.setGravity(Gravity.CENTER);
            }
            // A draft that is still processing overrides the layout set above: the cancel button
            // is removed and the feedback text centred horizontally.
            if (isDraftProcessing()) {
                binding.cancelButton.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = binding.feedbackText.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                    binding.feedbackText.setLayoutParams(layoutParams);
                }
            }
        } else if (st == 1 || st == 2) {
            // Remaining time comes from the clamped progressSec written by the poll handler.
            String tip = loadingTipText(sec);
            if (st == 2) {
                binding.waitInfoText.setText(R.string.wait_info_message_lineart_hue);
            } else {
                binding.waitInfoText.setText(R.string.wait_info_message_beautify_lineart);
            }
            binding.waitDetailText.setText(tip);
        }
    }

    /**
     * Only a value of exactly 100 triggers the finishing step, which is handed to runWhenReady.
     */
    private void updateProgress(int value) {
        progress = value;
        if (value == 100) {
            viewModel.runWhenReady(this::onWaitFinished);
        }
    }

    private void onWaitFinished() {
        AiDreamDraft draft = viewModel.draftData.getValue();

        // Lineart type 0 in state 2 saves after 6000 ms. In other lineart-0 states, a status of 3
        // only triggers refreshState. Any other type, or a missing draft, goes to the post-ad save
        // after 6000 ms.
        if (draft != null && draft.lineartDraftType == 0) {
            if (draft.lineartDraftState == 2) {
                ThreadUtils.runDelayed(this::retryRequestSave, 6 * 1000);
            } else if (viewModel.channelStatus.getValue() == 3) {
                viewModel.refreshState();
            }
        } else {
            ThreadUtils.runDelayed(this::retryRequestSaveAfterAd, 6 * 1000);
        }
    }

    private void resetProgress() {
        progress = 0;
    }

    private void retryRequestSave() {
        // Delayed callbacks may fire after the activity has finished, so liveness is checked again
        // before saving.
        if (isActivityDead()) return;
        requestResultSave();
    }

    private void retryRequestSaveAfterAd() {
        // Same liveness check as retryRequestSave, for the delayed post-ad path.
        if (isActivityDead()) return;
        requestResultSave();
    }

    private void requestResultSave() {
        if (isActivityDead()) return;

        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;

        // 页面忙时先记录待执行的路由，稍后再处理
        if (viewModel.isBusy()) {
            // Code 0 makes routeByStatus call this method again once the page is free.
            viewModel.routeAction.setValue(0);
            return;
        }
        // The project is loaded off the UI thread from the draft captured here.
        ThreadUtils.runAsync(() -> saveProjectAndOpen(draft));
    }

    private void saveProjectAndOpen(AiDreamDraft draft) {
        AiDreamProject project = DraftManager.getInstance().loadProject(draft);
        ThreadUtils.runOnUi(() -> openSaveActivity(project));
    }

    private void openSaveActivity(AiDreamProject project) {
        if (isActivityDead() || project == null) return;

        // An illegal result goes to the illegal-result screen instead of the save screen. Both
        // paths finish this screen.
        if (project.isIllegalResult()) {
            GenerativeIllegalResultActivity.start(this, 0, project.id);
            finish();
            return;
        }

        Intent intent = new Intent(this, AiDreamSaveActivity.class);
        intent.putExtra("aiDreamProjectId", project.id);
        intent.putExtra("INPUT_FROM_TYPE", 2);
        startActivity(intent);
        finish();
    }

    public void showIllegalResult() {
        // Code 2 defers this call through routeAction, like the save path.
        if (viewModel.isBusy()) {
            viewModel.routeAction.setValue(2);
            return;
        }
        AiDreamDraft draft = viewModel.draftData.getValue();
        // Leaves the screen only if the draft itself reports an illegal result.
        if (draft == null || !draft.isIllegalResult()) return;
        GenerativeIllegalResultActivity.start(this, 0, draft.id);
        finish();
    }

    public void openRecreate() {
        // Code 1 defers this call through routeAction. The draft id is passed under
        // INPUT_FROM_ERROR_DREAM for the recreate screen.
        if (viewModel.isBusy()) {
            viewModel.routeAction.setValue(1);
            return;
        }
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;
        Intent intent = new Intent(this, DreamRecreateActivity.class);
        intent.putExtra("INPUT_FROM_ERROR_DREAM", draft.id);
        startActivity(intent);
        finish();
    }

    private boolean isDraftProcessing() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return false;
        return draft.isProcessing();
    }

    /**
     * True only in the normal channel while the task is still queued, which is the only case where
     * a faster-channel switch is offered.
     */
    private boolean isNormalChannelWaiting() {
        return resolveChannelState() == 0 && channelType == 1;
    }

    private void setVipChannelIfReady() {
        if (BillingManager.isVip()) {
            setChannelType(2);
        }
    }

    private void setChannelType(int type) {
        this.channelType = type;
        // channelType changes at once, but the views are redrawn on the UI thread, so this can be
        // called from network callbacks.
        ThreadUtils.runOnUi(this::refreshChannelViews);
    }

    private void refreshChannelViews() {
        updateChannelUi();
        updateWaitInfo();
    }

    private void switchToNormalChannel() {
        if (isActivityDead()) return;
        setChannelType(1);
    }

    /**
     * The guards are repeated because state or points may change while the confirm dialog is open.
     * The scene id list is sent with the task id.
     */
    private void switchToFasterChannel() {
        if (!isNormalChannelWaiting()) return; // 非等待状态，忽略
        if (!hasSwitchChannelCard()) return;   // 无卡，忽略
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;
        String taskId = draft.taskId;
        switchPending = true;
        showOverlayOnUi();
        AppealApi.switchChannel(taskId, draft.taskData.getSceneIdList(), (response, responseBase) ->
                onSwitchChannelResponse(response, responseBase));
    }

    private void onAbandonSuccess(AiDreamDraft draft) {
        // Called from the billing callback. The overlay is hidden and the draft abandoned through
        // UI-thread posts.
        scheduleHideOverlay();
        abandonPending = false;
        ThreadUtils.runOnUi(() -> abandonDraft(draft));
    }

    private void onAbandonFailure() {
        scheduleHideOverlay();
        abandonPending = false;
        ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.network_error);
    }

    private void onSwitchChannelResponse(SwitchChannelResponse response, ResponseBase responseBase) {
        scheduleHideOverlay();
        switchPending = false;
        // A failed request only shows a toast and keeps the current channel. A successful request
        // that reports no switch moves the UI to the normal channel (1).
        if (responseBase != null && responseBase.isSuccessful()) {
            // On success, a reported switch sets turbo (0); otherwise the normal channel is
            // set.
            if (response.getSwitchSuccess()) {
                ThreadUtils.runOnUi(() -> {
                    applySwitchedChannel(response);
                    setChannelType(0);
                });
            } else {
                ThreadUtils.runOnUi(this::switchToNormalChannel);
                ToastUtils.showToast(R.string.failed_to_switch_channel);
            }
        } else {
            ToastUtils.showToast(R.string.failed_to_switch_channel);
        }
    }

    /**
     * The server returns a new task id for the faster channel. It replaces the draft's id and is
     * saved, so later ticks query the new id and replies for the old id are dropped.
     */
    private void applySwitchedChannel(SwitchChannelResponse response) {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft != null) {
            draft.changeUseTaskChannel(0);
            draft.taskId = response.getTaskId();
            DraftManager.getInstance().saveDraftProject(draft);
        }
    }
    private void scheduleAdStart() {
        if (viewModel.showAdFlag.getValue()) {
            // The ad attempt starts 1500 ms after creation.
            ThreadUtils.runDelayed(() -> showAdOrSkip(), 1500);
        }
    }

    private void showAdOrSkip() {
        if (isActivityDead()) return;
        if (viewModel.isBusy()) {
            // A busy page records the ad request in adRequestState instead of showing the ad.
            viewModel.adRequestState.setValue(true);
            return;
        }
        tryShowAd();
    }

    private boolean tryShowAd() {
        viewModel.adRequestState.setValue(false);
        AiDreamDraft draft = viewModel.draftData.getValue();
        boolean adShown = false;

        if (!BillingManager.isVip()) {
            // The ad is anchored on the back button, with onAdClosed as its close callback. VIP
            // users skip straight to the no-ad path.
            adShown = RewardAdHelper.getInstance().showAdOnView(binding.backButton, this::onAdClosed);
            if (adShown) {
                viewModel.showAdFlag.setValue(true);
            }
        }

        // With no ad, the cached draft is saved again in the background and any deferred route is
        // replayed at once.
        if (!adShown) {
            ThreadUtils.runAsync(() -> refreshDraftCache(draft));
            ToastUtils.showDebugToast("没有加载出广告");
            routeByStatus();
        }

        if (!adShown) {
            viewModel.showAdFlag.setValue(false);
        }
        // Both UI blocks are redrawn because back-button and switch-button visibility depend on
        // showAdFlag.
        updateWaitInfo();
        updateChannelUi();
        return adShown;
    }

    private void onAdClosed() {
        // Clearing the flag frees the back key. Routing that was deferred while the ad ran is then
        // replayed.
        viewModel.showAdFlag.setValue(false);
        routeByStatus();
    }

    private void showOverlayOnUi() {
        // Both overlay helpers post to the UI thread because they are called from network and
        // billing callbacks.
        ThreadUtils.runOnUi(this::showLoadingOverlay);
    }

    private void scheduleHideOverlay() {
        ThreadUtils.runOnUi(this::hideLoadingOverlay);
    }

    private void showLoadingOverlay() {
        if (isActivityDead()) return;
        binding.loadingOverlay.setVisibility(View.VISIBLE);
        // #80000000 is black at about half opacity, dimming the screen behind the spinner.
        binding.loadingOverlay.setBackgroundColor(Color.parseColor("#80000000"));
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
        anim.setInterpolator(new LinearInterpolator());
        binding.loadingIcon.startAnimation(anim);
        // The no-op click listener makes the overlay consume taps, so buttons underneath cannot be
        // pressed while a request runs.
        binding.loadingOverlay.setOnClickListener(AiDreamLoading3Activity::onOverlayClick);
    }

    private void hideLoadingOverlay() {
        if (isActivityDead()) return;
        binding.loadingOverlay.setBackgroundColor(Color.TRANSPARENT);
        binding.loadingOverlay.setVisibility(View.GONE);
    }

    private void loadPreviewImage() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        // A crop path is required even for lineart hue tasks, which display the original lineart.
        // The third argument is false for those tasks.
        if (draft == null || draft.imageCropInfo == null || TextUtils.isEmpty(draft.imageCropInfo.imageCropPath)) return;
        boolean lineart = draft.inLineartHueTask();
        String path = lineart ? draft.orignLineart : draft.imageCropInfo.imageCropPath;
        binding.displayView.setImage(path, draft.getResultRatio(), !lineart);
        // When the display view reports back, the save request runs 500 ms later.
        binding.displayView.setCallBack(() -> scheduleResultSave());
    }

    private void scheduleResultSave() {
        ThreadUtils.runDelayed(this::requestResultSave, 500);
    }

    /**
     * Shows the confirm dialog only if a switch is currently possible; cancelling does nothing.
     */
    private void showSwitchChannelDialog() {
        if (!isNormalChannelWaiting()) return;
        if (!hasSwitchChannelCard()) return;
        SwitchConfirmDialog dialog = new SwitchConfirmDialog(this,
                getString(R.string.confirm_to_switch_to_faster_channel_title),
                getString(R.string.confirm_to_switch_to_faster_channel_desc),
                getString(R.string.confirm_to_switch_to_faster_channel_cancel),
                getString(R.string.confirm_to_switch_to_faster_channel_ok));
        dialog.setCallback(new SwitchConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                switchToFasterChannel();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private boolean canAbandonTask() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        // Abandoning is offered only for a draft that is processing and has timed out.
        return !isActivityDead() && draft != null && isDraftProcessing() && draft.timeOut();
    }

    /**
     * A timed-out processing task gets the abandon dialog. Any other case gets a titleless cancel
     * dialog whose confirm queries the loading result through reloadLoadingTask.
     */
    private void confirmCancelTask() {
        if (canAbandonTask()) {
            TaskConfirmDialog dialog = new TaskConfirmDialog(
                    this,
                    getString(R.string.confirm_to_abandon_task_title),
                    getString(R.string.confirm_to_abandon_task_desc),
                    getString(R.string.confirm_to_cancel_task_no),
                    getString(R.string.confirm_to_cancel_task_yes)
            );
            dialog.setCallback(new TaskConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    abandonTask();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else {
            TaskConfirmDialog dialog = new TaskConfirmDialog(
                    this,
                    "",
                    getString(R.string.confirm_to_cancel_task_desc),
                    getString(R.string.confirm_to_cancel_task_no),
                    getString(R.string.confirm_to_cancel_task_yes)
            );
            dialog.setCallback(new TaskConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    reloadLoadingTask();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    private void reloadLoadingTask() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;
        String taskId = draft.getLoadingTaskId();
        abandonPending = true;
        showOverlayOnUi();
        // The result callback is moved to the UI thread before the activity state is touched.
        AppealApi.queryLoadingResult(taskId, draft, (dataBase, responseBase) -> {
            ThreadUtils.runOnUi(() -> onSubmitResult(responseBase, taskId));
        });
    }

    private void onSubmitResult(ResponseBase responseBase, String projectTaskId) {
        if (isActivityDead()) return;
        scheduleHideOverlay();
        abandonPending = false;
        // On success, the submission is recorded, every draft stored under that task id is
        // deleted, and the history screen opens with its first item reset. On failure, the user is
        // told a painting is still in progress and the screen stays.
        if (responseBase != null && responseBase.isSuccessful()) {
            BillingManager3.INSTANCE.markSubmitted();
            DraftManager.getInstance().deleteByTaskId(projectTaskId);
            launchEnterActivity(true);
        } else {
            ToastUtils.showToast(getString(R.string.AI_painting_is_already_in_progress));
            routeByStatus();
        }
    }

    private boolean hasSwitchChannelCard() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) {
            // With no draft, a default demand of 20 points is checked.
            return BillingManager2.Companion.hasEnoughPoints(20);
        }

        int demand = draft.getSwitchChannelCardDemand();
        return BillingManager2.Companion.hasEnoughPoints(demand);
    }

    private void launchEnterActivity(boolean resetFirstItem) {
        // Passes true after abandon or cancel, and false from the switch button.
        EnterActivityHelper.openHistory(this, resetFirstItem);
    }

    private void onLoginFinished() {
        // After sign-in, the switch flow is retried on the UI thread.
        ThreadUtils.runOnUi(this::onSwitchChannelRetry);
    }

    private void requireLoginThenSwitch() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            // 未登录，先登录
            AccountManager.getInstance().checkLoginOrPrompt(this);
            return;
        }
        // Code 3 lets routeByStatus open the switch dialog when the page resumes after the
        // buy-card dialog. That dialog checks the points again.
        if (!hasSwitchChannelCard()) {
            // 已登录但无卡，记录"待切换"状态并打开购卡弹窗
            viewModel.routeAction.setValue(3);
            new BuyCardDialogHelper(this)
                    .setCancelable(true)
                    .show();
            return;
        }
        showSwitchChannelDialog();
    }

    private static void onOverlayClick(View v) {
        // 遮罩层吞掉点击事件
    }

    private void onLoadingChanged(Boolean progressing) {
        updateWaitInfo();
        updateChannelUi();
    }

    private void onStatusChanged(Boolean action) {
        // 状态变化时统一通过 routeByStatus 做路由判断
        routeByStatus();
    }

    private void onViewClick(View v) {
        // Repeated taps within ClickUtils' fast-click window are ignored for all buttons.
        if (ClickUtils.isFastClick())
            return;
        ActivityAiDreamLoading3Binding b = binding;
        if (v == b.backButton) {
            if (viewModel.showAdFlag.getValue()) return;
            onBackPressed();
        } else if (v == b.tipButton) {
            showPaidUnlockDialog();
        } else if (v == b.switchChannelButton) {
            // Switch button: queued on normal goes through login and points; queued on turbo opens
            // the VIP screen with request code 0x28; everything else opens history without
            // resetting.
            int st = resolveChannelState();
            if (isNormalChannelWaiting()) {
                requireLoginThenSwitch();
            } else if (channelType == 0 && st == 0) {
                VipActivity.start(this, 0x28);
            } else {
                launchEnterActivity(false);
            }
        } else if (v == b.feedbackText) {
            // Feedback needs a task id, which is passed on to the rating screen.
            AiDreamDraft draft = viewModel.draftData.getValue();
            if (draft != null && !TextUtils.isEmpty(draft.taskId)) {
                RateUsTeaseActivity.startWithTask(this, RateUsTeaseActivity.ENTER_TYPE_RESULT, draft.taskId, "");
            }
        } else if (v == b.cancelButton) {
            confirmCancelTask();
        }
    }

    private void showPaidUnlockDialog() {
        TipDialog dialog = new TipDialog(this);
        // Setting statusData on dismiss fires onStatusChanged, so a route deferred while the
        // dialog was up runs when it closes.
        dialog.setOnDismissListener(() -> {
            viewModel.dialogShowing.setValue(false);
            viewModel.statusData.setValue(true);
        });
        dialog.show();
        // Marked as showing only after show() returns.
        viewModel.dialogShowing.setValue(true);
    }

    private void onIllegalEnhance() {
        showIllegalResult();
    }

    private boolean shouldShowQueueHint() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (isActivityDead() || draft == null) return false;
        // Lineart type 0 in state 1 never shows the queue hint. Otherwise it shows while queued
        // (status 0 or 1) or after a timeout.
        if(draft.lineartDraftType==0 && draft.lineartDraftState == 1){
            return false;
        }
        return viewModel.channelStatus.getValue() == 0
                || viewModel.channelStatus.getValue() == 1
                || draft.timeOut();
    }

    private void onEnhanceCompleted(AiDreamEnhanceEvent event) {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;
        // The raw event progress is passed here, unlike the 85% scaling in onReceiveEnhanceEvent,
        // so a finished event can reach 100. State 2 adds one display item; any other state adds
        // items 1 and 2 for the lineart.
        if (draft.lineartDraftState == 2) {
            updateProgress(event.progress);
            binding.displayView.addItem(new AiDreamLoadingDisplayView.Item(3, draft.orign));
        } else {
            updateProgress(event.progress);
            binding.displayView.addItem(new AiDreamLoadingDisplayView.Item(1, draft.orignLineart));
            binding.displayView.addItem(new AiDreamLoadingDisplayView.Item(2, draft.orignLineart));
        }
    }

    private void onSecondarySubmitSuccess() {
        // A second submission restarts the wait: the status goes back to queued, polling is
        // rebuilt with a fresh timer, and progress is reset.
        viewModel.channelStatus.setValue(0);
        stopPolling();
        startPolling();
        resetProgress();
        viewModel.refreshState();
    }

    private void onSwitchChannelRetry() {
        if (isActivityDead()) return;
        // Retries only if the task is still queued on the normal channel; otherwise the switch is
        // reported as failed.
        if (isNormalChannelWaiting()) {
            requireLoginThenSwitch();
        } else {
            ToastUtils.showToast(R.string.failed_to_switch_channel);
        }
    }

    /**
     * Re-reads the draft by id from DraftManager and saves that copy back.
     */
    private static void refreshDraftCache(AiDreamDraft draft) {
        if (draft != null) {
            AiDreamDraft cached = DraftManager.getInstance().getDraft(draft.id);
            DraftManager.getInstance().saveDraftProject(cached);
        }
    }

    private void fetchTaskInfo() {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;
        // Runs on a worker thread. Only stored state 3 (recreate) and 0 (save) cause a route,
        // which is posted to the UI.
        AiDreamProjectInfo info = DraftManager.getInstance().findProjectInfoByTaskId(draft.taskId);
        if (info != null) {
            ThreadUtils.runOnUi(() -> routeProjectInfo(info));
        }
    }

    private void routeProjectInfo(AiDreamProjectInfo info) {
        if (info.stateCode == 3) {
            openRecreate();
        } else if (info.stateCode == 0) {
            requestResultSave();
        }
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return viewModelHolder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEnhanceEvent(AiDreamEnhanceEvent event) {
        AiDreamDraft draft = viewModel.draftData.getValue();
        int status = viewModel.channelStatus.getValue();
        if (draft == null) return;
        // Events for other task ids, or without one, are ignored.
        if (event == null || TextUtils.isEmpty(event.taskId) || !event.taskId.equals(draft.taskId))
            return;
        if (event.recreate) {
            openRecreate();
            return;
        }
        if (event.project.isIllegalResult()) {
            viewModel.runWhenReady(this::onIllegalEnhance);
            return;
        }
        // The first enhance event marks the result as available (status 3), which also ends
        // polling on the next handled response.
        if (status != 3) {
            viewModel.channelStatus.setValue(3);
            viewModel.refreshState();
        }
        int progress = event.progress;
        if (!event.finished) {
            // Unfinished progress is scaled to 85%, so it stays below 100 for values up to 117.
            // For example, 100 becomes 85 and 60 becomes 51.
            updateProgress((int) (progress * 0.85f));
        } else {
            viewModel.runWhenReady(() -> onEnhanceCompleted(event));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDreamPollingEventEvent(AiDreamPollingEvent event) {
        // Only events carrying an AiDreamDraft with a task id are handled, and that id must match
        // the current draft.
        if (event == null || !(event.draft instanceof AiDreamDraft)) return;
        AiDreamDraft currentDraft = (AiDreamDraft) event.draft;
        if (TextUtils.isEmpty(currentDraft.taskId)) return;

        String eventTaskId = currentDraft.taskId;
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null) return;

        Log.e("qwe123456", "onDreamPollingEventEvent1: " + draft.taskId);
        Log.e("qwe123456", "onDreamPollingEventEvent2: " + eventTaskId);

        if (!eventTaskId.equals(draft.taskId)) return;

        // Success marks the result as available and stops polling; failure routes to recreate; any
        // other state is ignored.
        if (event.state == AiDreamPollingEvent.TYPE_SUCCESS) {
            stopPolling();
            viewModel.channelStatus.setValue(3);
            viewModel.refreshState();
        } else if (event.state == AiDreamPollingEvent.TYPE_FAILED) {
            openRecreate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSecondarySubmitTaskEvent(SecondarySubmitEvent submitEvent) {
        AiDreamDraft draft = viewModel.draftData.getValue();
        if (draft == null || submitEvent == null) return;
        // The task id is not compared here. Success restarts the wait once the view model is
        // ready, and failure routes to recreate.
        if (submitEvent.isSuccess()) {
            viewModel.runWhenReady(this::onSecondarySubmitSuccess);
        } else {
            openRecreate();
        }
    }

}
