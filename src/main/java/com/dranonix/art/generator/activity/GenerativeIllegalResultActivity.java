/*
 * Shows the result page for an image generation whose output was judged illegal, and offers a
 * retry or rebuild action from it. The project id from the launching intent is resolved on a
 * background thread into an AiDreamDraft. It is taken from DraftManager first and otherwise from
 * the illegal child of an MvProject, after which initContent runs on the main thread to fill
 * texts, query free-rebuild status and bind clicks. The draft and project fields are shared by
 * that background load, the click handlers and the background save after a successful rebuild
 * query. The retry button routes by draft kind to a direct resubmission, a batch MV resubmission
 * or the matching editor, and then finishes this page.
 */
package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.res.BuildFlavor;
import app.task.TaskDataBuilder;
import app.ui.binding.IllegalResultBinding;

import com.dranonix.art.generator.activity.edit.AIEditActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterActivityHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.ProvisionalNoticeDialog;
import com.dranonix.art.generator.dialog.stopservice.DetectProblemFeedbackDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.AiDreamActionHelper;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.helper.PhotoLauncher;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.ProjectIdOverlay;
import com.dranonix.art.generator.repository.taskData.TaskData;
import app.res.ActivityStack;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

// 图片生成违规结果页
public class GenerativeIllegalResultActivity extends ViewModelBaseActivity {

    /**
     * Read from the "projectId" extra and stays -1 when the extra is absent; the generic retry
     * path also writes it into recreateProjectId.
     */
    private long projectId;
    private IllegalResultBinding binding;

    private AiDreamDraft draft;
    /**
     * Looked up only when no plain draft matched the id; non-null means the draft is this MV
     * project's illegal child, which routes saving to MvProjectManager and the retry button to a
     * batch resubmission.
     */
    private MvProject project;
    /**
     * The base class gets this holder through getViewModelProviderHolder; createViewModel builds the view model
     * from this activity.
     */
    public final LazyValue<ViewModelProvider> lazyHolder = new LazyValue<>(this::createViewModel);

    /**
     * Launches the page for one project id; the page closes itself at once if no draft can be
     * found for that id.
     */
    public static void start(Activity activity, int enterFrom, long projectId) {
        Intent intent = new Intent(activity, GenerativeIllegalResultActivity.class);
        intent.putExtra("enterFrom", enterFrom);
        intent.putExtra("projectId", projectId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IllegalResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout exists before the draft is known, so initContent is passed as the callback
        // that loadDraft later posts back to the main thread.
        loadProjectId(this::initContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks that arrive after this point check isActivityDead or isFinishing/isDestroyed
        // before they touch binding.
        binding = null;

    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return lazyHolder;
    }

    private ViewModelProvider createViewModel() {
        return new ViewModelProvider(this);
    }

    private void initContent() {
        // The background load can finish after the user has left, so setup is skipped then.
        if (isActivityDead()) return;
        // Neither a plain draft nor an MV project with an illegal child exists for this id, so
        // there is nothing to show.
        if (draft == null) {
            finish();
            return;
        }

        setupTexts();
        updateActionButton();
        bindClickListeners();
    }

    private void loadProjectId(Runnable callback) {
        Intent intent = getIntent();
        if (intent != null) {
            projectId = intent.getLongExtra("projectId", -1);
        }

        // Draft lookups run off the main thread; loadDraft hands the callback back to the main
        // thread once draft and project are set.
        ThreadUtils.runInBackground(() -> loadDraft(callback));
    }

    private void setupTexts() {
        // 设置富文本
        String text4Content = getString(R.string.illegal_result_img_text4);
        String[] text4Highlights = {
                getString(R.string.illegal_result_img_text4_key1),
                getString(R.string.illegal_result_img_text4_key2),
                getString(R.string.illegal_result_img_text4_key3)
        };
        TextViewUtil.highlightTexts(binding.tvIllegalText4, text4Content, text4Highlights, Color.parseColor("#A685F8"));

        // 设置帮助文本
        TextViewUtil.setClickableText(binding.tvIllegalText3,
                getString(R.string.illegal_result_img_text5),
                getString(R.string.illegal_result_img_text5_key),
                Color.parseColor("#A685F8"),
                this::openHelpPage);

        // INVISIBLE rather than GONE keeps the row's space; it hides once feedback was already
        // sent for this draft (imgCensorFeedback == 1) or when config turns feedback off, while
        // the click text below is still set either way.
        if ((draft != null && draft.imgCensorFeedback == 1) || !ConfigManager3.getInstance().isFeedbackEnabled()) {
            binding.tvFeedback.setVisibility(View.INVISIBLE);
        }
        // 反馈
        TextViewUtil.setClickableText(binding.tvFeedback,
                getString(R.string.dialog_upload_image_illegal_tip_feedback),
                getString(R.string.dialog_upload_image_illegal_tip_feedback),
                Color.parseColor("#B3B3B3"),
                this::showFeedbackDialog);

        // Debug builds only: overlays the draft's project id on the page.
        if (BuildFlavor.current == BuildFlavor.DEBUG && draft != null) {
            new ProjectIdOverlay(draft.getProjectId(), binding.getRoot());
        }
    }

    private void updateActionButton() {
        // The free-rebuild query runs only for a logged-in user whose draft still needs a card
        // check, has not yet been marked finished, and while UserPrefs still allows a retry;
        // otherwise the button keeps the text2 label.
        if (draft == null || draft.addRebuildFreeCardFinished || !draft.needCheckCard() || !AccountManager.getInstance().isLoggedIn() || !UserPrefs.canRetryIllegal()) {
            binding.tvBtnRetry.setText(R.string.illegal_result_btn_text2);
            return;
        }
        showLoading();
        // Loading stays up until one of the two callbacks reaches updateRebuildButton, which
        // dismisses it.
        BillingManager3.INSTANCE.queryTaskStatus(draft.taskId, this::onRebuildSuccess, this::onRebuildFailure);
    }

    private void loadDraft(Runnable callback) {
        // A plain draft wins; the MV project lookup with the same id is tried only when no plain
        // draft exists.
        draft = DraftManager.getInstance().getDraft(projectId);
        if (draft == null) {
            MvProject mvProject = MvProjectManager.getInstance().findProject(projectId);
            project = mvProject;
            if (mvProject != null) {
                draft = mvProject.getIllegalAiDreamDraft();
                MvDraft mvDraft = MvProjectManager.getInstance().findDraft(projectId);
                // The MvDraft is looked up here so that, while it still carries needNotice,
                // markNeedNotice is called on it.
                if (mvDraft != null && mvDraft.needNotice) {
                    MvProjectManager.getInstance().markNeedNotice(mvDraft);
                }
            }
        }

        if (callback != null) {
            // Posted even when both lookups failed, so initContent can close the page.
            ThreadUtils.runOnMainThread(callback);
        }
    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivHome.setOnClickListener(this::onHomeClick);
        binding.tvBtnRetry.setOnClickListener(this::onActionButtonClick);
    }

    private void openHelpPage() {
        LocalHtmlActivity.start(this);
    }

    private void showFeedbackDialog() {
        // On the dialog's callback the feedback row is hidden through a post to the main thread,
        // and imgCensorFeedback = 1 is saved so setupTexts hides the row on later visits too.
        DetectProblemFeedbackDialog.show(this, draft, () -> {
            ThreadUtils.runOnMainThread(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    binding.tvFeedback.setVisibility(View.GONE);
                }
            });
            if (draft != null) {
                draft.imgCensorFeedback = 1;
                DraftManager.getInstance().saveDraftProject(draft);
            }
        });
    }

    private void onRebuildSuccess() {
        updateRebuildButton(true);
    }

    private void onRebuildFailure() {
        updateRebuildButton(false);
    }

    private void updateRebuildButton(boolean success) {
        // Billing callbacks can arrive after the page is gone; then no retry is counted and no
        // label changes.
        if (isActivityDead()) return;
        // Counted on success and on failure alike.
        UserPrefs.incrementIllegalRetryTimes();
        dismissLoading();
        binding.tvBtnRetry.setText(success ? R.string.illegal_result_btn_text1 : R.string.illegal_result_btn_text2);
        if (success) {
            // Saving addRebuildFreeCardFinished = true makes later visits skip the query in
            // updateActionButton; the save goes through MvProjectManager for an MV project's draft
            // and DraftManager otherwise.
            ThreadUtils.runInBackground(() -> {
                draft.addRebuildFreeCardFinished = true;
                if (project != null) {
                    MvProjectManager.getInstance().updateDraftByTask(draft);
                } else {
                    DraftManager.getInstance().saveDraftProject(draft);
                }
            });
        }
    }

    private void onActionButtonClick(View view) {
        if (ClickUtils.isFastClick()) return;
        // Head icon drafts are resubmitted directly as a rebuild with the same image, mask and
        // ratio; recreateProjectId is reset to -1 first, and the draft the helper returns opens in
        // the editor.
        if (draft.isSfName2HeadIconDraft() || draft.isHeadIconDraft()) {
            AppStateHolder.getInstance().recreateProjectId.setValue(-1L);
            AiDreamSubmitTaskHelper taskHelper = new AiDreamSubmitTaskHelper(this::openDraftEditor, null);
            taskHelper.submitTask(TaskDataBuilder.INSTANCE.rebuildTaskWithMask(draft.getTaskDataNotEmpty(), draft.id, -1L, draft.getTaskDataNotEmpty().getImageInput().getImagePath(), draft.getResultRatio(), draft.getTaskDataNotEmpty().getImageInput().getMaskPath()));
        } else if (project != null) {
            recreateMvProject(project);
        } else {
            // Every other draft kind records this project id for recreation, then either starts
            // the matching editor or, when that editor is already in the stack, leaves
            // pendingEnterType 1 for it, and closes this page.
            AppStateHolder.getInstance().recreateProjectId.setValue(projectId);
            Log.e("GenerativeIllegal", "setRecreate pid = " + projectId);
            if (draft == null) return;
            // Drafts with enterAc 1 go back to AIArtFilterActivity, starting it only when it is
            // not already open; pendingEnterType is set to 1 in both cases.
            if (draft.enterAc == 1) {
                if (ActivityStack.isActivityOpen(AIArtFilterActivity.class.getName())) {
                    AppStateHolder.getInstance().pendingEnterType.setValue(1);
                    finish();
                } else {
                    AppStateHolder.getInstance().pendingEnterType.setValue(1);
                    AIArtFilterActivity.start(this, draft.getProjectId());
                    finish();
                }
                return;
            }
            if (draft.isTextartDraft()) {
                if (ActivityStack.isActivityOpen(AIEditActivity.class.getName())) {
                    AIEditEnterParams.EnterBuilders.txtToImgBuilder().build().launch(this, true);
                } else {
                    AiDreamActionHelper.openDraft(this, draft, 0);
                }
            } else if (draft.isImg2ImgDraft()) {
                if (ActivityStack.isActivityOpen(AIEditActivity.class.getName())) {
                    AppStateHolder.getInstance().pendingEnterType.setValue(1);
                } else {
                    AiDreamActionHelper.openDraft(this, draft, 0);
                }
            } else if (draft.isPix2PixEditDraft()) {
                if (ActivityStack.isActivityOpen(AIEditActivity.class.getName())) {
                    AppStateHolder.getInstance().pendingEnterType.setValue(1);
                } else {
                    AiDreamActionHelper.openDraft(this, draft, 0);
                }
            } else if (draft.isArtTemplateDraft()) {
                // Template drafts open an editor only when ArtTemplateEditActivity is not already
                // open; the type passed to checkAndOpenEditType is 2 for clothes, 3 sky, 4
                // background, 5 interior design and 6 hair, and other template kinds open nothing.
                if (!ActivityStack.isActivityOpen(ArtTemplateEditActivity.class.getName())) {
                    if (draft.isArtPhotographyTemplateDraft()) {
                        PhotoLauncher.checkAndOpenEdit(this);
                    } else if (draft.isAIClothes()) {
                        PhotoLauncher.checkAndOpenEditType(this, 2);
                    } else if (draft.isAISky()) {
                        PhotoLauncher.checkAndOpenEditType(this, 3);
                    } else if (draft.isAIBg()) {
                        PhotoLauncher.checkAndOpenEditType(this, 4);
                    } else if (draft.isAiInteriorDesign()) {
                        PhotoLauncher.checkAndOpenEditType(this, 5);
                    } else if (draft.isAiHair()) {
                        PhotoLauncher.checkAndOpenEditType(this, 6);
                    }
                }
            } else if (draft.isLineartDraft()) {
                new AIEditEnterParams.LineartBuilder().build().start(this);
            }
            // Reached by every branch except enterAc 1, including draft kinds that match none of
            // the checks.
            finish();
        }
    }


    private void recreateMvProject(MvProject draft) {
        // A non-null dialog means the provisional notice is showing; resubmission is then dropped
        // and dismissing the dialog opens the main page.
        ProvisionalNoticeDialog dialog = ConfigManager3.getInstance().showProvisionalNotice(this);
        if (dialog != null) {
            dialog.setListener(new ProvisionalNoticeDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onDismiss() {
                    EnterActivityHelper.openMainPage(GenerativeIllegalResultActivity.this);
                }
            });
            return;
        }

        // Resubmit only when checkAvailable is true and an MvDraft exists for the project id.
        if (draft == null || !ConfigManager3.getInstance().checkAvailable(this)) return;
        MvDraft mvDraft = MvProjectManager.getInstance().findDraft(draft.id);
        if (mvDraft == null) return;
        List<Integer> illegalIndexs = new ArrayList<>();
        List<TaskData> dataList = collectIllegalTasks(draft, illegalIndexs);
        // illegalIndexs lines up with dataList entry by entry; once the merged project is ready
        // the page finishes and reopens the MV draft.
        new AiDreamSubmitTaskHelper(mergeProject -> openMvDraft(mvDraft, mergeProject)).submitMvTasksWithIds(dataList, draft.mvTemplateData, illegalIndexs);
    }

    private List<TaskData> collectIllegalTasks(MvProject draft, List<Integer> illegalIndexs) {
        List<TaskData> dataList = new ArrayList<>();
        int index = 0;
        // index counts every child, so recorded positions refer to aiDreamDrafts; a child counts
        // when stateCode is 3 or isIllegalResult is true, e.g. children [ok, illegal, ok, illegal]
        // give indexes [1, 3] and two rebuilt tasks in that order.
        for (AiDreamDraft child : draft.aiDreamDrafts) {
            if (child.stateCode == 3 || child.isIllegalResult()) {
                illegalIndexs.add(index);
                dataList.add(TaskDataBuilder.INSTANCE.rebuildTaskWithMask(child.getTaskDataNotEmpty(), child.id, -1L, child.getTaskDataNotEmpty().getImageInput().getImagePath(), child.getResultRatio(), child.getTaskDataNotEmpty().getImageInput().getMaskPath()));
            }
            index++;
        }

        return dataList;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onHomeClick(View view) {
        // The fast-click guard keeps a double tap from starting MainActivity twice.
        if (ClickUtils.isFastClick()) return;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void openDraftEditor(AiDreamDraft newDraft) {
        // The last argument is true unless AILabViewModelHolder reports ads disabled.
        EnterAiDreamHelper.launch(this, newDraft, !AILabViewModelHolder.getInstance().isAdDisabled());
        finish(); // 关闭当前页面
    }

    private void openMvDraft(MvDraft draft, BaseProject project) {
        // This page is finished before the entry helper starts the MV draft screen.
        finish();
        new EnterAiDreamHelper(this).setMvDraft(draft).startEntry();
    }
}
