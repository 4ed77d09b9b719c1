/*
 * Presents a centered popup where the user picks a line-art style from two horizontal lists,
 * previews demo results or adjusts a strength slider, and confirms. onCreate copies the editor's
 * committed values from EditViewModel into a DemoViewModel draft. It then builds the views and
 * listeners, observes the draft's LiveData to drive the UI, and reads the style lists via
 * ThreadUtils.runInBackground. List clicks and the slider write only to the draft; the confirm
 * button checks VIP status, copies the draft back into EditViewModel and dismisses. The `shown`
 * flag, set in show() and cleared in dismiss(), lets late download and background callbacks skip
 * view work. lastMode and svAnimator decide whether a mode change animates the scroll area's
 * height.
 */
package com.dranonix.art.generator.dialog;

import app.billing.BillingManager;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.adapter.layoutmanager.CenterLayoutManager;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.AdapterDataItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.DoodleStyleItem;
import com.dranonix.art.generator.bean.config.LineartStyleItem;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.vm.DemoViewModel;
import com.dranonix.art.generator.vm.EditViewModel;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import adapter.ImageListAdapter;

import com.dranonix.art.generator.event.VipStateEvent;


import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


import databinding.PopupUploadTipV2Binding;

import host.ActivityHost;

/**
 * 线稿上传提示弹窗。
 */
public class LineartUploadTipDialogV2 extends CenterPopupView {

    /**
     * One shared listener instance for all buttons; onViewClicked tells them apart by comparing
     * the clicked view with the binding fields.
     */
    private final View.OnClickListener clickListener = this::onViewClicked;

    /**
     * Holds the editor's committed state, which is overwritten only when the user confirms; the
     * popup also posts request events (add, edit) to it.
     */
    private EditViewModel editViewModel;
    /**
     * Draft state for this popup; every selection and slider change goes here first, and the
     * observers in observeState render it.
     */
    private DemoViewModel styleViewModel;
    private PopupUploadTipV2Binding binding;
    /**
     * loadStyleLists pads both adapters with placeholders to equal length, so the same index sits
     * at the same x offset in each list; the mirrored scrolling depends on that.
     */
    private ImageListAdapter styleAdapter;  // 第一个列表
    private ImageListAdapter editAdapter;   // 第二个列表

    /**
     * start() on svAnimator runs toward collapsedHeightPx and reverse() toward expandedHeightPx,
     * so the two constants must stay in this from/to order in onCreate().
     */
    private final static int collapsedHeightPx = DisplayUtils.dpToPx(480f);
    /**
     * 420dp is the value the animator starts from; modes 2 and 3 (strength layout) use this
     * height, while modes 1 and 4 use the 480dp collapsedHeightPx.
     */
    private final static int expandedHeightPx = DisplayUtils.dpToPx(420f);

    // 滚动区域高度动画
    private ObjectAnimator svAnimator;

    // 首次显示弹窗时不进行动画滚动
    private boolean firstScroll = true;

    /**
     * Set in show() and cleared in dismiss(); background and download callbacks check it so nothing
     * touches the views after dismissal.
     */
    private boolean shown = false;
    /**
     * -1 until onModeChanged has handled a mode; isSvExpanded compares the incoming mode against
     * it to decide between animating and setting the height directly.
     */
    private int lastMode = -1;

    /**
     * Only stores the host; the view models are resolved in onCreate through the host's factory,
     * so nothing here touches them.
     */
    public LineartUploadTipDialogV2(@NonNull Context context, ActivityHost host) {
        super(context);

        this.host = host;
    }

    private ActivityHost host;
    /**
     * Observers are kept as fields so each is one stable instance, bound to this popup's own
     * lifecycle in observeState.
     */
    private final Observer<DemoMediaItem> demoObserver = item -> addDemoThumbnail(item);
    private final Observer<CropImageResultBean> cropObserver = bean -> addCroppedImage(bean);
    private final Observer<Integer> modeObserver = mode -> onModeChanged(mode);
    private final Observer<String> editPathObserver = path -> addEditItem(path);
    private final Observer<Float> progressObserver = strength -> updateStrengthView(strength);
    private final Observer<LineartStyleItem> styleObserver = item -> scrollToStyle(item);
    private final Observer<Integer> modeTitleObserver = mode -> updateDoodleTitle(mode);
    /**
     * Mirrors every scroll delta of the style list onto the edit list; the partner listener is
     * removed around scrollBy so the mirrored scroll is not echoed back, which would loop between
     * the two lists.
     */
    private final RecyclerView.OnScrollListener firstListScrollSync = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            binding.rvEdit.removeOnScrollListener(secondListScrollSync);
            binding.rvEdit.scrollBy(dx, dy);
            binding.rvEdit.addOnScrollListener(secondListScrollSync);
        }
    };
    /**
     * Reverse direction of the sync above, with the same remove-scroll-re-add order to stop the
     * echo.
     */
    private final RecyclerView.OnScrollListener secondListScrollSync = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            binding.rvStyle.removeOnScrollListener(firstListScrollSync);
            binding.rvStyle.scrollBy(dx, dy);
            binding.rvStyle.addOnScrollListener(firstListScrollSync);
        }
    };

    /**
     * Compares by item id against the draft's current style; a null argument matches only a null
     * current style. Image callbacks use it to drop results for a style the user has already moved
     * away from.
     */
    private boolean isSameStyle(LineartStyleItem other) {
        LineartStyleItem current = styleViewModel.lineartStyle.getValue();
        if (other == null) {
            return current == null;
        }
        if (current == null) {
            return false;
        }
        return Objects.equals(other.getItemId(), current.getItemId());
    }

    /**
     * Registered as the edit adapter's add-click handler; it posts the same editAddEvent as the
     * listener's onAddClick.
     */
    private void showPendingDialog() {
        editViewModel.editAddEvent.postValue(true);
    }

    /**
     * Reads both lists on the background thread, then applies them on the main thread. Raw List
     * types are cast to LineartStyleItem where an entry is picked.
     */
    private void loadStyleLists() {
        List styleList = ConfigManager.getInstance().getLineartStyles();
        List editList = ConfigManager.getInstance().getEditStyles();

        ThreadUtils.runOnMainThread(() -> {
            // The popup may have been dismissed before the lists arrived; without this check the
            // adapters would be filled for a closed popup.
            if (!shown) {
                return;
            }
            styleAdapter.setItems(styleList);
            editAdapter.setItems(editList);
            // 填充空位，居中 item 的位置一致
            int styleCount = styleAdapter.getCount();
            int editCount = editAdapter.getCount();
            if (editCount > styleCount) {
                styleAdapter.addPlaceholders(editCount - styleCount);
            } else {
                editAdapter.addPlaceholders(styleCount - editCount);
            }

            // 默认选中风格
            LineartStyleItem style = editViewModel.selectedStyle.getValue();
            if (style == null) {
                styleViewModel.lineartStyle.postValue((LineartStyleItem) styleList.get(1));
                styleViewModel.mode.postValue(1);
            } else {
                styleViewModel.lineartStyle.postValue(style);
            }
        });
    }

    /**
     * Skips both the memory cache and the disk cache, so a file rewritten at the same local path
     * is decoded again rather than served stale.
     */
    private void loadReferenceImage(LineartStyleItem style, String localPath) {
        if (!shown || !isSameStyle(style)) {
            return;
        }
        Glide.with(binding.ivReferencePreview)
                .load(localPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.ivReferencePreview);
    }

    /**
     * Hops to the main thread so the Glide call and the view checks run there, whichever thread
     * the download callback uses.
     */
    private void postLoadReferenceImage(LineartStyleItem style, String localPath) {
        ThreadUtils.runOnMainThread(() -> loadReferenceImage(style, localPath));
    }

    /**
     * Same guard as the reference image, but it keeps Glide's default caching.
     */
    private void loadGenerateImage(LineartStyleItem style, String localPath) {
        if (!shown || !isSameStyle(style)) {
            return;
        }
        Glide.with(binding.ivGeneratePreview)
                .load(localPath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.ivGeneratePreview);
    }

    private void postLoadGenerateImage(LineartStyleItem style, String localPath) {
        ThreadUtils.runOnMainThread(() -> loadGenerateImage(style, localPath));
    }

    /**
     * 将 demo 缩略图添加到第一个列表
     */
    private void addDemoThumbnail(DemoMediaItem item) {
        // Null emissions are ignored, so clearing the draft's demo media leaves the list
        // unchanged; each non-null value appends another thumbnail URL.
        if (item == null) {
            return;
        }
        styleAdapter.addItem(item.getImageThumbnailUrl());
    }

    /**
     * 将用户裁剪图片添加到第一个列表
     */
    private void addCroppedImage(CropImageResultBean bean) {
        // Like addDemoThumbnail, a null result is ignored and each non-null one appends its
        // cropped file path.
        if (bean == null) {
            return;
        }
        styleAdapter.addItem(bean.getCropImagePath());
    }

    private void onViewClicked(View v) {
        // Drops rapid repeat taps so confirm cannot post the draft to the editor twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v == binding.btnClose) {
            dismiss();
        } else if (v == binding.tvConfirm) {
            // 校验会员状态
            Integer mode = styleViewModel.mode.getValue();
            // A locked user is sent to the shop with argument 1; the draft is not committed and
            // the popup stays open.
            if (isVipLocked()) {
                ShopActivity.launch(getContext(), 1);
                return;
            }
            // No chosen mode gives display mode 0 and a collapsed scroll view; any mode gives
            // display mode 4 and an expanded one.
            if (mode == null || mode == -1) {
                editViewModel.displayMode.postValue(0);
                editViewModel.svExpanded.postValue(false);
            } else {
                editViewModel.displayMode.postValue(4);

                editViewModel.svExpanded.postValue(true);

            }
            // 更新编辑界面状态
            editViewModel.mode.postValue(mode);
            if (mode != null) {
                if (mode != 4) {
                    editViewModel.demoMedia.postValue(null);
                } else {
                    editViewModel.demoMedia.postValue(styleViewModel.demoMedia.getValue());
                }
                if (mode != 2) {
                    editViewModel.cropResult.postValue(null);
                } else {
                    editViewModel.cropResult.postValue(styleViewModel.cropResult.getValue());
                }
                if (mode != 3) {
                    editViewModel.editPath.postValue("");
                } else {
                    editViewModel.editPath.postValue(styleViewModel.editPath.getValue());
                }
            }
            // Style, doodle and strength values are copied whatever the mode.
            editViewModel.selectedStyle.postValue(styleViewModel.lineartStyle.getValue());
            editViewModel.doodle.postValue(styleViewModel.doodle.getValue());
            editViewModel.strength.postValue(styleViewModel.strength.getValue());
            editViewModel.strengthMode.postValue(styleViewModel.strengthMode.getValue());
            dismiss();
        } else if (v == binding.btnReplace) {
            // Requests a new image when the current style is a demo, or when demo media is already
            // set; with no style, or a non-demo style and no demo media, nothing happens.
            LineartStyleItem style = styleViewModel.lineartStyle.getValue();
            DemoMediaItem demoMedia = styleViewModel.demoMedia.getValue();
            if (style == null) {
                return;
            }
            if (style.isDemo()) {
                editViewModel.editAddEvent.postValue(true);
            } else if (demoMedia != null) {
                editViewModel.editAddEvent.postValue(true);
            }
        } else if (v == binding.btnReplaceSecondary) {
            // Same rule as btnReplace.
            LineartStyleItem style = styleViewModel.lineartStyle.getValue();
            DemoMediaItem demoMedia = styleViewModel.demoMedia.getValue();
            if (style == null) {
                return;
            }
            if (style.isDemo()) {
                editViewModel.editAddEvent.postValue(true);
            } else if (demoMedia != null) {
                editViewModel.editAddEvent.postValue(true);
            }
        }
    }

    /**
     * Switches between the preview layout (modes 1 and 4) and the strength layout (modes 2 and 3).
     * The height changes only when strength visibility actually flips, animated or set directly
     * depending on isSvExpanded. Any other mode value changes no views but is still stored in
     * lastMode.
     */
    private void onModeChanged(Integer mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case 1: {
                if (binding.layoutStrength.getVisibility() == View.VISIBLE) {
                    if (isSvExpanded()) {
                        // start() runs the height from 420dp to 480dp.
                        svAnimator.start();
                    } else {
                        setSvHeight(collapsedHeightPx);
                    }
                }
                binding.layoutComparePreview.setVisibility(View.VISIBLE);
                binding.layoutStrength.setVisibility(View.GONE);
                showDemoPreview();
            }
            break;
            case 2:
            case 3: {
                if (binding.layoutStrength.getVisibility() != View.VISIBLE) {
                    if (isSvExpanded()) {
                        // reverse() runs the height from 480dp back to 420dp.
                        svAnimator.reverse();
                    } else {
                        setSvHeight(expandedHeightPx);
                    }
                }
                binding.layoutComparePreview.setVisibility(View.GONE);
                binding.layoutDualPreview.setVisibility(View.GONE);
                binding.layoutStrength.setVisibility(View.VISIBLE);
            }
            break;
            case 4: {
                if (binding.layoutStrength.getVisibility() == View.VISIBLE) {
                    // Unlike case 1, this animates whenever the animator exists, without asking
                    // isSvExpanded.
                    if (svAnimator != null) {
                        svAnimator.start();
                    } else {
                        setSvHeight(collapsedHeightPx);
                    }
                }
                binding.layoutComparePreview.setVisibility(View.VISIBLE);
                binding.layoutStrength.setVisibility(View.GONE);
                // Mode 4 previews the user's chosen demo media; mode 1 previews the selected
                // style's own demo through showDemoPreview.
                loadDemoImages();
            }
            break;
        }
        // Stored after the switch, so isSvExpanded during this call still sees the previous mode.
        lastMode = mode;
    }

    private void addEditItem(String path) {
        // Unlike the other add methods there is no null or empty check; every emitted path is
        // appended.
        editAdapter.addItem(path);
    }

    private void updateStrengthView(Float strength) {
        // Ignores the parameter and reads the LiveData value, which must be non-null to unbox.
        // Text uses one decimal in the default locale. Progress is (strength − 0.2) × 100; for
        // example 0.7 maps to 50, which inverts the seek listener's mapping.
        binding.tvStrengthValue.setText(String.format("%.1f",
                styleViewModel.strength.getValue()));
        binding.seekBarStrength.setProgress((int) ((styleViewModel.strength.getValue() - 0.2f) / 1.0f * 100));
    }

    /**
     * Scrolls so that targetX lands at the list's horizontal middle. Example: targetX 600 in a
     * 1000px-wide list scrolls by 100. The sync listener carries the same scroll to the edit list.
     */
    private void centerStyleList(int targetX) {
        int listWidth = binding.rvStyle.getWidth();
        binding.rvStyle.scrollBy(targetX - listWidth / 2, 0);
    }

    private void centerEditList(int targetX) {
        int listWidth = binding.rvEdit.getWidth();
        binding.rvEdit.scrollBy(targetX - listWidth / 2, 0);
    }

    /**
     * Looks in the style list first and falls back to the edit list. The first selection after
     * onCreate jumps straight to the centered offset, posted so the list has a measured width.
     * Later selections smooth-scroll through CenterLayoutManager. A style found in neither list
     * causes no scroll, but the VIP display is still refreshed.
     */
    private void scrollToStyle(LineartStyleItem style) {
        int idx0 = styleAdapter.indexOf(style);
        int idx1 = editAdapter.indexOf(style);
        if (idx0 != -1) {
            if (firstScroll) {
                firstScroll = false;
                // 直接移动到居中位置
                final int targetX = styleAdapter.getCenterPosition(idx0);
                binding.rvStyle.post(() -> centerStyleList(targetX));
            } else {
                // A fresh RecyclerView.State only satisfies the smoothScrollToPosition signature.
                binding.rvStyle.getLayoutManager().smoothScrollToPosition(binding.rvStyle, new RecyclerView.State(), idx0);
            }
        } else if (idx1 != -1) {
            if (firstScroll) {
                firstScroll = false;
                // 直接移动到居中位置
                final int targetX = editAdapter.getCenterPosition(idx1);
                binding.rvEdit.post(() -> centerEditList(targetX));
            } else {
                binding.rvEdit.getLayoutManager().smoothScrollToPosition(binding.rvEdit, new RecyclerView.State(), idx1);
            }
        }
        // 动态更新列表锁定状态显示
        updateVipUi();
    }

    private void updateDoodleTitle(Integer mode) {
        // Renames the first doodle style entry to match the mode: 0 real, 1 anime, 2 line art,
        // anything else upload. The mode is unboxed by the switch, so it must be non-null.
        List<DoodleStyleItem> items = ConfigManager.getInstance().getDoodleStyles();
        if (items == null || items.isEmpty()) {
            return;
        }
        DoodleStyleItem item0 = items.get(0);
        switch (mode) {
            case 0:
                item0.setTitle(new LocalizedName(getResources().getString(R.string.lineart_mode_real)));
                break;
            case 1:
                item0.setTitle(new LocalizedName(getResources().getString(R.string.lineart_mode_anime)));
                break;
            case 2:
                item0.setTitle(new LocalizedName(getResources().getString(R.string.lineart_mode_lineart)));
                break;
            default:
                item0.setTitle(new LocalizedName(getResources().getString(R.string.UPLOAD_IMAGE)));
                break;
        }
        // Redraws the style list so the new title shows, then re-syncs the slider.
        styleAdapter.notifyDataSetChanged();
        updateStrengthProgress();
    }

    private void loadDemoImages() {
        // Loads the mode-4 comparison for the draft's demo media and waits until both the
        // reference and generated files exist. The loading view appears when either download call
        // returns true.
        DemoMediaItem demoItem = styleViewModel.demoMedia.getValue();
        if (demoItem == null) {
            return;
        }

        String refPath = demoItem.getImageReferenceLocalPath();
        String genPath = demoItem.getImageGenerateLocalPath();
        String refUrl = demoItem.getImageReferenceUrl();
        String genUrl = demoItem.getImageGenerateUrl();

        Runnable loadListener = new Runnable() {
            // Atomic because run() can come from download callback threads while loadImages sets
            // the flag on the main thread; once set, later callbacks skip the reload.
            private final AtomicBoolean done = new AtomicBoolean(false);

            private void loadImages(DemoMediaItem item, String refPath, String genPath) {
                // Checked again on the main thread, since the popup may have closed or the demo
                // media may have changed while the download ran.
                if (shown && isSameDemoMedia(item)) {
                    done.set(true);
                    binding.compareView.loadImages(refPath, genPath);
                    // The loading view is hidden only if both files are still present when the
                    // images are handed to the compare view.
                    if (new File(refPath).exists() && new File(genPath).exists()) {
                        binding.loadingView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void run() {
                if (done.get()) {
                    return;
                }
                // One finished download is not enough. Example: the reference file lands first and
                // nothing happens; when the generated file lands, both exist and the load is
                // posted.
                if (new File(refPath).exists() && new File(genPath).exists()) {
                    ThreadUtils.runOnMainThread(() -> {
                        loadImages(demoItem, refPath, genPath);
                    });
                }
            }
        };
        boolean needDownload = DownloadManager.getInstance().download(refUrl, refPath,
                localPath -> loadListener.run());
        // The non-short-circuit |= makes sure the second download is always started, even when the
        // first returned true.
        needDownload |= DownloadManager.getInstance().download(genUrl, genPath,
                localPath -> loadListener.run());
        if (needDownload) {
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void loadStyleData() {
        // 后台读取列表内容
        ThreadUtils.runInBackground(this::loadStyleLists);
    }

    private void showDemoPreview() {
        // Only demo styles get a preview here; other sources render through their own modes.
        LineartStyleItem style = styleViewModel.lineartStyle.getValue();
        if (style == null || !style.isDemo()) {
            return;
        }
        if (style.isNotLineartDemo()) {
            showNotLineartDemo();
        } else {
            showLineartDemo();
        }
    }

    /**
     * Same two-file wait as loadDemoImages, but keyed to the selected style through isSameStyle
     * and drawn into the slider-style compare view.
     */
    private void showLineartDemo() {
        LineartStyleItem style = styleViewModel.lineartStyle.getValue();

        // INVISIBLE, not GONE, so the dual preview keeps its space while the compare view is
        // shown.
        binding.layoutDualPreview.setVisibility(View.INVISIBLE);
        binding.layoutComparePreview.setVisibility(View.VISIBLE);

        String refPath = style.getImageReferenceLocalPath();
        String genPath = style.getImageGenerateLocalPath();
        String refUrl = style.getImageReferenceUrl();
        String genUrl = style.getImageGenerateUrl();

        Runnable loadListener = new Runnable() {
            private final AtomicBoolean done = new AtomicBoolean(false);

            private void loadImages(LineartStyleItem item, String refPath, String genPath) {
                if (shown && isSameStyle(item)) {
                    done.set(true);
                    binding.compareView.loadImages(refPath, genPath);
                    if (new File(refPath).exists() && new File(genPath).exists()) {
                        binding.loadingView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void run() {
                if (done.get()) {
                    return;
                }
                if (new File(refPath).exists() && new File(genPath).exists()) {
                    ThreadUtils.runOnMainThread(() -> {
                        loadImages(style, refPath, genPath);
                    });
                }
            }
        };

        boolean needDownload = DownloadManager.getInstance().download(refUrl, refPath,
                localPath -> loadListener.run());
        needDownload |= DownloadManager.getInstance().download(genUrl, genPath,
                localPath -> loadListener.run());
        if (needDownload) {
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showNotLineartDemo() {
        // Shows the reference and generated images side by side, each sized from its current
        // width. Example: width 300 with preview ratio 0.75 gives height 400.
        LineartStyleItem style = styleViewModel.lineartStyle.getValue();

        binding.layoutDualPreview.setVisibility(View.VISIBLE);
        binding.layoutComparePreview.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams params = binding.ivReferencePreview.getLayoutParams();
        params.height = (int) (params.width / style.getPreviewRatio());
        binding.ivReferencePreview.setLayoutParams(params);

        params = binding.ivGeneratePreview.getLayoutParams();
        params.height = (int) (params.width / style.getPreviewRatio());
        binding.ivGeneratePreview.setLayoutParams(params);

        // The placeholder is set only when the call returns true; the real image arrives through
        // postLoadReferenceImage once the download calls back.
        if (DownloadManager.getInstance().download(style.getImageReferenceUrl(), style.getImageReferenceLocalPath(),
                localPath -> postLoadReferenceImage(style, localPath))) {
            binding.ivReferencePreview.setImageResource(R.drawable.dream_style_placeholder);
            Log.e("alexk download", "mask");
        }
        if (DownloadManager.getInstance().download(style.getImageGenerateUrl(), style.getImageGenerateLocalPath(),
                localPath -> postLoadGenerateImage(style, localPath))) {
            binding.ivGeneratePreview.setImageResource(R.drawable.dream_style_placeholder);
            Log.e("alexk download", "mask");
        }
    }

    private boolean isVipLocked() {
        // Locked only when neither BillingManager nor the AI lab holder reports VIP; the holder's
        // value is unboxed, so it must be non-null.
        return !BillingManager.isVip() && !AILabViewModelHolder.getInstance().vipState.getValue();
    }

    private void observeState() {
        // LiveData delivers the latest value to an observer once its lifecycle is active, so
        // values posted by copyEditorToState reach these observers even though they are registered
        // afterwards.
        styleViewModel.demoMedia.observe(this, demoObserver);
        styleViewModel.cropResult.observe(this, cropObserver);
        styleViewModel.mode.observe(this, modeObserver);
        styleViewModel.editPath.observe(this, editPathObserver);
        styleViewModel.strength.observe(this, progressObserver);
        styleViewModel.lineartStyle.observe(this, styleObserver);
        styleViewModel.modeTitle.observe(this, modeTitleObserver);
    }

    private void updateVipUi() {
        // Switches the confirm button between its VIP-gated and plain forms, then rebinds every
        // row of both lists.
        if (isVipLocked()) {
            binding.ivVipTag.setVisibility(View.VISIBLE);
            binding.tvConfirm.setText(R.string.upload_sketch_upload_tip_dialog_sure_vip);
            binding.tvConfirm.setBackgroundResource(R.drawable.shape_color_btn_bg4);
        } else {
            binding.ivVipTag.setVisibility(View.INVISIBLE);
            binding.tvConfirm.setText(R.string.upload_sketch_upload_tip_dialog_sure);
            binding.tvConfirm.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        }
        styleAdapter.notifyDataSetChanged();
        editAdapter.notifyDataSetChanged();
    }

    private boolean isSvExpanded() {
        // Returns true when the change crosses between the strength layout (2, 3) and the preview
        // layout (1, 4). Example: lastMode 2 and mode 1 give true, so it animates; lastMode -1
        // gives false, so the height is set directly. Called from onModeChanged, where the
        // LiveData already holds the incoming mode.
        if (styleViewModel.mode.getValue() == null) {
            return false;
        }

        // 只有在布局切换时才使用动画
        if (svAnimator != null) {
            switch (styleViewModel.mode.getValue()) {
                case 1:
                    return lastMode == 2 || lastMode == 3;
                case 4:
                    return lastMode == 2 || lastMode == 3;
                case 2:
                case 3:
                    return lastMode == 4 || lastMode == 1;
            }
        }
        return false;
    }

    private void updateStrengthProgress() {
        // Both values are unboxed, so strength and strengthMode must be set. Every branch uses the
        // same mapping as updateStrengthView.
        float strength = styleViewModel.strength.getValue();
        int strengthMode = styleViewModel.strengthMode.getValue();
        switch (strengthMode) {
            case 0:
                binding.seekBarStrength.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
            case 1:
                binding.seekBarStrength.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
            case 2:
                binding.seekBarStrength.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
            default:
                binding.seekBarStrength.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
        }
    }

    private LifecycleOwner getLifecycleOwner() {
        return host.getLifecycleOwner();
    }

    /**
     * 第一次显示弹框前的初始化
     */
    private void copyEditorToState() {
        {
            LineartStyleItem style = editViewModel.selectedStyle.getValue();
            if (style != null) {
                styleViewModel.lineartStyle.postValue(style);
            }
        }
        {
            styleViewModel.mode.postValue(editViewModel.mode.getValue());
        }
        {
            styleViewModel.cropResult.postValue(editViewModel.cropResult.getValue());
        }
        {
            styleViewModel.demoMedia.postValue(editViewModel.demoMedia.getValue());
        }
        {
            styleViewModel.editPath.postValue(editViewModel.editPath.getValue());
        }
        {
            styleViewModel.doodle.postValue(editViewModel.doodle.getValue());
        }
        {
            styleViewModel.cropResult.postValue(editViewModel.cropResult.getValue());
        }
        {
            styleViewModel.strength.postValue(editViewModel.strength.getValue());
            styleViewModel.strengthMode.postValue(editViewModel.strengthMode.getValue());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.btnClose.setOnClickListener(clickListener);
        binding.tvConfirm.setOnClickListener(clickListener);
        binding.btnReplace.setOnClickListener(clickListener);
        binding.btnReplaceSecondary.setOnClickListener(clickListener);

        // Read here on the main thread for the click handlers, separately from the background read
        // in loadStyleLists.
        List styleList = ConfigManager.getInstance().getLineartStyles();
        List editList = ConfigManager.getInstance().getEditStyles();

        styleAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem data) {
                if (!(data instanceof LineartStyleItem)) {
                    return;
                }
                LineartStyleItem item = (LineartStyleItem) data;
                if (styleViewModel != null) {
                    CropImageResultBean crop = styleViewModel.cropResult.getValue();
                    DemoMediaItem demo = styleViewModel.demoMedia.getValue();
                    // A demo item is selected as is, with mode 1. A non-demo item selects entry 0
                    // instead, using mode 2 when a crop exists, or else mode 4 when demo media
                    // exists. With neither, the click does nothing.
                    if (item.isDemo()) {
                        styleViewModel.lineartStyle.postValue(item);
                        styleViewModel.mode.postValue(1);
                    } else if (crop != null) {
                        styleViewModel.lineartStyle.postValue((LineartStyleItem) styleList.get(0));
                        styleViewModel.mode.postValue(2);
                    } else if (demo != null) {
                        styleViewModel.lineartStyle.postValue((LineartStyleItem) styleList.get(0));
                        styleViewModel.mode.postValue(4);
                    }

                }
            }

            @Override
            public void onAddClick() {
                editViewModel.styleAddEvent.postValue(true);
            }

            @Override
            public void onEditClick() {
                editViewModel.styleEditEvent.postValue(true);
            }
        });

        editAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem data) {
                if (!(data instanceof LineartStyleItem)) {
                    return;
                }
                LineartStyleItem item = (LineartStyleItem) data;
                if (styleViewModel != null) {
                    String editPath = styleViewModel.editPath.getValue();
                    // A demo item is selected with mode 1; a non-demo item selects edit entry 0
                    // with mode 3, but only when an edit path already exists.
                    if (item.isDemo()) {
                        styleViewModel.lineartStyle.postValue(item);
                        styleViewModel.mode.postValue(1);
                    } else if (!TextUtils.isEmpty(editPath)) {
                        styleViewModel.lineartStyle.postValue((LineartStyleItem) editList.get(0));
                        styleViewModel.mode.postValue(3);
                    }
                }
            }

            @Override
            public void onAddClick() {
                editViewModel.editAddEvent.postValue(true);
            }

            @Override
            public void onEditClick() {
                editViewModel.editEditEvent.postValue(true);
            }
        });

        editAdapter.setOnAddClickListener(this::showPendingDialog);
        binding.seekBarStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back. Programmatic setProgress calls from
                // updateStrengthView skip this, so the two cannot feed each other. Mapping:
                // progress 0 gives 0.2 and 100 gives 1.2.
                if (fromUser) {
                    styleViewModel.strength.postValue((progress / 100.0f) * 1.0f + 0.2f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        binding.layoutDualPreview.setVisibility(View.GONE);

        binding.tvTitle.setText(R.string.Artwork_tempaltes_lineart);
        binding.tvContent.setText(R.string.CN_LineartPop_Context);
        binding.tvTip.setText(R.string.upload_lineart_tip_dialog_tip4);

        styleAdapter = new ImageListAdapter();
        styleAdapter.setPlaceholder(R.drawable.icon_add_pic1);
        binding.rvStyle.setAdapter(styleAdapter);
        binding.rvStyle.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvStyle.addOnScrollListener(firstListScrollSync);
        binding.rvStyle.setOverScrollMode(View.OVER_SCROLL_NEVER);

        editAdapter = new ImageListAdapter();
        editAdapter.setPlaceholder(R.drawable.btn_edit);
        binding.rvEdit.setAdapter(editAdapter);
        binding.rvEdit.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvEdit.addOnScrollListener(secondListScrollSync);
        binding.rvEdit.setOverScrollMode(View.OVER_SCROLL_NEVER);

        updateVipUi();
    }

    private boolean isSameDemoMedia(DemoMediaItem other) {
        Integer mode = styleViewModel.mode.getValue();
        DemoMediaItem demoMedia = styleViewModel.demoMedia.getValue();
        return mode != null && demoMedia != null && other != null && mode == 4
                && Objects.equals(other.getImageThumbnail(), demoMedia.getImageThumbnail());

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopupUploadTipV2Binding.bind(this);

        // Both view models come from the host's factory, so they must be resolved before
        // copyEditorToState and the observers use them.
        editViewModel = ((ViewModelProvider) host.getViewModelFactory().get()).get(EditViewModel.class);
        styleViewModel = ((ViewModelProvider) host.getViewModelFactory().get()).get(DemoViewModel.class);
        // Reset on each creation so the first style selection jumps into place instead of
        // smooth-scrolling.
        firstScroll = true;

        // Order matters: setupViews creates the adapters that bindListeners, observeState and
        // loadStyleData all reference.
        copyEditorToState();
        setupViews();
        bindListeners();
        observeState();
        loadStyleData();

        // Registers for VipStateEvent; dismiss() unregisters it.
        EventBus.getDefault().register(this);

        // ObjectAnimator finds the "svHeight" property through the public getSvHeight and
        // setSvHeight by reflection, so those names and their visibility must stay as they are.
        // The animation runs from 420dp to 480dp over 300 ms.
        svAnimator = ObjectAnimator.ofInt(this, "svHeight", expandedHeightPx, collapsedHeightPx).setDuration(300);
    }

    @Override
    public BasePopupView show() {
        // Set before the superclass call so callbacks that run while the popup is appearing are
        // not discarded.
        shown = true;
        return super.show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upload_tip_v2;
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public int getSvHeight() {
        return svHeight;
    }

    public void setSvHeight(int height) {
        // Called by the animator on every frame as well as directly; the field keeps the getter
        // consistent with the applied layout height.
        svHeight = height;
        ViewGroup.LayoutParams params = binding.scrollContainer.getLayoutParams();
        params.height = height;
        binding.scrollContainer.setLayoutParams(params);
    }

    private int svHeight;

    @Override
    public void dismiss() {
        // Clearing the flag makes pending downloads and background loads skip their view updates;
        // the compare view's resources are released last.
        super.dismiss();
        shown = false;
        EventBus.getDefault().unregister(this);
        binding.compareView.release();
    }

    /**
     * Delivered on the main thread, where updateVipUi's view changes must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        updateVipUi();
    }
}
