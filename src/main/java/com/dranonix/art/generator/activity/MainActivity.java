/*
 * Hosts the main screen, where a bottom bar switches among three pages (home, tools, projects)
 * that are created on demand and stacked in one container. The selected page index lives in
 * EditorViewModel.progress, and its observer shows the page and updates the icons and floating
 * buttons. Clicks from the pages, banners, LiveData events and activity results pass through
 * login, availability and stop-service checks before reaching the feature entry helpers. Saved
 * projects are reopened or resubmitted according to their submit and task states. onCreate runs
 * startup in a fixed order and hands popups to background threads, which post back to the UI.
 * Actions that are blocked by login, or that arrive while the activity is not resumed, are parked
 * in the pending fields and replayed after login or in onResume.
 */
package com.dranonix.art.generator.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.activity.dimencamera.DimenCameraActivity;
import com.dranonix.art.generator.activity.dimencamera.DimenCameraDescActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.enterActivityHelper.AiExpandEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.AiDreamLoadingEnterBuilder;
import com.dranonix.art.generator.activity.enterActivityHelper.AiProfileEnterBuilder;
import com.dranonix.art.generator.activity.enterActivityHelper.AiRemoveEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnhanceEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterMediaIdsHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterSavePreviewActivityHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterHelper;
import com.dranonix.art.generator.activity.save.mv.MvDreamSaveActivity;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.FuncBeanAdapter;
import com.dranonix.art.generator.bean.AIGCTaskConstant;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.aiabatract.AiAbstractDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.config.ControlModeItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;
import com.dranonix.art.generator.bean.config.banner.BannerItemV2;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.AppNewUpdateTipDialog;
import com.dranonix.art.generator.dialog.AppUpdateTipDialog;
import com.dranonix.art.generator.dialog.ArtworkUpdatePopup;
import com.dranonix.art.generator.dialog.ConfirmDialog2;
import com.dranonix.art.generator.dialog.DeleteConfirmDialog;
import com.dranonix.art.generator.dialog.DownloadDialog;
import com.dranonix.art.generator.dialog.ExtraCardsDialog;
import com.dranonix.art.generator.dialog.GeneratorAttentionTipDialog;
import com.dranonix.art.generator.dialog.LineArtPromptDialog;
import com.dranonix.art.generator.dialog.LineartColorDialog;
import com.dranonix.art.generator.dialog.LineartColorHueDialog;
import com.dranonix.art.generator.dialog.LoadingDialog3;
import com.dranonix.art.generator.dialog.MessageDialog;
import com.dranonix.art.generator.dialog.NewVersionTipDialog;
import com.dranonix.art.generator.dialog.NoticeBoardDialog;
import com.dranonix.art.generator.dialog.RateUsDialog;
import com.dranonix.art.generator.dialog.SketchPromptDialog;
import com.dranonix.art.generator.dialog.TaskUploadErrorResumbitPopup;
import com.dranonix.art.generator.dialog.stopservice.RepresentationStateDialog;
import com.dranonix.art.generator.dialog.stopservice.StopServiceExplainDialog;
import com.dranonix.art.generator.dialog.upgrade.UpgradeNoticeDialog;
import com.dranonix.art.generator.dialog.upgrade.UpgradeProgressDialog;
import com.dranonix.art.generator.dialog.upgrade.UpgradeResultDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.ActionRunner;
import com.dranonix.art.generator.helper.AiDreamDraftHelper;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper2;
import com.dranonix.art.generator.helper.AiExpandTaskRunner;
import com.dranonix.art.generator.helper.AppUpdateHelper;
import com.dranonix.art.generator.helper.ArtworkUpdateHelper;
import com.dranonix.art.generator.helper.AssetDownloadHelper;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.DailySignInDialogHelper;
import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.helper.DraftSyncHelper;
import com.dranonix.art.generator.helper.FeatureLimitHelper;
import com.dranonix.art.generator.helper.InitHelper;
import com.dranonix.art.generator.helper.LayoutAnimationHelper;
import com.dranonix.art.generator.helper.LoginChannelHelper;
import com.dranonix.art.generator.helper.MainViewModelHolder;
import com.dranonix.art.generator.helper.MaskHelper;
import com.dranonix.art.generator.helper.NewUserGuideHelper;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.helper.PendingTaskHelper;
import com.dranonix.art.generator.helper.PosterHelper;
import com.dranonix.art.generator.helper.ProjectFinishTipHelper;
import com.dranonix.art.generator.helper.ProjectHelper;
import com.dranonix.art.generator.helper.PhotoLauncher;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.polling.TaskPollingHelper;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.manager.ThumbnailManager;
import com.dranonix.art.generator.manager.AiAbstractTaskManager;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.manager.TextFilter;
import com.dranonix.art.generator.repository.taskData.Prompt;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.art.generator.utils.AppStartHelper;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DebugMenu;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.NetworkUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.view.main.ArtworkToolsView;
import com.dranonix.art.generator.view.main.MainHomeView;
import com.dranonix.art.generator.view.main.ProjectTabsView;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.ArtworkIndexViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.EditorViewModel;
import com.dranonix.art.generator.vm.HomeViewPageViewModel;
import com.dranonix.art.generator.vm.ProjectGroupViewModel;
import com.dranonix.art.generator.vm.ShareIncantationViewModel;
import com.dranonix.art.generator.vm.StopServiceViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.gp_delivery.AssetDownloader;
import com.prilaren.wxpay.billing.event.WxLoginEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import errors.ErrorCode;

import appconfig.AppLaunchTracer;
import app.res.BuildFlavor;

import com.dranonix.art.generator.view.crop.ImageCropBean;

import app.ui.binding.MainActivityBinding;

import devicecheck.DeviceChecker;

import event.DreamTaskStartEvent;
import event.JumpHistoryEvent;
import event.MainResumeEvent;
import event.NoticeBoardEvent;
import event.ProjectChangedEvent;
import event.SdkReadyEvent;
import event.UpgradeProgressEvent;

import androidx.core.util.Consumer;

import artwork.ArtworkType;

import insets.InsetsHelper;

import launch.FeatureGate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paybus.PayEventBus;

import perf.DevicePerformance;

import preference.PreferenceHelper;

import servertime.ResultType;
import servertime.ServerTimeHelper;

import app.task.TaskDataBuilder;

import tracker.ActivityTracker;

import app.tracking.EventTracker;

import kotlin.Pair;


public class MainActivity extends BaseArtworkActivity {

    /**
     * Assigned only from showNoticeBoard and reset only in onCreate. Once a dialog has been
     * returned, later NoticeBoardEvents do not show a second one for this activity instance.
     */
    private NoticeBoardDialog noticeBoardDialog;
    /**
     * The day count from a sign-in result that arrived while the activity was not resumed.
     * onResume passes it to showSignInDialog together with pendingSignInPoint.
     */
    private int pendingSignInDay;
    /**
     * The function name taken from the launching intent. openPendingFunc consumes it and sets it
     * back to null, so each value runs at most once.
     */
    private String pendingFuncType;
    /**
     * Non-null from showUpgradeProgressDialog until dismissAllDialogs. UpgradeProgressEvent
     * updates go to it only while it is set.
     */
    private UpgradeProgressDialog upgradeProgressDialog;
    private UpgradeResultDialog upgradeResultDialog;

    /**
     * View binding inflated in onCreate. Every view lookup goes through it, so no method that
     * touches views may run before onCreate sets it.
     */
    private MainActivityBinding binding;
    /**
     * Activity-scoped view model whose LiveData fields drive this screen. progress is the tab
     * index (0 home, 1 tools, 2 projects). busy is true between onResume and onPause. count holds
     * the bottom-bar animation state.
     */
    private EditorViewModel settingsViewModel;
    private ProjectGroupViewModel pageViewModel;
    private ArtworkIndexViewModel workViewModel;
    private HomeViewPageViewModel profileViewModel;

    /**
     * Created by getTabView. Home and tools are built in onCreate through showDefaultPages; the
     * project page stays null until tab 2 is first shown, which is why callers null-check it.
     */
    private MainHomeView artworkTabView;
    private ArtworkToolsView aiToolsTabView;
    private ProjectTabsView projectTabView;

    /**
     * Builds the ViewModelProvider on first get(). onCreate pulls all four view models through it,
     * and getViewModelProviderHolder exposes the same instance to the base class.
     */
    public final LazyValue<ViewModelProvider> lazyHolder = new LazyValue<>(this::createBillingHolder);

    // Action to resume once the login flow has finished, -1 when none is pending.
    private int pendingTabIndex = -1;

    /** Back to the main screen (the one already open, with the screens above it closed). */
    public static void open(android.content.Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, a running instance is reused: the activities above it
        // close and the intent arrives in onNewIntent, which reads the tab extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    /**
     * Set by handleDailySignIn when the activity is not resumed. onResume clears it and shows the
     * deferred dialog.
     */
    private boolean pendingDailySignIn = false;
    /**
     * Set by checkUpgradeTip when the activity is not resumed. onResume clears it and calls
     * showNewAppTip.
     */
    private boolean pendingUpdateTip = false;
    /**
     * True while a lineart-tip check is waiting for the home config to load. onUserDataChanged
     * retries only when it is set.
     */
    private boolean pendingRefresh = false;

    private int pendingSignInPoint = 0;

    /**
     * Reset to false when a batch of project saves starts, and set to true by any save that
     * reports failure. refreshTabState reads it to decide how the loading dialog finishes.
     */
    private boolean dialogCancelled = false;
    /**
     * Created lazily by getLoadingDialog. The dialog's onDismiss sets this back to null, so the
     * next request builds a fresh dialog.
     */
    private LoadingDialog3 loadingDialog = null;

    /**
     * One listener shared by every bottom-bar view. onTabClick tells the clicked views apart by
     * identity.
     */
    View.OnClickListener tabClickListener = this::onTabClick;

    /**
     * Runs in onCreate before bindViewModels. The progress observer is not registered yet, but
     * LiveData gives a new observer the latest value once the activity starts, so the home page
     * still appears.
     */
    private void resetMainTab() {
        settingsViewModel.progress.setValue(0);
        checkNewVersionTip();
    }

    private void setSearchKeyword(String keyword) {
        aiToolsTabView.setSearchKeyword(keyword);
    }

    /**
     * Routes an MV draft by state. submitState 2 offers resubmit or delete, submitState 0 shows
     * the uploading toast, and any other value dispatches on taskState 0 to 3. A taskState outside
     * 0 to 3 does nothing.
     */
    private void openMvDraft(BaseProject item) {
        MvDraft draft = (MvDraft) item;
        int submitState = draft.submitState;
        if (submitState == 2) {
            TaskUploadErrorResumbitPopup.show(this, draft.pointsDemand, new TaskUploadErrorResumbitPopup.Callback() {
                private void openResult(BaseProject projectData) {
                    if (projectData instanceof AiDreamDraft) {
                        MainActivity.this.openDreamDraft((AiDreamDraft) projectData);
                    }
                }

                private void submitProject(MvProject saveProject) {
                    if (saveProject == null) {
                        return;
                    }
                    List<Integer> ids = new ArrayList<>();
                    // Builds every task of the saved project. ids gets 0..n-1 so that all of them
                    // are submitted; for example, three tasks give ids [0, 1, 2].
                    List packageTaskList = TaskDataBuilder.INSTANCE.buildMvTasks(MainActivity.this, saveProject);
                    for (int i = 0; i < packageTaskList.size(); i++) {
                        ids.add(i);
                    }
                    // The resulting project opens only when it is an AiDreamDraft; any other
                    // result is dropped.
                    new AiDreamSubmitTaskHelper(projectData -> openResult(projectData))
                            .submitMvTasksWithIds(packageTaskList, saveProject.mvTemplateData, ids);
                }

                private void loadProject(MvDraft mvDraft) {
                    // Called on the background thread started by onResubmit. The lookup runs
                    // there, and submission moves to the UI thread. A null project ends in
                    // submitProject's guard.
                    MvProject saveProject = MvProjectManager.getInstance().findProjectOfDraft(mvDraft);
                    ThreadUtils.runOnUi(() -> submitProject(saveProject));
                }

                private void refreshList() {
                    if (MainActivity.this.projectTabView != null) {
                        MainActivity.this.projectTabView.scheduleLoad();
                    }
                    MainActivity.this.dismissLoading();
                }

                // Deletes on a background thread and then refreshes on the UI thread.
                // refreshList's dismissLoading closes the showLoading opened in onDelete.
                private void deleteProject(BaseProject project) {
                    ProjectHelper.delete(project);
                    ThreadUtils.runOnUi(this::refreshList);
                }

                @Override
                public void onResubmit() {
                    ThreadUtils.runInBackground(() -> loadProject(draft));
                }

                @Override
                public void onDelete() {
                    MainActivity.this.showLoading();
                    ThreadUtils.runInBackground(() -> deleteProject(item));
                }
            });
        } else if (submitState == 0) {
            ToastUtils.showRes(R.string.tosat_task_uploading);
        } else {
            int taskState = draft.taskState;
            if (taskState == 0) {
                Intent intent = new Intent(this, MvDreamSaveActivity.class);
                // The save screen finds the project from the draft id passed under this extra key.
                intent.putExtra("INPUT_FROM_MVPROJECT", draft.id);
                startActivity(intent);
            } else if (taskState == 1) {
                new EnterAiDreamHelper(this).setMvDraft(draft).startEntry();
            } else if (taskState == 2) {
                DreamRecreateActivity.startFromMvError(this, draft);
            } else if (taskState == 3) {
                GenerativeIllegalResultActivity.start(this, 1, draft.id);
            }
        }
    }

    private void registerCallbacks() {
        ActivityTracker.getInstance().attach(this);
    }

    private void onTipVisibleChanged(Boolean ignored) {
        refreshFabVisibility();
    }

    /**
     * Final step of opening an expand group, posted from collectExpandTasks. It skips work if the
     * activity is finishing or destroyed. When every task is in state 1, it shows the media-ids
     * viewer. When every task is in state 2 or 3, it reopens the expand editor on the source
     * image, marked as coming from an illegal project. Otherwise it shows the loading screen for
     * the group. In the alive case it then hides the overlay that openProjectByType showed.
     */
    private void openExpandDraft(boolean existProject, long[] groupId, boolean failState, AiExpandDraft draft) {
        if (!isFinishing() && !isDestroyed()) {
            if (existProject) {
                new EnterMediaIdsHelper(this).setDemoIds(groupId).start();
            } else if (failState) {
                new AiExpandEnterHelper(this).withExpandType(draft.getExpandType())
                        .withImagePath(draft.getSrcImagePath()).withFromIllegalProject(true).withRatioType(draft.getRatioTypeCode())
                        .withScaleType(draft.getScaleTypeCode()).launch();
            } else {
                new AiDreamLoadingEnterBuilder(this)
                        .setChannelType(0)
                        .setProjectId(draft.getId())
                        .setProjectIds(groupId)
                        .openLoading();
            }
            hideLoadingAnimation();
        }
    }

    /**
     * Posting defers the page switch until the tools view has handled its pending layout. If the
     * tools view does not exist yet, the call is dropped.
     */
    private void scheduleTabSwitch(String keyword, int tabIndex) {
        if (aiToolsTabView != null) {
            aiToolsTabView.post(() -> showTabWithKeyword(tabIndex, keyword));
        }
    }

    /**
     * All ten views share one listener. The bottom bar itself is registered too, but onTabClick
     * has no branch for it, so clicks on the bar's background are consumed without an action.
     */
    private void bindTabClickListeners() {
        binding.homeIcon.setOnClickListener(tabClickListener);
        binding.artworkIcon.setOnClickListener(tabClickListener);
        binding.projectIcon.setOnClickListener(tabClickListener);
        binding.homeText.setOnClickListener(tabClickListener);
        binding.artworkText.setOnClickListener(tabClickListener);
        binding.projectText.setOnClickListener(tabClickListener);
        binding.bottomNav.setOnClickListener(tabClickListener);
        binding.drawButton.setOnClickListener(tabClickListener);
        binding.toTopButton.setOnClickListener(tabClickListener);
        binding.collectionButton.setOnClickListener(tabClickListener);
    }

    /**
     * Observer of doneVisible; its value toggles the mask on the root view.
     */
    private void onStatusBarChanged(Boolean visible) {
        MaskHelper.INSTANCE.setVisible(binding.getRoot(), visible);
    }

    /**
     * Runs on a background thread. It fills groupId in place and reads each project's task state.
     * Both flags start true and any draft can clear them. For example, states [1, 1] keep
     * existProject; [2, 3] keep failState; [1, 2] clear both, which leads to the loading screen.
     * The final copies exist because the lambda needs effectively final values.
     */
    private void collectExpandTasks(List dataList, long[] groupId, AiExpandDraft draft) {
        boolean existProject = true;
        boolean failState = true;

        for (int i = 0; i < dataList.size(); i++) {
            // groupId was sized to dataList by the caller, so index i is always in range.
            groupId[i] = ((AiExpandDraft) dataList.get(i)).getId();
            AiExpandProject project = AiExpandDraftManager.getInstance().readProject((AiExpandDraft) dataList.get(i));

            if (project.getTaskState() != 1) {
                existProject = false;
            }

            if (project.getTaskState() != 2 && project.getTaskState() != 3) {
                failState = false;
            }
        }

        boolean finalExistProject = existProject;
        boolean finalFailState = failState;
        ThreadUtils.runOnUi(() -> openExpandDraft(finalExistProject, groupId, finalFailState, draft));
    }

    /**
     * Dispatches a tapped project by its runtime class. Generative and abstract projects only show
     * the attention tip. Dream projects load off the UI thread. Profile drafts open their detail
     * screen. MV drafts run through ActionRunner. Expand drafts follow their submit state. A
     * project of any other class does nothing.
     */
    private void openProjectByType(BaseProject project) {
        if (project instanceof GenerativeProject) {
            GeneratorAttentionTipDialog.show(this);
        } else if (project instanceof AiDreamProjectInfo) {
            AiDreamProjectInfo info = (AiDreamProjectInfo) project;
            // A dream project with submitState 0 is still uploading, so only the toast is shown.
            if (info.submitState == 0) {
                ToastUtils.showRes(R.string.tosat_task_uploading);
                return;
            }
            // The draft lookup touches storage, so it runs in the background; handleDreamUpload
            // then continues on the UI thread.
            ThreadUtils.runInBackground(() -> loadDreamDraft(info, project));
        } else if (project instanceof AiAbstractDraft) {
            GeneratorAttentionTipDialog.show(this);
        } else if (project instanceof AiProfileDraft) {
            AiProfileProjectDetailActivity.start(this, (AiProfileDraft) project);
        } else if (project instanceof MvDraft) {
            ActionRunner.run(this, () -> openMvDraft(project));
        } else if (project instanceof AiExpandDraft) {
            AiExpandDraft draft = (AiExpandDraft) project;
            if (draft.getSubmitState() == 2) {
                // The popup shows the point cost of the expand feature as given by BillingManager
                // for that artwork type.
                TaskUploadErrorResumbitPopup.show(this, BillingManager.INSTANCE.getCost(ArtworkType.AI_EXPAND_COMFY_UI),
                        new TaskUploadErrorResumbitPopup.Callback() {
                    private void openResult(BaseProject projectData) {
                        if (projectData instanceof AiDreamDraft) {
                            MainActivity.this.openDreamDraft((AiDreamDraft) projectData);
                        }
                    }

                    private void submitProject(AiExpandProject saveProject, AiExpandDraft expandDraft) {
                        if (saveProject == null) {
                            return;
                        }
                        // Resubmits the saved task data under the draft's group id, so the new run
                        // stays in the same group.
                        new AiExpandTaskRunner(projectData -> openResult(projectData))
                                .resubmit(saveProject.getAiExpandTaskData(), expandDraft.getGroupId());
                    }

                    private void loadProject(AiExpandDraft expandDraft) {
                        AiExpandProject saveProject = AiExpandDraftManager.getInstance().loadProject(expandDraft.getId());
                        ThreadUtils.runOnUi(() -> submitProject(saveProject, expandDraft));
                    }

                    private void refreshList() {
                        if (MainActivity.this.projectTabView != null) {
                            MainActivity.this.projectTabView.scheduleLoad();
                        }
                        MainActivity.this.dismissLoading();
                    }

                    private void deleteProject(BaseProject target) {
                        ProjectHelper.delete(target);
                        ThreadUtils.runOnUi(this::refreshList);
                    }

                    @Override
                    public void onResubmit() {
                        ThreadUtils.runInBackground(() -> loadProject(draft));
                    }

                    @Override
                    public void onDelete() {
                        MainActivity.this.showLoading();
                        ThreadUtils.runInBackground(() -> deleteProject(project));
                    }
                });
            } else if (draft.getSubmitState() == 0) {
                ToastUtils.showRes(R.string.tosat_task_uploading);
            } else {
                // Collects every draft in the tapped draft's group. An empty result ends here
                // before the overlay is shown.
                List dataList = AiExpandDraftManager.getInstance().findGroupDrafts(draft);

                if (dataList.isEmpty()) return;
                long[] groupId = new long[dataList.size()];

                // The overlay stays up across the background scan and is removed in
                // openExpandDraft.
                showLoadingAnimation();
                ThreadUtils.runInBackground(() -> collectExpandTasks(dataList, groupId, draft));
            }
        }
    }

    /**
     * The network-dependent downloads in syncOnWifi run on a background thread, so onCreate does
     * not wait for them.
     */
    private void initServices() {
        InitHelper.getInstance().init();
        ShareIncantationViewModel.getInstance().loadConfig();
        ThreadUtils.runInBackground(this::syncOnWifi);
    }

    private void onProjectsUpdated(List<BaseProject> projectDataList) {
        checkProjectsUpload(projectDataList);
    }

    /**
     * On the first entry, shows the image-to-image guide and records the visit. Later entries go
     * straight to the image-to-image editor.
     */
    private void openImgToImgGuide() {
        if (!UserPrefs.hasEnteredImageToImage()) {
            ImgToImgGuideActivity.start(this);
            UserPrefs.setEnterImageToImage(true);
            return;
        }
        AIEditEnterParams.EnterBuilders.imgToImgBuilder().build().start(this);
    }

    /**
     * If the feature config is available, runs openAlbumAssetsFlow through runIfNotBlocked. Index
     * 0 is stored when login blocks, so handlePendingTab case 0 calls this method again after
     * login.
     */
    private void openAiCameraFlow() {
        if (ConfigManager3.getInstance().checkAvailable(this)) {
            runIfNotBlocked(0, this::openAlbumAssetsFlow);
        }
    }

    /**
     * Initializes billing and config in onCreate. Only when login is enabled does it query the
     * stop-service state, query purchases, register the state listener and start polling. Config
     * loading, the text filter and the server-time check run in every case.
     */
    private void initAccountAndAds() {
        BillingManager3 billingManager = BillingManager3.INSTANCE;
        billingManager.init();
        ConfigManager3.getInstance().initConfig();

        if (AccountManager.getInstance().isLoginEnabled()) {
            StopServiceManager.getInstance().queryIllegalStateAsync(new StopServiceManager.QueryCallback() {
                // The query's callback may run off the UI thread, so the dialog is posted to the
                // UI thread.
                private void showStateDialog() {
                    StopServiceManager.getInstance().showStopServiceDialog(MainActivity.this);
                }

                @Override
                public void onSuccess() {
                    // An active stop and a future stop time (stop time greater than 0) report
                    // different events; the dialog is shown in both cases.
                    if (StopServiceManager.getInstance().isStopServiceActive()) {
                        EventTracker.trackServiceStopped();
                    } else if (StopServiceManager.getInstance().getStopTime() > 0L) {
                        EventTracker.trackServiceWillStop();
                    }
                    ThreadUtils.runOnUi(this::showStateDialog);
                }

                @Override
                public void onFailure(ResponseBase response) {
                }
            });

            billingManager.queryPurchases();
            // onDestroy replaces this listener with a no-op, so the manager stops calling
            // checkServiceStop on a destroyed activity.
            StopServiceManager.getInstance().setOnStateChanged(this::checkServiceStop);
            StopServiceManager.getInstance().refreshState();
            StopServiceManager.getInstance().startPolling();
        }

        ConfigManager3.getInstance().loadConfig();
        TextFilter.getInstance().load();
        // The server time arrives in onServerTime, which compares it with the device clock.
        ServerTimeHelper.fetchServerTime(this::onServerTime);
    }

    private void onOpenArtPhotography(Boolean ignored) {
        openArtFlow();
    }

    /**
     * Downloads the album demo packages if needed, showing the given message, and then opens the
     * guide or the editor through openImgToImgGuide.
     */
    private void openAlbumDemoAssets() {
        AssetDownloadHelper.downloadIfNeeded(this, AssetDownloadHelper.getAlbumDemoPackages(),
                getString(R.string.download_album_demo_assets), false, this::openImgToImgGuide);
    }

    private void openCutoutHelperAsync() {
        runWithLoginCheck(this::openCutoutHelper);
    }

    /**
     * Runs on a background thread, either from initStartupState or from onUpgradeDone after a
     * draft upgrade. It restarts polling first and then continues on the UI thread.
     */
    private void checkDailyPopups() {
        resumePendingTasks();
        // the popups and the flag belong to the main thread
        ThreadUtils.runOnUi(this::checkDailySignIn);
    }

    /**
     * The daily sign-in shows only when the flag is set and this is not the first launch, and only
     * on tab 0 or 1. On tab 2 the flag stays set, so onResume can show the popup later. Without
     * the flag, the chain continues with checkAttentionTip, then onBillingReady, then
     * checkLineartTip.
     */
    private void checkDailySignIn() {
        int launchCount = FeatureGate.getInstance().getLaunchCount();
        // getValue() is unboxed directly, so showDailySignIn must already hold a value when this
        // runs.
        if (AppStateHolder.getInstance().showDailySignIn.getValue().booleanValue() && launchCount > 1) {
            int progress = settingsViewModel.progress.getValue().intValue();
            if (progress == 0 || progress == 1) {
                openSignInPopup();
                AppStateHolder.getInstance().showDailySignIn.setValue(Boolean.FALSE);
            }
        } else {
            checkAttentionTip(this::onBillingReady);
        }
    }

    /**
     * Startup work called from onCreate before increaseLaunchCount, so launch counts read here
     * exclude the current launch. It builds the first two pages, records the current time under
     * the first-user key on each run, connects billing outside the domestic build, and then
     * chooses between the upgrade notice and the daily popups.
     */
    private void initStartupState() {
        AppStartHelper.onMainCreated();
        showDefaultPages();
        PreferenceHelper.getInstance().putLong("firstUserAppKey", System.currentTimeMillis());
        if (!DeviceUtils.isDomestic()) {
            BillingManager3 billingManager = BillingManager3.INSTANCE;
            billingManager.connect();
            billingManager.queryPurchases();
        }

        // Offers the draft upgrade only when it is not done, the draft list is not empty and the
        // user has not cancelled it. On the confirm path, onUpgradeDone calls checkDailyPopups
        // after upgrading, so the popups follow the upgrade instead of overlapping it.
        if (!DraftManager.getInstance().isUpgradeDone() && !DraftManager.getInstance().isDraftListEmpty()
                && !DraftManager.getInstance().isUpgradeCancelled()) {
            showUpgradeNotice();
        } else {
            ThreadUtils.runInTaggedThread("MainActivity", this::checkDailyPopups);
        }
        // The first start on a new day resets the daily counters and stores today as the last day
        // before deciding the sign-in flag.
        if (FeatureGate.getInstance().isNewDay()) {
            FeatureGate.getInstance().resetDaily();
            FeatureGate.getInstance().setLastDay(FeatureGate.getInstance().getToday());
            // the daily sign-in pops up on the first start of its day, once the app was started before
            AppStateHolder.getInstance().showDailySignIn.setValue(FeatureGate.getInstance().getLaunchCount() > 1);
        }
        // The delete bar needs pageViewModel, which onCreate fetches before calling this method.
        if (pageViewModel != null) {
            binding.deleteNav.bindViewModel(pageViewModel);
        }
        // Publishes the activity's view model so other screens can reach the same instance.
        MainViewModelHolder.getInstance().bind(settingsViewModel);
        showFeedbackIfNeeded();
        onSyncComplete();
    }

    private void onOpenWallpaper(Boolean ignored) {
        showWallpaperTab();
    }

    private void openAlbumAssetsFlow() {
        runWithLoginCheck(this::openAlbumDemoAssets);
    }

    private void openSearchFlow(String keyword) {
        runWithLoginCheck(() -> openArtworkFlowAsync(keyword));
    }

    /**
     * getTabView creates the page if needed. The early return keeps a page that is already visible
     * from being hidden and shown again. Otherwise every container child is hidden before the
     * chosen page is shown. An index outside 0 to 2 gives null and changes nothing.
     */
    private void showTabPage(int progress) {
        View pageView = getTabView(progress);
        if (pageView == null) return;

        if (pageView.getVisibility() == View.VISIBLE) {
            return;
        }

        for (int i = 0; i < binding.container.getChildCount(); i++) {
            binding.container.getChildAt(i).setVisibility(View.GONE);
        }
        pageView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the home and tools pages up front, hidden. The project page waits until tab 2 is
     * first selected.
     */
    private void showDefaultPages() {
        getTabView(0);
        getTabView(1);
    }

    private void onCheckUpdate(Boolean ignored) {
        checkUpdatePrompt();
    }

    private void openCutoutHelper() {
        AIEditEnterParams.EnterBuilders.aiLabBuilder()
                .build()
                .start(this);
    }

    /**
     * A true result from requireLogin stops the method before the preset opens.
     */
    private void openPresetModeAsync(int modeID) {
        if (AccountManager.getInstance().requireLogin(this)) return;
        runWithLoginCheck(() -> openPresetMode(modeID));
    }

    /**
     * When the strict login check blocks, tabIndex is stored so that handlePendingTab can replay
     * the matching action after onLoginResult; otherwise the action runs now.
     */
    private void runIfNotBlocked(int tabIndex, Runnable action) {
        if (AccountManager.getInstance().requireLoginStrict(this)) {
            pendingTabIndex = tabIndex;
            return;
        }
        action.run();
    }

    /**
     * Called from syncOnWifi on a background thread. It asks for an update only when login is
     * enabled, the new-update tip has not been shown, and the day count is below the limit. For
     * example, a limit of 3 allows days 0, 1 and 2. Success continues with checkRewardPopup, and
     * an error code goes to handleRetryCode.
     */
    private void checkUpdatePrompt() {
        if (AccountManager.getInstance().isLoginEnabled() && !UserPrefs.isNewUpdateTipShown()
                && FeatureGate.getInstance().getDayCount() <= BillingManager.getUpdateTipLimit() - 1) {
            BillingManager3.INSTANCE.checkUpdate(this::checkRewardPopup, null, MainActivity::handleRetryCode);
        }
    }

    /**
     * Observer of ArtworkHomeViewModel.loading (true once the home config has loaded). It retries
     * the lineart tip only when the config has loaded and an earlier attempt was deferred.
     */
    private void onUserDataChanged(Boolean aBoolean) {
        checkNewUserGuide();
        if (aBoolean && pendingRefresh) {
            // Both conditions are needed: the config must be loaded, and an earlier
            // checkLineartTip call must have been deferred.
            checkLineartTip();
        }
    }

    private void openPhotoSelector(String keyword) {
        // The keyword is passed on as the artwork id of the selector, which is launched with
        // request code 1002 after permissions.
        new MediaSelectLauncher(this, 2)
                .setArtworkId(keyword)
                .setRequestCode(1002)
                .startWithPermission();
    }

    /**
     * Login is checked twice: requireLogin first, and then runWithLoginCheck before the cutout
     * assets are checked.
     */
    private void openImageEnhance() {
        if (AccountManager.getInstance().requireLogin(this)) return;
        runWithLoginCheck(this::checkCutoutAssets);
    }

    private void openAiLabFunc(AILabFuncBean funcBean) {
        runWithLoginCheck(() -> handleAiLabClick(funcBean));
    }

    /**
     * Continuation of checkAttentionTip from checkDailySignIn; whatever the dialog reports, the
     * lineart tip check runs next.
     */
    private void onBillingReady(Boolean ignored) {
        checkLineartTip();
    }

    /**
     * Runs on the UI thread after a sign-in result. With login enabled it replays pendingTabIndex,
     * except while purchases are being restored outside the domestic build, and then resets the
     * index even if nothing ran. It then tries handlePendingFunc.
     */
    private void handlePendingTab() {
        if (AccountManager.getInstance().isLoginEnabled()) {
            if (!BillingManager3.INSTANCE.isRestoring() || DeviceUtils.isDomestic()) {
                switch (pendingTabIndex) {
                    case 0:
                        openAiCameraFlow();
                        break;
                    case 1:
                        openDreamFlow();
                        break;
                    case 2:
                        if (AccountManager.getInstance().isLoginEnabled()) {
                            openSignInPopup();
                        }
                        break;
                    case 3:
                        openAiInterFlow();
                        break;
                    case 4:
                        openProfileFlow(true);
                        break;
                    case 5:
                        openEnhanceFlowAsync();
                        break;
                    default:
                        break;
                }
            }
            pendingTabIndex = -1;
        }

        handlePendingFunc();
    }

    private void openArtworkFlowAsync(String keyword) {
        ActionRunner.run(this, () -> openPhotoSelector(keyword));
    }

    private void openAiInterFlow() {
        if (ConfigManager3.getInstance().checkAvailable(this)) {
            runIfNotBlocked(3, this::openInpaintFlow);
        }
    }

    /**
     * Pro functions send non-VIP users to the VIP screen (source 31). Other users must pass
     * requireLogin and then have enough points for the function; a shortfall opens the buy-card
     * dialog. Only then is the click tracked and the entrance key dispatched.
     */
    private void handleAiLabClick(AILabFuncBean funcBean) {
        if (funcBean.getPro() && !app.billing.BillingManager.isVip()) {
            VipActivity.start(this, 31);
        } else if (!AccountManager.getInstance().requireLogin(this)) {
            if (!BillingManager2.Companion.hasEnoughPoints(funcBean.needPoints())) {
                new BuyCardDialogHelper(this).show();
            } else {
                FuncBeanAdapter.trackClick(funcBean.getEntrance());
                handleFuncKey(funcBean.getEntrance());
            }
        }
    }

    /**
     * The sign-in result callback may arrive off the UI thread, so the replay is posted there.
     */
    private void onLoginResult() {
        ThreadUtils.runOnUi(this::handlePendingTab);
    }

    /**
     * Maps the three preset modes to their entries. Pix2pix gets its own screen; posture and
     * sketch open the image-to-image editor with the matching banner function. Other mode ids are
     * ignored.
     */
    private void openPresetMode(int modeID) {
        if (modeID == UserWorkDisplay.MODE_PRESET_PIX2PIX) {
            NewFuncActivity.start(this, modeID);
        } else if (modeID == UserWorkDisplay.MODE_PRESET_POSTURE) {
            AIEditEnterParams.EnterBuilders.imgToImgBuilder()
                    .withTopicFunc(ArtworkTopic.BANNER_FUNC_POSE_CONTROL)
                    .build()
                    .start(this);
        } else if (modeID == UserWorkDisplay.MODE_PRESET_SKETCH) {
            AIEditEnterParams.EnterBuilders.imgToImgBuilder()
                    .withTopicFunc(ArtworkTopic.BANNER_FUNC_SKETCH_BEAUTIFY)
                    .build()
                    .start(this);
        }
    }

    private void openEnhanceFlowAsync() {
        runWithLoginCheck(this::openEnhanceFlow);
    }

    /**
     * Maps a banner's jump type to a tracking event and a flow. Type 6 is only tracked. Values
     * without a case, such as 13, do nothing.
     */
    private void handleBannerJump(int jumpType) {
        switch (jumpType) {
            case 3:
                EventTracker.trackDrawingEntryClick();
                EventTracker.trackBannerDrawingClick();
                openDreamFlow();
                break;
            case 4:
                EventTracker.trackBannerImgToImgClick();
                openAiCameraFlow();
                break;
            case 5:
                EventTracker.trackBannerInpaintClick();
                openAiInterFlow();
                break;
            case 6:
                EventTracker.trackBannerOtherClick();
                break;
            case 7:
                EventTracker.trackBannerSearchClick();
                openSearchFlow("");
                break;
            case 8:
                EventTracker.trackBannerCutoutClick();
                openCutoutHelperAsync();
                break;
            case 9:
                EventTracker.trackBannerProfileClick();
                openProfileFlow(true);
                break;
            case 10:
                EventTracker.trackBannerQrCodeClick();
                openQrCodeFlowAsync();
                break;
            case 11:
                EventTracker.trackBannerArtPhotoClick();
                openArtFlow();
                break;
            case 12:
                EventTracker.trackBannerExpandClick();
                openAiExpandTool();
                break;
            case 14:
                EventTracker.trackBannerBeautyClick();
                openBeautyFlowChecked();
                break;
            default:
                break;
        }
    }

    /**
     * Posted from showPendingSignIn, so the activity may have closed in the meantime; the liveness
     * check prevents showing the popup on a dead window.
     */
    private void showSignInIfAlive() {
        if (!isFinishing() && !isDestroyed()) {
            openSignInPopup();
        }
    }

    private void openProject(BaseProject item) {
        openProjectByType(item);
    }

    /**
     * The enhance mode passed is 1 for VIP users and 0 otherwise.
     */
    private void startEnhance() {
        int vipState = app.billing.BillingManager.isVip() ? 1 : 0;
        new EnhanceEnterHelper(this).withEnhanceMode(vipState).launch();
    }

    private void openQrCodeFlowAsync() {
        runWithLoginCheck(this::openAiProfileHelper);
    }

    /**
     * Observer path for showLoading. If the login prompt is needed, showPendingSignIn runs as its
     * callback; otherwise the sign-in popup opens now.
     */
    private void checkDreamPopup() {
        EventTracker.trackDailySignInClick();
        if (AccountManager.getInstance().checkLoginOrPromptWithCallback(this, this::showPendingSignIn)) return;
        openSignInPopup();
    }

    /**
     * Stores index 2 so that handlePendingTab also opens the sign-in popup after login. It also
     * posts a direct attempt when the home page exists.
     */
    private void showPendingSignIn() {
        pendingTabIndex = 2;
        if (artworkTabView != null) {
            ThreadUtils.runOnUi(this::showSignInIfAlive);
        }
    }

    /**
     * Reloads the project list and closes the loading dialog opened by onDraftsChanged.
     */
    private void refreshProjects() {
        if (projectTabView != null) {
            projectTabView.scheduleLoad();
        }
        dismissLoading();
    }

    /**
     * Starts enhance at once when the cutout model is ready. Otherwise it shows a download dialog
     * for the cutout pack, which runs the same runnable after the download.
     */
    private void checkCutoutAssets() {
        Runnable runnable = this::startEnhance;
        if (AIFeatureManager.getInstance().isCutoutReady()) {
            runnable.run();
        } else {
            new DownloadDialog(this, 1, AssetDownloader.INS.getCutoutPackName(),
                    getString(R.string.download_cutout_assets_message),
                    runnable::run).show();
        }
    }

    /**
     * Selects the tools tab and then, after layout, tools page 1 with the keyword "wallpaper".
     * showTabWithKeyword passes that keyword to postSearchResult.
     */
    private void showWallpaperTab() {
        settingsViewModel.progress.setValue(1);
        scheduleTabSwitch("wallpaper", 1);
    }

    /**
     * Same pattern as openAiCameraFlow: a config check, then runIfNotBlocked with index 1, so
     * handlePendingTab case 1 reruns it after login.
     */
    private void openDreamFlow() {
        Log.e("useTime", "onCreate3333: " + System.currentTimeMillis());
        if (ConfigManager3.getInstance().checkAvailable(this)) {
            runIfNotBlocked(1, this::openAiDrawing);
        }
    }

    /**
     * Download progress callback. Only SUCCESS acts; other statuses are ignored. The callback can
     * arrive off the UI thread, so the editor launch is posted there.
     */
    private void onDownloadState(String localPath, String source, long current, long total,
                                 DownloadStatus status) {
        if (status == DownloadStatus.SUCCESS) {
            ThreadUtils.runOnUi(() -> openPresetModeWithPath(localPath));
        }
    }

    /**
     * Runs on a background thread. It deletes every item, and then a single UI refresh closes the
     * loading dialog shown by onDraftsChanged.
     */
    private void deleteProjects(List<BaseProject> list) {
        for (BaseProject item : list) {
            ProjectHelper.delete(item);
        }
        ThreadUtils.runOnUi(this::refreshProjects);
    }

    private void openEraseHelper() {
        AIEditEnterParams.EnterBuilders.pixToPixBuilder()
                .build()
                .start(this);
    }

    /**
     * Called from onCreate, after login results and after a successful WxLoginEvent. When nothing
     * is pending or login still blocks, it returns and leaves pendingFuncType set for the next
     * call.
     */
    private void handlePendingFunc() {
        if (pendingFuncType == null) return;
        if (AccountManager.getInstance().requireLoginStrict(this)) return;

        runWithLoginCheck(this::openPendingFunc);
    }

    /**
     * Builds a lineart task from an empty prompt, so the isEmpty argument is true. It uses the
     * config's "lineart" style and the crop's aspect and denoising. Compared with
     * buildLineartTaskWithNoneStyle, it passes 1 instead of 0 and no second style.
     */
    private TaskData buildLineartTask(ImageCropBean cropInfo, DemoMediaItem item) {
        Prompt prompt = new Prompt("", "");
        DreamStyleItem style = ConfigManager2.getInstance().getStyleById("lineart");
        return TaskDataBuilder.INSTANCE.buildLineartTask(prompt, item, cropInfo.aspectType,
                cropInfo.denoising, style, 0.6f, TextUtils.isEmpty(prompt.getPrompt()), 1, false,
                "", null, 0, -1L, -1L, 0);
    }

    /**
     * Called from a posted download callback, so the activity may be finishing by then; in that
     * case the editor is not opened.
     */
    private void openPresetModeWithPath(String path) {
        if (!isFinishing() && !isDestroyed()) {
            AIEditEnterParams.EnterBuilders.imgToImgBuilder()
                    .withTopicFunc(ArtworkTopic.BANNER_FUNC_POSE_CONTROL)
                    .withImagePath(path)
                    .build()
                    .start(this);
        }
    }

    private void selectHistoryPage(int index) {
        pageViewModel.getSelectedTab().setValue(index);
    }

    private void openInpaintFlow() {
        runWithLoginCheck(this::openEraseHelper);
    }

    /**
     * Shows the new-user guide only once the home config has loaded; onUserDataChanged calls it
     * again when loading turns true.
     */
    private void checkNewUserGuide() {
        if (ArtworkHomeViewModel.getInstance()
                .loading
                .getValue().booleanValue()) {
            NewUserGuideHelper.INSTANCE.show(this);
        }
    }

    /**
     * Like buildLineartTask, but passes 0 and a copy of the "NAI_None" style whose blocked words
     * are replaced by copyLineartStyle.
     */
    private TaskData buildLineartTaskWithNoneStyle(ImageCropBean cropInfo, DemoMediaItem item) {
        Prompt prompt = new Prompt("", "");
        DreamStyleItem style = ConfigManager2.getInstance().getStyleById("lineart");
        DreamStyleItem styleCopy = copyLineartStyle(ConfigManager2.getInstance().getStyleById("NAI_None"));
        return TaskDataBuilder.INSTANCE.buildLineartTask(prompt, item, cropInfo.aspectType,
                cropInfo.denoising, style, 0.6f, TextUtils.isEmpty(prompt.getPrompt()), 0, false,
                "", styleCopy, 0, -1L, -1L, 0);
    }

    private void openArtwork2(Artwork work) {
        openArtwork(work);
    }

    private void scheduleArtworkTab(String keyword, int tabIndex) {
        scheduleTabSwitch(keyword, tabIndex);
    }

    /**
     * If login blocks, stores 5 so handlePendingTab case 5 comes back through
     * openEnhanceFlowAsync; otherwise it opens the poster helper's function screen.
     */
    private void openEnhanceFlow() {
        if (ConfigManager3.getInstance().checkAvailable(this)) {
            if (AccountManager.getInstance().requireLogin(this)) {
                pendingTabIndex = 5;
                return;
            }
            PosterHelper.openFunction(this);
        }
    }

    /**
     * While the home config is not loaded, this only sets pendingRefresh. The loading
     * observer (onUserDataChanged) calls it again once the value turns true. The launch popup is
     * marked shown right after showing, so it appears once.
     */
    private void checkLineartTip() {
        if (!ArtworkHomeViewModel.getInstance()
                .loading
                .getValue().booleanValue()) {
            pendingRefresh = true;
            return;
        }

        // Cleared before the popup so a later loading emission does not trigger a second check.
        pendingRefresh = false;
        ArtworkUpdateHelper.Companion updateTracker = ArtworkUpdateHelper.Companion;
        if (updateTracker.shouldShowOnLaunch()) {
            ArtworkUpdatePopup.show(this, true, updateTracker.getTemplateKey());
            updateTracker.markShown();
        }
    }

    /**
     * Builds a task for the data returned by the anime-to-person selector with the
     * "SD_Photographic" style.
     */
    private TaskData buildPhotographyTask(Object data) {
        return TaskDataBuilder.INSTANCE.buildTaskForStyle(data, "SD_Photographic");
    }

    private static void onDebugMenuResult(Integer flag) {
    }

    private static void onBillingCheckResult(Integer flag) {
    }

    private void openAiProfileHelper() {
        new QrCodeEnterHelper(this).launch();
    }

    /**
     * Runs from initStartupState before onCreate increments the launch count, so count 2 is the
     * third start and count 4 is the fifth. The rate-us dialog appears on those starts while
     * UserPrefs still allows it.
     */
    private void showFeedbackIfNeeded() {
        int launchCount = FeatureGate.getInstance().getLaunchCount();
        if (UserPrefs.shouldShowRateUs() && (launchCount == 2 || launchCount == 4)) {
            new RateUsDialog(this).show();
        }
    }

    /**
     * Submission errors from the lineart, none-style and photo flows all end here and produce no
     * UI.
     */
    private void handleSubmitError(ErrorCode error) {
    }

    private void showAutoDownloadToast() {
        ToastUtils.showOnView(binding.getRoot(),
                getString(R.string.auto_donwload_video_mode_toast));
    }

    /**
     * Runs on a background thread on every resume: the config state is saved and then refreshed.
     */
    private static void clearStartupCache() {
        ConfigManager3.getInstance().saveState();
        ConfigManager3.getInstance().refreshState();
    }

    /**
     * Maps the display names that can arrive in the intent extra to flows. Names without a case do
     * nothing. The field is cleared afterwards in either case, so one value is handled once.
     */
    private void openPendingFunc() {
        String funcType = pendingFuncType;
        // The switch needs a non-null string; handlePendingFunc returns before reaching this point
        // when the field is null.
        switch (funcType) {
            case "AI Profile":
                openProfileFlow(false);
                break;
            case "AI Interior Design":
                openInteriorDesign();
                break;
            case "AI Drawing":
                openAiDrawing();
                break;
            case "AI Inpaint":
                openAiInterFlow();
                break;
            case "AI Image Enhancer":
                openImageEnhance();
                break;
            case "AI Outpainting":
                openAiExpandTool();
                break;
            case "AI Filter":
                openArtFilter();
                break;
            case "AI Remove":
                openRemoveFlow();
                break;
            default:
                break;
        }

        pendingFuncType = null;
    }

    private boolean isBannerReady() {
        return false;
    }

    /**
     * A null draft, for example from a resubmit that produced none, is ignored.
     */
    private void openDreamDraft(AiDreamDraft draft) {
        if (draft == null) return;
        new EnterAiDreamHelper(this).setDraft(draft).startEntry();
    }

    /**
     * Runs on a background thread. Default detect models, and the video mode when auto-download is
     * on and the mode is missing, download only on a connected Wi-Fi network. The named model and
     * the config preload run on any network. The update prompt check comes last.
     */
    private void syncOnWifi() {
        if (NetworkUtils.isConnected(App.appContext) && "WIFI".equals(NetworkUtils.getNetworkType())) {
            DetectModelHelper.getInstance().downloadDefaultModelsAsync();
            if (UserPrefs.isAutoDownloadVideoMode() && !AIFeatureManager.getInstance().isVideoModeReady()) {
                AIFeatureManager.getInstance().downloadVideoMode();
                ThreadUtils.runOnUi(this::showAutoDownloadToast);
            }
        }

        DetectModelHelper.getInstance().downloadMnnModel("0a63c79923250ddf_271.dat");
        ConfigManager3.getInstance().preload();

        checkUpdatePrompt();
    }

    /**
     * Runs once all uploads started by checkProjectsUpload have reported. The loading dialog
     * finishes with success only if no save failed, and the layout animation plays only in that
     * case.
     */
    private void refreshTabState() {
        if (isActivityDead()) return;
        if (projectTabView != null) {
            projectTabView.scheduleLoad();
        }
        getLoadingDialog().finish(!dialogCancelled);
        if (!dialogCancelled) {
            LayoutAnimationHelper.play(binding.getRoot());
        }
    }

    /**
     * Returns true when the artwork is the name-to-head-icon template and the photo guide has
     * taken over, so the caller skips the normal open.
     */
    private boolean handleTemplateArtwork(Artwork item) {
        if (item.isName2HeadIconTemplate()) {
            showArtPhotoGuideDefault(item);
            return true;
        }
        return false;
    }

    private void registerStatusListener() {
        ActivityTracker.getInstance().refresh(this);
    }

    /**
     * While service is stopped, shows the stop tip instead; otherwise it opens edit type 6 through
     * PhotoLauncher.
     */
    private void openAiHairFlow() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStoppedTip();
            return;
        }

        PhotoLauncher.checkAndOpenEditType(this, 6);
    }

    /**
     * The stop-service state listener. The representation dialog appears only for state 2 while
     * the stop is active. The listener can fire off the UI thread, so the dialog is posted.
     */
    private void checkServiceStop() {
        if (StopServiceManager.getInstance().getState() == 2
                && StopServiceManager.getInstance().isStopServiceActive()) {
            ThreadUtils.runOnUi(this::showRepresentationDialog);
        }
    }

    /**
     * Save callback for each project in the batch. The AtomicInteger makes the countdown correct
     * even if callbacks arrive on different threads. For example, with 3 pending saves where one
     * fails: the counter goes 3, 2, 1, 0, dialogCancelled becomes true, and refreshTabState
     * finishes the dialog as failed.
     */
    private void onDraftDone(AtomicInteger counter, boolean ok) {
        if (!ok) {
            dialogCancelled = true;
        }
        if (counter.decrementAndGet() == 0) {
            ThreadUtils.runOnUi(this::refreshTabState);
        }
    }

    /**
     * Registered with this activity as owner, so the observers stop with its lifecycle. Most
     * handlers ignore the emitted value and only use the emission as a trigger to open a flow.
     * They run after resetMainTab, so the initial progress value reaches onProgressChanged once
     * the activity starts.
     */
    private void bindViewModels() {
        StopServiceViewModel.getInstance().stateCode.observe(this, this::onStopServiceCode);
        StopServiceViewModel.getInstance().complaintState.observe(this, this::onStopServiceState);
        StopServiceViewModel.getInstance().stopTime.observe(this, this::onStopServiceTime);

        settingsViewModel.progress.observe(this, this::onProgressChanged);
        settingsViewModel.showLoading.observe(this, this::onShowLoadingChanged);
        settingsViewModel.showError.observe(this, this::onShowErrorChanged);
        settingsViewModel.showEmpty.observe(this, this::onShowEmptyChanged);
        settingsViewModel.aiLabFunc.observe(this, this::openAiLabFunc);
        settingsViewModel.enableSave.observe(this, this::onEnableSaveChanged);
        settingsViewModel.enableExport.observe(this, this::onEnableExportChanged);
        settingsViewModel.enableShare.observe(this, this::onEnableShareChanged);
        settingsViewModel.enableDelete.observe(this, this::onEnableDeleteChanged);
        settingsViewModel.artwork.observe(this, this::onArtworkChanged);
        // The emitted code is cast to int and used as a preset mode id.
        settingsViewModel.code.observe(this, mode -> openPresetModeAsync((int) mode));
        settingsViewModel.message.observe(this, this::openSearchFlow);

        workViewModel.artworkEvent.observe(this, this::handleArtworkEvent);

        profileViewModel.getArtworkClicks().observe(this, this::openArtwork);
        profileViewModel.getBannerClicks().observe(this, this::handleHomeBanner);

        settingsViewModel.position.observe(this, this::onPositionChanged);
        // Each emitted value is an action passed to runWithLoginCheck.
        settingsViewModel.onRetry.observe(this, this::runWithLoginCheck);
        settingsViewModel.busyOverlay.observe(this, this::onBusyOverlayChanged);
        settingsViewModel.enableUndo.observe(this, this::onEnableUndoChanged);
        settingsViewModel.hintVisible.observe(this, this::onHintVisibleChanged);
        settingsViewModel.toolbarVisible.observe(this, this::onToolbarVisibleChanged);
        settingsViewModel.cropVisible.observe(this, this::onCropVisibleChanged);
        settingsViewModel.guideVisible.observe(this, this::onGuideVisibleChanged);
        settingsViewModel.maskVisible.observe(this, this::onMaskVisibleChanged);
        settingsViewModel.labelText.observe(this, this::setSearchKeyword);
        settingsViewModel.tipVisible.observe(this, this::onTipVisibleChanged);
        settingsViewModel.doneVisible.observe(this, this::onStatusBarChanged);

        pageViewModel.getDeleteRequests().observe(this, this::onDraftsChanged);
        pageViewModel.getUploadRequests().observe(this, this::onProjectsUpdated);

        AppStateHolder.getInstance().openArtPhotography.observe(this, this::onOpenArtPhotography);
        AppStateHolder.getInstance().openWallpaper.observe(this, this::onOpenWallpaper);
        AppStateHolder.getInstance().checkUpdate.observe(this, this::onCheckUpdate);
        ArtworkHomeViewModel.getInstance()
                .loading
                .observe(this, this::onUserDataChanged);
    }

    /**
     * A notice board moves the project tab back to home. The dialog itself appears only while
     * resumed, when none was shown before, and when the config has one. The listener callbacks do
     * nothing.
     */
    private void showNoticeBoard() {
        if (ConfigManager3.getInstance().hasNoticeBoard() && settingsViewModel.progress.getValue().intValue() == 2) {
            settingsViewModel.progress.setValue(0);
        }
        if (settingsViewModel.busy.getValue().booleanValue() && noticeBoardDialog == null
                && ConfigManager3.getInstance().hasNoticeBoard()) {
            NoticeBoardDialog dialog = ConfigManager3.getInstance().showNoticeBoard(this);
            noticeBoardDialog = dialog;
            if (dialog != null) {
                dialog.setListener(new NoticeBoardDialog.Listener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
    }

    private void openRemoveFlow() {
        new AiRemoveEnterHelper().start(this);
    }

    private void showTimeErrorTip() {
        ToastUtils.showText(getString(R.string.set_time_error_tip1));
    }

    private void openStopServiceExplain() {
        StopServiceExplainDialog.show(this);
    }

    private void openArtFilter() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStoppedTip();
            return;
        }
        AIArtFilterActivity.start(this);
    }

    /**
     * On success, parses the server time and compares it with the device clock in either
     * direction; a gap above twelve TIME_UNITs shows the time-error toast on the UI thread. A
     * value that fails to parse is only logged.
     */
    private void onServerTime(String data, ResultType type) {
        if (type == ResultType.SUCCESS) {
            try {
                long serverTime = Long.parseLong(data);
                if (Math.abs(System.currentTimeMillis() - serverTime) > AppConstants.TIME_UNIT * 12L) {
                    ThreadUtils.runOnUi(this::showTimeErrorTip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only while resumed and not destroyed. The flag is cleared after showing, so the tip
     * appears once.
     */
    private void showNewVersionTip() {
        if (!isActivityDead() && isLoggedIn()) {
            new NewVersionTipDialog(this).show();
            UserPrefs.setShowNewVersionTip(false);
        }
    }

    private void openFavoriteTemplates() {
        openFavorites();
    }

    /**
     * While service is stopped, shows the stop tip instead. The first entry goes through the
     * description screen; later entries open the camera directly.
     */
    private void openAiCamera() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStoppedTip();
            return;
        }

        if (!UserPrefs.hasShownDimenCameraDesc()) {
            DimenCameraDescActivity.start(this);
        } else {
            DimenCameraActivity.start(this);
        }
    }

    private void showRepresentationDialog() {
        RepresentationStateDialog.show(this, 1);
    }

    /**
     * Runs once per install on a background thread. Tiers 2 and 3 split on the score, with 4.0 and
     * below counted as low: tier 3 with score 4.0 reports low, and with 4.5 reports high. Tiers
     * other than -1 to 4 send nothing.
     */
    private static void reportDeviceRank() {
        int tier = DevicePerformance.getTier();
        float gpuLevel = DevicePerformance.getScore();
        if (tier == 1) {
            EventTracker.trackDeviceTier1();
        } else if (tier == 2) {
            if (gpuLevel <= 4.0f) {
                EventTracker.trackDeviceTier2Low();
            } else {
                EventTracker.trackDeviceTier2High();
            }
        } else if (tier == 3) {
            if (gpuLevel <= 4.0f) {
                EventTracker.trackDeviceTier3Low();
            } else {
                EventTracker.trackDeviceTier3High();
            }
        } else if (tier == 4) {
            EventTracker.trackDeviceTier4();
        } else if (tier == 0) {
            EventTracker.trackDeviceTier0();
        } else if (tier == -1) {
            EventTracker.trackDeviceTierUnknown();
        }
    }

    /**
     * Action of the draw button, which depends on the visible tab: the home entrance, the tools
     * left action, or a projects refresh. It does nothing if that page does not exist.
     */
    private void handleLeftAction() {
        if (settingsViewModel.progress.getValue().intValue() == 0
                && artworkTabView != null) {
            artworkTabView.openEntrance();
        } else if (settingsViewModel.progress.getValue().intValue() == 1
                && aiToolsTabView != null) {
            aiToolsTabView.onLeftActionClick();
        } else if (settingsViewModel.progress.getValue().intValue() == 2
                && projectTabView != null) {
            projectTabView.refreshProjects();
        }
    }

    /**
     * Result of request 9002. A demo item carries its own crop and is submitted directly as a
     * lineart task. Any other result, including null, goes to the prompt dialog.
     */
    private void openAiDrawingFlow(Object data) {
        if (data instanceof DemoMediaItem) {
            DemoMediaItem item = (DemoMediaItem) data;
            startLineartFromDemo(new ImageCropBean(item.getImageLocalPathForCropType(),
                    item.getCroppedAspectType()), item);
        } else {
            new LineArtPromptDialog(this, data).show();
        }
    }

    private void openQrCodeFlow() {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            FeatureLimitHelper.showStoppedTip();
            return;
        }

        new QrCodeEnterHelper(this).launch();
    }

    /**
     * Shows the app update tip only while resumed; otherwise onResume shows it through
     * pendingUpdateTip.
     */
    private void checkUpgradeTip() {
        if (isLoggedIn()) {
            showNewAppTip();
        } else {
            pendingUpdateTip = true;
        }
    }

    /**
     * The first value of the state picks the strings: 2 and 4 use title 2 with messages 2 and 4, 3
     * keeps title 1 with message 3, and others keep both first strings. The dialog appears only
     * while resumed and not in the projects tab's secondary mode, and the callback hears TRUE
     * then, otherwise FALSE. The stored finish state is cleared in either case.
     */
    private void showProjectFinishTip(Pair state, Consumer<Boolean> callback) {
        if (settingsViewModel.busy.getValue().booleanValue() && !isProjectTabBusy()) {
            String title = getString(R.string.dialog_ai_project_finish_tip_title1);
            String message = getString(R.string.dialog_ai_project_finish_tip_message1);
            if (((Integer) state.getFirst()).intValue() == 2) {
                title = getString(R.string.dialog_ai_project_finish_tip_title2);
                message = getString(R.string.dialog_ai_project_finish_tip_message2);
            } else if (((Integer) state.getFirst()).intValue() == 3) {
                message = getString(R.string.dialog_ai_project_finish_tip_message3);
            } else if (((Integer) state.getFirst()).intValue() == 4) {
                title = getString(R.string.dialog_ai_project_finish_tip_title2);
                message = getString(R.string.dialog_ai_project_finish_tip_message4);
            }
            ConfirmDialog2 dialog = new ConfirmDialog2(this, title, message,
                    getString(R.string.dialog_ai_project_finish_tip_check),
                    getString(R.string.dialog_ai_project_finish_tip_cancel));
            dialog.setListener(new ConfirmDialog2.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    MainActivity.this.settingsViewModel.progress.setValue(2);
                    // A second value of 2 selects the secondary history page; any other value
                    // selects page 0.
                    if (((Integer) state.getSecond()).intValue() == 2) {
                        MainActivity.this.pageViewModel.getSelectedTab().setValue(ProjectStateConstants.secondaryHistoryPageIndex());
                    } else {
                        MainActivity.this.pageViewModel.getSelectedTab().setValue(0);
                    }
                }
            });
            dialog.show();
            if (callback != null) {
                callback.accept(Boolean.TRUE);
            }
        } else if (callback != null) {
            callback.accept(Boolean.FALSE);
        }
        ThreadUtils.runInBackground(ProjectFinishTipHelper::clear);
    }

    /**
     * Action of the to-top button, which depends on the visible tab; on the project tab it reloads
     * the list.
     */
    private void handleRightAction() {
        if (settingsViewModel.progress.getValue().intValue() == 0
                && artworkTabView != null) {
            artworkTabView.onRightActionClick();
        } else if (settingsViewModel.progress.getValue().intValue() == 1
                && aiToolsTabView != null) {
            aiToolsTabView.onRightActionClick();
        } else if (settingsViewModel.progress.getValue().intValue() == 2
                && projectTabView != null) {
            projectTabView.scheduleLoad();
        }
    }

    /**
     * Takes the aspect type from whichever result class arrived. Control-mode items, null and
     * other classes get 4.
     */
    private int resolveCropAspect(Object data) {
        if (data instanceof CropImageResultBean) {
            return ((CropImageResultBean) data).getCropRatio();
        }
        if (data instanceof ImageCropBean) {
            return ((ImageCropBean) data).aspectType;
        }
        if (data instanceof DemoMediaItem) {
            return ((DemoMediaItem) data).getCroppedAspectType();
        }
        return 4;
    }

    /**
     * Reward-check callback. It moves to the UI thread because checkUpgradeTip reads the resumed
     * flag and may show a dialog.
     */
    private void checkPendingUpgrade() {
        ThreadUtils.runOnUi(this::checkUpgradeTip);
    }

    /**
     * Runs on a background thread via checkAttentionTip. A non-zero first value that is not
     * suppressed schedules the dialog on the UI thread after 100 ms. Any other case reports FALSE
     * on the UI thread. A null callback is allowed.
     */
    private void checkServerTime(Consumer<Boolean> callback) {
        // The first value of the pair is the finish kind that showProjectFinishTip maps to
        // strings; 0 means there is nothing to show.
        Pair state = ProjectFinishTipHelper.getFinishState();
        if (((Integer) state.getFirst()).intValue() != 0
                && !AppStateHolder.getInstance().suppressFinishTip.getValue().booleanValue()) {
            ThreadUtils.runOnUiDelayed(() -> showProjectFinishTip(state, callback), 100L);
            return;
        }
        if (callback != null) {
            ThreadUtils.runOnUi(() -> callback.accept(Boolean.FALSE));
        }
    }

    private void openProjectDetail(BaseProject item) {
        runWithLoginCheck(() -> openProject(item));
    }

    /**
     * For a crop result, prefers the cropped path and falls back to the original when the cropped
     * one is empty. Null or an unknown class gives "".
     */
    private String resolveCropImagePath(Object data) {
        if (data instanceof CropImageResultBean) {
            CropImageResultBean bean = (CropImageResultBean) data;
            return TextUtils.isEmpty(bean.getCropImagePath()) ? bean.getImagePath() : bean.getCropImagePath();
        }
        if (data instanceof DemoMediaItem) {
            return ((DemoMediaItem) data).getUploadImageLocalPath();
        }
        if (data instanceof ImageCropBean) {
            return ((ImageCropBean) data).imageCropPath;
        }
        if (data instanceof ControlModeItem) {
            return ((ControlModeItem) data).getUploadImageLocalPath();
        }
        return "";
    }

    /**
     * Runs after a successful update check and continues with checkPendingUpgrade.
     */
    private void checkRewardPopup() {
        BillingManager3.INSTANCE.checkReward(this::checkPendingUpgrade, null);
    }

    /**
     * Sign-in popup callback. While resumed, the reward dialog shows now; otherwise days and
     * points are stored for onResume.
     */
    private void handleDailySignIn(int days, int points) {
        Log.e("MainActivity", "DailySignInDialogHelper: " + isLoggedIn());
        if (isLoggedIn()) {
            showSignInDialog(days, points);
        } else {
            pendingSignInDay = days;
            pendingSignInPoint = points;
            pendingDailySignIn = true;
        }
    }

    /**
     * Profile drafts get their own warning text. On confirm, deletion runs in the background with
     * the loading dialog shown until the list reloads.
     */
    private void confirmDeleteProject(BaseProject item) {
        String defaultTip = getString(R.string.Are_you_sure_to_delete_this_artwork);
        String tip = item instanceof AiProfileDraft
                ? getString(R.string.delete_ai_profile_draft_tip) : defaultTip;
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, tip);
        dialog.show();
        dialog.setListener(new DeleteConfirmDialog.Listener() {
            private void refreshList() {
                if (MainActivity.this.projectTabView != null) {
                    MainActivity.this.projectTabView.scheduleLoad();
                }
                MainActivity.this.dismissLoading();
            }

            private void deleteProject(BaseProject project) {
                ProjectHelper.delete(project);
                ThreadUtils.runOnUi(this::refreshList);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                MainActivity.this.showLoading();
                ThreadUtils.runInBackground(() -> deleteProject(item));
            }
        });
    }

    /**
     * The instance is reused until the dialog is dismissed, so checkProjectsUpload and
     * refreshTabState act on the same dialog.
     */
    private LoadingDialog3 getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(this, new LoadingDialog3.Listener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onDismiss() {
                    MainActivity.this.loadingDialog = null;
                }
            });
        }
        return loadingDialog;
    }

    /**
     * Update-check error callback. Code -1014 marks the tip as shown, so checkUpdatePrompt skips
     * the check afterwards.
     */
    private static void handleRetryCode(Integer code) {
        if (-1014 == code.intValue()) {
            UserPrefs.setNewUpdateTipShown();
        }
    }

    /**
     * Second callback of the sign-in helper. It closes the loading dialog that openSignInPopup
     * opened, 200 ms later.
     */
    private void retryDailySignIn() {
        ThreadUtils.runOnUiDelayed(this::dismissLoading, 200L);
    }

    /**
     * Observer of delete requests. A null or empty list is ignored; otherwise deletion runs in the
     * background and refreshProjects ends the loading dialog.
     */
    private void onDraftsChanged(List<BaseProject> list) {
        if (list != null && !list.isEmpty()) {
            showLoading();
            ThreadUtils.runInBackground(() -> deleteProjects(list));
        }
    }

    /**
     * Creates each page once, adds it hidden and returns it. Home and projects get a 60 dp bottom
     * margin; the tools page fills the container. Any index other than 0 to 2 returns null.
     */
    private View getTabView(int progress) {
        int bottomMargin = DisplayUtils.dp2px(60.0F);
        if (progress == 0) {
            if (artworkTabView == null) {
                artworkTabView = new MainHomeView(this);
                artworkTabView.setCb(new MainHomeView.ClickListener() {
                    @Override
                    public void onArtworkClick(Artwork item) {
                        MainActivity.this.openArtwork(item);
                    }

                    @Override
                    public void onBannerItemClick(BannerItemV2 item) {
                        MainActivity.this.handleBannerJump(item.getJumpType());
                    }

                    @Override
                    public void onHomeBannerClick(ArtworkHomeBanner item) {
                        MainActivity.this.handleHomeBanner(item);
                    }
                });
                artworkTabView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.bottomMargin = bottomMargin;
                binding.container.addView(artworkTabView, params);
            }

            return artworkTabView;
        }
        if (progress == 1) {
            if (aiToolsTabView == null) {
                aiToolsTabView = new ArtworkToolsView(this);
                aiToolsTabView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                binding.container.addView(aiToolsTabView, params);
            }

            return aiToolsTabView;
        }
        if (progress == 2) {
            if (projectTabView == null) {
                projectTabView = new ProjectTabsView(this);
                projectTabView.setCallback(new ProjectTabsView.ProjectActionListener() {
                    @Override
                    public void onProjectClick(BaseProject item) {
                        MainActivity.this.openProjectDetail(item);
                    }

                    @Override
                    public void onProjectLongClick(BaseProject item) {
                        MainActivity.this.confirmDeleteProject(item);
                    }
                });
                projectTabView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.bottomMargin = bottomMargin;
                binding.container.addView(projectTabView, params);
            }

            return projectTabView;
        }

        return null;
    }

    /**
     * Supplier for lazyHolder. The provider is scoped to this activity, so the view models survive
     * configuration changes with it.
     */
    private ViewModelProvider createBillingHolder() {
        return new ViewModelProvider(this);
    }

    private static void clearLegacyDrafts() {
        DraftManager.getInstance().cleanLegacyData();
    }

    /**
     * Counts the projects that need upload first, so the countdown starts at the exact number. For
     * example, 5 projects with 2 pending give a counter of 2. With none pending, the dialog
     * finishes as success without being shown.
     */
    private void checkProjectsUpload(List<BaseProject> list) {
        if (list == null || list.isEmpty()) return;

        int pending = 0;
        for (BaseProject item : list) {
            if (ProjectHelper.needsUpload(item)) {
                pending++;
            }
        }

        if (pending == 0) {
            getLoadingDialog().finish(true);
            return;
        }

        AtomicInteger count = new AtomicInteger(pending);
        getLoadingDialog().show();
        dialogCancelled = false;

        for (BaseProject item : list) {
            // The same needsUpload test as in the counting loop, so the number of saves matches
            // the counter and it reaches zero.
            if (!ProjectHelper.needsUpload(item)) continue;

            ProjectHelper.saveProject(this, item, ok -> onDraftDone(count, ok));
        }
    }

    /**
     * Copies the shared config style before replacing its blocked words, so the item held by
     * ConfigManager2 is left unchanged.
     */
    private DreamStyleItem copyLineartStyle(DreamStyleItem source) {
        DreamStyleItem item = source.copyDreamStyleItem();
        item.blockedWords = AIGCTaskConstant.getLineartDraftBlockedWords();
        return item;
    }

    private void onTabClick(View view) {
        // Drops repeated taps that arrive too quickly before any tab change.
        if (ClickUtils.isFastClick()) return;

        if (binding.homeIcon == view || binding.homeText == view) {
            settingsViewModel.progress.setValue(0);
        } else if (binding.artworkIcon == view || binding.artworkText == view) {
            settingsViewModel.progress.setValue(1);
        } else if (binding.projectIcon == view || binding.projectText == view) {
            settingsViewModel.progress.setValue(2);
        } else if (binding.drawButton == view) {
            handleLeftAction();
        } else if (binding.toTopButton == view) {
            handleRightAction();
        } else if (binding.collectionButton == view) {
            openFavoriteTemplates();
        }
    }

    /**
     * Callback of the upgrade result dialog. It closes the progress dialog and removes legacy
     * draft data on a single worker thread.
     */
    private void dismissUpgradeDialog() {
        if (upgradeProgressDialog != null) {
            upgradeProgressDialog.dismiss();
        }
        ThreadUtils.runInSingleThread(MainActivity::clearLegacyDrafts);
    }

    /**
     * Icon and label selection follow the progress value. showTabPage then shows the matching
     * page, creating the project page on first use.
     */
    private void refreshTabSelection() {
        int progress = settingsViewModel.progress.getValue().intValue();
        binding.homeIcon.setSelected(progress == 0);
        binding.artworkIcon.setSelected(progress == 1);
        binding.projectIcon.setSelected(progress == 2);
        binding.homeText.setSelected(progress == 0);
        binding.artworkText.setSelected(progress == 1);
        binding.projectText.setSelected(progress == 2);
        showTabPage(progress);
    }

    private void openBgRemoval() {
        PhotoLauncher.checkAndOpenEditType(this, 4);
    }

    private void onStopServiceCode(Integer code) {
        refreshServiceBanner();
    }

    private void showUpgradeResult() {
        showUpgradeResultDialog(DraftManager.getInstance().getUpgradedCount());
    }

    /**
     * Each page decides its three floating buttons. The project page uses selection mode for both
     * the first and third buttons. With no page, all three are hidden. INVISIBLE keeps their
     * layout space.
     */
    private void refreshFabVisibility() {
        int progress = settingsViewModel.progress.getValue().intValue();
        boolean showFab;
        boolean showFabFunc;
        boolean showFabExpand;

        if (progress == 0 && artworkTabView != null) {
            showFab = artworkTabView.isRefreshing();
            showFabFunc = artworkTabView.isAutoPlayEnabled();
            showFabExpand = artworkTabView.isPaused();
        } else if (settingsViewModel.progress.getValue().intValue() == 1
                && aiToolsTabView != null) {
            showFab = aiToolsTabView.isLeftActionVisible();
            showFabFunc = aiToolsTabView.isRightActionVisible();
            showFabExpand = aiToolsTabView.isFavoriteVisible();
        } else if (settingsViewModel.progress.getValue().intValue() == 2
                && projectTabView != null) {
            showFab = projectTabView.isSelectionEnabled();
            showFabFunc = projectTabView.isDeleteEnabled();
            showFabExpand = projectTabView.isSelectionEnabled();
        } else {
            showFab = false;
            showFabFunc = false;
            showFabExpand = false;
        }

        binding.drawButton.setVisibility(showFab ? View.VISIBLE : View.INVISIBLE);
        binding.toTopButton.setVisibility(showFabFunc ? View.VISIBLE : View.INVISIBLE);
        binding.collectionButton.setVisibility(showFabExpand ? View.VISIBLE : View.INVISIBLE);
    }

    private void openChat() {
        ToastUtils.showFuncTip("chat");
    }

    private void onStopServiceState(Integer state) {
        refreshServiceBanner();
    }

    private void onUpgradeSuccess() {
        dismissAllDialogs();
        ToastUtils.showText(getString(R.string.upgrade_success));
    }

    /**
     * Shows or hides the banner by setting its height to 63 dp or 0. When shown, state 0
     * highlights the complaint-in-progress text, state 2 shows the tip with nothing highlighted,
     * and any other state makes the complaint text a link to the explanation dialog.
     */
    private void refreshServiceBanner() {
        boolean showBanner = StopServiceManager.getInstance().isStopServiceActive();
        ViewGroup.LayoutParams params = binding.stopServiceTip.getLayoutParams();
        params.height = DisplayUtils.dp2px(showBanner ? 63.0F : 0.0F);
        binding.stopServiceTip.setLayoutParams(params);
        if (!showBanner) return;

        int status = StopServiceManager.getInstance().getState();
        if (status == 0) {
            String tip = getString(R.string.activity_main_stop_service_tip)
                    +
                    getString(R.string.activity_main_stop_service_complainting);
            String click = getString(R.string.activity_main_stop_service_complainting);

            TextViewUtil.setHighlightText(binding.complaintText, tip,
                    click, Color.parseColor("#A685F8"));
        } else if (status == 2) {
            String tip = "" +
                    getString(R.string.activity_main_stop_service_tip);
            TextViewUtil.setHighlightText(binding.complaintText, tip,
                    "", Color.parseColor("#A685F8"));
        } else {
            String tip = getString(R.string.activity_main_stop_service_tip)
                    +
                    getString(R.string.activity_main_stop_service_complaint);
            String click = getString(R.string.activity_main_stop_service_complaint);

            TextViewUtil.setClickableText(binding.complaintText, tip, click, Color.parseColor("#A685F8"),
                    this::openStopServiceExplain);
        }
    }

    private void openEraseOrClothes() {
        PhotoLauncher.checkAndOpenEditType(this, 2);
    }

    private void onStopServiceTime(Long time) {
        refreshServiceBanner();
    }

    /**
     * Runs on the upgrade thread. The success toast is posted to the UI thread, and the daily
     * popups continue on this thread.
     */
    private void onUpgradeDone() {
        ThreadUtils.runOnUi(this::onUpgradeSuccess);
        checkDailyPopups();
    }

    /**
     * Shows the version tip only while resumed, when the flag asks for it and the billing
     * connection has not failed.
     */
    private void checkNewVersionTip() {
        if (UserPrefs.shouldShowNewVersionTip() && settingsViewModel.busy.getValue().booleanValue()
                && !app.billing.BillingManager.isConnectFailed()) {
            ThreadUtils.runOnUi(this::showNewVersionTip);
        }
    }

    /**
     * Result of request 9004. A control-mode item first downloads its image to the resolved path
     * and opens the pose editor in onDownloadState. Other results open the pose editor at once
     * with their path and aspect.
     */
    private void handleCropResult(Object data) {
        String path = resolveCropImagePath(data);

        if (data instanceof ControlModeItem) {
            DownloadManager.getInstance().download("",
                    ((ControlModeItem) data).getUploadImageUrl(), path,
                    (source, current, total, status) -> onDownloadState(path, source, current, total, status));
        } else {
            int type = resolveCropAspect(data);
            AIEditEnterParams.EnterBuilders.imgToImgBuilder()
                    .withTopicFunc(ArtworkTopic.BANNER_FUNC_POSE_CONTROL)
                    .withImagePath(path)
                    .withCropType(type)
                    .build()
                    .start(this);
        }
    }

    private void openGeneratorAttentionTip() {
        GeneratorAttentionTipDialog.show(this);
    }

    /**
     * Runs on a tagged worker thread. Progress is reported through UpgradeProgressEvent, and
     * onUpgradeDone is called at the end.
     */
    private void startDraftUpgrade() {
        DraftManager.getInstance().upgradeDrafts(this::onUpgradeDone);
    }

    /**
     * The device rank is sent once per install; the preference flag is set before the background
     * report runs. An abnormal device is reported on every launch.
     */
    private void reportStartupStats() {
        if (!PreferenceHelper.getInstance().getBoolean("HAS_SEND_DEVICE_RANK_GA", false)) {
            PreferenceHelper.getInstance().putBoolean("HAS_SEND_DEVICE_RANK_GA", true);
            ThreadUtils.runInBackground(MainActivity::reportDeviceRank);
        }
        if (DeviceChecker.getInstance().isAbnormal()) {
            EventTracker.trackAbnormalDevice();
        }
    }

    private void openAiExpand() {
        if (ConfigManager3.getInstance().checkAiExpandAvailable(this)) {
            new AiExpandEnterHelper(this).launch();
        }
    }

    /**
     * Runs on a background thread the first time the project tab opens. The tip shows when any
     * abstract draft or abstract task id exists.
     */
    private void checkAttentionDrafts() {
        List<AiAbstractDraft> drafts = ThumbnailManager.getInstance().getDrafts();
        List<String> taskIds = AiAbstractTaskManager.getInstance().getTaskIds();
        if (drafts.size() > 0 || taskIds.size() > 0) {
            ThreadUtils.runOnUi(this::openGeneratorAttentionTip);
        }
    }

    /**
     * Confirm callback of the upgrade notice. The progress dialog opens first so it can receive
     * events from the upgrade thread.
     */
    private void onUpgradeConfirmed() {
        showUpgradeProgressDialog();
        ThreadUtils.runInTaggedThread("MainActivity", this::startDraftUpgrade);
    }

    /**
     * Runs on a background thread. Dream, MV and camera drafts share one list for polling, while
     * profile and expand drafts go in separately. It then syncs all drafts and resumes the pending
     * tasks.
     */
    private void resumePendingTasks() {
        List<AiDreamDraft> dreamDrafts = DraftManager.getInstance().getSubmittedDrafts();
        List<AiProfileDraft> profileDrafts = AiProfileProjectManager.getInstance().getUploadingDrafts();
        List<AiDreamDraft> mvDrafts = MvProjectManager.getInstance().getRunningAiDreamDrafts();
        List<AiExpandDraft> expandDrafts = AiExpandDraftManager.getInstance().getUploadingDrafts();
        List<AiDreamDraft> cameraDrafts = CameraProjectManager.getInstance().getUploadingDrafts();
        List<AiDreamDraft> allDrafts = new ArrayList<>();
        allDrafts.addAll(dreamDrafts);
        allDrafts.addAll(mvDrafts);
        allDrafts.addAll(cameraDrafts);
        TaskPollingHelper.startPolling(allDrafts, profileDrafts, expandDrafts);
        DraftSyncHelper.syncDrafts(DraftManager.getInstance().getAllDrafts());
        PendingTaskHelper.resumeAll();
    }

    private void openInteriorDesign() {
        PhotoLauncher.checkAndOpenEditType(this, 5);
    }

    /**
     * The project tab refreshes the stop-service state. The first visit per install also checks
     * for abstract drafts. projectTabBusy is updated on every change.
     */
    private void onProgressChanged(Integer progress) {
        refreshTabSelection();
        refreshFabVisibility();
        if (progress.intValue() == 2) {
            StopServiceManager.getInstance().refreshState();
            if (!UserPrefs.isAttentionTipChecked()) {
                UserPrefs.setAttentionTipChecked();
                ThreadUtils.runInBackground(this::checkAttentionDrafts);
            }
        }
        AppStateHolder.getInstance().projectTabBusy.setValue(isProjectTabBusy());
    }

    // Swallows clicks while the loading overlay is shown.
    private static void onLoadingOverlayClick(View view) {
    }

    /**
     * checkServerTime reads stored finish state, so it runs in the background and posts its result
     * back.
     */
    private void checkAttentionTip(Consumer<Boolean> callback) {
        ThreadUtils.runInBackground(() -> checkServerTime(callback));
    }

    private void openAiProfile() {
        if (ConfigManager3.getInstance().checkAiProfileAvailable(this)) {
            new AiProfileEnterBuilder()
                    .setNeedEnterIntroduceAc(true)
                    .start(this);
        }
    }

    private void onShowLoadingChanged(Boolean ignored) {
        checkDreamPopup();
    }

    /**
     * Runs 2500 ms after the reward dialog opens. It closes the dialog and then shows the
     * template-update popup: the fixed template key when templates were updated, otherwise the
     * tracker's key when it allows a popup after sign-in.
     */
    private void showExtraCardsDialog(ExtraCardsDialog dialog) {
        dialog.dismiss();
        if (ArtworkUpdateHelper.isTemplateUpdated()) {
            ArtworkUpdatePopup.show(this, false, "img2img_template_380");
        } else {
            ArtworkUpdateHelper.Companion updateTracker = ArtworkUpdateHelper.Companion;
            if (updateTracker.shouldShowAfterSignIn()) {
                ArtworkUpdatePopup.show(this, false, updateTracker.getTemplateKey());
            }
        }
    }

    private void showNewAppTip() {
        AppNewUpdateTipDialog.show(this);
        UserPrefs.setNewUpdateTipShown();
    }

    private void openSky() {
        PhotoLauncher.checkAndOpenEditType(this, 3);
    }

    private void onShowErrorChanged(Boolean ignored) {
        openShop();
    }

    private void onLineartDraftCreated(AiDreamDraft draft) {
        openDreamDraft(draft);
    }

    /**
     * On home, the popup starts from the daily icon's center and needs the home page. On tools, it
     * needs the tools page and starts from (0, 0). On projects, it starts from (0, 0) with no page
     * check. The loading shown here is closed by retryDailySignIn.
     */
    private void openSignInPopup() {
        int[] point = {0, 0};
        if (settingsViewModel.progress.getValue().intValue() == 0) {
            if (artworkTabView == null) return;
            point = artworkTabView.getDailyIconCenterLocation();
        } else if (settingsViewModel.progress.getValue().intValue() == 1 && aiToolsTabView == null) {
            return;
        }

        showLoading();
        new DailySignInDialogHelper().show(this, binding.container.getWidth(), binding.container.getHeight(),
                point[0], point[1], this::handleDailySignIn, this::retryDailySignIn);
    }

    /**
     * Non-VIP users go to the VIP screen (source 31). VIP users pick from anime demos under
     * request 9003, which startPhotoFlow handles.
     */
    private void openAnimeToPerson() {
        if (app.billing.BillingManager.isVip()) {
            if (!isActivityDead()) {
                new MediaSelectLauncher(this, 1)
                        .setDemos(AssetDownloadHelper.getAnimeDemoMedia())
                        .setRequestCode(9003)
                        .startWithPermission();
            }
        } else {
            VipActivity.start(this, 31);
        }
    }

    private void onShowEmptyChanged(Boolean ignored) {
        SettingActivity.start(this);
    }

    private void onLineartError(ErrorCode error) {
        handleSubmitError(error);
    }

    public void onSyncComplete() {
    }

    private void openArtPhotograph() {
        if (AccountManager.getInstance().requireLogin(this)) return;
        PhotoLauncher.checkAndOpenEdit(this);
    }

    private void onEnableSaveChanged(Boolean ignored) {
        openDreamFlow();
    }

    private void onNoneStyleDraftCreated(AiDreamDraft draft) {
        openDreamDraft(draft);
    }

    /**
     * The dialog's close callback is dismissUpgradeDialog, which also starts the legacy cleanup.
     */
    private void showUpgradeResultDialog(int count) {
        upgradeResultDialog = new UpgradeResultDialog(this, count, this::dismissUpgradeDialog);
        upgradeResultDialog.show();
    }

    /**
     * Login is checked first with requireLogin and then again by runWithLoginCheck before the
     * artwork opens.
     */
    private void openArtworkWithCheck(Artwork artwork, View view) {
        if (AccountManager.getInstance().requireLogin(this)) return;
        runWithLoginCheck(() -> openArtwork2(artwork));
    }

    private void onEnableExportChanged(Boolean ignored) {
        openAiCameraFlow();
    }

    private void onNoneStyleError(ErrorCode error) {
        handleSubmitError(error);
    }

    private void showUpgradeProgressDialog() {
        // When the progress dialog completes, it opens the result dialog with the upgraded draft
        // count.
        upgradeProgressDialog = new UpgradeProgressDialog(this, this::showUpgradeResult);
        upgradeProgressDialog.show();
    }

    private void openSketchIntro() {
        SketchIntroductionActivity.start(this);
    }

    private void onEnableShareChanged(Boolean ignored) {
        openAiInterFlow();
    }

    private void onPhotoDraftCreated(AiDreamDraft draft) {
        openDreamDraft(draft);
    }

    private void showUpgradeNotice() {
        new UpgradeNoticeDialog(this, this::onUpgradeConfirmed).show();
    }

    /**
     * Opens the selector in doodle mode with sketch demos under request 9002; openAiDrawingFlow
     * handles the result.
     */
    private void openDraftToLineart() {
        List<MediaDemo> list = AssetDownloadHelper.getSketchDemos();
        new MediaSelectLauncher(this, 1)
                .setTitle(getString(R.string.media_selector_title))
                .setDoodleFunc(true)
                .setDemos(list)
                .setShowPreAlbumTip(true)
                .setRequestCode(9002)
                .startWithPermission();
    }

    private void onEnableDeleteChanged(Boolean ignored) {
        openBeautyFlowChecked();
    }

    private void onPhotoError(ErrorCode error) {
        handleSubmitError(error);
    }

    private void openLineartColor(Object data) {
        new LineartColorDialog(this, data).show();
    }

    /**
     * Maps the AI lab entrance keys to flows. Several keys reuse one helper with different edit
     * types. A key without a case is ignored.
     */
    private void handleFuncKey(String key) {
        switch (key) {
            case "aiCamera":
                openAiCamera();
                break;
            case "lineartTo2D":
                openLineartTo2D();
                break;
            case "lineartTo3D":
                openLineartTo3D();
                break;
            case "aiExpand":
                openAiExpand();
                break;
            case "aiFilter":
                openArtFilter();
                break;
            case "artPhotograph":
                openArtPhotograph();
                break;
            case "aiRemove":
                openRemoveFlow();
                break;
            case "enhance":
                openImageEnhance();
                break;
            case "aiHair":
                openAiHairFlow();
                break;
            case "draftToColored":
                openSketchIntro();
                break;
            case "poster":
                openPoster();
                break;
            case "qrCode":
                openQrCodeFlow();
                break;
            case "animeToPerson":
                openAnimeToPerson();
                break;
            case "bg":
                openBgRemoval();
                break;
            case "sky":
                openSky();
                break;
            case "chat":
                openChat();
                break;
            case "interiorDesign":
                openInteriorDesign();
                break;
            case "aiProfile":
                openAiProfile();
                break;
            case "clothes":
                openEraseOrClothes();
                break;
            case "draftToLineart":
                openDraftToLineart();
                break;
            default:
                break;
        }
    }

    private void onArtworkChanged(Artwork item) {
        openArtworkWithCheck(item, null);
    }

    private void openArtPhotographPage() {
        PhotoLauncher.checkAndOpenEdit(this);
    }

    private void openLineartColorHue(Object data) {
        new LineartColorHueDialog(this, data).show();
    }

    private void openFavorites() {
        FavoriteTemplateActivity.start(this);
    }

    /**
     * Template artworks that the photo guide handles skip the normal artwork screen.
     */
    private void handleArtworkEvent(Artwork art) {
        if (handleTemplateArtwork(art)) return;
        openArtwork(art);
    }

    private void openSketchFlow() {
        AIEditEnterParams.EnterBuilders.txtToImgBuilder()
                .build()
                .start(this);
    }

    /**
     * Handles results of request 9005 and of the sketch path under 4021. A demo item is submitted
     * at once with the none style; anything else, including null, opens the prompt dialog.
     */
    private void handleSketchResult(Object data) {
        if (data instanceof DemoMediaItem) {
            DemoMediaItem item = (DemoMediaItem) data;
            startFromDemo(new ImageCropBean(item.getImageLocalPathForCropType(), item.getCroppedAspectType()), item);
        } else {
            new SketchPromptDialog(this, data).show();
        }
    }

    /**
     * Opens the selector with lineart demos and aspect 3 under request 9001, whose result opens
     * LineartColorDialog. openLineartTo3D is the same except for request 9000 and the hue dialog.
     */
    private void openLineartTo2D() {
        List<MediaDemo> list = AssetDownloadHelper.getLineartDemos();
        new MediaSelectLauncher(this, 1)
                .setTitle(getString(R.string.media_selector_title))
                .setDoodleFunc(false)
                .setAspectType(3)
                .setDemos(list)
                .setShowPreAlbumTip(true)
                .setRequestCode(9001)
                .startWithPermission();
    }

    private void onPositionChanged(Integer position) {
        // Position 1 moves the bar to its offset; any other value brings it back.
        animateBottomPanel(position.intValue() == 1);
    }

    private void openBeautyFlow() {
        AIEditEnterParams.EnterBuilders.lineartBuilder()
                .build()
                .start(this);
    }

    /**
     * The overlay's click listener swallows taps while the spinner runs. hideLoadingAnimation
     * removes the overlay.
     */
    private void showLoadingAnimation() {
        binding.loadingContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
        animation.setInterpolator(new LinearInterpolator());
        binding.loadingIcon.startAnimation(animation);
        binding.loadingContainer.setOnClickListener(MainActivity::onLoadingOverlayClick);
    }

    private void openLineartTo3D() {
        List<MediaDemo> list = AssetDownloadHelper.getLineartDemos();
        new MediaSelectLauncher(this, 1)
                .setTitle(getString(R.string.media_selector_title))
                .setDoodleFunc(false)
                .setAspectType(3)
                .setDemos(list)
                .setShowPreAlbumTip(true)
                .setRequestCode(9000)
                .startWithPermission();
    }

    private void onBusyOverlayChanged(Boolean ignored) {
        openArtFlow();
    }

    /**
     * When login blocks, stores 4 so handlePendingTab case 4 retries through
     * openProfileFlow(true). showIntro chooses whether the introduction screen comes first.
     */
    private void openHairFlow(boolean showIntro) {
        if (ConfigManager3.getInstance().checkAiProfileAvailable(this)) {
            if (AccountManager.getInstance().requireLogin(this)) {
                pendingTabIndex = 4;
                return;
            }

            new AiProfileEnterBuilder()
                    .setNeedEnterIntroduceAc(showIntro)
                    .start(this);
        }
    }

    /**
     * The reward dialog stays up for 2500 ms before showExtraCardsDialog closes it and checks
     * template popups.
     */
    private void showSignInDialog(int days, int points) {
        ExtraCardsDialog dialog = new ExtraCardsDialog(this, days, points);
        dialog.show();
        ThreadUtils.runOnUiDelayed(() -> showExtraCardsDialog(dialog), 2500L);
    }

    private void openPoster() {
        PosterHelper.openPoster(this, true);
    }

    private void openBeautyPage() {
        AIEditEnterParams.EnterBuilders.lineartBuilder()
                .build()
                .start(this);
    }

    private void showSearchResult(String key) {
        workViewModel.textEvent.setValue(key);
    }

    /**
     * Submits a lineart task built from a demo image. A created draft opens through
     * openDreamDraft; errors end in handleSubmitError.
     */
    private void startLineartFromDemo(ImageCropBean cropInfo, DemoMediaItem demoMediaItem) {
        TaskData picture = buildLineartTask(cropInfo, demoMediaItem);

        new AiDreamSubmitTaskHelper(this::onLineartDraftCreated, this::onLineartError)
                .submitTask(picture);
    }

    /**
     * VIP users go to the shop and others to the VIP screen, both with source 0.
     */
    private void openShop() {
        if (app.billing.BillingManager.isVip()) {
            ShopActivity.start(this, 0);
        } else {
            VipActivity.start(this, 0);
        }
    }

    private void onEnableUndoChanged(Boolean ignored) {
        runWithLoginCheck(this::openBeautyPage);
    }

    private void postSearchResult(String key) {
        workViewModel.textEvent.setValue(key);
    }

    private void startFromDemo(ImageCropBean cropInfo, DemoMediaItem demoMediaItem) {
        TaskData picture = buildLineartTaskWithNoneStyle(cropInfo, demoMediaItem);

        new AiDreamSubmitTaskHelper(this::onNoneStyleDraftCreated, this::onNoneStyleError)
                .submitTask(picture);
    }

    /**
     * count acts as a small state machine: 0 and 1 are rest states and 2 means an animation is
     * running. In state 2 calls do nothing. Each end or cancel stores the new rest state and calls
     * again with the current position, so a change made mid-animation is applied afterwards. For
     * example, if position goes to 1 and back to 0 while the bar moves, the bar reaches state 1
     * and then animates back to 0.
     */
    private void animateBottomPanel(boolean visible) {
        Integer animating = 2;
        // getHeight() is the travel distance, so the bar moves by exactly its own height.
        if (visible && settingsViewModel.count.getValue().intValue() == 0) {
            AnimUtils.animateTranslation(binding.bottomNav, 0.0F,
                    binding.bottomNav.getHeight(), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            settingsViewModel.count.setValue(1);
                            animateBottomPanel(settingsViewModel.position.getValue().intValue() == 1);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            settingsViewModel.count.setValue(1);
                            animateBottomPanel(settingsViewModel.position.getValue().intValue() == 1);
                        }
                    });
            settingsViewModel.count.setValue(animating);
        } else if (!visible && settingsViewModel.count.getValue().intValue() == 1) {
            AnimUtils.animateTranslation(binding.bottomNav,
                    binding.bottomNav.getHeight(), 0.0F, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            settingsViewModel.count.setValue(0);
                            animateBottomPanel(settingsViewModel.position.getValue().intValue() == 1);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            settingsViewModel.count.setValue(0);
                            animateBottomPanel(settingsViewModel.position.getValue().intValue() == 1);
                        }
                    });
            settingsViewModel.count.setValue(animating);
        }
    }

    private void onHintVisibleChanged(Boolean ignored) {
        // aiToolsTabView exists because showDefaultPages created it in onCreate before the
        // observers were bound. The selection is refreshed directly so the page switch happens
        // before selectPage.
        settingsViewModel.progress.setValue(1);
        refreshTabSelection();
        aiToolsTabView.selectPage(ArtworkToolsView.Companion.templatePage());
        aiToolsTabView.showHint();
    }

    /**
     * Selects the tools sub-page by index. For pages 0 and 1, a non-empty keyword is published to
     * textEvent 50 ms later, after the selection. Other indices or empty keywords only switch the
     * page.
     */
    private void showTabWithKeyword(int progress, String keyword) {
        aiToolsTabView.selectPage(progress);
        if (progress == 0 && !TextUtils.isEmpty(keyword)) {
            aiToolsTabView.postDelayed(() -> showSearchResult(keyword), 50L);
        }
        if (progress == 1 && !TextUtils.isEmpty(keyword)) {
            aiToolsTabView.postDelayed(() -> postSearchResult(keyword), 50L);
        }
    }

    /**
     * Result of request 9003. The data becomes a photographic-style task, and a created draft
     * opens through openDreamDraft.
     */
    private void startPhotoFlow(Object cropData) {
        TaskData picture = buildPhotographyTask(cropData);

        new AiDreamSubmitTaskHelper(this::onPhotoDraftCreated, this::onPhotoError)
                .submitTask(picture);
    }

    /**
     * Closes and forgets both upgrade dialogs, so later progress events and dismiss calls no
     * longer reach them.
     */
    private void dismissAllDialogs() {
        if (upgradeProgressDialog != null) {
            upgradeProgressDialog.dismiss();
            upgradeProgressDialog = null;
        }
        if (upgradeResultDialog != null) {
            upgradeResultDialog.dismiss();
            upgradeResultDialog = null;
        }
    }

    private void onToolbarVisibleChanged(Boolean ignored) {
        settingsViewModel.progress.setValue(1);
        refreshTabSelection();
        aiToolsTabView.selectPage(ArtworkToolsView.Companion.wallpaperPage());
        aiToolsTabView.showToolbar();
    }

    /**
     * Posted after a draft upload, so it checks that the activity is alive. The dismissLoading
     * here closes the loading opened in handleDreamUpload.
     */
    private void openDreamDraftFlow(AiDreamDraft draft) {
        if (isActivityDead()) return;

        EnterSavePreviewActivityHelper.gotoSaveActivity(this, draft);
        dismissLoading();
    }

    private void hideLoadingAnimation() {
        binding.loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        binding.loadingContainer.setVisibility(View.GONE);
    }

    private void onCropVisibleChanged(Boolean ignored) {
        settingsViewModel.progress.setValue(1);
        refreshTabSelection();
        aiToolsTabView.selectPage(ArtworkToolsView.Companion.templatePage());
        aiToolsTabView.showCrop();
    }

    private void openDreamDraftAsync(AiDreamDraft draft) {
        ThreadUtils.runOnUi(() -> openDreamDraftFlow(draft));
    }

    private void openAiDrawing() {
        runWithLoginCheck(this::openSketchFlow);
    }

    /**
     * Read once in onCreate; handlePendingFunc, called at the end of onCreate, tries to run it.
     */
    private void readDetailFuncType() {
        pendingFuncType = getIntent().getStringExtra("INTENT_KEY_DETAIL_FUNC_TYPE");
    }

    private void onGuideVisibleChanged(Boolean ignored) {
        settingsViewModel.progress.setValue(1);
        refreshTabSelection();
        aiToolsTabView.selectPage(ArtworkToolsView.Companion.templatePage());
        aiToolsTabView.showGuide();
    }

    /**
     * Runs on the UI thread once the draft has loaded. submitState 2 offers resubmit or delete,
     * and pix2pix drafts use the second submit helper. Then stateCode 0 opens the save screen,
     * loading drafts re-enter generation if available, and stateCode 3 opens recreate. Other
     * states do nothing.
     */
    private void handleDreamUpload(AiDreamProjectInfo project, AiDreamDraft draft,
                                   BaseProject projectData) {
        if (project.submitState == 2) {
            TaskUploadErrorResumbitPopup.show(this, draft.getPointsDemand(), new TaskUploadErrorResumbitPopup.Callback() {
                private void openResult(AiDreamDraft result) {
                    MainActivity.this.openDreamDraft(result);
                }

                private void onSubmitError(ErrorCode errorApiResult) {
                }

                private void openSubmitResult(BaseProject result) {
                    if (result instanceof AiDreamDraft) {
                        MainActivity.this.openDreamDraft((AiDreamDraft) result);
                    }
                }

                private void refreshList() {
                    if (MainActivity.this.projectTabView != null) {
                        MainActivity.this.projectTabView.scheduleLoad();
                    }
                    MainActivity.this.dismissLoading();
                }

                private void deleteProject(BaseProject target) {
                    ProjectHelper.delete(target);
                    ThreadUtils.runOnUi(this::refreshList);
                }

                @Override
                public void onResubmit() {
                    if (draft.isPix2PixDraft()) {
                        new AiDreamSubmitTaskHelper2(MainActivity.this, result -> openResult(result),
                                error -> onSubmitError(error))
                                .submitDraft(MainActivity.this, draft);
                    } else {
                        new AiDreamSubmitTaskHelper(result -> openSubmitResult(result)).resubmitDraftWithPoints(draft);
                    }
                }

                @Override
                public void onDelete() {
                    MainActivity.this.showLoading();
                    ThreadUtils.runInBackground(() -> deleteProject(projectData));
                }
            });
            return;
        }

        if (draft.stateCode == 0) {
            if (draft.needUploadProject()) {
                showLoading();
                // showLoading here is matched by dismissLoading in openDreamDraftFlow, which runs on
                // the UI thread after the upload.
                AiDreamDraftHelper.asyncUploadDraft(draft, () -> openDreamDraftAsync(draft));
            } else {
                EnterSavePreviewActivityHelper.gotoSaveActivity(this, draft);
            }
            return;
        }

        if (draft.isLoadingDraft()) {
            if (ConfigManager3.getInstance().checkAvailable(this)) {
                new EnterAiDreamHelper(this).setDraft(draft).startEntry();
            }
            return;
        }

        if (draft.stateCode == 3) {
            Intent intent = new Intent(this, DreamRecreateActivity.class);
            intent.putExtra("INPUT_FROM_ERROR_DREAM", draft.id);
            startActivity(intent);
        }
    }

    private void openBeautyFlowChecked() {
        if (ConfigManager3.getInstance().checkAvailable(this)) {
            runWithLoginCheck(this::openBeautyFlow);
        }
    }

    /**
     * The status-bar inset is fitted in every build. Only the debug flavor binds the menu; other
     * flavors hide the area while keeping its space.
     */
    private void initHeaderViews() {
        InsetsHelper.fitStatusBar(binding.debugArea);
        if (BuildFlavor.CURRENT == BuildFlavor.DEBUG) {
            InsetsHelper.fitStatusBar(binding.debugArea);
            DebugMenu.bindDebugMenu(this, binding.debugIcon,
                    MainActivity::onDebugMenuResult);
        } else {
            binding.debugArea.setVisibility(View.INVISIBLE);
        }
        binding.debugText.setVisibility(View.GONE);
        binding.untestedFuncWarning.setVisibility(View.GONE);
    }

    private void onMaskVisibleChanged(Boolean ignored) {
        settingsViewModel.progress.setValue(1);
        refreshTabSelection();
        aiToolsTabView.selectPage(ArtworkToolsView.Companion.templatePage());
        aiToolsTabView.showMask();
    }

    /**
     * Runs on a background thread. If no draft has the project's id, nothing opens.
     */
    private void loadDreamDraft(AiDreamProjectInfo project, BaseProject projectData) {
        AiDreamDraft draft = DraftManager.getInstance().getDraft(project.id);
        if (draft != null) {
            ThreadUtils.runOnUi(() -> handleDreamUpload(project, draft, projectData));
        }
    }

    private void openProfileFlow(boolean showIntro) {
        runWithLoginCheck(() -> openHairFlow(showIntro));
    }

    public void openAiExpandTool() {
        new AiExpandEnterHelper(this).launch();
    }

    /**
     * A banner with a function name maps to a topic. For AIPhotograph, it first tries a search by
     * the demo template's localized name. ArtPhotography and AIExpand open their flows directly
     * and leave topic null, so the method then returns. A banner with only a template id opens
     * that artwork if it is found.
     */
    public void handleHomeBanner(ArtworkHomeBanner item) {
        if (AccountManager.getInstance().requireLogin(this)) {
            return;
        }

        if (!TextUtils.isEmpty(item.getFunction())) {
            ArtworkTopic topic = null;
            if ("AIPhotograph".equals(item.getFunction())) {
                Artwork demoArtwork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId("90s_yearbook_female_light");
                if (demoArtwork != null) {
                    String templateName = demoArtwork.getDisplayName(getString(R.string.language_key));

                    if (!TextUtils.isEmpty(templateName)) {
                        ArtworkSearchActivity.start(this, templateName, "");
                        return;
                    }
                }

                topic = ArtworkHomeViewModel.getInstance().findTopicById(ArtworkTopic.TOPIC_AI_PROFILE);
            } else if ("Poster".equals(item.getFunction())) {
                topic = ArtworkHomeViewModel.getInstance().findTopicById(ArtworkTopic.TOPIC_ID_POSTERS);
            } else if ("ArtPhotography".equals(item.getFunction())) {
                openArtFlow();
            } else if ("AIQRCode".equals(item.getFunction())) {
                topic = ArtworkHomeViewModel.getInstance().findTopicById(ArtworkTopic.TOPIC_QR_CODE);
            } else if ("AIExpand".equals(item.getFunction())) {
                new AiExpandEnterHelper(this).launch();
            }

            if (topic == null) return;
            PosterHelper.openTopic(this, topic, null);
        } else if (!TextUtils.isEmpty(item.getTemplateId())) {
            Artwork artwork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(item.getTemplateId());
            if (artwork == null) return;
            openArtwork(artwork);
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return binding.containerRoot;
    }

    /**
     * True only on the project tab when its page is not in primary mode. onResume and
     * onProgressChanged publish this value, and showProjectFinishTip uses it to hold back the
     * finish dialog.
     */
    public boolean isProjectTabBusy() {
        if (settingsViewModel.progress.getValue().intValue() == 2
                && projectTabView != null) {
            return !projectTabView.isPrimaryModeSelected();
        }
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        // Returns the busy flag, which onResume sets to true and onPause sets to false. The result
        // therefore tells whether the activity is resumed.
        return settingsViewModel.busy.getValue().booleanValue();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the raw screen position of every touch before dispatch, so the view model always
        // holds the latest point.
        settingsViewModel.touchPoint.setValue(new PointF(event.getRawX(),
                event.getRawY()));
        boolean retval = false;
        try {
            // An exception thrown during dispatch is logged and the event is reported as not
            // handled.
            retval = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is handled before the result-code check, so the sign-in result is processed
        // even when that screen was cancelled.
        if (requestCode == 1) {
            AccountManager.getInstance().onSignInResult(requestCode, data, this::onLoginResult);
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        // Request 4021 needs a sketch path extra; requests 9000 to 9005 share the parsing below,
        // and other codes are ignored.
        if (requestCode != 4021) {
            switch (requestCode) {
                case 9000:
                case 9001:
                case 9002:
                case 9003:
                case 9004:
                case 9005: {
                    Object result;
                    // Extras are tried in a fixed order: crop result, demo item, doodle path,
                    // posture item. The first non-empty one decides the result type, and none
                    // gives null.
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                        result = JSON.parseObject(data.getStringExtra("cropImageResultBean"),
                                CropImageResultBean.class);
                    } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("demoItem"))) {
                        result = JSON.parseObject(data.getStringExtra("demoItem"),
                                DemoMediaItem.class);
                    } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("doodlePath"))) {
                        String doodlePath = data.getStringExtra("doodlePath");
                        // A doodle without an aspect type defaults to 4. The sketch path under
                        // 4021 defaults to 0.
                        int aspectType = data.getIntExtra("aspectType", 4);
                        result = new ImageCropBean(doodlePath, aspectType);
                    } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("postureStyleItem"))) {
                        result = JSON.parseObject(data.getStringExtra("postureStyleItem"),
                                ControlModeItem.class);
                    } else {
                        result = null;
                    }

                    // Each request code goes to the flow that launched the selector: 9000 hue
                    // dialog, 9001 color dialog, 9002 drawing, 9003 photo, 9004 crop, 9005 sketch.
                    switch (requestCode) {
                        case 9000:
                            openLineartColorHue(result);
                            break;
                        case 9001:
                            openLineartColor(result);
                            break;
                        case 9002:
                            openAiDrawingFlow(result);
                            break;
                        case 9003:
                            startPhotoFlow(result);
                            break;
                        case 9004:
                            handleCropResult(result);
                            break;
                        case 9005:
                            handleSketchResult(result);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("sketchImagePath"))) {
            String sketchImagePath = data.getStringExtra("sketchImagePath");
            int aspectType = data.getIntExtra("aspectType", 0);
            handleSketchResult(new ImageCropBean(sketchImagePath, aspectType));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("qwe=====", "MainActivity onCreate: " + System.currentTimeMillis());
        AppLaunchTracer.Companion.getInstance().start();
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setExitTransition(new Slide(Gravity.LEFT));
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // EventBus refuses to register the same subscriber twice, so both buses are checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!PayEventBus.getInstance().isRegistered(this)) {
            PayEventBus.getInstance().register(this);
        }

        // The view models are fetched before initStartupState because it uses pageViewModel and
        // settingsViewModel.
        settingsViewModel = lazyHolder.get().get(EditorViewModel.class);
        pageViewModel = lazyHolder.get().get(ProjectGroupViewModel.class);
        workViewModel = lazyHolder.get().get(ArtworkIndexViewModel.class);
        profileViewModel = lazyHolder.get().get(HomeViewPageViewModel.class);
        noticeBoardDialog = null;

        initHeaderViews();
        readDetailFuncType();
        initStartupState();
        bindTabClickListeners();

        // Checked before increaseLaunchCount, so 0 means the first launch ever; only then is the
        // login channel enabled.
        if (FeatureGate.getInstance().getLaunchCount() == 0) {
            LoginChannelHelper.setEnabled("wechat", true);
        }

        FeatureGate.getInstance().increaseLaunchCount();
        // The remaining order matters: the tab is reset before observers are bound, and
        // handlePendingFunc runs last, once everything it may open has been initialized.
        resetMainTab();
        initServices();
        initAccountAndAds();
        reportStartupStats();
        registerCallbacks();
        bindViewModels();
        checkNewUserGuide();
        handlePendingFunc();
        Log.e("qwe=====", "MainActivity onCreate finish: " + System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        // Unregisters from both buses and replaces the stop-service listener with a no-op, so
        // neither can call back into this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PayEventBus.getInstance().unregister(this);
        StopServiceManager.getInstance().setOnStateChanged(() -> { });
        DraftManager.getInstance().release();
        if (artworkTabView != null) {
            artworkTabView.releaseVideos();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean inHistory = intent.getBooleanExtra("inHistory", false);
        boolean inMainPage = intent.getBooleanExtra("inMainPage", false);
        boolean inArtwork = intent.getBooleanExtra("inArtwork", false);

        if (inHistory) {
            boolean hadProjectTab = projectTabView != null;
            // setValue reaches the progress observer at once only while the activity is started.
            // If that created the project page, the page index is posted after 50 ms. If the page
            // still does not exist, the index is dropped.
            settingsViewModel.progress.setValue(2);
            int page = intent.getIntExtra("pageIndex", 0);
            if (projectTabView == null) return;
            if (hadProjectTab) {
                pageViewModel.getSelectedTab().setValue(page);
            } else {
                projectTabView.postDelayed(() -> selectHistoryPage(page), 50L);
            }
        } else if (inMainPage) {
            settingsViewModel.progress.setValue(0);
        } else if (inArtwork) {
            settingsViewModel.progress.setValue(1);
            int page = intent.getIntExtra("pageIndex", 0);
            String key = intent.getStringExtra("artworkCategory");
            // The tools page normally exists from onCreate. Otherwise the switch is retried once
            // after 300 ms.
            if (aiToolsTabView != null) {
                scheduleTabSwitch(key, page);
            } else {
                ThreadUtils.runOnUiDelayed(() -> scheduleArtworkTab(key, page), 300L);
            }
        }

        // Other screens can ask, through this extra, for the task-cancelled message to be shown on
        // return.
        boolean needShowTaskCanceledDialog =
                intent.getBooleanExtra("needShowTaskCanceledDialog", false);
        Log.e("dev main", "needShowTaskCanceledDialog: " + needShowTaskCanceledDialog);
        if (needShowTaskCanceledDialog) {
            new MessageDialog(this,
                    getString(R.string.task_has_been_canceled), "", "",
                    getString(R.string.task_has_been_canceled_confirm_btn)).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        artworkTabView.stopVideos();

        // Marks the activity as not resumed, so isLoggedIn turns false and popups are deferred
        // until onResume.
        settingsViewModel.busy.setValue(Boolean.FALSE);

        AppStateHolder.getInstance().projectTabBusy.setValue(Boolean.FALSE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDreamTaskStartEvent(DreamTaskStartEvent event) {
        // A started dream task reloads the project list, if the project page exists.
        if (projectTabView != null) {
            projectTabView.scheduleLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveJumpHistoryEvent(JumpHistoryEvent event) {
        // Switches to the project tab; the progress observer creates and shows the page.
        settingsViewModel.progress.setValue(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNoticeBoard(NoticeBoardEvent event) {
        showNoticeBoard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateProjectEvent(ProjectChangedEvent event) {
        if (projectTabView != null) {
            projectTabView.scheduleLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpgradeDraftProgressEvent(UpgradeProgressEvent event) {
        // Progress events are ignored when no progress dialog is open.
        if (upgradeProgressDialog != null) {
            upgradeProgressDialog.setProgress((int) event.getProgress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stop-service dialog and the busy flag come first, so the popup checks below see the
        // activity as resumed.
        StopServiceManager.getInstance().showStopServiceDialog(this);

        settingsViewModel.busy.setValue(Boolean.TRUE);
        refreshServiceBanner();
        AppStateHolder.getInstance().projectTabBusy.setValue(isProjectTabBusy());

        // ready must be false for the popup checks to run. Since the flag is set back to false
        // below, later resumes also run them unless something else sets ready to true first; in
        // that case only the app update tip is considered.
        if (!settingsViewModel.ready.getValue().booleanValue()) {
            // Same daily sign-in rule as checkDailySignIn: tabs 0 and 1 only, and the flag is
            // cleared once the popup is shown.
            if (AppStateHolder.getInstance().showDailySignIn.getValue().booleanValue()) {
                int progress = settingsViewModel.progress.getValue().intValue();
                if (progress == 0 || progress == 1) {
                    openSignInPopup();
                    AppStateHolder.getInstance().showDailySignIn.setValue(Boolean.FALSE);
                }
            } else {
                checkAttentionTip(null);
                if (DeviceUtils.isDomestic()) {
                    if (AccountManager.getInstance().isLoginEnabled()) {
                        BillingManager3.INSTANCE.syncPurchases(this::checkNewVersionTip,
                                MainActivity::onBillingCheckResult);
                    }

                    // The template popup appears once, only in the domestic build and only when
                    // templates were updated.
                    if (AppStateHolder.getInstance().showTemplatePopup.getValue().booleanValue()
                            && !UserPrefs.isTemplatePopupShown() && ArtworkUpdateHelper.isTemplateUpdated()) {
                        ArtworkUpdatePopup.show(this, false, "img2img_template_380");
                        UserPrefs.setTemplatePopupShown();
                    }
                } else {
                    checkNewVersionTip();
                }
            }
        } else if (AppUpdateHelper.Companion.getInstance().shouldShowTip(true)) {
            AppUpdateTipDialog.show(this);
        }
        settingsViewModel.ready.setValue(Boolean.FALSE);
        if (artworkTabView != null) {
            artworkTabView.startVideos();
        }
        refreshFabVisibility();
        isBannerReady();
        registerStatusListener();
        if (AccountManager.getInstance().isLoginEnabled()) {
            BillingManager3.INSTANCE.queryPurchases();
        }
        ThreadUtils.runInBackground(MainActivity::clearStartupCache);

        // Replays the sign-in reward and the update tip that arrived while the activity was not
        // resumed, after busy has been set to true.
        if (pendingDailySignIn) {
            pendingDailySignIn = false;
            showSignInDialog(pendingSignInDay, pendingSignInPoint);
        }

        if (pendingUpdateTip) {
            pendingUpdateTip = false;
            showNewAppTip();
        }

        // Posted last so that listeners run after this screen has finished its resume work.
        EventBus.getDefault().post(new MainResumeEvent());
    }

    @Override
    protected void onStop() {
        // Clears the pending flag whenever the activity leaves the screen.
        if (settingsViewModel.pending.getValue().booleanValue()) {
            settingsViewModel.pending.setValue(Boolean.FALSE);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginSucceed(WxLoginEvent event) {
        // A WxLoginEvent with result code 0 counts as a successful login and retries the parked
        // function.
        if (event != null && event.resultCode == 0) {
            handlePendingFunc();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVpData(SdkReadyEvent event) {
        // When the SDK reports ready, the home page reloads its data, if the home page exists.
        if (artworkTabView != null) {
            artworkTabView.refreshHomePage();
        }
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return lazyHolder;
    }

    /**
     * Public so other code can start the art-photography flow. A true result from requireLogin
     * stops it; otherwise the photo edit screen opens through runWithLoginCheck.
     */
    public void openArtFlow() {
        if (AccountManager.getInstance().requireLogin(this)) {
            return;
        }
        runWithLoginCheck(this::openArtPhotographPage);
    }
}
