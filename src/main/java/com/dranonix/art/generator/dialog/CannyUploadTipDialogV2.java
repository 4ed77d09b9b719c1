/*
 * A centered popup for picking a line-art control type and a sample style, working on a draft copy
 * of the editor state. On open it copies EditViewModel values into DemoViewModel. User actions
 * change only the DemoViewModel. Observers on the DemoViewModel redraw the two linked horizontal
 * style lists, the preview images and the strength row. The confirm button copies the draft back
 * into EditViewModel before dismissing, so closing any other way leaves the editor unchanged.
 * Style lists are read on a background thread and applied on the UI thread, and dismiss() undoes
 * the observer and EventBus registrations made in onCreate().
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

public class CannyUploadTipDialogV2 extends CenterPopupView {
    /**
     * Both heights are in pixels and are the start and end values of heightAnimator. The 60dp
     * difference is the space the preview row needs.
     */
    private static final int EXPANDED_HEIGHT = DisplayUtils.dpToPx(480f);   // 展开：显示示例预览
    private static final int COLLAPSED_HEIGHT = DisplayUtils.dpToPx(420f); // 收起：隐藏示例预览

    /**
     * Both view models are fetched in onCreate() from the host's factory, so every method that
     * uses them must run after onCreate().
     */
    private EditViewModel editViewModel;
    private DemoViewModel demoViewModel;
    /**
     * Supplies the lifecycle owner for the LiveData observers and the ViewModelProvider, so the
     * view models are shared with the host screen rather than owned by this popup.
     */
    private final ActivityHost dialogHost;
    private PopupUploadTipV2Binding binding;
    private ImageListAdapter referenceAdapter;
    private ImageListAdapter generateAdapter;
    /**
     * Runs from COLLAPSED_HEIGHT to EXPANDED_HEIGHT: start() expands and reverse() collapses. It
     * stays null until the end of onCreate().
     */
    private ObjectAnimator heightAnimator;
    /**
     * Last height written by setSvHeight, in pixels; read back through getSvHeight.
     */
    private int svHeight;
    /**
     * True until the first style match is scrolled into place. While true, that first scroll jumps
     * instead of animating.
     */
    private boolean pendingInitialScroll = true;

    public CannyUploadTipDialogV2(Context context, ActivityHost dialogHost) {
        super(context);
        this.dialogHost = dialogHost;
    }

    ///ViewModel事件监听

    private final Observer<DemoMediaItem> demoMediaObserver = this::onDemoMediaChanged;
    /**
     * Each observer is kept in a final field so removeObservers() can pass the same instance that
     * observe() was given.
     */
    private final Observer<CropImageResultBean> cropImageObserver = this::onCropChanged;
    private final Observer<Integer> typeObserver = this::onTypeChanged;
    private final Observer<String> promptObserver = this::onPromptChanged;
    private final Observer<Float> strengthObserver = this::onStrengthChanged;
    private final Observer<DoodleStyleItem> styleObserver = this::onStyleChanged;
    // 两个列表同步横向滚动
    private final RecyclerView.OnScrollListener referenceScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The other list's listener is detached during scrollBy. Otherwise its onScrolled
            // would scroll this list back and the two would keep driving each other.
            binding.rvGenerate.removeOnScrollListener(generateScrollListener);
            binding.rvGenerate.scrollBy(dx, dy);
            binding.rvGenerate.addOnScrollListener(generateScrollListener);
        }
    };
    private final RecyclerView.OnScrollListener generateScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Same detach, scroll and reattach pattern as the reference listener, in the opposite
            // direction.
            binding.rvReference.removeOnScrollListener(referenceScrollListener);
            binding.rvReference.scrollBy(dx, dy);
            binding.rvReference.addOnScrollListener(referenceScrollListener);
        }
    };

    /**
     * A null value leaves the reference header showing whatever it had before.
     */
    private void onDemoMediaChanged(DemoMediaItem demoMediaItem) {
        if (demoMediaItem != null) {
            referenceAdapter.setHeaderContent(demoMediaItem.getImageThumbnailUrl());
        }
    }

    /**
     * Shares the reference header with onDemoMediaChanged, so whichever of the two values is
     * posted last decides the header image.
     */
    private void onCropChanged(CropImageResultBean cropImageResultBean) {
        if (cropImageResultBean != null) {
            referenceAdapter.setHeaderContent(cropImageResultBean.getCropImagePath());
        }
    }

    private final View.OnClickListener clickListener = this::onClick;

    /**
     * Handles only the close and confirm buttons. A click from any other view passes the
     * fast-click check and then does nothing.
     */
    private void onClick(View button) {
        // Repeated taps that ClickUtils treats as too fast are dropped before any state changes.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (button == binding.btnClose) {
            dismiss();
        } else if (button == binding.btnSure) {

            // Read before the VIP check, but not used when the shop is opened, because that branch
            // returns without copying anything.
            Integer type = demoViewModel.controlType.getValue();

            // Without VIP the shop is opened and the popup stays open with its draft kept, so the
            // user can confirm again after purchasing.
            if (needsVip()) {
                ShopActivity.start(getContext(), 1);
                return;
            } else if (type != null && type != -1) {
                // Any real type enables the control with button state 6. A null type or -1 falls
                // to the else branch, which resets the state to 0 and disables the control.
                editViewModel.buttonState.postValue(6);
                editViewModel.controlEnabled.postValue(true);
            } else {
                editViewModel.buttonState.postValue(0);
                editViewModel.controlEnabled.postValue(false);
            }

            // Only the input that matches the type is kept. Type 4 keeps the demo media, 2 keeps
            // the crop image and 3 keeps the prompt; the other two are cleared to null or "". For
            // example, type 2 copies the crop and clears the demo media and the prompt.
            editViewModel.controlType.postValue(type);
            // When the type is null none of the three inputs is touched, so the editor keeps its
            // previous values.
            if (type != null) {
                if (type != 4) {
                    editViewModel.demoMedia.postValue(null);
                } else {
                    editViewModel.demoMedia.postValue(demoViewModel.demoMedia.getValue());
                }

                if (type != 2) {
                    editViewModel.cropImage.postValue(null);
                } else {
                    editViewModel.cropImage.postValue(demoViewModel.cropImage.getValue());
                }

                if (type != 3) {
                    editViewModel.prompt.postValue("");
                } else {
                    editViewModel.prompt.postValue(demoViewModel.prompt.getValue());
                }
            }
            // These four values are copied for every type, including null.
            editViewModel.style.postValue(demoViewModel.style.getValue());
            editViewModel.sharedData.postValue(demoViewModel.sharedData.getValue());
            editViewModel.strength.postValue(demoViewModel.strength.getValue());
            editViewModel.sharedExtra.postValue(demoViewModel.sharedExtra.getValue());

            // postValue delivers asynchronously, so the editor sees the new values after dismiss()
            // has already removed this popup's observers.
            dismiss();
        }
    }

    /**
     * Called with the current control type whenever it changes. Only the values 1 to 4 change the
     * layout; any other value leaves the layout as it was.
     */
    private void onTypeChanged(Integer type) {
        if (type == null) {
            return;
        }

        // Types 1 and 4 show the image preview and hide strength. Types 2 and 3 do the opposite. 1
        // draws from the selected demo style, and 4 draws from the demo media.
        switch (type) {
            case 1: {
                // Animate only when the preview actually goes from hidden to shown. If the
                // animator is not created yet, set the height directly; observeViewModel runs
                // before heightAnimator is assigned in onCreate(), so the first type may arrive here
                // first.
                if (binding.previewContainer.getVisibility() != View.VISIBLE) {
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    } else {
                        setSvHeight(EXPANDED_HEIGHT);
                    }
                }

                binding.previewContainer.setVisibility(View.VISIBLE);
                binding.strengthLayout.setVisibility(View.GONE);

                DoodleStyleItem styleItem = demoViewModel.style.getValue();
                selectDemoStyle(styleItem);
                break;
            }
            case 2:
            case 3: {
                // Collapses only if the preview is currently shown. reverse() animates from the
                // current height back down to COLLAPSED_HEIGHT.
                if (binding.previewContainer.getVisibility() == View.VISIBLE) {
                    if (heightAnimator != null) {
                        heightAnimator.reverse();
                    } else {
                        setSvHeight(COLLAPSED_HEIGHT);
                    }
                }

                binding.previewContainer.setVisibility(View.GONE);
                binding.strengthLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                if (binding.previewContainer.getVisibility() != View.VISIBLE) {
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    } else {
                        setSvHeight(EXPANDED_HEIGHT);
                    }
                }

                binding.previewContainer.setVisibility(View.VISIBLE);
                binding.strengthLayout.setVisibility(View.GONE);

                // Reads the current value rather than the one passed in, so a media item posted
                // later is picked up by onDemoMediaChanged and by the download guards.
                DemoMediaItem demoMediaItem = demoViewModel.demoMedia.getValue();
                loadDemoMedia(demoMediaItem);
                break;
            }
        }
    }

    /**
     * A null or empty prompt is handed straight to the adapter. The generate header always mirrors
     * the draft prompt.
     */
    private void onPromptChanged(String prompt) {
        generateAdapter.setHeaderContent(prompt);
    }

    /**
     * Ignores its argument and reads the view model directly. That gives the same current value,
     * because LiveData dispatches only the latest one.
     */
    private void onStrengthChanged(Float f) {
        // String.format uses the default locale, so the decimal separator follows the device
        // setting. For example, 0.7 shows as "0.7" or "0,7".
        binding.tvStrength.setText(String.format("%.1f", demoViewModel.strength.getValue()));
        // Converts strength in the range 0.2 to 1.2 into progress 0 to 100: progress = (s - 0.2) /
        // 1.0 * 100. Strength 0.7 gives 50. This setProgress is not from the user, so the seek bar
        // listener does not post it back.
        binding.sbStrength.setProgress((int) ((demoViewModel.strength.getValue() - 0.2f) / 1.0f * 100f));
    }

    /**
     * Treats position as a pixel offset along the list and scrolls by the gap to the list's
     * center. For example, an offset of 900 in a 1080-pixel-wide list scrolls by 900 - 540 = 360.
     * The scroll listener repeats that scroll on the generate list.
     */
    private void scrollReferenceToCenter(int position) {
        int recyclerWidth = binding.rvReference.getWidth();
        int centerOffset = position - recyclerWidth / 2;
        binding.rvReference.scrollBy(centerOffset, 0);
    }

    /**
     * Same centering arithmetic for the generate list. Its listener moves the reference list along
     * with it.
     */
    private void scrollGenerateToCenter(int position) {
        int recyclerWidth = binding.rvGenerate.getWidth();
        int centerOffset = position - recyclerWidth / 2;
        binding.rvGenerate.scrollBy(centerOffset, 0);
    }

    private void onStyleChanged(DoodleStyleItem styleItem) {
        // Both lists are searched. The reference list takes priority, and the generate list is
        // used only when the style is not found in the reference list.
        int referencePos = referenceAdapter.indexOf(styleItem);
        int generatePos = generateAdapter.indexOf(styleItem);
        // 首次定位直接滚动到中心，之后平滑滚动
        if (referencePos != -1) {
            // The first match jumps straight to the center after layout. posting makes sure
            // getWidth() is measured. Later matches scroll smoothly. The flag is reset in onCreate() each
            // time the dialog is set up.
            if (pendingInitialScroll) {
                pendingInitialScroll = false;
                final int position = referenceAdapter.getItemOffset(referencePos);
                binding.rvReference.post(() -> scrollReferenceToCenter(position));
            } else {
                // A fresh RecyclerView.State is passed because the layout manager's
                // smoothScrollToPosition signature requires one. Only the target index matters
                // here.
                binding.rvReference.getLayoutManager().smoothScrollToPosition(binding.rvReference, new RecyclerView.State(), referencePos);
            }
        } else if (generatePos != -1) {
            // If a style arrives before either list holds it, neither branch runs and
            // pendingInitialScroll stays true. The style posted again by applyStyles, after
            // setData, then gets the jump.
            if (pendingInitialScroll) {
                pendingInitialScroll = false;
                final int position = generateAdapter.getItemOffset(generatePos);
                binding.rvGenerate.post(() -> scrollGenerateToCenter(position));
            } else {
                binding.rvGenerate.getLayoutManager().smoothScrollToPosition(binding.rvGenerate, new RecyclerView.State(), generatePos);
            }
        }
        // Runs for every style change, matched or not, so the confirm button and list items
        // reflect the current VIP state.
        updateVipUi();
    }

    ///共用逻辑

    private void requestStyles() {
        // Moves the config read off the UI thread. loadStyles hands the result back through
        // runOnUiThread.
        ThreadUtils.runInBackground(this::loadStyles);
    }

    /**
     * Only demo styles change the preview. A null or non-demo style leaves the current preview
     * images in place.
     */
    private void selectDemoStyle(DoodleStyleItem styleItem) {
        if (styleItem == null) {
            return;
        }

        if (styleItem.isDemo()) {
            showDoodlePreview(styleItem);
        }
    }

    /**
     * Demo media previews are forced square by copying the width into the height of both image
     * views.
     */
    private void loadDemoMedia(DemoMediaItem demoMediaItem) {
        if (demoMediaItem == null) {
            return;
        }

        ViewGroup.LayoutParams params = binding.ivReference.getLayoutParams();
        params.height = params.width;
        binding.ivReference.setLayoutParams(params);

        params = binding.ivGenerate.getLayoutParams();
        params.height = params.width;
        binding.ivGenerate.setLayoutParams(params);

        // The callback fires later with the local file path and is moved to the UI thread before
        // touching views. When download returns true, the placeholder drawable is shown at once.
        boolean isReferenceReady = DownloadManager.getInstance().download(demoMediaItem.getImageReferenceUrl(), demoMediaItem.getImageReferenceLocalPath(),
                (referencePath) -> postLoadDemoReference(demoMediaItem, referencePath));
        if (isReferenceReady) {
            Glide.with(binding.ivReference)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivReference);
        }

        boolean isGenerateReady = DownloadManager.getInstance().download(demoMediaItem.getImageGenerateUrl(), demoMediaItem.getImageGenerateLocalPath(),
                (generatePath) -> postLoadDemoGenerate(demoMediaItem, generatePath));
        if (isGenerateReady) {
            Glide.with(binding.ivGenerate)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivGenerate);
        }
    }

    /**
     * Runs on the UI thread when a reference download finishes, and drops the result if it is no
     * longer wanted.
     */
    private void loadDemoReference(DemoMediaItem item, String imagePath) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // A finished download is applied only if the draft is still on type 4. A download started
        // before the user switched type is discarded.
        if (demoViewModel.controlType.getValue() != 4) {
            return;
        }

        // Compares by identity. If another media item was selected while this one was downloading,
        // this older result does not overwrite the newer preview.
        if (item != demoViewModel.demoMedia.getValue()) {
            return;
        }

        Glide.with(binding.ivReference)
                .load(imagePath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.ivReference);
    }

    /**
     * Download callbacks may arrive off the UI thread, so Glide and the view-model reads are
     * deferred to it.
     */
    private void postLoadDemoReference(DemoMediaItem item, String imagePath) {
        ThreadUtils.runOnUiThread(() -> loadDemoReference(item, imagePath));
    }

    /**
     * Same checks as loadDemoReference, applied to the generate image view.
     */
    private void loadDemoGenerate(DemoMediaItem item, String imagePath) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (demoViewModel.controlType.getValue() != 4) {
            return;
        }

        if (item != demoViewModel.demoMedia.getValue()) {
            return;
        }

        Glide.with(binding.ivGenerate)
                .load(imagePath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.ivGenerate);
    }

    private void postLoadDemoGenerate(DemoMediaItem item, String imagePath) {
        ThreadUtils.runOnUiThread(() -> loadDemoGenerate(item, imagePath));
    }

    /**
     * Guards a finished style download. Unlike the demo-media loaders it does not check the
     * control type, only that this style is still the selected one.
     */
    private void loadDoodleReference(DoodleStyleItem item, String imagePath) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Identity check against the current draft style. A download for a style the user has
        // since moved away from is ignored.
        if (item != demoViewModel.style.getValue()) {
            return;
        }

        Glide.with(binding.ivReference)
                .load(imagePath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.ivReference);
    }

    private void postLoadDoodleReference(DoodleStyleItem item, String imagePath) {
        ThreadUtils.runOnUiThread(() -> loadDoodleReference(item, imagePath));
    }

    private void loadDoodleGenerate(DoodleStyleItem item, String imagePath) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (item != demoViewModel.style.getValue()) {
            return;
        }

        Glide.with(binding.ivGenerate)
                .load(imagePath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.ivGenerate);
    }

    private void postLoadDoodleGenerate(DoodleStyleItem item, String imagePath) {
        ThreadUtils.runOnUiThread(() -> loadDoodleGenerate(item, imagePath));
    }

    /**
     * Shows the before and after images for a demo style, sized to the style's aspect ratio. Each
     * image is filled by its own download callback.
     */
    private void showDoodlePreview(DoodleStyleItem styleItem) {
        binding.previewContainer.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hint's space in the layout, so the preview height does not jump.
        binding.previewHint.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams params = binding.ivReference.getLayoutParams();
        // Height is width divided by the preview ratio, truncated to int. For example, a width of
        // 300 with ratio 0.75 gives 400.
        params.height = (int) (params.width / styleItem.getPreviewRatio());
        binding.ivReference.setLayoutParams(params);

        params = binding.ivGenerate.getLayoutParams();
        params.height = (int) (params.width / styleItem.getPreviewRatio());
        binding.ivGenerate.setLayoutParams(params);

        boolean isReferenceReady = DownloadManager.getInstance().download(styleItem.getImageReferenceUrl(), styleItem.getImageReferenceLocalPath(),
                (imagePath) -> postLoadDoodleReference(styleItem, imagePath));
        if (isReferenceReady) {
            Glide.with(binding.ivReference)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivReference);
        }

        boolean isGenerateReady = DownloadManager.getInstance().download(styleItem.getImageGenerateUrl(), styleItem.getImageGenerateLocalPath(),
                (imagePath) -> postLoadDoodleGenerate(styleItem, imagePath));
        if (isGenerateReady) {
            Glide.with(binding.ivGenerate)
                    .load(R.drawable.dream_style_placeholder)
                    .into(binding.ivGenerate);
        }
    }

    private boolean needsVip() {
        // VIP is required only when both sources say the user is not VIP. Either one being true is
        // enough to skip the shop.
        return !BillingManager.isVip() && !AILabViewModelHolder.getInstance().vipState.getValue();
    }

    /**
     * Seeds the draft from the editor before observers are attached. Because postValue is
     * asynchronous, the observers registered right after still receive these values once they are
     * dispatched.
     */
    private void syncFromEdit() {
        demoViewModel.controlType.postValue(editViewModel.controlType.getValue());
        demoViewModel.cropImage.postValue(editViewModel.cropImage.getValue());
        demoViewModel.demoMedia.postValue(editViewModel.demoMedia.getValue());
        demoViewModel.prompt.postValue(editViewModel.prompt.getValue());
        demoViewModel.sharedData.postValue(editViewModel.sharedData.getValue());

        // Style and strength are copied only when set, so the draft keeps its existing values
        // rather than being cleared. The other fields are copied even when null.
        DoodleStyleItem styleItem = editViewModel.style.getValue();
        if (styleItem != null) {
            demoViewModel.style.postValue(styleItem);
        }

        demoViewModel.sharedExtra.postValue(editViewModel.sharedExtra.getValue());
        Float strength = editViewModel.strength.getValue();
        if (strength != null) {
            demoViewModel.strength.postValue(strength);
        }
    }

    ///ViewModel观察

    private void observeViewModel() {
        // Observers are bound to the host's lifecycle owner, not to this popup, so dismiss() removes
        // them explicitly.
        demoViewModel.demoMedia.observe(getLifecycleOwner(), demoMediaObserver);
        demoViewModel.cropImage.observe(getLifecycleOwner(), cropImageObserver);
        demoViewModel.controlType.observe(getLifecycleOwner(), typeObserver);
        demoViewModel.prompt.observe(getLifecycleOwner(), promptObserver);
        demoViewModel.strength.observe(getLifecycleOwner(), strengthObserver);
        demoViewModel.style.observe(getLifecycleOwner(), styleObserver);
    }

    /**
     * Must run on every dismissal. The observers are tied to the host's lifecycle and would
     * otherwise keep calling into this popup's views after it closes.
     */
    private void removeObservers() {
        demoViewModel.demoMedia.removeObserver(demoMediaObserver);
        demoViewModel.cropImage.removeObserver(cropImageObserver);
        demoViewModel.controlType.removeObserver(typeObserver);
        demoViewModel.prompt.removeObserver(promptObserver);
        demoViewModel.strength.removeObserver(strengthObserver);
        demoViewModel.style.removeObserver(styleObserver);
    }

    /**
     * Lifecycle owner comes from the host rather than from this view.
     */
    private LifecycleOwner getLifecycleOwner() {
        return dialogHost.getLifecycleOwner();
    }

    ///页面初始化

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // btnSecondary gets the shared listener even though setupViews hides it, and onClick has
        // no branch for it.
        binding.btnClose.setOnClickListener(clickListener);
        binding.btnSure.setOnClickListener(clickListener);
        binding.btnSecondary.setOnClickListener(clickListener);

        // The style lists are captured once here, and the click handlers below use their first
        // entries. Both lists must be non-empty when a fallback is taken.
        List<DoodleStyleItem> referenceStyleList = ConfigManager.getInstance().getReferenceStyles();
        List<DoodleStyleItem> generateStyleList = ConfigManager.getInstance().getGenerateStyles();

        // Clicks only change the draft. The type observer then reshapes the layout, and the style
        // observer scrolls and highlights.
        referenceAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem dataItem) {
                if (!(dataItem instanceof DoodleStyleItem)) {
                    return;
                }

                DoodleStyleItem styleItem = (DoodleStyleItem) dataItem;
                if (demoViewModel != null) {
                    CropImageResultBean cropImageResultBean = demoViewModel.cropImage.getValue();
                    DemoMediaItem mediaItem = demoViewModel.demoMedia.getValue();
                    // A demo style always switches to type 1. A non-demo item picks a fallback
                    // type from the inputs already in the draft. A crop image wins over demo
                    // media, and with neither set the click does nothing.
                    if (styleItem.isDemo()) {
                        demoViewModel.style.postValue(styleItem);
                        demoViewModel.controlType.postValue(1);
                    } else {
                        if (cropImageResultBean != null) {
                            demoViewModel.style.postValue(referenceStyleList.get(0));
                            demoViewModel.controlType.postValue(2);
                        } else if (mediaItem != null) {
                            demoViewModel.style.postValue(referenceStyleList.get(0));
                            demoViewModel.controlType.postValue(4);
                        }
                    }
                }
            }

            @Override
            public void onPrimaryAction() {
                // Only the reference list forwards its header actions to the editor; the generate
                // list's handlers below are left empty.
                editViewModel.primaryActionEvent.postValue(true);
            }

            @Override
            public void onSecondaryAction() {
                editViewModel.secondaryActionEvent.postValue(true);
            }
        });
        // Mirrors the reference handler for the generate list. A non-demo item switches to type 3
        // only when the draft prompt is not empty.
        generateAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemClick(AdapterDataItem dataItem) {
                if (!(dataItem instanceof DoodleStyleItem)) {
                    return;
                }

                DoodleStyleItem styleItem = (DoodleStyleItem) dataItem;

                if (demoViewModel != null) {
                    String prompt = demoViewModel.prompt.getValue();
                    if (styleItem.isDemo()) {
                        demoViewModel.style.postValue(styleItem);
                        demoViewModel.controlType.postValue(1);
                    } else if (!TextUtils.isEmpty(prompt)) {
                        // Falls back to the first generate style whenever text input is used.
                        demoViewModel.style.postValue(generateStyleList.get(0));
                        demoViewModel.controlType.postValue(3);
                    }
                }
            }

            @Override
            public void onPrimaryAction() {

            }

            @Override
            public void onSecondaryAction() {

            }
        });

        // Only user drags are posted. Programmatic setProgress calls from onStrengthChanged would
        // otherwise post the value again and trigger the observer in a loop.
        binding.sbStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Inverse of the mapping in onStrengthChanged. Progress 50 gives 50 / 100.0 +
                    // 0.2 = 0.7, so strength runs from 0.2 to 1.2.
                    demoViewModel.strength.postValue(progress / 100.0f * 1.0f + 0.2f);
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
        // Fixed texts and hidden controls for the line-art variant of this shared popup layout.
        binding.previewHint.setVisibility(View.GONE);
        binding.btnSecondary.setVisibility(View.GONE);

        binding.tvTitle.setText(R.string.EditPage_CN_Canny_T2I);
        binding.tvContent.setText(R.string.CN_CannyPop_Context);
        binding.tvTip.setText(R.string.upload_lineart_tip_dialog_tip4);

        // Both adapters are created here. setupViews must therefore run before setupListeners,
        // observeViewModel and applyStyles, which all dereference them.
        referenceAdapter = new ImageListAdapter();
        referenceAdapter.setHeaderIcon(R.drawable.icon_add_pic1);
        binding.rvReference.setAdapter(referenceAdapter);
        binding.rvReference.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each list gets its listener here. The listeners detach and reattach each other, so both
        // must be attached for the lists to stay in step.
        binding.rvReference.addOnScrollListener(referenceScrollListener);
        binding.rvReference.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        generateAdapter = new ImageListAdapter();
        generateAdapter.setHeaderIcon(R.drawable.btn_edit);
        binding.rvGenerate.setAdapter(generateAdapter);
        binding.rvGenerate.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvGenerate.addOnScrollListener(generateScrollListener);
        binding.rvGenerate.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Needs the adapters just created, because updateVipUi rebinds both lists.
        updateVipUi();
    }

    private void updateVipUi() {
        // Switches the confirm button's text and background, and the VIP tag, between the shop and
        // normal confirm states.
        if (needsVip()) {
            binding.ivVipTag.setVisibility(View.VISIBLE);
            binding.btnSure.setText(R.string.upload_upload_tip_dialog_sure_vip);
            binding.btnSure.setBackgroundResource(R.drawable.shape_color_btn_bg4);
        } else {
            binding.ivVipTag.setVisibility(View.INVISIBLE);
            binding.btnSure.setText(R.string.upload_upload_tip_dialog_sure);
            binding.btnSure.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        }
        // Full rebinds so every visible row is redrawn with the current state, since no single
        // changed position is known.
        referenceAdapter.notifyDataSetChanged();
        generateAdapter.notifyDataSetChanged();
    }

    private void applyStyles(List<DoodleStyleItem> referenceStyles, List<DoodleStyleItem> generateStyles) {
        // The background load may finish after the popup closes, in which case the result is
        // thrown away.
        if (isDismiss()) {
            return;
        }
        referenceAdapter.setData(referenceStyles);
        generateAdapter.setData(generateStyles);

        // The lists are padded with empty items to equal length so the synchronized scrollBy moves
        // them over matching content. For example, 8 reference and 5 generate items add 3 empty
        // items to generate.
        int referenceCount = referenceAdapter.getDataCount();
        int generateCount = generateAdapter.getDataCount();

        // 补齐较短的列表，使两列长度一致
        if (generateCount > referenceCount) {
            // When the counts are equal the else branch adds zero items.
            referenceAdapter.addEmptyItems(generateCount - referenceCount);
        } else {
            generateAdapter.addEmptyItems(referenceCount - generateCount);
        }

        // The editor's own style is reselected when present. Otherwise the entry at index 1
        // becomes the default with type 1, so the reference list must hold at least two entries.
        DoodleStyleItem styleItem = editViewModel.style.getValue();
        if (styleItem == null) {
            demoViewModel.style.postValue(referenceStyles.get(1));
            demoViewModel.controlType.postValue(1);
        } else {
            demoViewModel.style.postValue(styleItem);
        }
    }

    private void loadStyles() {
        // Runs on the background thread scheduled by requestStyles.
        List<DoodleStyleItem> referenceStyles = ConfigManager.getInstance().getReferenceStyles();
        List<DoodleStyleItem> generateStyles = ConfigManager.getInstance().getGenerateStyles();

        // Views and view models are only touched on the UI thread, inside applyStyles.
        ThreadUtils.runOnUiThread(() -> applyStyles(referenceStyles, generateStyles));
    }

    ///BasePopupView事件监听

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds to the popup's inflated content from getImplLayoutId, which is attached by the
        // time onCreate runs.
        binding = PopupUploadTipV2Binding.bind(this);

        // Both view models come from the host's provider, so they are the same instances the
        // editor screen uses.
        editViewModel = ((ViewModelProvider) dialogHost.getViewModelFactory().get()).get(EditViewModel.class);
        demoViewModel = ((ViewModelProvider) dialogHost.getViewModelFactory().get()).get(DemoViewModel.class);

        // Reset on every setup so each opening starts with a direct jump to the selected style.
        pendingInitialScroll = true;
        // The draft must be seeded before observers attach and before applyStyles reads the
        // editor's style.
        syncFromEdit();
        setupViews();
        setupListeners();
        observeViewModel();
        requestStyles();

        // Registers for VipStateEvent. dismiss() unregisters, so each onCreate must be matched by
        // exactly one dismiss.
        EventBus.getDefault().register(this);

        // The animator calls setSvHeight by name through reflection on every frame, so that method
        // must keep its name and stay public.
        heightAnimator = ObjectAnimator.ofInt(this, "svHeight", COLLAPSED_HEIGHT, EXPANDED_HEIGHT)
                .setDuration(300);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upload_tip_v2;
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup span the whole screen width.
        return DisplayUtils.getScreenWidth();
    }

    public int getSvHeight() { return svHeight; }

    @Keep
    public void setSvHeight(int h) {
        // Each call resizes the scroll view directly. The layout change is what makes the expand
        // or collapse visible.
        svHeight = h;
        ViewGroup.LayoutParams lp = binding.scrollView.getLayoutParams();
        lp.height = h;
        binding.scrollView.setLayoutParams(lp);
    }

    @Override
    public void dismiss() {
        // Cleanup runs after the base dismiss, and undoes what onCreate registered: observers, the
        // EventBus subscription and the preview animation view.
        super.dismiss();
        removeObservers();
        EventBus.getDefault().unregister(this);
        binding.previewAnimView.release();
    }

    /**
     * Delivered on the main thread, so updateVipUi can touch views directly when the VIP state
     * changes while the popup is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        updateVipUi();
    }
}
