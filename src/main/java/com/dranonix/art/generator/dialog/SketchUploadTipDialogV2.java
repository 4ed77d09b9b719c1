/*
 * Lets the user pick a sketch source and a style, then commits the choice to the editor. The
 * dialog edits a draft held in DemoViewModel. onInit copies the committed EditViewModel values
 * into that draft. The observers then redraw the two style lists, the preview images, the strength
 * slider and the container height whenever a draft value changes. The confirm button copies the
 * draft back into EditViewModel unless a VIP purchase is needed first. Style lists are read on a
 * background thread and applied on the UI thread, and the two horizontal lists scroll together.
 * The observers and the EventBus registration added in onInit are removed again in dismiss.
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
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.adapter.layoutmanager.CenterLayoutManager;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.AdapterDataItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.DoodleStyleItem;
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

import java.util.List;

import adapter.ImageListAdapter;

import com.dranonix.art.generator.event.VipStateEvent;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import databinding.PopupUploadTipV2Binding;

import host.ActivityHost;

public class SketchUploadTipDialogV2 extends BaseViewModelDialog {
    /**
     * Supplies the lifecycle owner for every observer and the ViewModelProvider both view models
     * come from, so EditViewModel posts made here reach the host.
     */
    private ActivityHost dialogHost;
    private PopupUploadTipV2Binding binding;
    private EditViewModel editViewModel;
    private DemoViewModel demoViewModel;

    private ImageListAdapter topAdapter;
    private ImageListAdapter bottomAdapter;
    /**
     * Backing value of the "svHeight" property that heightAnimator drives through setSvHeight.
     */
    private int svHeight;
    /**
     * True until the first style change has been scrolled into view; that first scroll jumps
     * instantly and every later one is smooth.
     */
    private boolean isInitialScroll = true;

    /**
     * Pixel heights of the scroll container, taller when the demo preview row is shown.
     */
    private static final int EXPANDED_HEIGHT = DisplayUtils.dpToPx(480.0F);
    private static final int COLLAPSED_HEIGHT = DisplayUtils.dpToPx(420.0F);

    /**
     * Animates svHeight from COLLAPSED_HEIGHT to EXPANDED_HEIGHT with start(), and back with
     * reverse().
     */
    private ObjectAnimator heightAnimator;

    public SketchUploadTipDialogV2(Context context, ActivityHost dialogHost) {
        super(context);
        this.dialogHost = dialogHost;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upload_tip_v2;
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtils.getScreenWidth();
    }

    /**
     * 加载风格参考图
     */
    private void loadStyleReference(DoodleStyleItem style, final String styleReferencePath) {
        // Glide refuses to start a load for a destroyed activity, so download callbacks arriving
        // after the screen has closed are dropped here.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Identity check against the current draft style, so a download that finishes after the
        // user picked another style does not overwrite the newer preview.
        if (style != demoViewModel.style.getValue()) {
            return;
        }

        Glide.with(binding.referenceImage)
                .load(styleReferencePath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.referenceImage);
    }

    /**
     * Download callbacks are routed through the UI thread because both the Glide call and the view
     * access must run there.
     */
    private void loadStyleReferenceAsync(DoodleStyleItem styleItem, final String styleReferencePath) {
        ThreadUtils.runOnUiThread(()->loadStyleReference(styleItem,styleReferencePath));
    }

    /**
     * 加载风格生成图
     */
    private void loadStyleGenerate(DoodleStyleItem storeImageBean, final String storeImageBeanPath) {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Same staleness rule as loadStyleReference: only the style still selected in the draft
        // may fill the generated image.
        if (storeImageBean != demoViewModel.style.getValue()) {
            return;
        }

        Glide.with(binding.generatedImage)
                .load(storeImageBeanPath)
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.generatedImage);
    }

    private void loadStyleGenerateAsync(DoodleStyleItem storeImageBean, final String storeImageBeanPath) {
        ThreadUtils.runOnUiThread(()->loadStyleGenerate(storeImageBean,storeImageBeanPath));
    }
    /**
     * 加载Demo参考图
     */
    private void loadDemoReference(DemoMediaItem demoMediaItem) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Demo media previews apply only while the draft source type is 4; the second check drops
        // results for a media item that is no longer selected.
        if (demoViewModel.sourceType.getValue() != 4) {
            return;
        }
        if (demoMediaItem != demoViewModel.demoMedia.getValue()) {
            return;
        }

        Glide.with(binding.referenceImage)
                .load(demoMediaItem.getImageReferenceLocalPath())
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.referenceImage);
    }

    private void loadDemoReferenceAsync(DemoMediaItem demoMediaItem, final String  storeImageBeanPath) {
        ThreadUtils.runOnUiThread(()->loadDemoReference(demoMediaItem));
    }

    private void loadDemoGenerate(DemoMediaItem demoMediaItem) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (demoViewModel.sourceType.getValue() != 4) {
            return;
        }
        if (demoMediaItem != demoViewModel.demoMedia.getValue()) {
            return;
        }


        Glide.with(binding.generatedImage)
                .load(demoMediaItem.getImageGenerateLocalPath())
                .placeholder(R.drawable.dream_style_placeholder)
                .into(binding.generatedImage);
    }

    private void loadDemoGenerateAsync(DemoMediaItem demoMediaItem, final String  storeImageBeanPath) {
        ThreadUtils.runOnUiThread(()->loadDemoGenerate(demoMediaItem));
    }

    /**
     * Fires on each draft mode change and relabels the first upload entry to match the mode.
     */
    private final Observer<Integer> drawModeObserver = (drawMode) -> updateStyleTitle(drawMode);

    private void updateStyleTitle(Integer mode) {
        List<DoodleStyleItem> styleList = ConfigManager.getInstance().getUploadStyles();
        if (styleList == null || styleList.isEmpty()) {
            return;
        }
        // Changes the title of the first item in the list ConfigManager returns. The new title is
        // therefore visible to any other holder of that list, not only to this adapter.
        DoodleStyleItem item = styleList.get(0);
        switch (mode) {
            case 0:
                item.setTitle(new LocalizedName(getResources().getString(R.string.doodle_mode_real)));
                break;
            case 1:
                item.setTitle(new LocalizedName(getResources().getString(R.string.doodle_mode_doodle)));
                break;
            default:
                item.setTitle(new LocalizedName(getResources().getString(R.string.UPLOAD_IMAGE)));
                break;
        }
        // The title change is made in place, so the adapter must be told to rebind before it shows
        // the new label.
        topAdapter.notifyDataSetChanged();
        updateSeekBarProgress();
    }

    private void updateSeekBarProgress() {
        float strength = demoViewModel.strength.getValue();
        int mode = demoViewModel.mode.getValue();
        switch (mode) {
            case 0:
                // The slider stores strength offset by 0.2 and scaled by 100; for example,
                // strength 0.7 gives (0.7 - 0.2) / 1.0 * 100 = 50.
                binding.strengthSeekBar.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
            case 1:
                binding.strengthSeekBar.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
            default:
                binding.strengthSeekBar.setProgress((int) ((strength - 0.2f) / 1.0f * 100));
                break;
        }
    }


    private final Observer<DemoMediaItem> demoMediaObserver = (demoMediaItem) -> onDemoMediaChanged(demoMediaItem);

    private void onDemoMediaChanged(DemoMediaItem demoMediaItem) {
        if (demoMediaItem != null) {
            topAdapter.setImagePath(demoMediaItem.getImageThumbnailUrl());
        }
    }

    private final Observer<CropImageResultBean> cropResultObserver = (imageResultBean) -> {
        onCropResultChanged(imageResultBean);
    };

    private void handleClick(View v) {
        // Fast repeated taps are ignored, so one confirm cannot post the draft twice or dismiss
        // twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        PopupUploadTipV2Binding binding = this.binding;
        if (v == binding.closeButton) {
            dismiss();
            return;
        }
        if (v == binding.confirmButton) {
            Integer sourceType = demoViewModel.sourceType.getValue();
            // The VIP check comes before any post, so when a purchase is required the shop opens
            // and nothing from the draft is committed.
            if (needsVip()) {
                ShopActivity.start(getContext(), 1);
                return;
            }
            // A null or -1 source type means no source was chosen. The edit tools are then hidden
            // and the tool is reset to 0; otherwise tool 3 is selected and shown.
            if (sourceType != null && sourceType != -1) {
                editViewModel.editTool.postValue(3);
                editViewModel.showEditTools.postValue(true);
            } else {
                editViewModel.editTool.postValue(0);
                editViewModel.showEditTools.postValue(false);
            }
            editViewModel.sourceType.postValue(sourceType);
            // When the source type is null, demoMedia, cropResult and doodleImagePath in
            // EditViewModel are left as they were. Otherwise exactly one of them keeps the draft
            // value and the other two are cleared.
            if (sourceType != null) {
                switch (sourceType) {
                    case 4:
                        editViewModel.demoMedia.postValue(demoViewModel.demoMedia.getValue());
                        break;
                    default:
                        editViewModel.demoMedia.postValue(null);
                }
                switch (sourceType) {
                    case 2:
                        editViewModel.cropResult.postValue(demoViewModel.cropResult.getValue());
                        break;
                    default:
                        editViewModel.cropResult.postValue(null);
                }
                switch (sourceType) {
                    case 3:
                        editViewModel.doodleImagePath.postValue(demoViewModel.doodleImagePath.getValue());
                        break;
                    default:
                        editViewModel.doodleImagePath.postValue("");
                }
            }
            // Style, doodle flag, strength and mode are committed for every source type. postValue
            // delivers them on the main thread after this handler returns.
            editViewModel.style.postValue(demoViewModel.style.getValue());
            editViewModel.doodleEnabled.postValue(demoViewModel.doodleEnabled.getValue());
            editViewModel.strength.postValue(demoViewModel.strength.getValue());
            editViewModel.mode.postValue(demoViewModel.mode.getValue());
            dismiss();
            return;
        }
        // Only a demo style or a selected demo media item leads to the edit prompt; any other case
        // does nothing.
        if (v == binding.editButton) {
            DoodleStyleItem item = demoViewModel.style.getValue();
            DemoMediaItem media = demoViewModel.demoMedia.getValue();
            if (item == null){
                return;
            }
            if (item.isDemo()){
                editViewModel.showEditPrompt.postValue(Boolean.TRUE);
                return;
            }
            if (media!=null){
                editViewModel.showEditPrompt.postValue(Boolean.TRUE);
                return;
            }
        }
    }

    private void onCropResultChanged(CropImageResultBean imageResultBean) {
        if (imageResultBean != null) {
            topAdapter.setImagePath(imageResultBean.getCropImagePath());
        }
    }


    private final Observer<Integer> sourceTypeObserver = (sourceType) -> {
        onSourceTypeChanged(sourceType);
    };

    private void onSourceTypeChanged(Integer sourceType) {
        // Source types: 1 demo style, 2 cropped upload, 3 doodle image, 4 demo media. Types 1 and
        // 4 show the preview row and expand the container, while 2 and 3 hide it and collapse it.
        // Any other value changes nothing.
        if (sourceType == null) {return;}
        switch (sourceType) {
            case 1:
                // 放大 high
                if (binding.demoPreviewLayout.getVisibility() != View.VISIBLE) {
                    // The visibility test runs before setVisibility below, so the height animates
                    // only on a real hidden-to-shown change and not again when type 1 follows type
                    // 4.
                    if (heightAnimator != null) {
                        // 使用属性动画平滑调整高度
                        heightAnimator.start();
                    } else {
                        // 如果动画未初始化，直接设置高度
                        setSvHeight(EXPANDED_HEIGHT);
                    }
                }
                binding.demoPreviewLayout.setVisibility(View.VISIBLE);
                binding.uploadTipLayout.setVisibility(View.GONE);
                // Only demo styles load preview images; a non-demo style keeps whatever the
                // preview row already shows.
                showDemoStyleIfDemo(demoViewModel.style.getValue());
                break;
            case 2:
            case 3:
                // 缩小 small
                if (binding.demoPreviewLayout.getVisibility() == View.VISIBLE) {
                    if (heightAnimator != null) {
                        // 使用属性动画平滑调整高度
                        heightAnimator.reverse();
                    } else {
                        // 如果动画未初始化，直接设置高度
                        setSvHeight(COLLAPSED_HEIGHT);
                    }
                }
                binding.demoPreviewLayout.setVisibility(View.GONE);
                binding.uploadTipLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 放大 high
                if (binding.demoPreviewLayout.getVisibility() != View.VISIBLE) {
                    if (heightAnimator != null) {
                        // 使用属性动画平滑调整高度
                        heightAnimator.start();
                    } else {
                        // 如果动画未初始化，直接设置高度
                        setSvHeight(EXPANDED_HEIGHT);
                    }
                }

                binding.demoPreviewLayout.setVisibility(View.VISIBLE);
                binding.uploadTipLayout.setVisibility(View.GONE);
                // The preview images follow the draft demo media, not the style, for source type
                // 4.
                showDemoMedia(demoViewModel.demoMedia.getValue());
                break;
        }
    }

    private final Observer<String> doodleImagePathObserver = (doodleImagePath) -> {
        onDoodleImagePathChanged(doodleImagePath);
    };

    private void onDoodleImagePathChanged(String doodleImagePath) {
        // The doodle image is shown in the bottom (edit) list, matching the bottom list's add
        // action that opens the edit prompt.
        bottomAdapter.setImagePath(doodleImagePath);
    }


    private final Observer<Float> strengthObserver = (strength) -> {
        onStrengthChanged(strength);
    };

    private void onStrengthChanged(Float strength) {
        // The text and the slider are both read back from the draft, which is where
        // onProgressChanged posts. For example, strength 0.7 shows "0.7" and sets progress 50.
        binding.strengthText.setText(String.format("%.1f", demoViewModel.strength.getValue()));
        binding.strengthSeekBar.setProgress((int) (((demoViewModel.strength.getValue() - 0.2f) / (1.0f)) * 100));

    }


    private final Observer<DoodleStyleItem> styleObserver = (style) -> {
        onStyleChanged(style);
    };

    private void scrollTopListTo(int centerPosition) {
        // Scrolls so the given pixel offset lands at the list's horizontal centre. For example,
        // centre 600 in a 400-pixel-wide list scrolls by 600 - 200 = 400.
        int recyclerViewWidth = binding.topStyleList.getWidth();
        int scrollBy = centerPosition - recyclerViewWidth / 2;
        binding.topStyleList.scrollBy(scrollBy, 0);
    }

    private void scrollBottomListTo(int centerPosition) {
        int recyclerViewWidth = binding.bottomStyleList.getWidth();
        int scrollBy = centerPosition - recyclerViewWidth / 2;
        binding.bottomStyleList.scrollBy(scrollBy, 0);
    }

    private void onStyleChanged(DoodleStyleItem style) {
        // The top list is searched first, so a style found in both lists is scrolled into view in
        // the top list.
        int indexTop = topAdapter.indexOf(style);
        int indexBottom = bottomAdapter.indexOf(style);
        if (indexTop != -1) {
            if (isInitialScroll) {
                isInitialScroll = false;
                int centerPosition = topAdapter.getCenteredOffset(indexTop);
                // Deferred with post so the list has been laid out; getWidth returns 0 before
                // layout and the centring sum would be off.
                binding.topStyleList.post(() -> {
                    scrollTopListTo(centerPosition);
                });
            } else {
                // After the first scroll, moves happen smoothly through the list's
                // CenterLayoutManager.
                binding.topStyleList.getLayoutManager().smoothScrollToPosition(binding.topStyleList, new RecyclerView.State(), indexTop);
            }
        } else if (indexBottom != -1) {
            // 检查是否为初始化滚动
            if (isInitialScroll) {
                isInitialScroll = false;
                int centerPosition = bottomAdapter.getCenteredOffset(indexBottom);
                binding.bottomStyleList.post(() -> {
                    scrollBottomListTo(centerPosition);
                });
            } else {
                binding.bottomStyleList.getLayoutManager().smoothScrollToPosition(binding.bottomStyleList, new RecyclerView.State(), indexBottom);
            }
        }
        // The selection changed, so the confirm button state is recomputed and both lists rebind.
        refreshVipState();
    }


    private void loadStyleLists() {
        // The style lists are read off the UI thread; fetchStyleLists then returns to the UI
        // thread to apply them.
        ThreadUtils.runInBackground(this::fetchStyleLists);
    }

    private void showDemoStyleIfDemo(DoodleStyleItem item) {
        if (item == null || !item.isDemo()) {
            return;
        }

        showDemoStyle(item);
    }

    /**
     * 展示Demo图片
     */
    private void showDemoStyle(DoodleStyleItem item) {
        // The hint layout is made INVISIBLE rather than GONE, so it keeps its space while the demo
        // images are shown.
        binding.demoPreviewLayout.setVisibility(View.VISIBLE);
        binding.previewTipLayout.setVisibility(View.INVISIBLE);
        {
            ViewGroup.LayoutParams params = binding.referenceImage.getLayoutParams();
            // Each image keeps its width and takes its height from the style's preview ratio. For
            // example, width 300 and ratio 1.5 give height 200.
            params.height = (int) (params.width / item.getPreviewRatio());
            binding.referenceImage.setLayoutParams(params);
        }
        {
            ViewGroup.LayoutParams params = binding.generatedImage.getLayoutParams();
            params.height = (int) (params.width / item.getPreviewRatio());
            binding.generatedImage.setLayoutParams(params);
        }

        // When download returns true, the placeholder is shown now. The callback later passes the
        // local path to the UI-thread loader, which checks that the style is still selected.
        if (DownloadManager.getInstance().download(
                item.getImageReferenceUrl(),
                item.getImageReferenceLocalPath(),
                path -> loadStyleReferenceAsync(item, path))
        ) {
            Glide.with(binding.referenceImage).load(R.drawable.dream_style_placeholder).into(binding.referenceImage);
        }

        if (DownloadManager.getInstance().download(
                item.getImageGenerateUrl(),
                item.getImageGenerateLocalPath(),
                path -> loadStyleGenerateAsync(item, path))
        ) {
            Glide.with(binding.generatedImage).load(R.drawable.dream_style_placeholder).into(binding.generatedImage);
        }
    }

    /**
     * 展示Demo图片
     */
    private void showDemoMedia(DemoMediaItem item) {
        if (item == null) {
            return;
        }
        {
            ViewGroup.LayoutParams params = binding.referenceImage.getLayoutParams();
            // Demo media previews are drawn square: the height is set equal to the width.
            params.height = params.width;
            binding.referenceImage.setLayoutParams(params);
        }
        {
            ViewGroup.LayoutParams params = binding.generatedImage.getLayoutParams();
            params.height = params.width;
            binding.generatedImage.setLayoutParams(params);
        }
        if (DownloadManager.getInstance().download(
                item.getImageReferenceUrl(),
                item.getImageReferenceLocalPath(),
                localPath -> loadDemoReferenceAsync(item, localPath))
        ) {
            Glide.with(binding.referenceImage).load(R.drawable.dream_style_placeholder).into(binding.referenceImage);
        }
        if (DownloadManager.getInstance().download(
                item.getImageGenerateUrl(),
                item.getImageGenerateLocalPath(),
                localPath -> loadDemoGenerateAsync(item, localPath))
        ) {
            Glide.with(binding.generatedImage).load(R.drawable.dream_style_placeholder).into(binding.generatedImage);
        }
    }


    private boolean needsVip() {
        // A purchase is needed only when neither the billing state nor the shared vipState
        // LiveData reports VIP.
        return !BillingManager.isVip() && !AILabViewModelHolder.getInstance().vipState.getValue();
    }

    private void observeData() {
        // Registered with the host's lifecycle owner, which can outlive this dialog;
        // removeObservers in dismiss detaches them.
        demoViewModel.mode.observe(getLifecycleOwner(), drawModeObserver);
        demoViewModel.demoMedia.observe(getLifecycleOwner(), demoMediaObserver);
        demoViewModel.cropResult.observe(getLifecycleOwner(), cropResultObserver);
        demoViewModel.sourceType.observe(getLifecycleOwner(), sourceTypeObserver);
        demoViewModel.doodleImagePath.observe(getLifecycleOwner(), doodleImagePathObserver);
        demoViewModel.strength.observe(getLifecycleOwner(), strengthObserver);
        demoViewModel.style.observe(getLifecycleOwner(), styleObserver);
    }

    private void refreshVipState() {
        // The confirm button label, background and VIP icon switch together. The lists are rebound
        // too because they are redrawn on every VIP change.
        if (needsVip()) {
            binding.vipIcon.setVisibility(View.VISIBLE);
            binding.confirmButton.setText(R.string.upload_sketch_upload_tip_dialog_sure_vip);
            binding.confirmButton.setBackgroundResource(R.drawable.shape_color_btn_bg4);
        } else {
            binding.vipIcon.setVisibility(View.INVISIBLE);
            binding.confirmButton.setText(R.string.upload_sketch_upload_tip_dialog_sure);
            binding.confirmButton.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        }
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }

    private void removeObservers() {
        // Removes exactly the observer instances added in observeData; these are stored in fields
        // so the same references can be passed here.
        demoViewModel.mode.removeObserver(drawModeObserver);
        demoViewModel.demoMedia.removeObserver(demoMediaObserver);
        demoViewModel.cropResult.removeObserver(cropResultObserver);
        demoViewModel.sourceType.removeObserver(sourceTypeObserver);
        demoViewModel.doodleImagePath.removeObserver(doodleImagePathObserver);
        demoViewModel.strength.removeObserver(strengthObserver);
        demoViewModel.style.removeObserver(styleObserver);
    }

    private LifecycleOwner getLifecycleOwner() {
        return dialogHost.getLifecycleOwner();
    }

    private void syncEditToDemo() {
        // Start the working copy from the committed state. Style and strength are copied only when
        // set, so applyStyleLists can fill in a default style. Runs before observeData so the
        // observers see the synced values.
        demoViewModel.sourceType.postValue(editViewModel.sourceType.getValue());
        demoViewModel.cropResult.postValue(editViewModel.cropResult.getValue());
        demoViewModel.demoMedia.postValue(editViewModel.demoMedia.getValue());
        demoViewModel.doodleImagePath.postValue(editViewModel.doodleImagePath.getValue());
        demoViewModel.doodleEnabled.postValue(editViewModel.doodleEnabled.getValue());
        DoodleStyleItem item = editViewModel.style.getValue();
        if (item != null) {
            demoViewModel.style.postValue(item);
        }
        demoViewModel.mode.postValue(editViewModel.mode.getValue());
        Float strength = editViewModel.strength.getValue();
        if (strength != null) {
            demoViewModel.strength.postValue(strength);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.closeButton.setOnClickListener(clickListener);
        binding.confirmButton.setOnClickListener(clickListener);
        binding.editButton.setOnClickListener(clickListener);

        // Fetched once here. The listeners below take their fallback style from index 0 of these
        // lists.
        List<DoodleStyleItem> uploadStyles = ConfigManager.getInstance().getUploadStyles();
        List<DoodleStyleItem> editStyles = ConfigManager.getInstance().getEditStyles();

        topAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemSelected(AdapterDataItem dataItem) {
                if (dataItem instanceof DoodleStyleItem) {
                    DoodleStyleItem item = (DoodleStyleItem) dataItem;
                    if (demoViewModel != null) {
                        CropImageResultBean cropImageResultBean = demoViewModel.cropResult.getValue();
                        DemoMediaItem demoMediaItem = demoViewModel.demoMedia.getValue();

                        // A demo style selects source 1. Otherwise an existing crop result (source
                        // 2) or demo media (source 4) is kept, and the style becomes the first
                        // upload entry. With none of these, the tap changes nothing.
                        if (item.isDemo()) {
                            demoViewModel.style.postValue(item);
                            demoViewModel.sourceType.postValue(1);
                        } else if (cropImageResultBean != null) {
                            // The first upload entry is the one updateStyleTitle relabels for the
                            // current mode.
                            demoViewModel.style.postValue(uploadStyles.get(0));
                            demoViewModel.sourceType.postValue(2);
                        } else if (demoMediaItem != null) {
                            demoViewModel.style.postValue(uploadStyles.get(0));
                            demoViewModel.sourceType.postValue(4);
                        }
                    }

                }
            }

            @Override
            public void onAddClick() {

                editViewModel.showUploadPrompt.postValue(Boolean.TRUE);
            }

            @Override
            public void onVipClick() {
                editViewModel.showUploadVipPrompt.postValue(Boolean.TRUE);
            }
        });

        bottomAdapter.setListener(new ImageListAdapter.ImageListListener() {
            @Override
            public void onItemSelected(AdapterDataItem dataItem) {

                if (dataItem instanceof DoodleStyleItem) {
                    DoodleStyleItem item = (DoodleStyleItem) dataItem;
                    if (demoViewModel != null) {
                        String doodleImagePath = demoViewModel.doodleImagePath.getValue();
                        // Same rule for the bottom list: a demo style selects source 1, and
                        // otherwise a non-empty doodle path keeps source 3 with the first edit
                        // style. Without a doodle path the tap does nothing.
                        if (item.isDemo()) {
                            demoViewModel.style.postValue(item);
                            demoViewModel.sourceType.postValue(1);
                        } else if (!TextUtils.isEmpty(doodleImagePath)) {
                            demoViewModel.style.postValue(editStyles.get(0));
                            demoViewModel.sourceType.postValue(3);
                        }
                    }
                }
            }

            @Override
            public void onAddClick() {
                // Adding from the bottom list asks the host to open the edit prompt, while the top
                // list's add asks for the upload prompt.
                editViewModel.showEditPrompt.postValue(Boolean.TRUE);
            }

            @Override
            public void onVipClick() {
                editViewModel.showEditVipPrompt.postValue(Boolean.TRUE);
            }
        });

        // Both the listener's onAddClick and this callback lead to the same edit prompt post.
        bottomAdapter.setOnAddRequested(()->{
            showEditPrompt();
        });

        binding.strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write strength; programmatic setProgress calls from the
                // observers pass fromUser false, so they cannot loop back into the draft.
                if (fromUser) {
                    float min = 0.2f;
                    float max = 1.2f;

                    // 将进度条的百分比转换为0到1之间的浮点数
                    float percentage = progress / 100.0f;

                    // 将百分比应用到0.2到1.2的范围
                    float result = min + (max - min) * percentage;
                    demoViewModel.strength.postValue(result);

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
        // The hint layout starts hidden; showDemoStyle later switches it to INVISIBLE.
        binding.previewTipLayout.setVisibility(View.GONE);
        binding.titleText.setText(R.string.EditPage_CN_ScribbleNew);
        binding.contentText.setText(R.string.CN_ScribbleNewPop_Context);
        binding.tipText.setText(R.string.upload_lineart_tip_dialog_tip4);

        // Both adapters are created here, before bindListeners and the observers use them.
        topAdapter = new ImageListAdapter();
        topAdapter.setPlaceholderIcon(R.drawable.icon_add_pic1);
        binding.topStyleList.setAdapter(topAdapter);
        binding.topStyleList.setLayoutManager(new CenterLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
        binding.topStyleList.addOnScrollListener(topScrollListener);
        binding.topStyleList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        bottomAdapter = new ImageListAdapter();
        bottomAdapter.setPlaceholderIcon(R.drawable.btn_edit);
        binding.bottomStyleList.setAdapter(bottomAdapter);
        binding.bottomStyleList.setLayoutManager(new CenterLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
        binding.bottomStyleList.addOnScrollListener(bottomScrollListener);
        binding.bottomStyleList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Sets the initial confirm button state before any style arrives.
        refreshVipState();
    }

    private void showEditPrompt(){
        editViewModel.showEditPrompt.postValue(Boolean.TRUE);
    }

    private final RecyclerView.OnScrollListener topScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 同步滚动
            binding.bottomStyleList.removeOnScrollListener(bottomScrollListener);
            binding.bottomStyleList.scrollBy(dx, dy);
            binding.bottomStyleList.addOnScrollListener(bottomScrollListener);
        }
    };

    private final RecyclerView.OnScrollListener bottomScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 同步滚动
            binding.topStyleList.removeOnScrollListener(topScrollListener);
            binding.topStyleList.scrollBy(dx, dy);
            binding.topStyleList.addOnScrollListener(topScrollListener);
        }
    };

    /**
     * One listener serves all three buttons; handleClick tells them apart by comparing the view.
     */
    private final View.OnClickListener clickListener = (view) -> {
        handleClick(view);
    };

    private void applyStyleLists(List<DoodleStyleItem> upload,
                                 List<DoodleStyleItem> edit) {
        // The background fetch may finish after the dialog has gone, so its result is then
        // dropped.
        if (isDetached()) {
            return;
        }

        topAdapter.setData(upload);
        bottomAdapter.setData(edit);
        int topSize = topAdapter.getDataCount();
        int bottomSize = bottomAdapter.getDataCount();
        // Pads the shorter list with placeholders so both hold the same count. For example, 3
        // upload and 5 edit styles add 2 placeholders to the top list; equal counts add 0.
        if (bottomSize > topSize) {
            topAdapter.addPlaceholders(bottomSize - topSize);
        } else {
            bottomAdapter.addPlaceholders(topSize - bottomSize);
        }
        // With no committed style, the draft defaults to the upload entry at index 1 with source
        // type 1, so the upload list must hold at least two items. A committed style is posted
        // again, which fires styleObserver and scrolls it into view.
        DoodleStyleItem item = editViewModel.style.getValue();
        if (item == null) {
            demoViewModel.style.postValue(upload.get(1));
            demoViewModel.sourceType.postValue(1);
        } else {
            demoViewModel.style.postValue(item);
        }
    }

    /**
     * 异步执行加载和处理逻辑
     */
    private void fetchStyleLists() {
        List<DoodleStyleItem> upload = ConfigManager.getInstance().getUploadStyles();
        List<DoodleStyleItem> edit = ConfigManager.getInstance().getEditStyles();
        // The lists are applied on the UI thread because applyStyleLists touches adapters and
        // views.
        ThreadUtils.runOnUiThread(() -> applyStyleLists(upload, edit));
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The order matters: binding first, then view models, then the draft sync. Next come the
        // views and adapters, then the listeners and observers, and only then the list load, whose
        // result needs all of them.
        this.binding = PopupUploadTipV2Binding.bind(this);
        // Both view models come from the host's provider, so EditViewModel is the same instance
        // the host reads the commit from.
        editViewModel = ((ViewModelProvider) dialogHost.getViewModelFactory().get()).get(EditViewModel.class);
        demoViewModel = ((ViewModelProvider) dialogHost.getViewModelFactory().get()).get(DemoViewModel.class);
        // Reset on each init, so reopening the dialog jumps straight to the selected style again.
        isInitialScroll = true;
        syncEditToDemo();
        setupViews();
        bindListeners();
        observeData();
        loadStyleLists();
        // Paired with unregister in dismiss; while registered, VipStateEvent refreshes the confirm
        // button.
        EventBus.getDefault().register(this);
        // Created last. Source type changes handled before this point set the height directly
        // instead of animating.
        heightAnimator = ObjectAnimator.ofInt(this, "svHeight", COLLAPSED_HEIGHT, EXPANDED_HEIGHT)
                .setDuration(300);
    }

    public int getSvHeight() {
        return svHeight;
    }

    @Keep
    public void setSvHeight(int svHeight) {
        this.svHeight = svHeight;
        // Applies the value as the scroll container's layout height, so each animation frame
        // resizes the container.
        ViewGroup.LayoutParams layoutParams = binding.scrollContainer.getLayoutParams();
        layoutParams.height = svHeight;
        binding.scrollContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void dismiss() {
        // Observers and EventBus are released after the dialog is dismissed, so no later LiveData
        // change or event updates its views.
        super.dismiss();
        removeObservers();
        EventBus.getDefault().unregister(this);
        binding.animationView.cancelAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        refreshVipState();
    }
}
