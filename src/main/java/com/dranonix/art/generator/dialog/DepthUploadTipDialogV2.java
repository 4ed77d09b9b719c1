/*
 * This popup lets the user pick how a depth control is supplied: mode 1 previews a demo style,
 * mode 2 uses a cropped upload, mode 3 uses a prompt, and mode 4 uses a demo media pair. onCreate
 * copies the editor's saved control values into a second view model from the same host, builds two
 * horizontal style lists that scroll in lockstep, observes that view model and loads the style
 * lists on a background thread. List clicks post a new style and mode, and the observers then
 * switch containers, animate the height and load preview images through DownloadManager and Glide.
 * On confirm, non-VIP users are sent to the shop; for everyone else every value is posted back to
 * EditViewModel and the dialog is dismissed.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import adapter.ImageListAdapter;

import com.dranonix.art.generator.event.VipStateEvent;


import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


import databinding.PopupUploadTipV2Binding;

import host.ActivityHost;

public class DepthUploadTipDialogV2 extends CenterPopupView {

    /**
     * Height of the scroll area while the preview container is visible (modes 1 and 4). Both
     * heights are converted from dp once, when the class loads.
     */
    private static final int expandedHeightPx = DisplayUtils.dpToPx(480f);
    /**
     * Height of the scroll area while the upload container is visible (modes 2 and 3).
     */
    private static final int collapsedHeightPx = DisplayUtils.dpToPx(420f);

    /**
     * Supplies the lifecycle owner for every observer and the factory for both view models, so
     * both view models are shared with the host rather than owned by this popup.
     */
    private final ActivityHost lifecycleProvider;
    private PopupUploadTipV2Binding binding;
    /**
     * Holds the control* values that outlive the dialog: read once in syncStateToViewModel and
     * written back only on confirm.
     */
    private EditViewModel uploadViewModel;
    /**
     * Working state that the dialog's own UI observes and changes while it is open.
     */
    private DemoViewModel depthViewModel;

    /**
     * Last height applied through setSvHeight; getSvHeight exposes it so the animator can read the
     * property.
     */
    private int svHeight;
    /**
     * Animates from collapsed to expanded with start() and back with reverse(). It is created at
     * the end of onCreate and stays null until then.
     */
    private ObjectAnimator heightAnimator;
    /**
     * Makes the first style selection after opening jump straight to its item, while later
     * selections smooth-scroll. onCreate resets it.
     */
    private boolean firstLoad = true;
    private ImageListAdapter referenceAdapter;
    private ImageListAdapter generateAdapter;

    /**
     * The observers are kept in fields so that removeObservers can pass the very same instances to
     * removeObserver. A fresh method reference would not match the registered one.
     */
    private final Observer<DemoMediaItem> demoItemObserver = this::updateDemoThumbnail;
    private final Observer<CropImageResultBean> cropResultObserver = this::updateCropThumbnail;
    private final Observer<Integer> modeObserver = this::onModeChanged;
    private final Observer<String> promptObserver = this::onPromptChanged;
    private final Observer<Float> strengthObserver = this::onStrengthChanged;
    private final Observer<DoodleStyleItem> styleObserver = this::onStyleSelected;

    // Keeps the two horizontal lists scrolling together.
    private final RecyclerView.OnScrollListener topScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The partner listener is detached before scrollBy because scrolling rvGenerate fires
            // its own onScrolled, which would scroll rvReference again and bounce back and forth
            // without end.
            binding.rvGenerate.removeOnScrollListener(bottomScrollListener);
            binding.rvGenerate.scrollBy(dx, dy);
            binding.rvGenerate.addOnScrollListener(bottomScrollListener);
        }
    };
    private final RecyclerView.OnScrollListener bottomScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Mirror of the step above, for scrolls that start in the bottom list.
            binding.rvReference.removeOnScrollListener(topScrollListener);
            binding.rvReference.scrollBy(dx, dy);
            binding.rvReference.addOnScrollListener(topScrollListener);
        }
    };

    /**
     * One listener instance serves close, confirm and the extra button, and onViewClick tells them
     * apart by identity.
     */
    private final View.OnClickListener clickListener = this::onViewClick;

    /**
     * Only stores the host. The binding and both view models are set up in onCreate, so no other
     * member may be used before it runs.
     */
    public DepthUploadTipDialogV2(Context context, ActivityHost lifecycleProvider) {
        super(context);
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Runs on the UI thread after a download finishes. It drops the result when the activity is
     * going away, when the mode is no longer 4, or when a different demo item object has been
     * selected since, so a late download can't replace a newer image.
     */
    private void applyReferenceImage(DemoMediaItem item, String result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (depthViewModel.mode.getValue().intValue() != 4)
            return;
        if (item != depthViewModel.demoItem.getValue())
            return;
        ((RequestBuilder) Glide.with(binding.ivReference)
                .load(result)
                .placeholder(R.drawable.dream_style_placeholder))
                .into(binding.ivReference);
    }

    /**
     * Switches to the UI thread before touching views, because this is handed to DownloadManager
     * as the completion callback.
     */
    private void loadReferenceImage(DemoMediaItem item, String result) {
        ThreadUtils.runOnUiThread(() -> applyReferenceImage(item, result));
    }

    /**
     * Same checks as applyReferenceImage, for the generated-image side.
     */
    private void applyGenerateImage(DemoMediaItem item, String result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (depthViewModel.mode.getValue().intValue() != 4)
            return;
        if (item != depthViewModel.demoItem.getValue())
            return;
        ((RequestBuilder) Glide.with(binding.ivGenerate)
                .load(result)
                .placeholder(R.drawable.dream_style_placeholder))
                .into(binding.ivGenerate);
    }

    private void loadGenerateImage(DemoMediaItem item, String result) {
        ThreadUtils.runOnUiThread(() -> applyGenerateImage(item, result));
    }

    /**
     * A null item is ignored, so clearing the demo item keeps the last header. Demo and crop share
     * this header, so whichever was posted last is shown.
     */
    private void updateDemoThumbnail(DemoMediaItem item) {
        if (item != null) {
            referenceAdapter.setHeaderContent(item.getImageThumbnailUrl());
        }
    }

    private void updateCropThumbnail(CropImageResultBean crop) {
        if (crop != null) {
            referenceAdapter.setHeaderContent(crop.getCropImagePath());
        }
    }

    /**
     * The fast-click guard drops rapid repeat taps, so confirm can't post its values twice.
     */
    private void onViewClick(View v) {
        if (ClickUtils.isFastClick()) return;
        if (v == binding.btnClose) {
            dismiss();
        } else if (v == binding.btnConfirm) {
            Integer mode = depthViewModel.mode.getValue();
            // A non-VIP user is sent to the shop and the dialog stays open, with nothing written
            // to EditViewModel.
            if (isVipRequired()) {
                ShopActivity.start(getContext(), 1);
                return;
            }
            // A null or -1 mode means no control, so type 0 is set and the control is disabled;
            // any other mode sets type 5 and enables it.
            if (mode == null || mode == -1) {
                uploadViewModel.controlType.postValue(0);
                uploadViewModel.controlEnabled.postValue(Boolean.FALSE);
            } else {
                uploadViewModel.controlType.postValue(5);
                uploadViewModel.controlEnabled.postValue(Boolean.TRUE);
            }
            uploadViewModel.controlMode.postValue(mode);
            // Of the demo item, crop and prompt, only the input that matches the mode is kept and
            // the others are cleared. For example, mode 2 posts the crop result, a null demo item
            // and an empty prompt, while mode 1 clears all three. This keeps input from an earlier
            // mode from lingering in EditViewModel.
            if (mode != null) {
                if (mode != 4)
                    uploadViewModel.controlDemoItem.postValue(null);
                else
                    uploadViewModel.controlDemoItem.postValue(depthViewModel.demoItem.getValue());

                if (mode != 2)
                    uploadViewModel.controlCropResult.postValue(null);
                else
                    uploadViewModel.controlCropResult.postValue(depthViewModel.cropResult.getValue());

                if (mode != 3)
                    uploadViewModel.controlPrompt.postValue("");
                else
                    uploadViewModel.controlPrompt.postValue(depthViewModel.prompt.getValue());
            }
            // Style, source, strength and extra params are copied whatever the mode is.
            uploadViewModel.controlStyle.postValue(depthViewModel.selectedStyle.getValue());
            uploadViewModel.controlSource.postValue(depthViewModel.source.getValue());
            uploadViewModel.controlStrength.postValue(depthViewModel.strength.getValue());
            uploadViewModel.controlExtraParams.postValue(depthViewModel.extraParams.getValue());
            // postValue hands values to the main loop later, so they arrive after this method and
            // dismiss() have returned.
            dismiss();
        }
    }

    /**
     * Mode 1 and mode 4 show the preview container, and modes 2 and 3 show the upload container.
     * The height changes only when the preview's visibility actually flips, so posting the same
     * mode twice doesn't replay the animation. Any other value, such as -1, leaves the layout as
     * it is.
     */
    private void onModeChanged(Integer mode) {
        if (mode == null)
            return;
        switch (mode) {
            case 1:
                if (binding.previewContainer.getVisibility() != View.VISIBLE) {
                    // Before the animator exists, the height is set directly without animation.
                    if (heightAnimator != null) heightAnimator.start();
                    else setSvHeight(expandedHeightPx);
                }
                binding.previewContainer.setVisibility(View.VISIBLE);
                binding.uploadContainer.setVisibility(View.GONE);
                showDemoPreview(depthViewModel.selectedStyle.getValue());
                break;
            case 2:
            case 3:
                if (binding.previewContainer.getVisibility() == View.VISIBLE) {
                    // reverse() runs the same animator from expanded back to collapsed.
                    if (heightAnimator != null) heightAnimator.reverse();
                    else setSvHeight(collapsedHeightPx);
                }
                binding.previewContainer.setVisibility(View.GONE);
                binding.uploadContainer.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (binding.previewContainer.getVisibility() != View.VISIBLE) {
                    if (heightAnimator != null) heightAnimator.start();
                    else setSvHeight(expandedHeightPx);
                }
                binding.previewContainer.setVisibility(View.VISIBLE);
                binding.uploadContainer.setVisibility(View.GONE);
                // Loads the current demo item's reference and generated images into the preview.
                bindDemoImages(depthViewModel.demoItem.getValue());
                break;
        }
    }

    /**
     * The prompt text becomes the header of the generated list.
     */
    private void onPromptChanged(String text) {
        generateAdapter.setHeaderContent(text);
    }

    /**
     * Keeps the label and the seek bar in step with the stored strength, formatted to one decimal
     * place.
     */
    private void onStrengthChanged(Float value) {
        binding.tvStrength.setText(String.format("%.1f", depthViewModel.strength.getValue()));
        // Inverse of the seek bar mapping in bindListeners: a strength of 0.7 gives (0.7 - 0.2) /
        // 1.0 * 100 = 50.
        binding.strengthSeekBar.setProgress((int) ((depthViewModel.strength.getValue() - 0.2f) / 1.0f * 100));
    }

    /**
     * position is a pixel offset from getItemOffset. Scrolling by that offset minus half the list
     * width brings it to the centre when the list starts unscrolled: offset 600 and width 1000
     * give scrollBy(100). topScrollListener then mirrors the scroll onto the other list.
     */
    private void scrollTopListTo(int position) {
        int centerX = binding.rvReference.getWidth() / 2;
        binding.rvReference.scrollBy(position - centerX, 0);
    }

    /**
     * Same as scrollTopListTo for the bottom list; bottomScrollListener mirrors the scroll upward.
     */
    private void scrollBottomListTo(int position) {
        int centerX = binding.rvGenerate.getWidth() / 2;
        binding.rvGenerate.scrollBy(position - centerX, 0);
    }

    /**
     * The style is looked up in the reference list first and only then in the generated list; a
     * style found in neither causes no scroll. The first selection is posted to run once the list
     * has had a chance to lay out, since getWidth is needed for centring. Later selections
     * smooth-scroll through the layout manager.
     */
    private void onStyleSelected(DoodleStyleItem style) {
        int refIndex = referenceAdapter.indexOf(style);
        int genIndex = generateAdapter.indexOf(style);
        if (refIndex != -1) {
            if (firstLoad) {
                firstLoad = false;
                int offset = referenceAdapter.getItemOffset(refIndex);
                binding.rvReference.post(() -> scrollTopListTo(offset));
            } else {
                // A fresh RecyclerView.State is passed because smoothScrollToPosition is called on
                // the layout manager directly rather than through the RecyclerView.
                binding.rvReference.getLayoutManager()
                        .smoothScrollToPosition(binding.rvReference, new RecyclerView.State(), refIndex);
            }
        } else if (genIndex != -1) {
            if (firstLoad) {
                firstLoad = false;
                int offset = generateAdapter.getItemOffset(genIndex);
                binding.rvGenerate.post(() -> scrollBottomListTo(offset));
            } else {
                binding.rvGenerate.getLayoutManager()
                        .smoothScrollToPosition(binding.rvGenerate, new RecyclerView.State(), genIndex);
            }
        }
        // Every selection also updates the VIP badge and button and rebinds both lists.
        refreshVipUi();
    }

    /**
     * ConfigManager is read off the UI thread, and applyStyleLists puts the results on screen.
     */
    private void loadStyleThumbnails() {
        ThreadUtils.runInBackground(this::loadStyleLists);
    }

    /**
     * Only demo styles have preview images, so any other style leaves the preview unchanged.
     */
    private void showDemoPreview(DoodleStyleItem style) {
        if (style == null || !style.isDemo())
            return;
        showStylePreview(style);
    }

    /**
     * Demo media is shown square: each image's height is set to its layout-params width.
     */
    private void bindDemoImages(DemoMediaItem item) {
        if (item == null) return;

        ViewGroup.LayoutParams lpRef = binding.ivReference.getLayoutParams();
        lpRef.height = lpRef.width;
        binding.ivReference.setLayoutParams(lpRef);

        ViewGroup.LayoutParams lpGen = binding.ivGenerate.getLayoutParams();
        lpGen.height = lpGen.width;
        binding.ivGenerate.setLayoutParams(lpGen);

        // When download returns true, the placeholder is shown at once and the callback loads the
        // local path later through the stale-result checks in applyReferenceImage.
        boolean needRefLoad = DownloadManager.getInstance()
                .download(item.getImageReferenceUrl(), item.getImageReferenceLocalPath(),
                        localPath -> loadReferenceImage(item, localPath));
        if (needRefLoad) {
            Glide.with(binding.ivReference)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivReference);
        }

        // Same pattern for the generated image.
        boolean needGenLoad = DownloadManager.getInstance()
                .download(item.getImageGenerateUrl(), item.getImageGenerateLocalPath(),
                        localPath -> loadGenerateImage(item, localPath));
        if (needGenLoad) {
            Glide.with(binding.ivGenerate)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivGenerate);
        }
    }

    /**
     * Each image's height is its width divided by the style's preview ratio: width 300 with ratio
     * 0.75 gives 400. The label is made INVISIBLE rather than GONE, so it still takes up space.
     */
    private void showStylePreview(DoodleStyleItem style) {
        binding.previewContainer.setVisibility(View.VISIBLE);
        binding.previewLabel.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams lpRef = binding.ivReference.getLayoutParams();
        lpRef.height = (int) (lpRef.width / style.getPreviewRatio());
        binding.ivReference.setLayoutParams(lpRef);

        ViewGroup.LayoutParams lpGen = binding.ivGenerate.getLayoutParams();
        lpGen.height = (int) (lpGen.width / style.getPreviewRatio());
        binding.ivGenerate.setLayoutParams(lpGen);

        // As in bindDemoImages, except that the callbacks check the selected style instead of the
        // demo item.
        boolean needRefLoad = DownloadManager.getInstance()
                .download(style.getImageReferenceUrl(), style.getImageReferenceLocalPath(),
                        localPath -> loadReferenceThumbnail(style, localPath));
        if (needRefLoad) {
            Glide.with(binding.ivReference)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivReference);
        }

        boolean needGenLoad = DownloadManager.getInstance()
                .download(style.getImageGenerateUrl(), style.getImageGenerateLocalPath(),
                        localPath -> loadGenerateThumbnail(style, localPath));
        if (needGenLoad) {
            Glide.with(binding.ivGenerate)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivGenerate);
        }
    }

    private boolean isVipRequired() {
        // VIP is required only when the user is not VIP.
        return !BillingManager.isVip() && !AILabViewModelHolder.getInstance().vipState.getValue();
    }

    /**
     * The observers are bound to the host's lifecycle owner, not to the popup, so they stay
     * attached until removeObservers runs. When each observer becomes active, it receives the
     * current value, which draws the opening state.
     */
    private void observeViewModel() {
        depthViewModel.demoItem.observe(getLifecycleOwner(), demoItemObserver);
        depthViewModel.cropResult.observe(getLifecycleOwner(), cropResultObserver);
        depthViewModel.mode.observe(getLifecycleOwner(), modeObserver);
        depthViewModel.prompt.observe(getLifecycleOwner(), promptObserver);
        depthViewModel.strength.observe(getLifecycleOwner(), strengthObserver);
        depthViewModel.selectedStyle.observe(getLifecycleOwner(), styleObserver);
    }

    /**
     * Switches the badge, button text and button background between the VIP and non-VIP variants,
     * then rebinds both lists in full.
     */
    private void refreshVipUi() {
        if (isVipRequired()) {
            binding.vipBadge.setVisibility(View.VISIBLE);
            binding.btnConfirm.setText(R.string.upload_depth_upload_tip_dialog_sure_vip);
            binding.btnConfirm.setBackgroundResource(R.drawable.shape_color_btn_bg4);
        } else {
            binding.vipBadge.setVisibility(View.INVISIBLE);
            binding.btnConfirm.setText(R.string.upload_depth_upload_tip_dialog_sure);
            binding.btnConfirm.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        }
        referenceAdapter.notifyDataSetChanged();
        generateAdapter.notifyDataSetChanged();
    }

    private void removeObservers() {
        depthViewModel.demoItem.removeObserver(demoItemObserver);
        depthViewModel.cropResult.removeObserver(cropResultObserver);
        depthViewModel.mode.removeObserver(modeObserver);
        depthViewModel.prompt.removeObserver(promptObserver);
        depthViewModel.strength.removeObserver(strengthObserver);
        depthViewModel.selectedStyle.removeObserver(styleObserver);
    }

    /**
     * Every observer registration and both view-model lookups go through this host.
     */
    private LifecycleOwner getLifecycleOwner() {
        return lifecycleProvider.getLifecycleOwner();
    }

    /**
     * Loads the last confirmed choice into the working view model so the dialog reopens where it
     * was left. Strength and style are copied only when non-null, keeping the working view model's
     * values otherwise, while the other fields are copied even when null. All of these are posts,
     * so the observers see them after onCreate returns.
     */
    private void syncStateToViewModel() {
        depthViewModel.mode.postValue(uploadViewModel.controlMode.getValue());
        depthViewModel.cropResult.postValue(uploadViewModel.controlCropResult.getValue());
        depthViewModel.demoItem.postValue(uploadViewModel.controlDemoItem.getValue());
        depthViewModel.prompt.postValue(uploadViewModel.controlPrompt.getValue());
        depthViewModel.source.postValue(uploadViewModel.controlSource.getValue());
        Float strength = uploadViewModel.controlStrength.getValue();
        if (strength != null)
            depthViewModel.strength.postValue(strength);

        DoodleStyleItem style = uploadViewModel.controlStyle.getValue();
        if (style != null)
            depthViewModel.selectedStyle.postValue(style);
        depthViewModel.extraParams.postValue(uploadViewModel.controlExtraParams.getValue());
    }

    /**
     * Wires the buttons, the click handling of both lists and the strength seek bar. It must run
     * after initAdapters, which creates the adapters.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.btnClose.setOnClickListener(clickListener);
        binding.btnConfirm.setOnClickListener(clickListener);
        binding.extraButton.setOnClickListener(clickListener);

        // Both lists are read once here; their first entries serve as the default style for the
        // upload and prompt modes.
        List styleItems = ConfigManager.getInstance().getReferenceStyles();
        List otherStyleItems = ConfigManager.getInstance().getGenerateStyles();

        // A demo style selects mode 1. Any other item selects mode 2 with the first reference
        // style if a crop exists, otherwise mode 4 if demo media exists, and otherwise does
        // nothing. A crop takes precedence over demo media.
        referenceAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem item) {
                if (!(item instanceof DoodleStyleItem))
                    return;
                DoodleStyleItem style = (DoodleStyleItem) item;
                if (depthViewModel == null)
                    return;

                CropImageResultBean crop = depthViewModel.cropResult.getValue();
                DemoMediaItem demo = depthViewModel.demoItem.getValue();

                if (style.isDemo()) {
                    depthViewModel.selectedStyle.postValue(style);
                    depthViewModel.mode.postValue(1);
                } else if (crop != null) {
                    depthViewModel.selectedStyle.postValue((DoodleStyleItem) styleItems.get(0));
                    depthViewModel.mode.postValue(2);
                } else if (demo != null) {
                    depthViewModel.selectedStyle.postValue((DoodleStyleItem) styleItems.get(0));
                    depthViewModel.mode.postValue(4);
                }
            }

            @Override
            public void onActionClick() {
                // The action buttons are forwarded to EditViewModel as flags; this popup does
                // nothing more with them.
                uploadViewModel.actionRequested.postValue(Boolean.TRUE);
            }

            @Override
            public void onSecondaryActionClick() {
                uploadViewModel.secondaryActionRequested.postValue(Boolean.TRUE);
            }
        });

        // A demo style selects mode 1. Any other item selects mode 3 with the first generated
        // style, but only when a non-empty prompt exists; a null or empty prompt ignores the
        // click.
        generateAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem item) {
                if (!(item instanceof DoodleStyleItem))
                    return;
                DoodleStyleItem style = (DoodleStyleItem) item;
                if (depthViewModel == null)
                    return;

                String prompt = depthViewModel.prompt.getValue();
                if (style.isDemo()) {
                    depthViewModel.selectedStyle.postValue(style);
                    depthViewModel.mode.postValue(1);
                } else if (!TextUtils.isEmpty(prompt)) {
                    depthViewModel.selectedStyle.postValue((DoodleStyleItem) otherStyleItems.get(0));
                    depthViewModel.mode.postValue(3);
                }
            }

            @Override
            public void onActionClick() {
            }

            @Override
            public void onSecondaryActionClick() {
            }
        });

        binding.strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are posted, so the setProgress call in onStrengthChanged does
                // not loop back into the view model.
                if (fromUser) {
                    // Progress maps to strength as progress / 100 + 0.2: 0 gives 0.2, 50 gives 0.7
                    // and 100 gives 1.2.
                    depthViewModel.strength.postValue(progress / 100f * 1.0f + 0.2f);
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
     * Sets the static text, hides the label and the extra button, and creates both adapters with
     * horizontal CenterLayoutManagers. The observers and refreshVipUi use the adapters, so this
     * must come before them.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initAdapters() {
        binding.previewLabel.setVisibility(View.GONE);
        binding.extraButton.setVisibility(View.GONE);

        binding.tvTitle.setText(R.string.EditPage_CN_SceneDepth_T2I);
        binding.tvContent.setText(R.string.CN_SceneDepthPop_Context);
        binding.tvTip.setText(R.string.upload_lineart_tip_dialog_tip4);

        referenceAdapter = new ImageListAdapter();
        referenceAdapter.setHeaderIcon(R.drawable.icon_add_pic1);
        binding.rvReference.setAdapter(referenceAdapter);
        binding.rvReference.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Each list gets the listener that mirrors its scrolling onto the other list.
        binding.rvReference.addOnScrollListener(topScrollListener);
        binding.rvReference.setOverScrollMode(View.OVER_SCROLL_NEVER);

        generateAdapter = new ImageListAdapter();
        generateAdapter.setHeaderIcon(R.drawable.btn_edit);
        binding.rvGenerate.setAdapter(generateAdapter);
        binding.rvGenerate.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvGenerate.addOnScrollListener(bottomScrollListener);
        binding.rvGenerate.setOverScrollMode(View.OVER_SCROLL_NEVER);

        refreshVipUi();
    }

    /**
     * The lists arrive from a background thread, so the dialog may already have been dismissed,
     * and then nothing is applied.
     */
    private void applyStyleLists(List refStyles, List genStyles) {
        if (isDismiss()) return;
        referenceAdapter.setData(refStyles);
        generateAdapter.setData(genStyles);

        // Pad the shorter list so both lists have the same length.
        int refCount = referenceAdapter.getDataCount();
        int genCount = generateAdapter.getDataCount();
        if (genCount > refCount)
            referenceAdapter.addEmptyItems(genCount - refCount);
        else
            generateAdapter.addEmptyItems(refCount - genCount);

        // With no saved style, the reference list's second entry (index 1) is selected in mode 1;
        // otherwise the saved style is restored and the mode synced from EditViewModel stays as it
        // is.
        DoodleStyleItem selected = uploadViewModel.controlStyle.getValue();
        if (selected == null) {
            depthViewModel.selectedStyle.postValue((DoodleStyleItem) refStyles.get(1));
            depthViewModel.mode.postValue(1);
        } else {
            depthViewModel.selectedStyle.postValue(selected);
        }
    }

    /**
     * Runs on the background thread started in loadStyleThumbnails and hands both lists to the UI
     * thread.
     */
    private void loadStyleLists() {
        List refStyles = ConfigManager.getInstance().getReferenceStyles();
        List genStyles = ConfigManager.getInstance().getGenerateStyles();
        ThreadUtils.runOnUiThread(() -> applyStyleLists(refStyles, genStyles));
    }

    /**
     * Drops the loaded file if the activity is going away or if another style object has been
     * selected since the download began.
     */
    private void applyReferenceThumbnail(DoodleStyleItem style, String result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (style != depthViewModel.selectedStyle.getValue())
            return;
        ((RequestBuilder) Glide.with(binding.ivReference)
                .load(result)
                .placeholder(R.drawable.dream_style_placeholder))
                .into(binding.ivReference);
    }

    private void loadReferenceThumbnail(DoodleStyleItem style, String result) {
        ThreadUtils.runOnUiThread(() -> applyReferenceThumbnail(style, result));
    }

    /**
     * Same checks as applyReferenceThumbnail, for the generated-image side.
     */
    private void applyGenerateThumbnail(DoodleStyleItem style, String result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (style != depthViewModel.selectedStyle.getValue())
            return;
        ((RequestBuilder) Glide.with(binding.ivGenerate)
                .load(result)
                .placeholder(R.drawable.dream_style_placeholder))
                .into(binding.ivGenerate);
    }

    private void loadGenerateThumbnail(DoodleStyleItem style, String result) {
        ThreadUtils.runOnUiThread(() -> applyGenerateThumbnail(style, result));
    }

    /**
     * Order matters here. The binding and both view models come first, then syncing, then the
     * adapters (needed by the listeners and observers), then the observers and background loading.
     * The animator comes last.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopupUploadTipV2Binding.bind(this);
        // Both view models come from the host's factory, so the values they hold outlive this
        // popup.
        uploadViewModel = ((ViewModelProvider) lifecycleProvider.getViewModelFactory().get()).get(EditViewModel.class);
        depthViewModel = ((ViewModelProvider) lifecycleProvider.getViewModelFactory().get()).get(DemoViewModel.class);
        firstLoad = true;

        syncStateToViewModel();
        initAdapters();
        bindListeners();
        observeViewModel();
        loadStyleThumbnails();
        // This registration is paired with EventBus.getDefault().unregister(this) in dismiss(). It lets updateVipState refresh
        // the button.
        EventBus.getDefault().register(this);

        // ObjectAnimator finds setSvHeight and getSvHeight from the property name "svHeight" by
        // reflection. @Keep stops the setter from being stripped, and the animation runs for 300
        // ms.
        heightAnimator = ObjectAnimator.ofInt(this, "svHeight", collapsedHeightPx, expandedHeightPx).setDuration(300);
    }

    @Override
    protected int getImplLayoutId() {
        // The popup inflates this layout, and onCreate binds PopupUploadTipV2Binding to it.
        return R.layout.popup_upload_tip_v2;
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup be as wide as the screen.
        return DisplayUtils.getScreenWidth();
    }

    public int getSvHeight() {
        return svHeight;
    }

    // Driven by heightAnimator through the "svHeight" property.
    @Keep
    public void setSvHeight(int height) {
        svHeight = height;
        // Applies the height to the scroll view's layout params, so each animator frame triggers a
        // new layout.
        ViewGroup.LayoutParams lp = binding.scrollView.getLayoutParams();
        lp.height = height;
        binding.scrollView.setLayoutParams(lp);
    }

    @Override
    public void dismiss() {
        // This cleanup runs on every dismissal, including after confirm writes its results. It
        // drops the host-bound observers, undoes the registration made in onCreate() and releases
        // mediaView.
        super.dismiss();
        removeObservers();
        EventBus.getDefault().unregister(this);
        binding.mediaView.release();
    }

    /**
     * Delivered on the main thread, because refreshVipUi touches views and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        refreshVipUi();
    }
}
