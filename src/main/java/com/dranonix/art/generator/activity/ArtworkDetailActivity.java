/*
 * Shows one artwork's details, takes it from the shared AppStateHolder slot that launch() fills,
 * and keeps it in viewModel.artworkState so every helper reads it from there. onCreate stores the
 * artwork, then bindArtwork fills the texts, images and buttons, and every button goes through one
 * click dispatcher. Saving runs as a chain: the download panel slides in, downloadImage fetches
 * the file or reuses it, it may enhance it, and saveImageToGallery then copies it out and reports
 * to the loading dialog. Background work goes through ThreadUtils, and view updates are posted
 * back to the main thread. The flags panelAnimating, wallpaperAfterSave and downloadCancelled are
 * shared by these steps.
 */
package com.dranonix.art.generator.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterHelper;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.viewpager2.PathAdapter;
import com.dranonix.art.generator.bean.AiEnhanceTaskData;
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.config.ProvisionalNotice;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.ArtworkCollectPromptSuccessDialog;
import com.dranonix.art.generator.dialog.DownloadDialog;
import com.dranonix.art.generator.dialog.ProvisionalNoticeDialog;
import com.dranonix.art.generator.dialog.LoadingDialog3;
import com.dranonix.art.generator.dialog.report.ReportCommunityWorkDialog;
import com.dranonix.art.generator.dialog.report.ReportFeatureSwitch;
import com.dranonix.art.generator.helper.AiProfileTaskHandler;
import com.dranonix.art.generator.helper.FavoriteHelper;
import com.dranonix.art.generator.helper.RecreateHelper;
import com.dranonix.art.generator.helper.ArtworkPaths;
import com.dranonix.art.generator.http.response.NoticeBoardConfig;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.manager.PromptManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.ArtworkFavoriteManager;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.view.BeforeAfterImageUrlView;
import com.dranonix.art.generator.view.aiPhoto.TwinsPickerView;
import com.dranonix.art.generator.view.BeforeAfterBitmapView;
import com.dranonix.art.generator.vm.AiStyleViewModel;
import com.dranonix.art.generator.vm.ArtworkViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.gp_delivery.AssetDownloader;

import app.billing.BillingManager;
import app.ui.binding.ActivityArtworkDetailBinding;
import com.dranonix.art.generator.event.VipStateEvent;
import host.ViewModelProviderHost;
import host.ViewModelProviderHostDefaults;
import imaging.BitmapEnhancer;
import panel.InfoPanelView;
import enhance.EnhanceTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtworkDetailActivity extends BaseArtworkActivity implements ViewModelProviderHost {
    /**
     * Distance in pixels (138 dp) that the download panel sits below its open position when
     * hidden. It also caps dragging and sets the scale for animation length.
     */
    private static final int panelOffset = DisplayUtils.dpToPx(138.0f);
    /**
     * Replaced by a fresh animator on every animatePanelTo call, so listeners never pile up on one
     * instance. Callers start it right after.
     */
    private ValueAnimator slideAnimator;
    /**
     * Built lazily by getLoadingDialog and set back to null by the dialog's onDismiss, so the next
     * download gets a new dialog.
     */
    private LoadingDialog3 loadingDialog3;
    private ActivityArtworkDetailBinding binding;
    private ArtworkViewModel viewModel;
    private TwinsPickerView aiProfileView;
    private InfoPanelView infoPanelView;
    /**
     * onCreate reads it before any ViewModel is fetched, and getViewModelProviderHolder exposes it
     * to ViewModelProviderHost.
     */
    public final LazyValue<ViewModelProvider> viewModelProvider = new LazyValue<>(() -> createViewModelOwner());
    /**
     * Holds a style album picked while loggedInState was false. onResume launches it and clears
     * it.
     */
    private AiProfileProject.StyleAlbum pendingStyleAlbum = null;
    /**
     * In onResume this takes precedence: when it is non-null it is launched instead of any pending
     * style album, then cleared.
     */
    private AiDreamDraft pendingDreamDraft = null;
    /**
     * Set when setAsWallpaper starts, even if the decode later fails. onSaveInstanceState reads
     * it.
     */
    private boolean wallpaperApplied = false;
    /**
     * True from the moment a slide starts until onAnimationEnd. Clicks, hidePanel and animatePanel
     * all return early while it is set.
     */
    private boolean panelAnimating = false;
    /**
     * Rewritten each time animatePanel opens the panel. It is true only when opened by the main
     * button in wallpaper mode, and false when opened by tapping the image or by releasing a drag
     * near the top. saveImageToGallery reads it after the copy.
     */
    private boolean wallpaperAfterSave = false;
    /**
     * Cleared by each downloadImage call and set by the loading dialog's cancel. Only the
     * EnhanceTask callbacks check it.
     */
    private boolean downloadCancelled = false;
    /**
     * One listener is shared by every button, and onButtonClick tells the buttons apart by view
     * identity.
     */
    private final View.OnClickListener clickListener = (View v) -> {
        onButtonClick(v);
    };

    /**
     * Called on a background thread from bindArtwork. The style lookup runs there, and only the
     * label update is posted to the main thread.
     */
    private void loadStyleLabel(Artwork artwork) {
        DreamStyleItem style = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
        ThreadUtils.runOnMainThread(() -> {
            setStyleLabel(style);
        });
    }

    /**
     * Runs through promptText.post, so getLineCount reflects the laid-out text. Prompts longer
     * than five lines drop to the three-line form, and shorter ones stay as laid out.
     */
    private void collapseLongPrompt() {
        if (isActivityDead()) {
            return;
        }
        if (binding.promptText.getLineCount() > 5) {
            // 1 = collapsed
            setPromptLines(1);
        }
    }

    /**
     * Supplier for viewModelProvider; the provider is scoped to this activity.
     */
    private ViewModelProvider createViewModelOwner() {
        ViewModelProvider provider = new ViewModelProvider(this);
        return provider;
    }

    /**
     * Drops rapid repeat taps and any tap during a panel slide. Each branch returns, so a view
     * triggers one action only. For example, a non-VIP tap on 4K opens VipActivity with code 23
     * instead of downloading.
     */
    private void onButtonClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (panelAnimating) {
            return;
        }
        if (v == binding.backIcon) {
            onBackPressed();
            return;
        }
        if (v == binding.informationIcon) {
            toggleOverlay();
            return;
        }
        if (v == binding.flagIcon) {
            Artwork artwork = viewModel.artworkState.getValue();
            if (artwork == null) {
                return;
            }
            ReportCommunityWorkDialog.show(this, artwork);
            return;
        }
        if (v == binding.copyIcon) {
            copyPrompt();
            return;
        }
        if (v == binding.collectIcon) {
            onCollectPromptClicked();
            return;
        }
        if (v == binding.brushIcon) {
            // The action runs only after the basic permissions are granted; otherwise onRejected
            // shows the media permission dialog.
            runIfPermitted(() -> {
                openEditorForArtwork();
            });
            return;
        }
        if (v == binding.startDrawingButton) {
            runIfPermitted(() -> {
                onMainActionClicked();
            });
            return;
        }
        // displayImage and downloadLayout get this listener only for txt2img artworks (see
        // bindArtwork), so these branches fire for no other kind.
        if (v == binding.displayImage) {
            showPanel();
            return;
        }
        if (v == binding.downloadLayout) {
            hidePanel();
            return;
        }
        // 1080 exports the downloaded file unchanged, while 4K passes true and enhances it before
        // export.
        if (v == binding.download1080Button) {
            downloadImage(false);
        } else if (v == binding.download4KButton) {
            if (!BillingManager.isVip()) {
                VipActivity.start(this, 23);
            } else {
                downloadImage(true);
            }
        }
    }

    /**
     * The flag is not read; refreshButtons asks BillingManager for the VIP state itself.
     */
    private void onPurchaseStateChanged(Boolean isVip) {
        refreshButtons();
    }

    /**
     * Reached on a background thread through refreshPromptVisibility. The artwork is captured when
     * the query starts, and the result is applied on the main thread.
     */
    private void refreshPromptButton() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        String prompt = artwork.getDisplayPrompt(this);
        PromptManager.getInstance().queryPrompt(prompt, new PromptManager.PromptCallback() {
            private void updatePromptLabel(boolean result, Artwork artwork) {
                // The query can answer after the activity has closed, so the views are not touched
                // then.
                if (ArtworkDetailActivity.this.isDestroyed() || ArtworkDetailActivity.this.isFinishing()) {
                    return;
                }
                // A true result or an empty prompt hides the collect icon; otherwise it shows. For
                // example, false with prompt "cat" gives VISIBLE, and true gives INVISIBLE.
                ArtworkDetailActivity.this.binding.collectIcon.setVisibility((result || TextUtils.isEmpty(artwork.getDisplayPrompt(ArtworkDetailActivity.this))) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onCheckResult(boolean result) {
                ThreadUtils.runOnMainThread(() -> {
                    updatePromptLabel(result, artwork);
                });
            }
        });
    }

    private void expandPrompt() {
        // 2 = expanded
        setPromptLines(2);
    }

    private void collapsePrompt() {
        setPromptLines(1);
    }

    /**
     * Callback of the base-pack DownloadDialog in startEnhanceIfAllowed; it retries the local
     * enhancement.
     */
    private void enhanceDownloadedArtwork(Artwork artwork) {
        enhanceImage(artwork);
    }

    /**
     * Runs on a background thread through enhanceAsync and picks one of three paths. A missing
     * style or one whose mode is not 1 uses runEnhanceTask. Mode 1 with the feature enabled
     * enhances locally. Mode 1 without it first shows a DownloadDialog for the base pack, posted
     * to the main thread because this is not the UI thread.
     */
    private void startEnhanceIfAllowed(Artwork artwork) {
        DreamStyleItem style = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
        if (style == null || style.mode != 1) {
            runEnhanceTask(artwork);
        } else if (AIFeatureManager.getInstance().isFeatureEnabled()) {
            enhanceImage(artwork);
        } else {
            ThreadUtils.runOnMainThread(() -> {
                new DownloadDialog(this, 1, AssetDownloader.INS.getBasePackName(), getString(R.string.mode_downloading_toast), () -> {
                    enhanceDownloadedArtwork(artwork);
                }).show();
            });
        }
    }

    /**
     * Only SUCCESS continues the chain, to enhancement or straight to export. Any other status
     * leaves the loading dialog as it is.
     */
    private void onDownloadFinished(boolean enhance, Artwork artwork, String outPath, String id, long downloadedBytes, long totalBytes, DownloadStatus status) {
        if (status == DownloadStatus.SUCCESS) {
            if (enhance) {
                enhanceAsync(artwork);
            } else {
                exportImage(outPath);
            }
        }
    }

    /**
     * Reports a failed result. Wallpaper mode uses the one-argument overload of setCompletedState
     * and other modes the two-argument one, the same split as updateLoadingState.
     */
    private void hideLoadingDialog() {
        if (isWallpaper()) {
            getLoadingDialog().setCompletedState(false);
        } else {
            getLoadingDialog().setCompletedState(false, false);
        }
    }

    /**
     * Puts the dialog into its completed state with the real result. The overload choice matches
     * hideLoadingDialog.
     */
    private void updateLoadingState(boolean success) {
        if (isWallpaper()) {
            getLoadingDialog().setCompletedState(success);
        } else {
            getLoadingDialog().setCompletedState(success, false);
        }
    }

    /**
     * Runs on a background thread through exportImageAsync. It copies the file into the root
     * directory as AI_Generative_Art-<millis>.png and sends a media-scan broadcast for the new
     * path whether or not the copy succeeded. When wallpaperAfterSave is set, the wallpaper is
     * applied from the copy, off the UI thread, before the dialog is told the result.
     */
    private void saveImageToGallery(String localPath) {
        StoragePaths sp = StoragePaths.getInstance();
        String newPath = sp.getRootDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
        boolean success = BitmapUtils.copyImageFile(localPath, newPath, 0);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));
        if (wallpaperAfterSave) {
            setAsWallpaper(newPath);
        }
        ThreadUtils.runOnMainThread(() -> {
            updateLoadingState(success);
        });
    }

    /**
     * Hides the picker first. While loggedInState is false (between onStop and onResume) the album
     * is kept for onResume; otherwise the entry starts at once, with ads only for non-VIP users.
     */
    private void onStyleAlbumPicked(AiProfileProject.StyleAlbum styleAlbum) {
        TwinsPickerView twinsPickerView = this.aiProfileView;
        if (twinsPickerView != null) {
            twinsPickerView.toggleVisibility(false);
        }
        if (!viewModel.loggedInState.getValue().booleanValue()) {
            this.pendingStyleAlbum = styleAlbum;
            return;
        }
        new EnterAiDreamHelper(this).setStyleAlbum(styleAlbum).setShowAdEnabled(!BillingManager.isVip()).startEntry();
        this.pendingStyleAlbum = null;
    }

    /**
     * Observed with this activity as the lifecycle owner, so button refreshes follow the
     * activity's lifecycle.
     */
    private void observeVipState() {
        AILabViewModelHolder.getInstance().vipState.observe(this, (Boolean isVip) -> {
            onPurchaseStateChanged(isVip);
        });
    }

    /**
     * Used when an EnhanceTask reports cancel: closes the dialog and shows the picture-enhance
     * notice.
     */
    private void onEnhanceFailed() {
        getLoadingDialog().dismiss();
        showNoticeDialog();
    }

    /**
     * For non-VIP users the 4K button reads as a join-VIP prompt, matching the VipActivity route
     * in onButtonClick.
     */
    private void updateDownloadButton() {
        if (BillingManager.isVip()) {
            binding.download4KButton.setText(R.string.Download);
        } else {
            binding.download4KButton.setText(R.string.pro_main_page_view_join_vip);
        }
    }

    /**
     * The collect icon stays hidden until the background prompt query decides whether to show it
     * again.
     */
    private void refreshPromptVisibility() {
        binding.collectIcon.setVisibility(View.INVISIBLE);
        ThreadUtils.runOnBackground(() -> {
            refreshPromptButton();
        });
    }

    /**
     * The checks run in priority order. AI profile artworks only toggle the reward badge, since
     * their label comes from setupAiProfileView. Wallpaper artworks get the wallpaper label. All
     * others show either the cost or the pro label.
     */
    private void updateWallpaperButton() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        if (artwork.isAiProfileArtwork()) {
            if (BillingManager2.Companion.hasEnoughPoints(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork))) {
                binding.startDrawingButton.setRewardVisible(false);
                return;
            } else {
                binding.startDrawingButton.setRewardVisible(true);
                return;
            }
        }
        if (isWallpaper()) {
            binding.startDrawingButton.setText(getString(R.string.set_as_wallpaper));
            return;
        }
        boolean vipStyle = artwork.needVip();
        // The cost label applies when the style is not VIP-only, the user is VIP, or the points
        // demand is affordable. For example, a demand of 20 gives the cost string formatted with
        // 20. A VIP-only style with a non-VIP user who cannot afford it gets the reward badge and
        // the pro text instead.
        if (!vipStyle || BillingManager.isVip() || BillingManager2.DREAM_COST.canAfford(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork))) {
            binding.startDrawingButton.setRewardVisible(false);
            binding.startDrawingButton.setText(String.format(getString(R.string.Artwork_templates_page_cost), Integer.valueOf(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork))));
        } else {
            binding.startDrawingButton.setRewardVisible(true);
            binding.startDrawingButton.setText(getString(R.string.Artwork_templates_page_pro));
        }
    }

    /**
     * Shows the favourite marker from ArtworkFavoriteManager's current state; nothing happens
     * without an artwork.
     */
    private void updateFavoriteIcon() {
        Artwork w = viewModel.artworkState.getValue();
        if (w == null) {
            return;
        }
        if (ArtworkFavoriteManager.INS.isFavorite(w)) {
            binding.iconFavorView.setVisibility(View.VISIBLE);
        } else {
            binding.iconFavorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The change callback passes the new state to onFavoriteChanged, which shows the message and
     * redraws the marker.
     */
    private void toggleFavorite() {
        Artwork w = viewModel.artworkState.getValue();
        if (w == null) {
            return;
        }
        ArtworkFavoriteManager.INS.changeArtworkFavorite(w, (Boolean isFavorite) -> {
            onFavoriteChanged(isFavorite);
        });
    }

    // state: 1 = collapsed to three lines, 2 = fully expanded
    private void setPromptLines(int state) {
        // Both states use the same padding and show packUpText. Each call rebinds the link so that
        // it switches to the other state, and values other than 1 or 2 change nothing.
        if (state == 1) {
            binding.promptText.setEllipsize(TextUtils.TruncateAt.END);
            binding.promptText.setMaxLines(3);
            binding.promptText.setPadding(DisplayUtils.dpToPx(12.0f), DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(12.0f), DisplayUtils.dpToPx(20.0f));
            binding.packUpText.setVisibility(View.VISIBLE);
            TextViewUtil.setClickableText(binding.packUpText, getString(R.string.art_wor_activity_unfold), getString(R.string.art_wor_activity_unfold), Color.parseColor("#A685F8"), () -> {
                expandPrompt();
            });
            return;
        }
        if (state == 2) {
            binding.promptText.setEllipsize(null);
            binding.promptText.setMaxLines(Integer.MAX_VALUE);
            binding.promptText.setPadding(DisplayUtils.dpToPx(12.0f), DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(12.0f), DisplayUtils.dpToPx(20.0f));
            binding.packUpText.setVisibility(View.VISIBLE);
            TextViewUtil.setClickableText(binding.packUpText, getString(R.string.art_wor_activity_pack_up), getString(R.string.art_wor_activity_pack_up), Color.parseColor("#A685F8"), () -> {
                collapsePrompt();
            });
        }
    }

    /**
     * requestPermissionsBasic runs the action when permitted and the rejection handler otherwise.
     */
    private void runIfPermitted(Runnable runnable) {
        requestPermissionsBasic(runnable, () -> {
            onRejected();
        });
    }

    /**
     * Called from bindArtwork, the VIP LiveData observer and the VipStateEvent subscriber.
     */
    private void refreshButtons() {
        updateWallpaperButton();
        updateDownloadButton();
    }

    /**
     * In wallpaper mode this only opens the panel, with wallpaperAfterSave true, so the chosen
     * download ends up as the wallpaper. Other artworks go to openArtworkWithDialog with false.
     */
    private void onMainActionClicked() {
        if (isWallpaper()) {
            showPanelForWallpaper();
            return;
        }
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        openArtworkWithDialog(artwork, false);
    }

    /**
     * Runs at bind time and again after each preview download finishes, rebuilding the indicator
     * each time. With zero or one path the indicator is hidden; otherwise it gets one dot per
     * image with the first selected.
     */
    private void updatePreviewPager() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        RecyclerView.Adapter adapter = binding.displayPager.getAdapter();
        if (adapter instanceof PathAdapter) {
            List<String> images = artwork.getPreviewImageLocalPathList();
            PathAdapter pathAdapter = (PathAdapter) adapter;
            pathAdapter.replacePaths(images);
            if (images.size() <= 1) {
                binding.indicator.setVisibility(View.GONE);
                return;
            }
            binding.indicator.setVisibility(View.VISIBLE);
            binding.indicator.createIndicators(images.size(), 0);
        }
    }

    /**
     * The icon goes GONE at once so it cannot be tapped twice while collection runs in the
     * background.
     */
    private void onCollectPromptClicked() {
        binding.collectIcon.setVisibility(View.GONE);
        ThreadUtils.runOnBackground(() -> {
            collectPromptToLexicon();
        });
    }

    /**
     * Width is the screen minus 32 dp. Wallpapers use a 3:4 frame, so a 1000 px width gives 1333
     * px height after integer division. Other artworks divide by the width/height ratio, so a
     * ratio of 0.75 also gives 1333.
     */
    private void adjustImageHeight(Artwork artwork) {
        int maxWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(32.0f);
        ViewGroup.LayoutParams sLp = binding.displayLayout.getLayoutParams();
        if (artwork.wallpaper) {
            sLp.height = (maxWidth * 4) / 3;
        } else {
            float ratio = AiDreamProject.getImageActualRatio(artwork.getImageAspectType());
            sLp.height = (int) (maxWidth / ratio);
        }
        binding.displayLayout.setLayoutParams(sLp);
    }

    /**
     * Empty prompts copy nothing. The prompt goes to the clipboard as plain text with the
     * description "Label", then a toast confirms it.
     */
    private void copyPrompt() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        if (TextUtils.isEmpty(artwork.getDisplayPrompt(this))) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", artwork.getDisplayPrompt(this)));
        ToastUtils.showToast(getString(R.string.activity_artwork_detail_copy_prompt_tip));
    }

    /**
     * Saving happens off the main thread through exportImageAsync.
     */
    private void exportImage(String exportPath) {
        exportImageAsync(exportPath);
    }

    /**
     * The artwork kind picks the editor, checked in this order: scribble, image-to-image, QR code,
     * and text-to-image as the default. Every builder here uses enter type 1.
     */
    private void openEditorForArtwork() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        if (artwork.isScribbleArtwork()) {
            openDrawingEditor(artwork);
            return;
        }
        if (artwork.isImage2ImageArtwork()) {
            AIEditEnterParams.EnterBuilders.imgToImgBuilder().withEnterType(1).build().start(this);
            return;
        }
        if (artwork.isAiQrCodeArtwork()) {
            new QrCodeEnterHelper(this).launch();
        } else {
            AIEditEnterParams.EnterBuilders.txtToImgBuilder().withEnterType(1).build().start(this);
        }
    }

    /**
     * Moves the enhancement decision off the main thread, since it may decode and process bitmaps.
     */
    private void enhanceAsync(Artwork artwork) {
        ThreadUtils.runOnBackground(() -> {
            startEnhanceIfAllowed(artwork);
        });
    }

    /**
     * Opens the panel with wallpaperAfterSave set to true.
     */
    private void showPanelForWallpaper() {
        animatePanel(true);
    }

    /**
     * Clears the cancel flag and shows the loading dialog before any work. An existing file at the
     * user download path skips the network. Otherwise the URL is downloaded to that path, and
     * onDownloadFinished continues with the same enhance choice.
     */
    private void downloadImage(boolean enhance) {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        downloadCancelled = false;
        getLoadingDialog().show();
        String outPath = artwork.getUserDownloadImagePath();
        if (new File(outPath).exists()) {
            if (enhance) {
                enhanceAsync(artwork);
                return;
            } else {
                exportImage(outPath);
                return;
            }
        }
        String downloadUrl = artwork.getUserDownloadImageUrl();
        DownloadManager.getInstance().download(downloadUrl, downloadUrl, outPath, (String id, long downloadedBytes, long totalBytes, DownloadStatus status) -> {
            onDownloadFinished(enhance, artwork, outPath, id, downloadedBytes, totalBytes, status);
        });
    }

    /**
     * Glide's submit().get() blocks until the bitmap is ready, so the loading has to run off the
     * main thread.
     */
    private void loadBeforeAfter() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        ThreadUtils.runOnBackground(() -> {
            loadCompareBitmaps(artwork);
        });
    }

    /**
     * The dialog is a view object, so it is updated on the main thread.
     */
    private void dismissLoadingOnUi() {
        ThreadUtils.runOnMainThread(() -> {
            hideLoadingDialog();
        });
    }

    /**
     * Runs on the thread that startEnhanceIfAllowed or the DownloadDialog callback uses.
     * BitmapEnhancer is applied twice, the result is saved as PNG under the "enhance" artwork
     * path, and all three bitmaps are recycled before export. An undecodable source or a failed
     * save ends in the failed dialog state.
     */
    private void enhanceImage(Artwork artwork) {
        Bitmap bmSrc = BitmapFactory.decodeFile(artwork.getUserDownloadImagePath());
        if (!BitmapUtils.isBitmapValid(bmSrc)) {
            dismissLoadingOnUi();
            return;
        }
        Bitmap bm1 = BitmapEnhancer.enhance(bmSrc);
        Bitmap bmFinal = BitmapEnhancer.enhance(bm1);
        String savePath = ArtworkPaths.getArtworkFilePath("enhance", artwork.getPreview());
        boolean success = BitmapUtils.saveBitmap(bmFinal, "png", savePath);
        BitmapUtils.recycleBitmap(bmSrc);
        BitmapUtils.recycleBitmap(bm1);
        BitmapUtils.recycleBitmap(bmFinal);
        if (success) {
            exportImageAsync(savePath);
        } else {
            dismissLoadingOnUi();
        }
    }

    /**
     * Created lazily: cancel sets downloadCancelled, and dismiss clears the field.
     * dialog::dismissDelayed binds this instance, so the call scheduled 5000 ms after creation
     * targets this dialog even if the field later changes.
     */
    private LoadingDialog3 getLoadingDialog() {
        if (this.loadingDialog3 == null) {
            this.loadingDialog3 = new LoadingDialog3(this, new LoadingDialog3.LoadingDialogListener() {
                @Override
                public void onCancel() {
                    downloadCancelled = true;
                }

                @Override
                public void onDismiss() {
                    loadingDialog3 = null;
                }
            });
            LoadingDialog3 dialog = this.loadingDialog3;
            Objects.requireNonNull(dialog);
            ThreadUtils.runDelayed(dialog::dismissDelayed, 5000L);
        }
        return this.loadingDialog3;
    }

    /**
     * The gallery copy and any wallpaper work happen on a background thread.
     */
    private void exportImageAsync(String path) {
        ThreadUtils.runOnBackground(() -> {
            saveImageToGallery(path);
        });
    }

    /**
     * The artwork travels through the AppStateHolder slot, not through the intent. onCreate reads
     * it, and onDestroy clears it. A null artwork starts nothing.
     */
    public static void launch(Activity activity, Artwork artwork) {
        if (artwork == null) {
            return;
        }
        AppStateHolder.getInstance().stateManager.setValue(artwork);
        activity.startActivity(new Intent(activity, ArtworkDetailActivity.class));
    }

    /**
     * Runs an EnhanceTask of type 3 from the download path into the same "enhance" path that
     * enhanceImage uses. Every callback does nothing once the user has cancelled. Success exports
     * the result, failure shows the failed state, and cancel closes the dialog and shows the
     * notice.
     */
    private void runEnhanceTask(Artwork artwork) {
        String srcPath = artwork.getUserDownloadImagePath();
        AiEnhanceTaskData taskData = new AiEnhanceTaskData();
        taskData.setEnhanceType(3);
        taskData.setSrcPath(srcPath);
        String path = ArtworkPaths.getArtworkFilePath("enhance", artwork.getPreview());
        taskData.setResultPath(path);
        EnhanceTask task = new EnhanceTask(taskData, -1);
        task.setListener(new EnhanceTask.EnhanceTaskListener() {
            @Override
            public void onSuccess() {
                if (downloadCancelled) {
                    return;
                }
                exportImageAsync(path);
            }

            @Override
            public void onFailure() {
                if (downloadCancelled) {
                    return;
                }
                dismissLoadingOnUi();
            }

            @Override
            public void onCancel() {
                if (downloadCancelled) {
                    return;
                }
                onEnhanceFailed();
            }
        });
        task.execute(null);
    }

    /**
     * A category is required; without one nothing opens. LINEART_3D and LINEART_COLOR give
     * openFlag false, demo type 2 and open state true. LINEART_OP gives openFlag true, demo type 1
     * and open state false. Any other category gives openFlag true, demo type 2 and open state
     * true.
     */
    private void openDrawingEditor(Artwork artwork) {
        String type = ArtworkHomeViewModel.getInstance().findCategoryOf(artwork);
        if (type == null) {
            return;
        }
        DreamStyleItem artworkStyle = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
        // The style id and the style name come from two separate lookups, by artwork and by id,
        // and either may be null.
        String stylesId = artworkStyle == null ? null : artworkStyle.getStylesId();
        DreamStyleItem styleItem = ConfigManager2.getInstance().getStyleOfArtworkById(artwork);
        String prompt = viewModel.getPrompt();
        boolean openFlag = false;
        int demoType = 2;
        boolean openState = true;
        if (!"LINEART_3D".equals(type) && !"LINEART_COLOR".equals(type)) {
            openFlag = true;
            if ("LINEART_OP".equals(type)) {
                demoType = 1;
                openState = false;
            }
        }
        Object source = viewModel.getSource();
        new AIEditEnterParams.LineartBuilder().withDemoType(demoType).withPrompt(prompt).withSource(source).withOpenFlag(openFlag).withOpenState(openState).withStyleId(stylesId).withControlWeight(artwork.getControlWeight()).withStyleName(styleItem == null ? null : styleItem.stylesId).build().start(this);
    }

    /**
     * Decodes a sampled bitmap with 1500×1500 requested and applies it through WallpaperManager.
     * An invalid bitmap or a missing service returns without a message, and an IOException from
     * setBitmap is only logged.
     */
    private void setAsWallpaper(String localPath) {
        this.wallpaperApplied = true;
        try {
            Bitmap src = BitmapUtils.decodeSampledBitmap(localPath, 1500, 1500);
            if (!BitmapUtils.isValid(src)) {
                return;
            }
            Object service = getSystemService(Context.WALLPAPER_SERVICE);
            if (!(service instanceof WallpaperManager)) {
                return;
            }
            WallpaperManager wm = (WallpaperManager) service;
            wm.setBitmap(src);
        } catch (IOException e) {
            Log.e("setAsWallpaper", "ioexception", e);
        }
    }

    /**
     * Slides from the current offset down to panelOffset. The listener in animatePanelTo hides
     * downloadLayout once the slide ends.
     */
    private void hidePanel() {
        if (panelAnimating) {
            return;
        }
        this.panelAnimating = true;
        animatePanelTo((int) binding.downloadBottomLayout.getTranslationY(), panelOffset, true);
        slideAnimator.start();
    }

    /**
     * Opening from the image tap or a drag release always clears wallpaperAfterSave.
     */
    private void showPanel() {
        animatePanel(false);
    }

    /**
     * Only AI profile artworks change here. The brush icon shrinks to zero width with no image,
     * the main button is relabelled, and an invisible TwinsPickerView fills the content layout.
     */
    private void setupAiProfileView(Artwork w) {
        if (w == null) {
            return;
        }
        if (w.isAiProfileArtwork()) {
            ViewGroup.LayoutParams l = binding.brushIcon.getLayoutParams();
            l.width = 0;
            binding.brushIcon.setLayoutParams(l);
            binding.brushIcon.setPadding(0, 0, 0, 0);
            binding.brushIcon.setImageDrawable(null);
            binding.startDrawingButton.setText(getString(R.string.Artwork_templates_page_draw_ai_profile));
            this.aiProfileView = new TwinsPickerView(this);
            this.aiProfileView.setVisibility(View.INVISIBLE);
            this.aiProfileView.setCb(new TwinsPickerView.PickerCallBack() {
                private void checkAndStart(AiProfileProject project, AiProfileStyle aiProfileStyle, AiProfileDraft draft, Artwork artwork) {
                    if (ArtworkDetailActivity.this.isActivityDead()) {
                        return;
                    }
                    // Nothing starts if the activity is gone or any piece is missing.
                    if (project == null || project.styleAlbums == null || aiProfileStyle == null || draft == null) {
                        return;
                    }
                    List<AiProfileProject.StyleAlbum> styles = project.styleAlbums;
                    // A project that already holds an album with this artwork's style id gets a
                    // snackbar naming the style in the current language, and no task. For example,
                    // style "s1" against an existing "s1" album stops here.
                    for (AiProfileProject.StyleAlbum style : styles) {
                        if (artwork.getAiPhotographStyleId().equals(style.aiProfileStyle.getStyleId())) {
                            ToastUtils.showSnackbar(binding.contentLayout, String.format(ArtworkDetailActivity.this.getString(R.string.Activity_artwork_detail_has_same_style_tip), aiProfileStyle.getName().getName(ArtworkDetailActivity.this.getString(R.string.language_key))));
                            return;
                        }
                    }
                    ArtworkDetailActivity.this.startAiProfileTaskWithAlbumPick(project.id, draft.uploadImg, draft.twinsPath, aiProfileStyle);
                }

                private void resolveTwins(Artwork artwork, AiProfileTwins twins) {
                    // Artworks without an AI photograph style id ignore the pick.
                    if (TextUtils.isEmpty(artwork.getAiPhotographStyleId())) {
                        return;
                    }
                    // Draft, project and style are looked up on a background thread, and only the
                    // check is posted to the main thread.
                    AiProfileDraft draft = AiProfileProjectManager.getInstance().findDraftById(twins.projectId);
                    AiProfileProject project = AiProfileProjectManager.getInstance().findProjectById(twins.projectId);
                    AiProfileStyle aiProfileStyle = AiStyleViewModel.getInstance().findStyleById(artwork.getAiPhotographStyleId());
                    ThreadUtils.runOnMainThread(() -> checkAndStart(project, aiProfileStyle, draft, artwork));
                }

                @Override
                public void onCancel() {
                    // Cancelling the picker opens media selection with request code 12, the dialog
                    // and the camera enabled, and tip type 4.
                    new MediaSelectLauncher(ArtworkDetailActivity.this, 12).setShowDialog(true).setShowCamera(true).setShowTipType(4).startWithPermission();
                }

                @Override
                public void onSelect(AiProfileTwins twins) {
                    ThreadUtils.runOnBackground(() -> {
                        resolveTwins(w, twins);
                    });
                }
            });
            // -1 for both sizes is MATCH_PARENT, so the picker covers the content layout.
            binding.contentLayout.addView(this.aiProfileView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    /**
     * Ignored during a slide. Otherwise the wallpaper choice is recorded and the panel slides from
     * its current offset to 0.
     */
    private void animatePanel(boolean postWallpaper) {
        if (panelAnimating) {
            return;
        }
        this.panelAnimating = true;
        this.wallpaperAfterSave = postWallpaper;
        animatePanelTo((int) binding.downloadBottomLayout.getTranslationY(), 0, false);
        slideAnimator.start();
    }

    /**
     * A before/after artwork hides the pager and indicator, loads the comparison in the background
     * and relabels the main button. Any other artwork gets a path pager, where a tap opens the
     * panel and a long press toggles the favourite.
     */
    private void bindImages() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        adjustImageHeight(artwork);
        if (artwork.isBeforeAfterArtwork()) {
            binding.displayPager.setVisibility(View.INVISIBLE);
            binding.indicator.setVisibility(View.INVISIBLE);
            loadBeforeAfter();
            binding.startDrawingButton.setText(getString(R.string.Artwork_templates_page_upload_image));
        } else {
            binding.displayImage.setVisibility(View.INVISIBLE);
            binding.displayPager.setVisibility(View.VISIBLE);
            binding.indicator.setVisibility(View.VISIBLE);
            PathAdapter pathAdapter = new PathAdapter();
            pathAdapter.setListener(new PathAdapter.PathClickListener() {
                @Override
                public void onItemClick() {
                    showPanel();
                }

                @Override
                public void onItemLongClick() {
                    toggleFavorite();
                }
            });
            binding.displayPager.setAdapter(pathAdapter);
            binding.indicator.setViewPager(binding.displayPager);
            updatePreviewPager();
            // The previews come from the asset host to the local paths the pager shows; it is
            // refreshed as each one arrives.
            List<String> urls = artwork.getPreviewImageUrlList();
            List<String> paths = artwork.getPreviewImageLocalPathList();
            // Download i saves URL i to path i, so the path list must hold at least as many
            // entries as the URL list.
            for (int i = 0; i < urls.size(); i++) {
                DownloadManager.getInstance().download(urls.get(i), paths.get(i), path -> ThreadUtils.runOnMainThread(this::updatePreviewPager));
            }
        }
        // The reward points always follow the artwork's points demand, whatever branch ran above.
        binding.startDrawingButton.setUseRewardPoints(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork));
        binding.startDrawingButton.setSelected(true);
    }

    /**
     * Shows the notice configured for the picture-enhance type.
     */
    private void showNoticeDialog() {
        ProvisionalNotice notice = ConfigManager3.getInstance().getNoticeByType(NoticeBoardConfig.NOTICE_BOARD_CONFIG_TYPE_PICENHANCE);
        new ProvisionalNoticeDialog(this, notice).show();
    }

    /**
     * Duration scales with distance: a full panelOffset takes 300 ms. With an offset of 414 px, a
     * slide from 207 to 0 gets 207×300/414 = 150 ms, and zero distance gives 0 ms. The panel is
     * made visible on start, hidden on end only when hiding, and panelAnimating is cleared on end.
     */
    private void animatePanelTo(int start, int end, boolean isHidePanel) {
        this.slideAnimator = ValueAnimator.ofInt(start, end).setDuration((Math.abs(end - start) * 300L) / panelOffset);
        this.slideAnimator.addUpdateListener((ValueAnimator animator) -> {
            onAnimationUpdate(animator);
        });
        this.slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isHidePanel) {
                    binding.downloadLayout.setVisibility(View.INVISIBLE);
                }
                panelAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.downloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A visibility of 0 means VISIBLE, so the panel is flipped to the opposite state.
     */
    private void toggleOverlay() {
        if (this.infoPanelView == null) {
            ensureInfoPanelView();
        }
        boolean visible = this.infoPanelView.getVisibility() == 0;
        this.infoPanelView.setPanelVisible(!visible);
    }

    /**
     * All buttons share clickListener. The image long press toggles the favourite, and the bottom
     * panel gets a drag handler.
     */
    private void bindListeners() {
        binding.backIcon.setOnClickListener(this.clickListener);
        binding.informationIcon.setOnClickListener(this.clickListener);
        binding.flagIcon.setOnClickListener(this.clickListener);
        binding.copyIcon.setOnClickListener(this.clickListener);
        binding.collectIcon.setOnClickListener(this.clickListener);
        binding.brushIcon.setOnClickListener(this.clickListener);
        binding.startDrawingButton.setOnClickListener(this.clickListener);
        binding.download1080Button.setOnClickListener(this.clickListener);
        binding.download4KButton.setOnClickListener(this.clickListener);
        binding.displayImage.setOnLongClickListener((View v) -> {
            return onLongClickFavorite(v);
        });
        binding.downloadBottomLayout.setOnTouchListener(new View.OnTouchListener() {
            private float lastRawY = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is consumed so the panel receives the whole gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.lastRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing above a third of panelOffset opens the panel, and anywhere
                        // else closes it. With an offset of 414 the threshold is 138, so a release
                        // at 100 opens and a release at 200 closes.
                        if (binding.downloadBottomLayout.getTranslationY() < ArtworkDetailActivity.panelOffset / 3) {
                            showPanel();
                            return true;
                        }
                        hidePanel();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float newY = event.getRawY();
                        float translationY = binding.downloadBottomLayout.getTranslationY();
                        // The panel follows the finger and is clamped to the range 0 to
                        // panelOffset.
                        float expectedTranslate = Math.max(0.0f, (newY + translationY) - this.lastRawY);
                        float clampedTranslate = Math.min(ArtworkDetailActivity.panelOffset, expectedTranslate);
                        binding.downloadBottomLayout.setTranslationY(clampedTranslate);
                        // lastRawY advances only by the movement actually applied, so overshoot
                        // must be reversed first. At 400 of 414, a 30 px drag clamps to 414 and
                        // advances lastRawY by 14; the next 16 px upward only reverse the
                        // overshoot and leave the panel at 414.
                        this.lastRawY += clampedTranslate - translationY;
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Starts a task for one style. The picked album goes to onStyleAlbumPicked.
     */
    private void startAiProfileTaskWithAlbumPick(long projectId, String uploadImg, String twinsPath, AiProfileStyle aiProfileStyle) {
        if (aiProfileStyle == null) {
            return;
        }
        List<AiProfileStyle> styles = new ArrayList<>();
        styles.add(aiProfileStyle);
        AiProfileTaskHandler handler = new AiProfileTaskHandler(this, (AiProfileProject.StyleAlbum styleAlbum) -> {
            onStyleAlbumPicked(styleAlbum);
        }, null);
        handler.startTask(new TaskAiProfileData(uploadImg, twinsPath, styles, projectId));
    }

    /**
     * The order of steps decides the main button label. setupAiProfileView sets it first,
     * bindImages may override it for before/after artworks, refreshButtons sets cost or wallpaper
     * text for non-profile artworks, and updateWallpaperMode writes last.
     */
    private void bindArtwork() {
        Artwork artwork = this.viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        this.binding.promptText.setText(artwork.getDisplayPrompt(this));
        this.binding.sizeText.setText(artwork.getRatio());
        // A provisional style text; setStyleLabel replaces it later if the localised name is not
        // empty.
        this.binding.styleText.setText(artwork.getDisplayStyle());
        DreamStyleItem styleItem = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
        if (styleItem != null && styleItem.isSdxlStyle()) {
            this.binding.tagText.setVisibility(View.VISIBLE);
        } else {
            this.binding.tagText.setVisibility(View.INVISIBLE);
        }
        this.binding.referenceText.setText(artwork.getReferenceMode());
        setupAiProfileView(artwork);
        bindImages();
        // The report flag shows only while the report feature is enabled.
        this.binding.flagIcon.setVisibility(ReportFeatureSwitch.isReportEnabled() ? View.VISIBLE : View.GONE);
        // An empty prompt hides the whole prompt block, including the copy and collect icons.
        if (TextUtils.isEmpty(artwork.getDisplayPrompt(this))) {
            this.binding.promptText.setVisibility(View.GONE);
            this.binding.starPromptIcon.setVisibility(View.GONE);
            this.binding.promptTitleText.setVisibility(View.GONE);
            this.binding.copyIcon.setVisibility(View.GONE);
            this.binding.collectIcon.setVisibility(View.GONE);
            this.binding.promptBackground.setVisibility(View.GONE);
        }
        ThreadUtils.runOnBackground(() -> {
            loadStyleLabel(artwork);
        });
        this.binding.promptText.post(() -> {
            collapseLongPrompt();
        });
        refreshPromptVisibility();
        updateFavoriteIcon();
        // Created here up front, so toggleOverlay normally finds the panel in place.
        ensureInfoPanelView();
        this.binding.downloadLayout.setVisibility(View.INVISIBLE);
        // Only txt2img artworks show the information layout and get the tap listeners on the image
        // and the download layout.
        if (artwork.isTxt2ImgArtwork()) {
            this.binding.informationLayout.setVisibility(View.VISIBLE);
            this.binding.displayImage.setOnClickListener(this.clickListener);
            this.binding.downloadLayout.setOnClickListener(this.clickListener);
        } else {
            this.binding.informationLayout.setVisibility(View.GONE);
        }
        refreshButtons();
        updateWallpaperMode();
    }

    /**
     * Wallpaper artworks always end with the wallpaper label and the wallpaper size text.
     */
    private void updateWallpaperMode() {
        if (!isWallpaper()) {
            return;
        }
        this.binding.startDrawingButton.setText(getString(R.string.set_as_wallpaper));
        this.binding.startDrawingButton.refreshState();
        this.binding.sizeText.setText(R.string.canvas_message_wallpaper);
    }

    /**
     * Null-safe: a missing artwork counts as not a wallpaper.
     */
    private boolean isWallpaper() {
        Artwork artwork = this.viewModel.artworkState.getValue();
        if (artwork != null && artwork.wallpaper) {
            return true;
        }
        return false;
    }

    @Override
    public ViewGroup getContainerView() {
        return binding.contentLayout;
    }

    /**
     * The flag follows the lifecycle, set true in onResume and false in onStop. It is unboxed
     * directly, so it must have been set first.
     */
    @Override
    public boolean isLoggedIn() {
        return viewModel.loggedInState.getValue().booleanValue();
    }

    private void onFavoriteChanged(Boolean isFavor) {
        FavoriteHelper.showFavoriteChange(binding.getRootView(), isFavor);
        updateFavoriteIcon();
    }

    private void onRejected() {
        PermissionHelper.showMediaPermissionDialog(this);
    }

    /**
     * Idempotent: the panel is created once, invisible, and added to the content layout.
     */
    public void ensureInfoPanelView() {
        if (this.infoPanelView == null) {
            this.infoPanelView = new InfoPanelView(this);
            this.infoPanelView.setVisibility(View.INVISIBLE);
            this.binding.contentLayout.addView(this.infoPanelView);
        }
    }

    /**
     * A null result shows no dialog.
     */
    private void showCollectSuccess(LexiconCollection collection) {
        if (collection != null) {
            ArtworkCollectPromptSuccessDialog.show(this);
        }
    }

    private void onLexiconCollected(LexiconCollection collection) {
        ThreadUtils.runOnMainThread(() -> {
            showCollectSuccess(collection);
        });
    }

    /**
     * Runs on a background thread from onCollectPromptClicked, with the name in the language given
     * by language_key. The result is shown on the main thread.
     */
    private void collectPromptToLexicon() {
        Artwork artwork = viewModel.artworkState.getValue();
        if (artwork == null) {
            return;
        }
        PromptManager.getInstance().collectPrompt(artwork.getDisplayName(getString(R.string.language_key)), artwork.getDisplayPrompt(this), (LexiconCollection result) -> {
            onLexiconCollected(result);
        });
    }

    /**
     * Posted after the view is added, so it has a size when the bitmaps are set. While the divider
     * is dragged, scrolling is locked. The other callbacks keep the interface defaults.
     */
    private void showBeforeAfterCompare(BeforeAfterBitmapView compareView, Bitmap beforeBitmap, Bitmap afterBitmap, Bitmap thumbBitmap) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        compareView.setBitmaps(beforeBitmap, afterBitmap, null, null, thumbBitmap, false, new BeforeAfterImageUrlView.BeforeAfterCallback() {
            @Override
            public void onComplete() {
                BeforeAfterImageUrlView.BeforeAfterCallback.super.onComplete();
            }

            @Override
            public void onProgress(float progress) {
                BeforeAfterImageUrlView.BeforeAfterCallback.super.onProgress(progress);
            }

            @Override
            public void onDragState(boolean lock) {
                binding.scrollView.setScrollingEnabled(!lock);
            }

            @Override
            public void onVisibleRectChanged(RectF rectF) {
                BeforeAfterImageUrlView.BeforeAfterCallback.super.onVisibleRectChanged(rectF);
            }
        });
        compareView.enableComparison();
    }

    /**
     * If the activity is already closing, the three bitmaps are recycled, since they would never
     * be shown.
     */
    private void addCompareView(Bitmap afterBitmap, Bitmap beforeBitmap, Bitmap thumbBitmap) {
        if (isDestroyed() || isFinishing()) {
            BitmapUtils.recycleBitmapSafely(afterBitmap);
            BitmapUtils.recycleBitmapSafely(beforeBitmap);
            BitmapUtils.recycleBitmapSafely(thumbBitmap);
            return;
        }
        BeforeAfterBitmapView compareView = new BeforeAfterBitmapView(this);
        binding.displayLayout.addView(compareView, new ViewGroup.LayoutParams(-1, -1));
        compareView.post(() -> {
            showBeforeAfterCompare(compareView, beforeBitmap, afterBitmap, thumbBitmap);
        });
    }

    /**
     * A local before or after file is used when it exists; otherwise the URL is loaded. Any
     * exception, including an interrupted or failed Glide load, falls back to the thumbnail.
     */
    private void loadCompareBitmaps(Artwork a) {
        try {
            String url = a.getImageAfterUrl();
            String beforeUrl = a.getImageBeforeUrl();
            String beforePath = ArtworkPaths.getArtworkFilePath("before", a.getPreviewBefore());
            if (new File(beforePath).exists()) {
                beforeUrl = beforePath;
            }
            String afterPath = ArtworkPaths.getArtworkFilePath("after", a.getPreviewAfter());
            if (new File(afterPath).exists()) {
                url = afterPath;
            }
            Bitmap afterBitmap = Glide.with(binding.displayLayout).asBitmap().load(url).submit().get();
            Bitmap beforeBitmap = Glide.with(binding.displayLayout).asBitmap().load(beforeUrl).submit().get();
            Bitmap thumbBitmap = BitmapUtils.decodeSizedResource(getResources(), R.drawable.icon_album_contrast, 50, 50);
            ThreadUtils.runOnMainThread(() -> {
                addCompareView(afterBitmap, beforeBitmap, thumbBitmap);
            });
        } catch (Exception e) {
            // fall back to the thumbnail; views may only be touched on the main thread
            ThreadUtils.runOnMainThread(() -> {
                binding.displayImage.setVisibility(View.VISIBLE);
                Glide.with(binding.displayImage).load(a.getThumbUrl()).into(binding.displayImage);
            });
        }
    }

    /**
     * Applies each animated integer as the panel's translation.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (value instanceof Integer) {
            binding.downloadBottomLayout.setTranslationY(((Integer) value).floatValue());
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onLongClickFavorite(View v) {
        toggleFavorite();
        return true;
    }

    /**
     * An empty localised name keeps the text set in bindArtwork.
     */
    private void setStyleLabel(DreamStyleItem styleItem) {
        if (isActivityDead()) {
            return;
        }
        String name = AppStateHolder.getInstance().getDreamStyleName(styleItem);
        if (!TextUtils.isEmpty(name)) {
            this.binding.styleText.setText(name);
        }
    }

    @Override
    public LazyValue<ViewModelProvider> getViewModelProviderHolder() {
        return viewModelProvider;
    }

    @Override
    public boolean isAdEnabled() {
        return ViewModelProviderHostDefaults.isAdEnabled(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityArtworkDetailBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRootView());
        // The ViewModel must exist before artworkState is written, and every later step reads the
        // artwork from it.
        this.viewModel = this.viewModelProvider.get().get(ArtworkViewModel.class);
        Artwork artwork = AppStateHolder.getInstance().stateManager.getValue();
        // Without an artwork in the shared slot there is nothing to show, so the activity closes
        // before binding.
        if (artwork == null) {
            finish();
            return;
        }
        this.viewModel.artworkState.setValue(artwork);
        bindArtwork();
        bindListeners();
        observeVipState();
        // Paired with unregister in onDestroy; the VipStateEvent subscriber depends on it.
        EventBus.getDefault().register(this);
        ArtworkHomeViewModel.getInstance().addKeyword(artwork.getTemplateId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.aiProfileView != null) {
            this.aiProfileView.refreshTwins();
        }
        // Clears the slot that launch() filled.
        AppStateHolder.getInstance().stateManager.setValue(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillingManager3.INSTANCE.refresh();
        refreshPromptVisibility();
        updateWallpaperButton();
        // From here on, picks start immediately instead of being deferred.
        this.viewModel.loggedInState.setValue(Boolean.TRUE);
        // Deferred entries run once the activity is in front again. A pending draft wins over a
        // pending album, and each is cleared after it starts.
        if (this.pendingDreamDraft != null) {
            boolean adEnabled = !AILabViewModelHolder.getInstance().isFirstLaunch();
            EnterAiDreamHelper.launch(this, this.pendingDreamDraft, adEnabled);
            this.pendingDreamDraft = null;
        } else if (this.pendingStyleAlbum != null) {
            new EnterAiDreamHelper(this).setStyleAlbum(this.pendingStyleAlbum).setShowAdEnabled(!BillingManager.isVip()).startEntry();
            this.pendingStyleAlbum = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After a wallpaper attempt, RecreateHelper marks the template id. Without an artwork it
        // returns quietly.
        if (this.wallpaperApplied) {
            Artwork artwork = this.viewModel.artworkState.getValue();
            if (artwork == null) {
                return;
            }
            RecreateHelper.INSTANCE.markRecreateWithTemplate(artwork.getTemplateId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, style album picks are held in pendingStyleAlbum instead of starting.
        this.viewModel.loggedInState.setValue(Boolean.FALSE);
    }

    /**
     * Delivered on the main thread, so refreshButtons can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        refreshButtons();
    }

    /** The sign-in that opening an artwork asked for completes here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the data go to AccountManager; resultCode is not passed on.
        AccountManager.getInstance().onSignInResult(requestCode, data, null);
    }
}
