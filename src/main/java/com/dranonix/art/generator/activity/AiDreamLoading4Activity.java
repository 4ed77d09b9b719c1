package com.dranonix.art.generator.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterSavePreviewActivityHelper;
import com.dranonix.art.generator.activity.save.SaveFullActivity;
import com.dranonix.art.generator.activity.save.mv.MvDreamSaveActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.helper.RewardAdHelper;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.LoadingBeanProvider;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.io.Serializable;

/**
 * Waits for one or more submitted projects (extra loadingBeanIdList) while the server draws them:
 * how many are done, the time waited against the usual wait. When all have ended, the first
 * finished one opens its result page; if none finished the user goes to the history, where the
 * failed ones can be redrawn. "Wait in background" leaves for the history at once; the tasks go
 * on and their results appear there. The page names the task's channel (extra channelType) and, for
 * users who are not VIP (needShowAd), shows a reward ad before the result.
 */
public class AiDreamLoading4Activity extends BaseDialogActivity {
    private static final long POLL_MS = 1000L;
    private static final long USUAL_WAIT_MS = 60_000L;
    private static final int RUNNING = 0;
    private static final int DONE = 1;
    private static final int FAILED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long[] ids = new long[0];
    private long startTime;
    private TextView message;
    private ProgressBar progress;
    private boolean routed;
    /** A reward ad shows over the page (extra needShowAd: users who are not VIP); the result waits for it. */
    private boolean adShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_dream_loading4);
        Serializable extra = getIntent().getSerializableExtra("loadingBeanIdList");
        if (extra instanceof Long[]) {
            Long[] boxed = (Long[]) extra;
            ids = new long[boxed.length];
            for (int i = 0; i < boxed.length; i++) ids[i] = boxed[i];
        } else if (extra instanceof long[]) {
            ids = (long[]) extra;
        }
        startTime = System.currentTimeMillis();
        message = findViewById(R.id.screensLoadingMessage);
        progress = findViewById(R.id.screensLoadingProgress);
        findViewById(R.id.screensLoadingBack).setOnClickListener(v -> leaveToHistory());
        findViewById(R.id.screensLoadingBackground).setOnClickListener(v -> leaveToHistory());
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1200);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        findViewById(R.id.screensLoadingIcon).startAnimation(rotate);
        if (ids.length == 0) {
            finish();
            return;
        }
        int channel = getIntent().getIntExtra("channelType", 0);
        ((TextView) findViewById(R.id.screensLoadingTitle)).append("\n" + getString(channel == 2
                ? R.string.channel_name_vip_turbo : channel == 1 ? R.string.channel_name_normal : R.string.channel_name_turbo));
        if (getIntent().getBooleanExtra("needShowAd", false)) {
            adShowing = RewardAdHelper.getInstance().showAdOnView(message, () -> adShowing = false);
        }
        // quick result rounds while this page waits: classic tasks, and expand (and ComfyUI) ones
        PollingManager.configure(false);
        PollingManager.configure(true);
        handler.post(this::poll);
    }

    private void poll() {
        ThreadUtils.runInBackground(() -> {
            Object[] beans = new Object[ids.length];
            for (int i = 0; i < ids.length; i++) {
                beans[i] = LoadingBeanProvider.INS.getILoading4Bean(ids[i]);
            }
            ThreadUtils.runOnUiThread(() -> onPolled(beans));
        });
    }

    private void onPolled(Object[] beans) {
        if (isActivityDead() || routed) {
            return;
        }
        int done = 0;
        int running = 0;
        Object firstDone = null;
        for (Object bean : beans) {
            int state = stateOf(bean);
            if (state == DONE) {
                done++;
                if (firstDone == null) firstDone = bean;
            } else if (state == RUNNING) {
                running++;
            }
        }
        long waited = System.currentTimeMillis() - startTime;
        progress.setProgress((int) Math.min(95, waited * 100 / USUAL_WAIT_MS));
        message.setText(getString(R.string.screens_drawing_progress, done, beans.length, waited / 1000));
        if (running > 0 || adShowing) {
            handler.postDelayed(this::poll, POLL_MS);
            return;
        }
        routed = true;
        progress.setProgress(100);
        if (firstDone != null) {
            openResult(firstDone);
        } else {
            ToastUtils.showText(getString(R.string.screens_drawing_failed));
            EnterActivityHelper.openHistory(this, false);
        }
        finish();
    }

    /** The bean's task state: each kind of project keeps it its own way. */
    static int stateOf(Object bean) {
        if (bean == null) {
            return FAILED;
        }
        if (bean instanceof AiDreamProjectInfo) {
            int code = ((AiDreamProjectInfo) bean).stateCode;
            return code == 0 ? DONE : code == 3 ? FAILED : RUNNING;
        }
        if (bean instanceof MvDraft) {
            int code = ((MvDraft) bean).taskState;
            return code == 0 ? DONE : code == 1 ? RUNNING : FAILED;
        }
        if (bean instanceof AiExpandDraft) {
            int code = ((AiExpandDraft) bean).getStateCode();
            return code == 0 || code == 1 ? DONE : code == 3 ? FAILED : RUNNING;
        }
        if (bean instanceof AiProfileProject.StyleAlbum) {
            int code = ((AiProfileProject.StyleAlbum) bean).taskState;
            return code == 0 ? DONE : code == 3 ? FAILED : RUNNING;
        }
        return RUNNING;
    }

    private void openResult(Object bean) {
        if (bean instanceof AiDreamProjectInfo) {
            AiDreamDraft draft = DraftManager.getInstance().getDraft(((AiDreamProjectInfo) bean).id);
            if (draft != null) {
                EnterSavePreviewActivityHelper.gotoSaveActivity(this, draft);
                return;
            }
        } else if (bean instanceof MvDraft) {
            MvDreamSaveActivity.start(this, ((MvDraft) bean).id);
            return;
        } else if (bean instanceof AiExpandDraft) {
            SaveFullActivity.start(this, ((AiExpandDraft) bean).getExpandImgPath(), 0);
            return;
        } else if (bean instanceof AiProfileProject.StyleAlbum) {
            AiProfileProjectDetailActivity.Companion.start(this, ((AiProfileProject.StyleAlbum) bean).projectId);
            return;
        }
        EnterActivityHelper.openHistory(this, false);
    }

    private void leaveToHistory() {
        routed = true;
        EnterActivityHelper.openHistory(this, false);
        finish();
    }

    @Override
    public void onBackPressed() {
        leaveToHistory();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        PollingManager.release();
        super.onDestroy();
    }
}
