/*
 * A centered popup lets the user pick a style item from one of two rows, plus a strength value,
 * and commits that choice to the edit screen. On open it copies the host's EditViewModel state
 * into a DemoViewModel working copy and fills two horizontally linked RecyclerView rows from
 * ConfigManager on a background thread. It observes the working copy, so any change to mode,
 * style, prompt, strength or source redraws the preview, scroll position and button. Row taps and
 * the seek bar only post to the working copy. The confirm button copies it back to EditViewModel,
 * keeping just the source that matches the chosen mode, and dismisses; dismiss also drops the
 * observers and the EventBus subscription taken in onCreate.
 */
package com.dranonix.art.generator.dialog;

import app.billing.BillingManager;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.adapter.layoutmanager.CenterLayoutManager;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.AdapterDataItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.DoodleStyleItem;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.vm.DemoViewModel;
import com.dranonix.art.generator.vm.EditViewModel;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import adapter.ImageListAdapter;

import com.dranonix.art.generator.event.VipStateEvent;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import databinding.PopupUploadTipV2Binding;

import host.ActivityHost;

public class SoftEdgeUploadTipDialogV2 extends CenterPopupView {
    /**
     * Scroll content height while the preview is shown; heightAnimator runs between this and
     * collapsedHeight. Both are converted from dp once, when the class is initialised.
     */
    private static final int expandedHeight = DisplayUtils.dpToPx(480.0f);
    private static final int collapsedHeight = DisplayUtils.dpToPx(420.0f);
    /**
     * Supplies the ViewModel provider and the LifecycleOwner that all six LiveData observers are
     * bound to.
     */
    private final ActivityHost lifecycleHost;
    private PopupUploadTipV2Binding binding;
    private EditViewModel editViewModel;
    private ImageListAdapter styleAdapter;
    private ImageListAdapter demoAdapter;
    /**
     * Working copy of the edit state. Every control in the dialog writes here, and nothing reaches
     * editViewModel until the confirm button is pressed.
     */
    private DemoViewModel uploadViewModel;
    /**
     * Drives svHeight through setSvHeight. start() grows the area from 420dp to 480dp over 300 ms,
     * and reverse() shrinks it back.
     */
    private ObjectAnimator heightAnimator;
    /**
     * Last height applied to svContent; zero until setSvHeight first runs.
     */
    private int svHeight;
    /**
     * True until the first style selection has been scrolled into view. That first one jumps
     * straight to center; later ones smooth-scroll.
     */
    private boolean firstScroll;

    /**
     * firstScroll is set here and again in onCreate, so each time the popup is created the first
     * selection centers instantly.
     */
    public SoftEdgeUploadTipDialogV2(@NonNull Context context, ActivityHost y) {
        super(context);
        firstScroll = true;
        this.lifecycleHost = y;
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout as the popup body, and onCreate binds to it.
        return com.dranonix.unidream.ai.drawing.R.layout.popup_upload_tip_v2;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at the full screen width.
        return DisplayUtils.getScreenWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must come first, because every later step reads views through binding.
        binding = PopupUploadTipV2Binding.bind(this);
        // The host screen's state: read on open, written back on confirm.
        editViewModel = ((ViewModelProvider) lifecycleHost.getViewModelFactory().get()).get(EditViewModel.class);
        uploadViewModel = ((ViewModelProvider) lifecycleHost.getViewModelFactory().get()).get(DemoViewModel.class);
        firstScroll = true;
        // These are posts, not sets, so they reach the working copy on the main thread after
        // onCreate returns. The observers registered below still receive them then.
        syncFromEditViewModel();
        // initViews creates the adapters that bindListeners attaches to, so this order is
        // required.
        initViews();
        bindListeners();
        observeViewModel();
        loadDemoData();
        EventBus.getDefault().register(this);
        // Created last. An observer can fire as soon as it is registered if the working copy
        // already holds a value, so onModeChanged falls back to setting the height directly while
        // this is still null.
        heightAnimator = ObjectAnimator.ofInt(this, "svHeight", collapsedHeight, expandedHeight).setDuration(300);
    }

    /**
     * Getter paired with setSvHeight for the "svHeight" animator property.
     */
    public int getSvHeight() {
        return svHeight;
    }

    @Keep
    public void setSvHeight(int height) {
        svHeight = height;
        ViewGroup.LayoutParams lp = binding.svContent.getLayoutParams();
        lp.height = height;
        binding.svContent.setLayoutParams(lp);
    }

    @Override
    public void dismiss() {
        // Undoes onCreate's registrations. The observers are tied to the host's lifecycle rather
        // than the popup's, so without removing them here they would outlive the dialog.
        super.dismiss();
        unobserveViewModel();

        EventBus.getDefault().unregister(this);
        binding.animView.release();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Hidden from the start. hintLayout is later only ever set to INVISIBLE, never back to
        // VISIBLE.
        binding.hintLayout.setVisibility(View.GONE);
        binding.btnSecondary.setVisibility(View.GONE);

        binding.tvTitle.setText(com.dranonix.unidream.ai.drawing.R.string.EditPage_CN_SoftEdge_T2I);
        binding.tvContent.setText(com.dranonix.unidream.ai.drawing.R.string.CN_SoftEdgePop_Context);
        binding.tvTip.setText(com.dranonix.unidream.ai.drawing.R.string.upload_lineart_tip_dialog_tip4);

        // Upper row holds the primary styles; its action icon is the add-picture button that posts
        // addImageRequest.
        styleAdapter = new ImageListAdapter();
        styleAdapter.setActionIcon(com.dranonix.unidream.ai.drawing.R.drawable.icon_add_pic1);
        binding.rvStyle.setAdapter(styleAdapter);
        binding.rvStyle.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each row's scroll listener mirrors its scroll into the other row.
        binding.rvStyle.addOnScrollListener(primaryScrollListener);
        binding.rvStyle.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Lower row holds the secondary styles and uses an edit action icon.
        demoAdapter = new ImageListAdapter();
        demoAdapter.setActionIcon(com.dranonix.unidream.ai.drawing.R.drawable.btn_edit);
        binding.rvDemo.setAdapter(demoAdapter);
        binding.rvDemo.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvDemo.addOnScrollListener(secondaryScrollListener);
        binding.rvDemo.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Sets the button and VIP tag before any VIP event arrives.
        refreshUploadButton();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.ivClose.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.btnSecondary.setOnClickListener(clickListener);

        // Captured once here. The click handlers below use element 0 of these lists as the default
        // style for modes 2, 3 and 4, so each list must be non-empty or get(0) throws.
        List<DoodleStyleItem> primaryList = ConfigManager.getInstance().getPrimaryStyles();
        List<DoodleStyleItem> secondaryList = ConfigManager.getInstance().getSecondaryStyles();

        styleAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem data) {
                if (!(data instanceof DoodleStyleItem)) {
                    return;
                }
                DoodleStyleItem item = (DoodleStyleItem) data;
                if (uploadViewModel != null) {
                    CropImageResultBean crop = uploadViewModel.cropResult.getValue();
                    DemoMediaItem demo = uploadViewModel.demoMedia.getValue();
                    if (item.isDemo()) {
                        uploadViewModel.doodleStyle.postValue(item);
                        uploadViewModel.uploadMode.postValue(1);
                    } else if (crop != null) {
                        uploadViewModel.doodleStyle.postValue(primaryList.get(0));
                        uploadViewModel.uploadMode.postValue(2);
                    } else if (demo != null) {
                        uploadViewModel.doodleStyle.postValue(primaryList.get(0));
                        uploadViewModel.uploadMode.postValue(4);
                    }
                }
            }

            @Override
            public void onAddImageClick() {
                // Only posts a request flag to editViewModel; nothing in this dialog handles it.
                editViewModel.addImageRequest.postValue(true);
            }

            @Override
            public void onAddDemoClick() {
                editViewModel.addDemoRequest.postValue(true);
            }
        });
        demoAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem data) {
                if (!(data instanceof DoodleStyleItem)) {
                    return;
                }
                DoodleStyleItem item = (DoodleStyleItem) data;
                if (uploadViewModel != null) {
                    String prompt = uploadViewModel.inputText.getValue();
                    if (item.isDemo()) {
                        uploadViewModel.doodleStyle.postValue(item);
                        uploadViewModel.uploadMode.postValue(1);
                    } else if (!TextUtils.isEmpty(prompt)) {
                        uploadViewModel.doodleStyle.postValue(secondaryList.get(0));
                        uploadViewModel.uploadMode.postValue(3);
                    }
                }
            }

            @Override
            public void onAddImageClick() {

            }

            @Override
            public void onAddDemoClick() {

            }
        });
        binding.strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. setProgress in onStrengthChanged fires this with
                // fromUser false, which keeps the two from looping. Progress maps to 0.2 plus
                // progress/100, so progress 50 gives 0.7.
                if (fromUser) {
                    uploadViewModel.strength.postValue(0.2f + (progress / 100f * 1.0f));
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

    /**
     * Removes exactly the instances observeViewModel added; the observer fields are final, so the
     * references match.
     */
    private void unobserveViewModel() {
        uploadViewModel.demoMedia.removeObserver(demoMediaObserver);
        uploadViewModel.cropResult.removeObserver(cropResultObserver);
        uploadViewModel.uploadMode.removeObserver(modeObserver);
        uploadViewModel.inputText.removeObserver(promptObserver);
        uploadViewModel.strength.removeObserver(strengthObserver);
        uploadViewModel.doodleStyle.removeObserver(styleObserver);
    }

    /**
     * Bound to the host's lifecycle owner, so each observer stays registered until removed or
     * until that owner is destroyed.
     */
    private void observeViewModel() {
        uploadViewModel.demoMedia.observe(getLifecycleOwner(), demoMediaObserver);
        uploadViewModel.cropResult.observe(getLifecycleOwner(), cropResultObserver);
        uploadViewModel.uploadMode.observe(getLifecycleOwner(), modeObserver);
        uploadViewModel.inputText.observe(getLifecycleOwner(), promptObserver);
        uploadViewModel.strength.observe(getLifecycleOwner(), strengthObserver);
        uploadViewModel.doodleStyle.observe(getLifecycleOwner(), styleObserver);
    }

    private LifecycleOwner getLifecycleOwner() {
        return lifecycleHost.getLifecycleOwner();
    }

    /**
     * Copies the host's current state into the working copy. Style and strength are copied only
     * when non-null, so a missing value leaves the working copy's own value in place. Mode, crop,
     * demo media, prompt and both parameter fields are copied even when null.
     */
    private void syncFromEditViewModel() {
        uploadViewModel.uploadMode.postValue(editViewModel.uploadMode.getValue());
        uploadViewModel.cropResult.postValue(editViewModel.cropResult.getValue());
        uploadViewModel.demoMedia.postValue(editViewModel.demoMedia.getValue());
        uploadViewModel.inputText.postValue(editViewModel.inputText.getValue());
        uploadViewModel.generateParams.postValue(editViewModel.generateParams.getValue());
        DoodleStyleItem styleItem = editViewModel.doodleStyle.getValue();
        if (styleItem != null) {
            uploadViewModel.doodleStyle.postValue(styleItem);
        }
        uploadViewModel.extraParams.postValue(editViewModel.extraParams.getValue());
        Float strengthValue = editViewModel.strength.getValue();
        if (strengthValue != null) {
            uploadViewModel.strength.postValue(strengthValue);
        }
    }

    /**
     * Each observer only forwards to a handler method. Keeping them as fields lets
     * unobserveViewModel remove the same instances.
     */
    private final Observer<DemoMediaItem> demoMediaObserver = new Observer<DemoMediaItem>() {
        @Override
        public void onChanged(DemoMediaItem demoMediaItem) {
            replaceDemoThumbnail(demoMediaItem);
        }
    };

    private final Observer<CropImageResultBean> cropResultObserver = new Observer<CropImageResultBean>() {
        @Override
        public void onChanged(CropImageResultBean cropImageResultBean) {
            replaceCropThumbnail(cropImageResultBean);
        }
    };

    private final Observer<Integer> modeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer mode) {
            onModeChanged(mode);
        }
    };

    private final Observer<String> promptObserver = new Observer<String>() {
        @Override
        public void onChanged(String prompt) {
            onPromptChanged(prompt);
        }
    };

    private final Observer<Float> strengthObserver = new Observer<Float>() {
        @Override
        public void onChanged(Float degree) {
            onStrengthChanged(degree);
        }
    };

    private final Observer<DoodleStyleItem> styleObserver = new Observer<DoodleStyleItem>() {
        @Override
        public void onChanged(DoodleStyleItem item) {
            onStyleChanged(item);
        }
    };

    /**
     * Both demo media and crop results go into the upper row's custom slot. Null values leave the
     * slot unchanged, so whichever non-null source arrived last is shown.
     */
    private void replaceDemoThumbnail(DemoMediaItem demo) {
        if (demo != null) {
            styleAdapter.setCustomContent(demo.getImageThumbnailUrl());
        }
    }

    private void replaceCropThumbnail(CropImageResultBean crop) {
        if (crop != null) {
            styleAdapter.setCustomContent(crop.getCropImagePath());
        }
    }

    /**
     * Modes 1 and 4 show the preview and hide the strength controls; modes 2 and 3 do the
     * opposite. The height animates only when preview visibility actually flips: going from 1 to 4
     * stays expanded, while going from 1 to 2 reverses to 420dp. Any other value, including -1,
     * changes nothing.
     */
    private void onModeChanged(Integer mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case 1: {
                if (binding.previewLayout.getVisibility() != View.VISIBLE) {
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    } else {
                        setSvHeight(expandedHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.VISIBLE);
                binding.strengthLayout.setVisibility(View.GONE);
                // Mode 1 loads the sample pair of the current style, while mode 4 below loads the
                // demo media pair.
                onDemoStyleSelected(uploadViewModel.doodleStyle.getValue());
                break;
            }
            case 2:
            case 3: {
                if (binding.previewLayout.getVisibility() == View.VISIBLE) {
                    if (heightAnimator != null) {
                        heightAnimator.reverse();
                    } else {
                        setSvHeight(collapsedHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.GONE);
                binding.strengthLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                if (binding.previewLayout.getVisibility() != View.VISIBLE) {
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    } else {
                        setSvHeight(expandedHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.VISIBLE);
                binding.strengthLayout.setVisibility(View.GONE);
                loadDemoMedia(uploadViewModel.demoMedia.getValue());
                break;
            }
        }
    }

    private void onPromptChanged(String prompt) {
        // Shows the prompt in the lower row's custom slot.
        demoAdapter.setCustomContent(prompt);
    }

    private void onStrengthChanged(Float degree) {
        // Shows the strength to one decimal and moves the seek bar back onto the same scale: 0.7
        // shows as "0.7" with progress of about 50.
        binding.tvStrength.setText(String.format("%.1f", uploadViewModel.strength.getValue()));
        binding.strengthSeekBar.setProgress((int) ((uploadViewModel.strength.getValue() - 0.2f) / 1f * 100));
    }

    /**
     * Scrolls whichever row holds the item, checking the upper row first. An item in neither row
     * is not scrolled to, but the button is still refreshed.
     */
    private void onStyleChanged(DoodleStyleItem item) {
        int primaryPos = styleAdapter.indexOf(item);
        int secondaryPos = demoAdapter.indexOf(item);
        if (primaryPos != -1) {
            if (firstScroll) {
                firstScroll = false;
                // The first jump is posted so it runs once the row has been measured, because
                // centerPrimaryList needs the row's width.
                int offset = styleAdapter.getItemOffset(primaryPos);
                binding.rvStyle.post(() -> centerPrimaryList(offset));
            } else {
                // Smooth scrolling this row also moves the lower row through the mirroring
                // listeners.
                binding.rvStyle.getLayoutManager().smoothScrollToPosition(binding.rvStyle, new RecyclerView.State(), primaryPos);
            }
        } else if (secondaryPos != -1) {
            if (firstScroll) {
                firstScroll = false;
                int offset = demoAdapter.getItemOffset(secondaryPos);
                binding.rvDemo.post(() -> centerSecondaryList(offset));
            } else {
                binding.rvDemo.getLayoutManager().smoothScrollToPosition(binding.rvDemo, new RecyclerView.State(), secondaryPos);
            }
        }

        refreshUploadButton();
    }

    private void loadDemoData() {
        // Reads both style lists off the main thread, then fills the rows on the UI thread, unless
        // the dialog was dismissed in between.
        ThreadUtils.runInBackground(() -> {
            List<DoodleStyleItem> primaryItemList = ConfigManager.getInstance().getPrimaryStyles();
            List<DoodleStyleItem> secondaryItemList = ConfigManager.getInstance().getSecondaryStyles();
            ThreadUtils.runOnUiThread(() -> {
                if (isDismiss()) {
                    return;
                }
                styleAdapter.setData(primaryItemList);
                demoAdapter.setData(secondaryItemList);

                // Pad the shorter list so both rows have the same length
                int primarySize = styleAdapter.getDataSize();
                int secondarySize = demoAdapter.getDataSize();
                // With 5 upper and 8 lower items, 3 placeholders go to the upper row; equal sizes
                // add 0 placeholders to the lower row.
                if (secondarySize > primarySize) {
                    styleAdapter.addPlaceholders(secondarySize - primarySize);
                } else {
                    demoAdapter.addPlaceholders(primarySize - secondarySize);
                }

                // With no saved style, this defaults to the second primary item in mode 1, so the
                // list needs at least two entries. Otherwise it restores the saved style, whose
                // mode syncFromEditViewModel already copied. Either post reaches onStyleChanged,
                // which scrolls the item into view.
                DoodleStyleItem style = editViewModel.doodleStyle.getValue();
                if (style == null) {
                    uploadViewModel.doodleStyle.postValue(primaryItemList.get(1));
                    uploadViewModel.uploadMode.postValue(1);
                } else {
                    uploadViewModel.doodleStyle.postValue(style);
                }
            });
        });
    }

    // The two lists scroll together; the partner's listener is detached while mirroring to avoid a loop
    private final RecyclerView.OnScrollListener primaryScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            binding.rvDemo.removeOnScrollListener(secondaryScrollListener);
            binding.rvDemo.scrollBy(dx, dy);
            binding.rvDemo.addOnScrollListener(secondaryScrollListener);
        }
    };

    /**
     * Mirror image of primaryScrollListener, for the lower row.
     */
    private final RecyclerView.OnScrollListener secondaryScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            binding.rvStyle.removeOnScrollListener(primaryScrollListener);
            binding.rvStyle.scrollBy(dx, dy);
            binding.rvStyle.addOnScrollListener(primaryScrollListener);
        }
    };

    /**
     * Scrolls so the given pixel offset sits at the row's horizontal center: offset 900 in a 1000
     * px row scrolls right by 400. The mirroring listener carries the other row along.
     */
    private void centerPrimaryList(int offset) {
        int width = binding.rvStyle.getWidth();
        binding.rvStyle.scrollBy(offset - width / 2, 0);
    }

    private void centerSecondaryList(int offset) {
        int width = binding.rvDemo.getWidth();
        binding.rvDemo.scrollBy(offset - width / 2, 0);
    }

    /**
     * Only sample items have a preview pair; other styles leave the preview as it is.
     */
    private void onDemoStyleSelected(DoodleStyleItem item) {
        if (item == null) {
            return;
        }
        if (item.isDemo()) {
            loadDemoPreview(item);
        }
    }

    /**
     * Makes both images square by copying each view's layout width into its height.
     */
    private void loadDemoMedia(DemoMediaItem demoMediaItem) {
        if (demoMediaItem == null) {
            return;
        }
        ViewGroup.LayoutParams referenceLp = binding.ivReference.getLayoutParams();
        referenceLp.height = referenceLp.width;
        binding.ivReference.setLayoutParams(referenceLp);

        ViewGroup.LayoutParams resultLp = binding.ivGenerate.getLayoutParams();
        resultLp.height = resultLp.width;
        binding.ivGenerate.setLayoutParams(resultLp);

        // When download returns true, the placeholder drawable is loaded at once. The callback
        // receives the file path and passes it to the UI thread through the Async wrapper.
        if (DownloadManager.getInstance().download(demoMediaItem.getImageReferenceUrl(), demoMediaItem.getImageReferenceLocalPath(), filePath -> loadReferenceImageAsync(demoMediaItem, filePath))) {
            Glide.with(binding.ivReference).load(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder).into(binding.ivReference);
        }
        if (DownloadManager.getInstance().download(demoMediaItem.getImageGenerateUrl(), demoMediaItem.getImageGenerateLocalPath(), filePath -> loadGeneratedImageAsync(demoMediaItem, filePath))) {
            Glide.with(binding.ivGenerate).load(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder).into(binding.ivGenerate);
        }
    }

    /**
     * Moves the view work onto the UI thread, whatever thread the download callback runs on.
     */
    private void loadReferenceImageAsync(DemoMediaItem demoMediaItem, final String filePath) {
        ThreadUtils.runOnUiThread(() -> loadReferenceImage(demoMediaItem, filePath));
    }

    /**
     * Drops the result if the activity is gone, the mode is no longer 4, or the working copy now
     * holds a different demo item. The identity check keeps a slow download from overwriting a
     * newer selection.
     */
    private void loadReferenceImage(DemoMediaItem demoMediaItem, final String filePath) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (uploadViewModel.uploadMode.getValue() != 4) {
            return;
        }
        if (demoMediaItem != uploadViewModel.demoMedia.getValue()) {
            return;
        }
        Glide.with(binding.ivReference).load(filePath)
                .placeholder(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder)
                .into(binding.ivReference);
    }

    private void loadGeneratedImageAsync(DemoMediaItem demoMediaItem, final String filePath) {
        ThreadUtils.runOnUiThread(() -> loadGeneratedImage(demoMediaItem, filePath));
    }

    /**
     * Same three checks as loadReferenceImage, applied to the generated image.
     */
    private void loadGeneratedImage(DemoMediaItem demoMediaItem, final String filePath) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (uploadViewModel.uploadMode.getValue() != 4) {
            return;
        }
        if (demoMediaItem != uploadViewModel.demoMedia.getValue()) {
            return;
        }
        Glide.with(binding.ivGenerate).load(filePath)
                .placeholder(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder)
                .into(binding.ivGenerate);
    }

    /**
     * Sizes both images as width divided by the item's preview ratio: width 300 with ratio 0.75
     * gives height 400. Then it loads the sample pair. INVISIBLE keeps hintLayout's space in the
     * layout.
     */
    private void loadDemoPreview(DoodleStyleItem item) {
        binding.previewLayout.setVisibility(View.VISIBLE);
        binding.hintLayout.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams referenceLp = binding.ivReference.getLayoutParams();
        int layoutWidth = referenceLp.width;
        referenceLp.height = (int) (layoutWidth / item.getPreviewRatio());
        binding.ivReference.setLayoutParams(referenceLp);

        ViewGroup.LayoutParams resultLp = binding.ivGenerate.getLayoutParams();
        layoutWidth = resultLp.width;
        resultLp.height = (int) (layoutWidth / item.getPreviewRatio());
        binding.ivGenerate.setLayoutParams(resultLp);

        if (DownloadManager.getInstance().download(item.getImageReferenceUrl(), item.getImageReferenceLocalPath(), filePath -> loadDoodleReferenceImageAsync(item, filePath))) {
            Glide.with(binding.ivReference).load(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder).into(binding.ivReference);
        }
        if (DownloadManager.getInstance().download(item.getImageGenerateUrl(), item.getImageGenerateLocalPath(), filePath -> loadDoodleGeneratedImageAsync(item, filePath))) {
            Glide.with(binding.ivGenerate).load(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder).into(binding.ivGenerate);
        }
    }

    private void loadDoodleReferenceImageAsync(DoodleStyleItem doodleStyleItem, final String filePath) {
        // Discards the file if the activity is gone or the selected style is no longer this item,
        // by identity. Unlike the demo media loaders, it does not check the mode.
        ThreadUtils.runOnUiThread(() -> {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (doodleStyleItem != uploadViewModel.doodleStyle.getValue()) {
                return;
            }
            Glide.with(binding.ivReference).load(filePath)
                    .placeholder(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder)
                    .into(binding.ivReference);
        });
    }

    private void loadDoodleGeneratedImageAsync(DoodleStyleItem doodleStyleItem, final String filePath) {
        // Same checks as loadDoodleReferenceImageAsync, applied to the generated image.
        ThreadUtils.runOnUiThread(() -> {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (doodleStyleItem != uploadViewModel.doodleStyle.getValue()) {
                return;
            }
            Glide.with(binding.ivGenerate).load(filePath)
                    .placeholder(com.dranonix.unidream.ai.drawing.R.drawable.dream_style_placeholder)
                    .into(binding.ivGenerate);
        });
    }


    /**
     * Routes the button clicks bound in bindListeners into the dialog's onClick.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            SoftEdgeUploadTipDialogV2.this.onClick(view);
        }
    };

    private void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view == binding.ivClose) {
            dismiss();
        } else if (view == binding.tvSure) {
            // Read before the VIP check. A user who needs an upgrade is sent to the shop with
            // nothing written back, and the dialog stays open.
            Integer mode = uploadViewModel.uploadMode.getValue();
            if (needsUpgrade()) {
                ShopActivity.start(getContext(), 1);
                return;
            }

            // No mode (null or -1) commits type 0 without ControlNet; any other mode commits type
            // 7 with ControlNet.
            if (mode == null || mode == -1) {
                editViewModel.generateType.postValue(0);
                editViewModel.useControlNet.postValue(false);
            } else {
                editViewModel.generateType.postValue(7);
                editViewModel.useControlNet.postValue(true);
            }

            editViewModel.uploadMode.postValue(mode);
            // Keeps only the source that matches the mode and clears the rest. Mode 2 posts the
            // crop, null demo media and an empty prompt; mode 1 clears all three; a null mode
            // leaves them untouched.
            if (mode != null) {
                if (mode != 4) {
                    editViewModel.demoMedia.postValue(null);
                } else {
                    editViewModel.demoMedia.postValue(uploadViewModel.demoMedia.getValue());
                }
                if (mode != 2) {
                    editViewModel.cropResult.postValue(null);
                } else {
                    editViewModel.cropResult.postValue(uploadViewModel.cropResult.getValue());
                }
                if (mode != 3) {
                    editViewModel.inputText.postValue("");
                } else {
                    editViewModel.inputText.postValue(uploadViewModel.inputText.getValue());
                }
            }
            // Style, generate params, strength and extra params are copied whatever the mode.
            editViewModel.doodleStyle.postValue(uploadViewModel.doodleStyle.getValue());
            editViewModel.generateParams.postValue(uploadViewModel.generateParams.getValue());
            editViewModel.strength.postValue(uploadViewModel.strength.getValue());
            editViewModel.extraParams.postValue(uploadViewModel.extraParams.getValue());

            // Dismissing after the posts loses nothing, because postValue has already captured
            // each value before the observers are removed.
            dismiss();
        }
    }

    /**
     * Switches the VIP tag, confirm text and background between the upgrade and normal looks. It
     * then rebinds every item in both rows.
     */
    private void refreshUploadButton() {
        if (needsUpgrade()) {
            binding.ivVipTag.setVisibility(View.VISIBLE);
            binding.tvSure.setText(com.dranonix.unidream.ai.drawing.R.string.upload_upload_tip_dialog_sure_vip);
            binding.tvSure.setBackgroundResource(com.dranonix.unidream.ai.drawing.R.drawable.shape_color_btn_bg4);
        } else {
            binding.ivVipTag.setVisibility(View.INVISIBLE);
            binding.tvSure.setText(com.dranonix.unidream.ai.drawing.R.string.upload_upload_tip_dialog_sure);
            binding.tvSure.setBackgroundResource(com.dranonix.unidream.ai.drawing.R.drawable.shape_color_btn_bg2);
        }
        styleAdapter.notifyDataSetChanged();
        demoAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so it can touch views directly. Events arrive only between the
     * register in onCreate and the unregister in dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent vipEvent) {
        refreshUploadButton();
    }

    /**
     * True only when the user is not VIP.
     */
    private boolean needsUpgrade() {
        // An upgrade is needed only when both sources report no VIP: BillingManager.isVip() and
        // the shared vipState value.
        return !BillingManager.isVip() && !AILabViewModelHolder.getInstance().vipState.getValue();
    }
}
