/*
 * Shows a retry screen for a failed generation and resubmits the failed work. The screen is opened
 * with one of four intent extras (a dream draft id, a profile style album, an MV draft or an array
 * of expand projects), and readIntentExtras resolves them into fields, finishing at once if none
 * resolves. renderPrompt then shows the prompt and any server error text. The retry button either
 * resubmits or, when the dream draft carries a server error tip, hands the draft to the recreate
 * helper. resubmitTask takes the first non-null source in the order dream, profile, MV, expand,
 * loads its project off the main thread where needed, and on success opens the result and finishes
 * this screen.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterMediaIdsHelper;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.dialog.ProvisionalNoticeDialog;
import com.dranonix.art.generator.helper.AiExpandTaskRunner;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper2;
import com.dranonix.art.generator.helper.AiProfileTaskHandler;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.manager.AppLogger;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.AppConfig;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.ErrorTipViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.task.DreamRequestBuilder;
import app.task.TaskDataBuilder;

import app.ui.binding.DreamRecreateBinding;

import art.recreate.DraftRecreateHelper;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DreamRecreateActivity extends BaseDialogActivity {

    /**
     * Each source field stays null unless its extra was supplied; the dream draft is looked up by
     * id through DraftManager rather than read from the intent.
     */
    private AiDreamDraft dreamDraft;
    private AiProfileProject.StyleAlbum styleAlbum;
    private MvDraft mvDraft;
    private AiExpandProject[] expandProjects;
    DreamRecreateBinding binding;

    /**
     * 从错误Dream草稿入口
     **/
    private static final String INPUT_FROM_ERROR_DREAM = "INPUT_FROM_ERROR_DREAM";

    /**
     * 从错误AiProfile入口
     **/
    private static final String INPUT_FROM_ERROR_AIPROFILE = "INPUT_FROM_ERROR_AIPROFILE";

    /**
     * 从错误MvDraft入口
     **/
    private static final String INPUT_FROM_ERROR_MVDRAFT = "INPUT_FROM_ERROR_MVDRAFT";

    /**
     * 从AiExpand入口
     **/
    private static final String INPUT_FROM_ERROR_AI_EXPAND = "INPUT_FROM_ERROR_AI_EXPAND";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before readIntentExtras, because when that method calls finish()
        // onCreate still goes on into renderPrompt and bindClickListeners, and both touch the
        // views and tolerate every source being null.
        binding = DreamRecreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();

        renderPrompt();

        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.ivBtnBack.setOnClickListener(this::onBackClicked);
        binding.ivHome.setOnClickListener(this::onHomeClicked);
        binding.tvRecreate.setOnClickListener(this::onRetryClicked);
        binding.tvBtnTease.setOnClickListener(this::onFeedbackClicked);
    }

    private void readIntentExtras() {
        // A missing extra yields id -1, which is passed to getDraft unchanged.
        long dreamDraftId = getIntent().getLongExtra(INPUT_FROM_ERROR_DREAM, -1);
        dreamDraft = DraftManager.getInstance().getDraft(dreamDraftId);
        styleAlbum = (AiProfileProject.StyleAlbum) getIntent().getSerializableExtra(INPUT_FROM_ERROR_AIPROFILE);
        mvDraft = (MvDraft) getIntent().getSerializableExtra(INPUT_FROM_ERROR_MVDRAFT);
        expandProjects = (AiExpandProject[]) getIntent().getSerializableExtra(INPUT_FROM_ERROR_AI_EXPAND);
        if (dreamDraft == null && styleAlbum == null && mvDraft == null && expandProjects == null) {
            finish();
            return;
        }
        // The dream notice flag is cleared and saved synchronously here, while the MV flag is
        // handed to MvProjectManager on a background thread.
        if (dreamDraft != null && dreamDraft.needNotice) {
            dreamDraft.needNotice = false;
            DraftManager.getInstance().saveDraftProject(dreamDraft);
        }
        if (mvDraft != null && mvDraft.needNotice) {
            ThreadUtils.runOnBackground(this::dismissMvNotice);
        }
    }

    private void dismissMvNotice() {
        MvProjectManager.getInstance().markNeedNotice(mvDraft);
    }

    private void renderPrompt() {
        if (dreamDraft != null) {
            if (!TextUtils.isEmpty(dreamDraft.getDisplayPrompt())) {
                // The prompt is shown in quotes only when the draft has no task data or does not
                // use the style's default prompt; for example a display prompt of cat is shown as
                // "cat". INVISIBLE hides the text but keeps its layout space.
                if (dreamDraft.taskData == null || !dreamDraft.taskData.getPromptInput().getUseStyleDefaultPrompt()) {
                    String prompt = "\"" + dreamDraft.getDisplayPrompt() + "\"";
                    binding.tvPrompt.setText(prompt);
                } else {
                    binding.tvPrompt.setVisibility(View.INVISIBLE);
                }
            } else {
                binding.tvPrompt.setVisibility(View.INVISIBLE);
            }
            // Only dream drafts get the underlined feedback link, matching onFeedbackClicked,
            // which acts only when a dream draft exists.
            TextViewUtil.underlineText(binding.tvBtnTease);
        } else if (styleAlbum != null || mvDraft != null) {
            binding.tvPrompt.setVisibility(View.INVISIBLE);
        }

        showServerErrorMessage();
    }

    /**
     * dreamDraft is non-null past the guard because hasNoServerErrorTip returns true for a null
     * draft. Changing the button label marks that a retry will go to showDraftDetail instead of
     * resubmitting.
     */
    private void showServerErrorMessage() {
        if (hasNoServerErrorTip()) {
            return;
        }
        String errorMsg = ErrorTipViewModel.getInstance().getErrorMessage(dreamDraft.serverErrorCode);
        binding.tvErrorMessage.setText(errorMsg);
        binding.tvRecreate.setText(R.string.continue_create_option_title9);
    }

    /**
     * Profile, MV and expand sources always count as having no tip, so their retry always goes
     * through retryGenerate.
     */
    private boolean hasNoServerErrorTip() {
        if (dreamDraft == null) {
            return true;
        }
        if (dreamDraft.hasNoServerErrorTipConfig()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the loading overlay is visible; the on-screen back
        // button in onBackClicked has no such guard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回按键
            if (binding.rlLoading.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void onBackClicked(View view) {
        finish();
    }

    private void onHomeClicked(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the same predicate as showServerErrorMessage, so the action matches the label the user
     * sees.
     */
    private void onRetryClicked(View view) {
        if (hasNoServerErrorTip()) {
            retryGenerate();
        } else {
            showDraftDetail();
        }
    }

    private void showDraftDetail() {
        DraftRecreateHelper.INSTANCE.tryRecreate(this, dreamDraft);
    }

    private void onFeedbackClicked(View view) {
        if (dreamDraft != null) {
            RateUsTeaseActivity.startWithTask(this, RateUsTeaseActivity.ENTER_TYPE_TASK, dreamDraft.taskId, "");
        }
    }

    /**
     * Debounce timestamp shared by every path into retryGenerate, including the retry after a
     * purchase in onActivityResult.
     */
    private long lastClickTime = 0;

    private void retryGenerate() {
        // ignore repeated taps within 300 ms
        long nowTime = System.currentTimeMillis();
        // Example: with a last accepted tap at 1000 ms, a tap at 1200 ms gives 200 < 300 and is
        // dropped, while one at 1300 ms passes.
        if (nowTime - lastClickTime < 300) {
            return;
        }
        // When AppConfig returns a notice dialog the retry stops here; confirming does nothing,
        // dismissing opens the main page, and lastClickTime is left unchanged.
        ProvisionalNoticeDialog dialog = AppConfig.getInstance().showProvisionalNotice(this);
        if (dialog != null) {
            dialog.setListener(new ProvisionalNoticeDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onDismiss() {
                    EnterActivityHelper.openMainPage(DreamRecreateActivity.this);
                }
            });
            return;
        }
        lastClickTime = System.currentTimeMillis();
        resubmitTask();
    }

    private void resubmitTask() {
        if (dreamDraft != null) {
            // The create check runs here only for dream drafts; the MV path checks again in
            // submitMvProject after its project loads.
            if (!AppConfig.getInstance().checkCanCreate(this)) {
                return;
            }
            // Pix2pix drafts are submitted straight from the main thread with a request built from
            // the draft alone; other dream drafts first load their project in the background.
            if (dreamDraft.isPix2PixDraft()) {
                new AiDreamSubmitTaskHelper2(this, this::openDreamResult, null, this::finish)
                        .submitTask(this, DreamRequestBuilder.build(dreamDraft, null, false));
            } else {
                ThreadUtils.runOnBackground(this::loadDreamProjectAsync);
            }
            // The log is written as soon as submission is started or scheduled, not when it
            // completes.
            AppLogger.getInstance().log("提交任务", "提交任务（重生成）");
        } else if (styleAlbum != null) {
            ThreadUtils.runOnBackground(this::resubmitAiProfile);
        } else if (mvDraft != null) {
            ThreadUtils.runOnBackground(this::loadMvProjectAsync);
        } else if (expandProjects != null) {
            // Only the first project in the array is resubmitted.
            AiExpandProject project = expandProjects[0];
            AiExpandTaskData expandTaskData = TaskDataBuilder.INSTANCE
                    .buildAiExpandTask(project.getSrcImagePath(),
                            project.getExpandType(),
                            project.getRatioTypeCode(),
                            project.getScaleTypeCode());

            // With no matching draft the method returns silently and the task data built above is
            // dropped.
            AiExpandDraft expandDraft = AiExpandDraftManager.getInstance().findDraftById(project.getId());
            if (expandDraft == null) {
                return;
            }
            AiExpandTaskRunner aiExpandTaskRunner = new AiExpandTaskRunner(new Consumer<BaseProject>() {
                // Collects expand results; on exactly the second one it opens the media page with
                // both ids and finishes. Later results make the list larger than two, so the check
                // never fires again. Example: results with ids 5 and 9 give demoIds [5, 9].
                private final List<BaseProject> collected = new ArrayList<>();

                @Override
                public void accept(BaseProject baseProject) {
                    if (!(baseProject instanceof AiExpandProject)) {
                        return;
                    }
                    collected.add(baseProject);
                    if (collected.size() == 2) {
                        long[] demoIds = new long[collected.size()];
                        for (int i = 0; i < collected.size(); i++) {
                            BaseProject item = collected.get(i);
                            if (item instanceof AiExpandProject) {
                                demoIds[i] = ((AiExpandProject) item).getId();
                            }
                        }
                        new EnterMediaIdsHelper(DreamRecreateActivity.this)
                                .setDemoIds(demoIds)
                                .start();
                        DreamRecreateActivity.this.finish();
                    }
                }
            }, () -> {
                onCancel();
            });

            // The new task is started under the existing draft's group id.
            aiExpandTaskRunner.startTask(expandTaskData, expandDraft.getGroupId());
        }
    }

    private void onCancel() {
        finish();
    }

    /**
     * Runs on a background thread; the project may be null, and submitDreamProject passes it to
     * buildTaskData, which does not read it.
     */
    private void loadDreamProjectAsync() {
        AiDreamProject dreamProject = DraftManager.getInstance().loadProject(dreamDraft);
        ThreadUtils.runOnMain(() -> {
            submitDreamProject(dreamProject);
        });
    }

    private void loadMvProjectAsync() {
        MvProject project = MvProjectManager.getInstance().findProjectOfDraft(mvDraft);
        ThreadUtils.runOnMain(() -> {
            submitMvProject(project);
        });
    }

    private void submitMvProject(MvProject project) {
        // A missing project ends the retry silently, leaving the screen open.
        if (project == null) {
            return;
        }
        if (!AppConfig.getInstance().checkCanCreate(this)) {
            return;
        }
        List<Integer> targetIndex = new ArrayList<>();
        // targetIndex is an out-parameter filled alongside taskList, so position i in taskList
        // pairs with targetIndex.get(i).
        List<TaskData> taskList = collectFailedDrafts(project, targetIndex);
        AiDreamSubmitTaskHelper helper = new AiDreamSubmitTaskHelper(this::openMvDraftEditor, null, this::finish);
        helper.submitMvTasksWithIds(taskList, project.mvTemplateData, targetIndex);
    }

    private List<TaskData> collectFailedDrafts(MvProject project, List<Integer> targetIndex) {
        List<TaskData> taskList = new ArrayList<>();
        int index = 0;
        //收集失败任务
        for (AiDreamDraft draft : project.aiDreamDrafts) {
            // Drafts are selected when stateCode is 3 or the result is illegal, and their position
            // in the project's list is recorded. Example: four drafts where the second has state 3
            // and the fourth is illegal give targetIndex [1, 3] and two tasks.
            if (draft.stateCode == 3 || draft.isIllegalResult()) {
                targetIndex.add(index);
                // Same rebuild call as the non-zero lineart branch of buildTaskData: the draft's
                // own task data, id, source image path, result ratio and mask path.
                TaskData taskData = TaskDataBuilder.INSTANCE
                        .rebuildTaskWithMask(draft.getTaskDataNotEmpty(), draft.id, -1L, draft.getTaskDataNotEmpty().getImageInput().getImagePath(), draft.getResultRatio(), draft.getTaskDataNotEmpty().getImageInput().getMaskPath());
                taskList.add(taskData);
            }
            index++;
        }
        return taskList;
    }

    private void runAiProfileTask(AiProfileDraft draft) {
        // This runs from a post to the main thread, so the activity may already be finishing or
        // destroyed.
        if (isActivityDead()) {
            return;
        }
        // Raw list holding only the album's single style.
        List styleList = new ArrayList<>();
        styleList.add(styleAlbum.aiProfileStyle);
        AiProfileTaskHandler aiProfileTaskHandler = new AiProfileTaskHandler(this, this::openProfileResult, null);
        TaskAiProfileData taskAiProfileData = new TaskAiProfileData(draft.uploadImg, draft.twinsPath, styleList, draft.id);
        aiProfileTaskHandler.startTask(taskAiProfileData);
    }

    private void resubmitAiProfile() {
        if (styleAlbum == null) {
            return;
        }
        // Runs on a background thread; the loaded project is only null-checked, not passed on.
        AiProfileDraft draft = AiProfileProjectManager.getInstance().findDraftById(styleAlbum.projectId);
        if (draft == null) {
            return;
        }
        if (AiProfileProjectManager.getInstance().loadProject(draft) == null) {
            return;
        }
        ThreadUtils.runOnMain(() -> {
            runAiProfileTask(draft);
        });
    }

    /**
     * The draft argument is ignored; the editor is opened with the mvDraft field this screen was
     * started with.
     */
    private void openMvDraftEditor(AiDreamDraft draft) {
        finish();
        new EnterAiDreamHelper(this)
                .setMvDraft(mvDraft)
                .startEntry();
    }

    /**
     * The parameter shadows the field, so the album reported by the task handler is the one
     * opened.
     */
    private void openProfileResult(AiProfileProject.StyleAlbum styleAlbum) {
        finish();
        new EnterAiDreamHelper(this)
                .setStyleAlbum(styleAlbum)
                .startEntry();
    }

    private void submitDreamProject(AiDreamProject dreamProject) {
        if (isActivityDead()) {
            return;
        }
        TaskData taskData = buildTaskData(dreamDraft, dreamProject);
        // The point demand is computed from the task's scene ids; when points fall short a
        // purchase dialog is shown with request code 202, which onActivityResult handles.
        if (!BillingManager2.Companion.hasEnoughPoints(BillingManager.INSTANCE.pointDemandOf(taskData.getSceneIdList()))) {
            new BuyCardDialogHelper(this)
                    .setRequestCode(202)
                    .show();
            return;
        }
        AiDreamSubmitTaskHelper helper = new AiDreamSubmitTaskHelper(this::openDreamDraftEditor, null, this::finish);
        helper.submitTask(taskData);
    }

    private void openDreamDraftEditor(AiDreamDraft draft) {
        finish();
        new EnterAiDreamHelper(this)
                .setDraft(draft)
                .startEntry();
    }

    private TaskData buildTaskData(AiDreamDraft draft, AiDreamProject project) {
        // A lineartDraftType of 0 copies the stored task data as is; any other value rebuilds it
        // with the source image and mask paths.
        if (draft.lineartDraftType == 0) {
            return TaskDataBuilder.INSTANCE.copyTaskData(draft.getTaskDataNotEmpty(), false);
        } else {
            return TaskDataBuilder.INSTANCE.rebuildTaskWithMask(draft.getTaskDataNotEmpty(), draft.id, -1L, draft.getTaskDataNotEmpty().getImageInput().getImagePath(), draft.getResultRatio(), draft.getTaskDataNotEmpty().getImageInput().getMaskPath());
        }
    }

    private void openDreamResult(AiDreamDraft draft) {
        finish();
        EnterAiDreamHelper.launch(this, draft, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 202) {
                // After a successful purchase the retry runs again through retryGenerate, so the
                // debounce and notice check still apply, but only when points strictly exceed the
                // draft's demand.
                if (dreamDraft != null && BillingManager2.Companion.getPoints() > dreamDraft.getPointsDemand()) {
                    retryGenerate();
                }
            } else if (requestCode == 1001) {
                // Request code 1001 results are passed with the dream draft to
                // DraftRecreateHelper.
                DraftRecreateHelper.INSTANCE.handleCropResult(this, data, dreamDraft);
            }
        }
    }

    /**
     * Starters exist only for the profile and MV sources; the dream draft and expand extras use
     * keys private to this class, and no starter for them appears here.
     */
    public static void startFromProfileError(Context context, AiProfileProject.StyleAlbum styleAlbum) {
        Intent intent = new Intent(context, DreamRecreateActivity.class);
        intent.putExtra(INPUT_FROM_ERROR_AIPROFILE, styleAlbum);
        context.startActivity(intent);
    }

    public static void startFromMvError(Context context, MvDraft mvDraft) {
        Intent intent = new Intent(context, DreamRecreateActivity.class);
        intent.putExtra(INPUT_FROM_ERROR_MVDRAFT, mvDraft);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
