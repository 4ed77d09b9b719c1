/*
 * Shows one artwork topic screen: a banner carousel, a two-column staggered grid of the topic's
 * artworks, and a generate button whose action depends on the topic id. launch hands the topic
 * over through AppStateHolder, and onCreate copies it into the topic view model before the header,
 * banners and list are built from it. For the posters topic, generate shows a tip dialog and then
 * a prompt panel. A chosen prompt is checked against the text-to-image entitlement, built into a
 * task with a fixed default style and submitted, and the resulting draft opens its result screen.
 * For the QR code topic, generate opens the QR flow after a permission request, and a prompt
 * blocked for lack of entitlement is kept for one retry on the next resume.
 */
package com.dranonix.art.generator.activity.artwork;


import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.activity.BaseArtworkActivity;
import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.dialog.ArtworkPosterGenerateTipDialog;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.FavoriteHelper;
import com.dranonix.art.generator.helper.ExposureTracker;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.ArtworkFavoriteManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.view.ScrollSpeedStaggeredGridLayoutManager;
import com.dranonix.art.generator.view.main.ArtworkAdapter;
import com.dranonix.art.generator.view.main.BannerImageAdapter;
import com.dranonix.art.generator.view.promptAI.PromptAISimpleView;
import com.dranonix.art.generator.vm.ArtworkActionViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ArtworkTopicViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ArtworkTopic3Binding;
import app.task.TaskDataBuilder;
import artwork.ArtworkType;

import java.util.ArrayList;
import java.util.List;

public class ArtworkTopic3Activity extends BaseArtworkActivity {

    // UI 元素
    private ArtworkTopic3Binding binding;
    /**
     * Stays null until the posters panel or a retry result first needs it; it is then built once
     * and attached to the window's content view.
     */
    private PromptAISimpleView promptInputView;
    private ArtworkAdapter artworkAdapter;

    // ViewModel
    private ArtworkActionViewModel actionViewModel;
    private ArtworkTopicViewModel topicViewModel;

    // 状态
    private boolean isActive = false;
    /**
     * Holds a prompt that was blocked for lack of entitlement, and an empty string means nothing
     * is pending. submitPrompt sets it and consumePendingPrompt clears it.
     */
    private String pendingPrompt = "";

    // ViewModel延迟初始化
    public final LazyValue<ViewModelProvider> lazyViewModels = new LazyValue<>(() -> {
        // Builds a provider scoped to this activity; both view models in onCreate come from it,
        // and the same holder is returned by getViewModelProviderHolder.
        return new ViewModelProvider(this);
    });

    @Override
    public ViewGroup getContainerView() {
        return binding.c;
    }

    @Override
    public boolean isLoggedIn() {
        // The reported login state only tells whether the screen is between onResume and onStop;
        // no account is checked.
        return isActive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArtworkTopic3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化ViewModel
        actionViewModel = lazyViewModels.get().get(ArtworkActionViewModel.class);
        topicViewModel = lazyViewModels.get().get(ArtworkTopicViewModel.class);
        // 传入AppStateHolder里的选中值
        topicViewModel.topicLiveData.setValue(AppStateHolder.getInstance().topicLiveData.getValue());

        // 初始化
        setupHeaderViews();
        // This must run after setupHeaderViews, because it uses the layout manager and adapter
        // that setupArtworkList installs.
        scrollToSelectedArtwork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExposureTracker.getInstance().register(this);
        isActive = true;
        if (artworkAdapter != null) {
            // artworkAdapter is null when the topic was missing, so the refresh on each resume
            // only happens once the list exists.
            artworkAdapter.refresh();
        }
        // Runs on every resume, so a prompt stopped by the buy dialog gets its retry when the
        // screen comes back.
        consumePendingPrompt();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register and isActive set in onResume, so both track the span between
        // resume and stop.
        ExposureTracker.getInstance().unregister(this);
        isActive = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the sign-in that opening an artwork asked for completes here
        AccountManager.getInstance().onSignInResult(requestCode, data, null);
        // The sign-in result above is passed on before this check, so it also sees results that
        // were not OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 2000 is acted on; its data may carry a prompt history to restore.
        switch (requestCode) {
            case 2000:
                // 延迟 100ms 后恢复提示词历史
                ThreadUtils.postDelayed(() -> handleRetryPromptResult(data), 100);
                break;
        }
    }

    private void setupHeaderViews() {
        binding.e.setOnClickListener(clickListener);
        binding.g.setOnClickListener(clickListener);
        binding.h.setOnClickListener(clickListener);
        ViewGroup.LayoutParams layoutParams = binding.i.getLayoutParams();
        // The banner height follows screen width divided by the topic's banner aspect; for
        // example, 1080 px wide with aspect 2 gives 540 px. View b is then made 10 dp taller than
        // the banner.
        layoutParams.height = (int) (DisplayUtils.getScreenWidth() / ArtworkTopic.bannerAspect);
        binding.i.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = binding.b.getLayoutParams();
        layoutParams1.height = DisplayUtils.dpToPx(10f) + layoutParams.height;
        binding.b.setLayoutParams(layoutParams1);
        ArtworkTopic topic = topicViewModel.topicLiveData.getValue();
        // With no topic, only the listeners and sizes are set, and the title, banners and list are
        // skipped, which leaves artworkAdapter null.
        if (topic == null) {
            return;
        }
        binding.h.setText(topic.getDisplayName(this));
        // Only the posters and QR code topics relabel the button; other ids keep the layout's
        // text.
        if(ArtworkTopic.TOPIC_ID_POSTERS.equals(topic.getTopicId())) {
            binding.g.setText(R.string.enter_theme_amp_generate);
        } else if(ArtworkTopic.TOPIC_QR_CODE.equals(topic.getTopicId())) {
            binding.g.setText(R.string.activity_artwork_topic_qr_code_generate);
        }
        setupBanners();
        setupArtworkList();
    }

    /**
     * This listener is shared by views e, g and h, but h matches neither branch in onHeaderClick,
     * so taps on it do nothing.
     */
    View.OnClickListener clickListener = v -> onHeaderClick(v);

    private void onHeaderClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == binding.e) {
            onBackPressed();
        } else if (v == binding.g) {
            onGenerateClicked();
        }
    }

    private void setupArtworkList() {
        ArtworkTopic topic = topicViewModel.topicLiveData.getValue();
        if (topic == null) {
            return;
        }
        artworkAdapter = new ArtworkAdapter(
                this, topic.getArtworkList(),
                DisplayUtils.dpToPx(80f));
        // A favorite toggle goes through ArtworkFavoriteManager, whose callback shows the change
        // and then refreshes the whole adapter.
        artworkAdapter.setActionListener(new ArtworkAdapter.ArtworkActionListener() {
            private void onFavoriteChanged(Boolean isFavorite) {
                FavoriteHelper.showFavoriteChange(binding.getRoot(), isFavorite);
                artworkAdapter.refresh();
            }

            @Override
            public void onFavoriteClick(Artwork artwork) {
                ArtworkFavoriteManager.INS.changeArtworkFavorite(artwork, this::onFavoriteChanged);
            }

            @Override
            public boolean onArtworkLongClick(Artwork artwork) {
                // Returning false leaves long presses unhandled here.
                return false;
            }
        });
        binding.f.setAdapter(artworkAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.f.setLayoutManager(layoutManager);
        binding.f.setHasFixedSize(true);
        binding.f.setItemAnimator(null);
        binding.f.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only when scrolling settles; any drag or fling pauses the
                // tracker until the next idle state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleArtworks(false);
                } else {
                    ExposureTracker.getInstance().pause();
                }
            }
        });


    }

    private void setupBanners() {
        ArtworkTopic topic = topicViewModel.topicLiveData.getValue();
        // Banners are optional, and without them the method returns before the carousel is
        // configured.
        if (topic == null || topic.getBanners() == null) {
            return;
        }
        List<ArtworkTopic.Banner> banners = topic.getBanners();
        // The carousel autoplays every 2500 ms and loops. Page clicks are passed the same banners
        // list, so a page position indexes straight into it.
        binding.i.setAutoPlay(true)
                .setCanLoop(true)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorSliderColor(Color.parseColor("#9397A5"), Color.parseColor("#E0F6FC"))
                .setIndicatorSliderWidth(DisplayUtils.dpToPx(3f), DisplayUtils.dpToPx(3f))
                .setIndicatorSliderGap(DisplayUtils.dpToPx(3f))
                .setIndicatorSlideMode(2)
                .setInterval(2500)
                .setOnPageClickListener((view, position) -> onBannerClick(banners, view, position));
        // URLs are added in banner order, which keeps each page index equal to its banner index.
        List<Object> images = new ArrayList<>();
        for (ArtworkTopic.Banner banner : banners) {
            images.add(banner.getDisplayBannerUrl(this));
        }
        BannerImageAdapter bannerAdapter = new BannerImageAdapter(this);
        binding.i.setAdapter(bannerAdapter)
                .create(images);

    }
    // 滚动到选中的艺术品，并按标记直接触发生成
    private void scrollToSelectedArtwork() {
        // The selection comes from shared state, and indexOf relies on Artwork equality. A result
        // of -1 means the artwork is not in this topic, so no scroll or highlight happens.
        Artwork selectedArtwork = AppStateHolder.getInstance().getSelectedArtwork();
        if (selectedArtwork != null) {
            int index = topicViewModel.topicLiveData.getValue().getArtworkList().indexOf(selectedArtwork);
            if (index != -1) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) binding.f.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
                artworkAdapter.setSelectedIndex(index);
            }
        }
        // The flag asks for generation to start on arrival; it is reset first so that it fires
        // only once.
        if(AppStateHolder.getInstance().posterTipFlag.getValue()) {
            AppStateHolder.getInstance().posterTipFlag.setValue(false);
            onGenerateClicked();
        }
    }

    private void onBannerClick(List<ArtworkTopic.Banner> banners, @NonNull View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Positions outside the banner list, or a null list, are ignored.
        if (position < 0 || banners == null || position >= banners.size()) {
            return;
        }
        onBannerSelected(banners.get(position));
    }

    private void onBannerSelected(ArtworkTopic.Banner banner) {
        if (banner == null) {
            return;
        }
        // Every non-null banner does what the generate button does; the banner's own data is not
        // used.
        onGenerateClicked();
    }

    private void onGenerateClicked() {
        ArtworkTopic topic = topicViewModel.topicLiveData.getValue();
        if (topic == null) {
            return;
        }
        // State 1 is set for any topic that gets this far, including ids that match neither branch
        // below.
        actionViewModel.generateState.setValue(1);
        if(ArtworkTopic.TOPIC_ID_POSTERS.equals(topic.getTopicId())) {
            // The prompt panel opens only through the dialog's callback.
            ArtworkPosterGenerateTipDialog.show(this, this::showPromptInputPanel);
        } else if(ArtworkTopic.TOPIC_QR_CODE.equals(topic.getTopicId())) {
            // The QR flow starts only once permissions are granted; on denial, a media permission
            // dialog is shown instead.
            runWithPermission(this::openQrCodeEnter);
        }
    }

    private void showPromptInputPanel() {
        if (promptInputView == null) {
            promptInputView = createPromptInputView(this, new PromptAISimpleView.SimpleViewCallback() {
                @Override
                public void onPromptSelected(String prompt) {
                    // 选中了提示词，提交任务并打开结果页
                    submitPrompt(prompt);
                }

                @Override
                public void onDismiss() {
                }
            });
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.addView(promptInputView);
        }
        // The panel state is set on every call, whether the panel was just created or reused.
        actionViewModel.promptPanelState.setValue(0);
    }

    private void reportVisibleArtworks(boolean force) {
        RecyclerView.Adapter adapter = binding.f.getAdapter();
        if (adapter instanceof ArtworkAdapter) {
            // The list's window position gives the band used for exposure, from its y to y plus
            // its height; for example, y 300 and height 1500 give 300 to 1800.
            int[] pos = new int[]{0, 0};
            binding.f.getLocationInWindow(pos);
            int rangeTop = pos[1];
            int rangeBottom = rangeTop + binding.f.getHeight();
            ExposureTracker.getInstance().reportExposure(binding.f,
                    ((ArtworkAdapter) adapter).getVisibleArtworks(),
                    force, rangeTop, rangeBottom, false);
        }
    }

    // 处理返回数据
    private void handleRetryPromptResult(Intent data) {
        if (isActivityDead()) {
            return;
        }
        // Restoring needs the panel, so it is created here if this is its first use; with null
        // data or no extra, nothing changes.
        if (data != null && data.getParcelableExtra("KEY_RETRY_PROMPT_AI_HISTORY") != null) {
            if (promptInputView == null) {
                showPromptInputPanel();
            }
            promptInputView.restoreHistory((PromptAIHistory) data.getParcelableExtra("KEY_RETRY_PROMPT_AI_HISTORY"));
        }
    }

    private void openQrCodeEnter() {
        QrCodeEnterHelper qrCodeEnterHelper = new QrCodeEnterHelper(this);
        qrCodeEnterHelper.launch();
    }

    private void submitPrompt(String prompt) {
        // A null or empty prompt is ignored.
        if (TextUtils.isEmpty(prompt)) {
            return;
        }
        // Submission is gated by the SDXL text-to-image entitlement. Without it, the buy dialog
        // opens, the toast text depends on VIP status, and the prompt is kept for
        // consumePendingPrompt.
        if (!BillingManager2.Companion.isEntitled(BillingManager.INSTANCE.getEntitlement(ArtworkType.SDXL_TXT_TO_IMG))) {
            BuyCardDialogHelper helper = new BuyCardDialogHelper(this);
            helper.setCancelable(true).show();
            if(app.billing.BillingManager.isVip()) {
                ToastUtils.showToast(getString(R.string.no_enough_card_please_buy_card));
            } else {
                ToastUtils.showToast(getString(R.string.no_enough_card_please_buy_vip_or_card));
            }
            pendingPrompt = prompt;
            return;
        }
        TaskData task = buildTask(prompt);
        submitTask(task);
    }

    private void consumePendingPrompt() {
        if (TextUtils.isEmpty(pendingPrompt)) {
            return;
        }
        if (BillingManager2.Companion.isEntitled(BillingManager.INSTANCE.getEntitlement(ArtworkType.SDXL_TXT_TO_IMG))) {
            submitPrompt(pendingPrompt);
        }
        // The pending prompt is cleared whether or not it was resubmitted, so if the user is still
        // not entitled on this resume, the prompt is dropped after this single retry.
        pendingPrompt = "";
    }

    private TaskData buildTask(String prompt) {
        DreamStyleItem styleItem = getDefaultStyleItem();
        TaskData task = TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(styleItem, prompt, null);
        return task;
    }

    private DreamStyleItem getDefaultStyleItem() {
        // Looks up the fixed style id in config, and falls back to a no-style item when the config
        // has no such id.
        DreamStyleItem styleItem = ConfigManager2.getInstance().getStyleById(DefaultStyleId);
        if (styleItem != null) {
            return styleItem.copyDreamStyleItem();
        } else {
            return DreamStyleItem.createNoStyleItem();
        }
    }

    private void submitTask(TaskData task) {
        // Tasks on other channels skip the free-quota check.
        if (task.getTaskChannel() == 1 && !DraftManager.getInstance().canSubmitNewTask()) {
            // 免费任务且没有免费名额，直接返回
            ToastUtils.showToastRes(R.string.free_channel_task_num_limited);
            return;
        }
        // The helper reports the resulting project through this callback, which passes it to
        // handleDraftSelected.
        AiDreamSubmitTaskHelper submitTaskHelper = new AiDreamSubmitTaskHelper(finalDraft -> {
            ArtworkTopic3Activity.this.handleDraftSelected(finalDraft);
        });
        submitTaskHelper.submitTask(task);
    }

    private void handleDraftSelected(BaseProject finalDraft) {
        if (isActivityDead()) {
            return;
        }
        // Only AiDreamDraft results open the result screen and hide the prompt panel; other
        // project types are ignored.
        if (finalDraft instanceof AiDreamDraft) {
            EnterAiDreamHelper.launch(this, (AiDreamDraft) finalDraft, false);
            if (promptInputView != null) {
                promptInputView.setVisibility(View.GONE);
            }
        }
    }

    private void runWithPermission(Runnable runnable) {
        // The runnable runs once permissions are granted, and the hint dialog is the path taken on
        // denial.
        requestPermissionsBasic(runnable, this::showPermissionHint);
    }

    private void showPermissionHint() {
        PermissionHelper.showMediaPermissionDialog(this);
    }

    private PromptAISimpleView createPromptInputView(ViewModelBaseActivity contextActivity,
                                                     PromptAISimpleView.SimpleViewCallback callback) {
        PromptAISimpleView simpleView = new PromptAISimpleView(contextActivity);
        simpleView.setCallback(callback);
        return simpleView;
    }

    public static void launch(Context context, ArtworkTopic topic) {
        Intent intent = new Intent(context, ArtworkTopic3Activity.class);
        // The topic travels through the shared AppStateHolder rather than the intent, and onCreate
        // copies it into the topic view model.
        AppStateHolder.getInstance().topicLiveData.setValue(topic);
        context.startActivity(intent);
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return lazyViewModels;
    }

    /**
     * Every prompt task built on this screen uses this style id.
     */
    private static final String DefaultStyleId = "sdxl_colorful_animation";
}
