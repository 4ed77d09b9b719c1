/*
 * Runs a centered popup where the user picks what guides image generation: a demo style, a cropped
 * upload, a style reference or a pose, plus a strength value. onCreate copies the committed values
 * from the editor view model into a draft selection view model, builds two horizontal lists that
 * scroll together, and loads their data on a background thread before applying it on the UI
 * thread. List clicks and seek bar moves only post to the draft; observers on the draft then
 * redraw the layout, previews and buttons. Confirm copies the draft back to the editor view model,
 * and dismiss detaches observers, unregisters from EventBus and saves the favorite poses.
 */
package com.dranonix.art.generator.dialog;

import app.billing.BillingManager;

import org.greenrobot.eventbus.EventBus;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.layoutmanager.CenterLayoutManager;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.config.AdapterDataItem;
import com.dranonix.art.generator.bean.config.PostureStyleItem;
import com.dranonix.art.generator.bean.favorPose.FavorPoseCollection;
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.vm.DemoViewModel;
import com.dranonix.art.generator.vm.EditViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import favorpose.FavorPoseManager;

import adapter.ImageListAdapter;

import com.dranonix.art.generator.event.VipStateEvent;


import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;


import databinding.PopupUploadTipV2Binding;

import pose.FavorPoseRepository;

import host.ActivityHost;

/**
 * Reference type values, as set by the click handlers: 1 is a demo item, 2 a cropped image, 3 a
 * pose, 4 a style reference, and null or -1 means none.
 */
public class PostureStyleTipDialogV2 extends CenterPopupView {

    /**
     * Null until onCreate binds it, so every method that touches views assumes onCreate has
     * already run.
     */
    private PopupUploadTipV2Binding binding;
    /**
     * Row 0 of the style list is the upload slot whose title updateFirstItemTitle rewrites, and
     * the gesture list is the only one with favorite toggles enabled.
     */
    private ImageListAdapter styleAdapter;
    private ImageListAdapter gestureAdapter;
    /**
     * Created in onCreate, fed each loaded collection by onFavorPosesLoaded, and asked to save a
     * copy of the favorites on dismiss.
     */
    private FavorPoseManager favorPoseManager;

    /**
     * The draft that every click and observer in this dialog works on; nothing reaches the editor
     * until confirm.
     */
    private DemoViewModel selectionViewModel;
    /**
     * Holds the committed values: read once at open by syncFromEditorState and written back only
     * by the confirm branch, apart from the click events it relays.
     */
    private EditViewModel editorViewModel;
    /**
     * The first scrollToSelectedItem that finds a non-zero position jumps straight to the centered
     * offset, and every later one smooth-scrolls. onCreate resets it to true.
     */
    private boolean initialScroll = true;

    /**
     * Stays null until the last step of onCreate, so updateLayoutForMode sets the height directly
     * until then.
     */
    private ObjectAnimator svHeightAnimator;
    /**
     * Scroll view height while the preview layout is shown (types 1 and 4); the 420dp value below
     * is used while it is hidden (types 2 and 3).
     */
    private static final int expandedSvHeight = DisplayUtils.dpToPx(480);
    private static final int collapsedSvHeight = DisplayUtils.dpToPx(420);

    /**
     * Supplies the lifecycle owner for the observers and the factory both view models come from.
     */
    private ActivityHost host;

    /**
     * The observers are kept as fields so removeObservers can pass the same instances; a fresh
     * lambda would not match and would stay attached.
     */
    private final Observer<PostureStyleItem> onStyleItemChanged = item -> downloadPreviewImage(item);
    private final Observer<CropImageResultBean> onCropImageChanged = bean -> addCroppedImage(bean);
    private final Observer<Integer> onModeChanged = referenceType -> updateLayoutForMode(referenceType);
    private final Observer<Integer> onFavorPoseIdChanged = poseId -> updateFavorPoseSelection(poseId);
    private final Observer<Float> onStrengthChanged = strength -> updateStrengthText(strength);
    private final Observer<PostureStyleItem> onSelectedStyleChanged = item -> scrollToSelectedItem(item);
    private final Observer<Integer> onPreviewModeChanged = imageMode -> updateFirstItemTitle(imageMode);
    private final Observer<FavorPoseCollection> onFavorPosesChanged = collection -> onFavorPosesLoaded(collection);


    public PostureStyleTipDialogV2(Context context, ActivityHost host) {
        super(context);
        this.host = host;
    }

    /**
     * Driven by imageMode. It retitles item 0 of the config style list in place: 3 posture, 2
     * cartoon, 1 real, 0 upload, and any other value keeps the old title. Because the switch
     * unboxes imageMode, a null value throws.
     */
    private void updateFirstItemTitle(Integer imageMode) {
        List<PostureStyleItem> styles = ConfigManager.getInstance().getStyleItems();

        // With no style items there is no upload slot to rename, so the adapter refresh and seek
        // bar update are skipped too.
        if (styles == null || styles.isEmpty()) {
            return;
        }

        PostureStyleItem item = styles.get(0);

        switch (imageMode) {
            case 3:
                item.setTitle(new LocalizedName(getResources().getString(R.string.posture_mode_posture)));
                break;

            case 2:
                item.setTitle(new LocalizedName(getResources().getString(R.string.posture_mode_cartoon)));
                break;

            case 1:
                item.setTitle(new LocalizedName(getResources().getString(R.string.posture_mode_real)));
                break;

            case 0:
                item.setTitle(new LocalizedName(getResources().getString(R.string.UPLOAD_IMAGE)));
                break;
        }

        styleAdapter.notifyDataSetChanged();
        updateStrengthSeekBar();
    }

    /**
     * Needs poseId to hold a value, since it is unboxed with intValue. The gesture list's favorite
     * mark then shows whether the current pose is in the new collection.
     */
    private void onFavorPosesLoaded(FavorPoseCollection collection) {
        if (collection != null) {
            favorPoseManager.setCollection(collection);

            boolean isFavorite = collection.contains(selectionViewModel.poseId.getValue().intValue());
            gestureAdapter.setFavored(isFavorite);
        }
    }

    /**
     * Shared by the cancel, confirm and edit buttons; isFastClick drops rapid repeats before any
     * branch runs.
     */
    private void onButtonClick(View view) {

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (view == binding.cancelButton) {
            // CANCEL
            dismiss();
        } else if (view == binding.confirmButton) {
            // CONFIRM
            Integer currentStyleId = selectionViewModel.referenceType.getValue();
            PostureStyleItem newStyleItem = selectionViewModel.selectedItem.getValue();

            // A VIP-only item opens the VIP screen for non-VIP users and returns without writing
            // to the editor or dismissing, so the dialog stays open with the draft intact.
            if (newStyleItem != null && newStyleItem.isNeedVip()) {
                if(!BillingManager.isVip()){
                    VipActivity.start(getContext(), 1);
                    return;
                }
            }

            // Null or -1 means no reference, so posture state 0 and disabled; any other type gives
            // state 1 and enabled.
            if (currentStyleId == null || currentStyleId == -1) {
                editorViewModel.postureState.postValue(0);
                editorViewModel.postureEnabled.postValue(false);
            } else {
                editorViewModel.postureState.postValue(1);
                editorViewModel.postureEnabled.postValue(true);
            }

            currentStyleId = selectionViewModel.referenceType.getValue();
            editorViewModel.referenceType.postValue(currentStyleId);

            // Each reference group is copied only for its own type, and the others are cleared.
            // For example, type 2 copies the crop result and image mode, posts null as the style
            // reference and -1 as the pose. Type 1 clears all three groups, and a null type leaves
            // them untouched.
            if (currentStyleId != null) {
                if (currentStyleId != 4) {
                    editorViewModel.styleReference.postValue(null);
                } else {
                    editorViewModel.styleReference.postValue(selectionViewModel.styleReference.getValue());
                }
                if (currentStyleId != 2) {
                    editorViewModel.cropImageResult.postValue(null);
                    editorViewModel.imageMode.postValue(0);
                } else {
                    editorViewModel.cropImageResult.postValue(selectionViewModel.cropImageResult.getValue());
                    editorViewModel.imageMode.postValue(selectionViewModel.imageMode.getValue());
                }
                if (currentStyleId != 3) {
                    editorViewModel.poseId.postValue(-1);
                } else {
                    editorViewModel.poseId.postValue(selectionViewModel.poseId.getValue());
                }
            }
            // These three are copied whatever the reference type is.
            editorViewModel.selectedItem.postValue(selectionViewModel.selectedItem.getValue());
            editorViewModel.poseCategory.postValue(selectionViewModel.poseCategory.getValue());
            editorViewModel.strength.postValue(selectionViewModel.strength.getValue());

            // postValue delivers on the main thread later, so editor observers see these values
            // after this dismiss has started.
            dismiss();
        } else if (view == binding.editButton) {
            // EDIT
            Integer styleId = selectionViewModel.referenceType.getValue();
            // Only types 1 and 4 raise the edit event; for 2, 3 or null the button does nothing.
            if (styleId != null) {
                if (styleId == 1) {
                    editorViewModel.editReferenceEvent.postValue(true);
                } else if (styleId == 4) {
                    editorViewModel.editReferenceEvent.postValue(true);
                }
            }
        }
    }

    /**
     * Moves to the UI thread before touching the adapter, and passes its first argument on to
     * addUploadedImage.
     */
    private void addDownloadedImage(String imagePath, String imageUrl) {
        ThreadUtils.runOnUiThread(() -> addUploadedImage(imagePath));
    }

    /**
     * Observes styleReference. It downloads the item's real URL to its real local path and, once
     * the download callback fires, shows that local path in the style list's upload slot. A null
     * item does nothing.
     */
    private void downloadPreviewImage(PostureStyleItem item) {
        if (item != null) {
            final String styleUrl = item.getImageRealUrl();
            final String styleId = item.getImageRealLocalPath();

            DownloadManager.getInstance().download(styleUrl, styleId, path -> {
                addDownloadedImage(styleId, path);
            });
        }
    }

    /**
     * A null crop result is ignored, so clearing the crop leaves whatever image the upload slot
     * last showed.
     */
    private void addCroppedImage(CropImageResultBean bean) {
        if (bean != null) {
            styleAdapter.setUploadImagePath(bean.getCropImagePath());
        }
    }

    /**
     * Types 1 and 4 show the preview and hide strength, and types 2 and 3 do the reverse. The
     * height animates only when preview visibility actually flips, so posting the same type twice
     * does not rerun it. Values outside 1 to 4, such as -1, change nothing.
     */
    private void updateLayoutForMode(Integer styleId) {
        if (styleId == null) {
            return;
        }

        switch (styleId) {
            case 4:
                if (binding.previewLayout.getVisibility() != View.VISIBLE) {
                    if (svHeightAnimator != null) {
                        svHeightAnimator.start();
                    } else {
                        setSvHeight(expandedSvHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.VISIBLE);
                binding.strengthLayout.setVisibility(View.GONE);
                // Type 4 previews the style reference, while type 1 below previews the selected
                // item.
                loadPreviewImages(selectionViewModel.styleReference.getValue());
                break;

            case 3:
                if (binding.previewLayout.getVisibility() == View.VISIBLE) {
                    if (svHeightAnimator != null) {
                        svHeightAnimator.reverse();
                    } else {
                        setSvHeight(collapsedSvHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.GONE);
                binding.strengthLayout.setVisibility(View.VISIBLE);

                // The pose may have changed while another type was showing, so the favorite mark
                // is recomputed when returning to type 3.
                FavorPoseCollection localFavorPoses = selectionViewModel.favorPoses.getValue();
                Integer poseId = selectionViewModel.poseId.getValue();
                if (localFavorPoses != null && poseId != null) {
                    gestureAdapter.setFavored(localFavorPoses.contains(poseId));
                }
                break;

            case 2:
                if (binding.previewLayout.getVisibility() == View.VISIBLE) {
                    if (svHeightAnimator != null) {
                        svHeightAnimator.reverse();
                    } else {
                        setSvHeight(collapsedSvHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.GONE);
                binding.strengthLayout.setVisibility(View.VISIBLE);
                break;

            case 1:
                if (binding.previewLayout.getVisibility() != View.VISIBLE) {
                    if (svHeightAnimator != null) {
                        svHeightAnimator.start();
                    } else {
                        setSvHeight(expandedSvHeight);
                    }
                }
                binding.previewLayout.setVisibility(View.VISIBLE);
                binding.strengthLayout.setVisibility(View.GONE);
                loadPreviewImages(selectionViewModel.selectedItem.getValue());
                break;
        }
    }

    /**
     * A null pose is treated as -1 for the image lookup. The favorite mark is only updated once a
     * collection has loaded.
     */
    private void updateFavorPoseSelection(Integer poseId) {
        if (poseId == null) {
            poseId = -1;
        }
        gestureAdapter.setUploadImagePath(FavorPoseRepository.getPoseImagePath(poseId));

        FavorPoseCollection localFavorPoses = selectionViewModel.favorPoses.getValue();
        if (localFavorPoses != null) {
            gestureAdapter.setFavored(localFavorPoses.contains(poseId));
        }
    }

    /**
     * Formats with one decimal in the default locale, so 1.5 shows as "1.5".
     */
    private void updateStrengthText(Float strength) {
        binding.strengthText.setText(String.format("%.1f", strength));
    }

    /**
     * Scrolls so the item at offset px sits in the middle: width 1000 and offset 800 give
     * scrollBy(300). The scroll also reaches the gesture list through styleScrollSync.
     */
    private void scrollStyleListToCenter(int px) {
        int rvWidth = binding.styleRecyclerView.getWidth();
        binding.styleRecyclerView.scrollBy(px - (rvWidth / 2), 0);
    }

    private void scrollGestureListToCenter(int px) {
        int rvWidth = binding.gestureRecyclerView.getWidth();
        binding.gestureRecyclerView.scrollBy(px - (rvWidth / 2), 0);
    }

    /**
     * The config lists and the favorites file are read off the UI thread; fetchPostureData hands
     * the results back.
     */
    private void loadPostureLists() {
        ThreadUtils.runInBackground(() -> fetchPostureData());
    }

    /**
     * Each image height is its width divided by the preview ratio, so width 300 and ratio 0.75
     * give 400. This needs pixel widths in the layout params rather than MATCH_PARENT or
     * WRAP_CONTENT. Glide shows the placeholder until each URL loads.
     */
    private void loadPreviewImages(PostureStyleItem item) {
        if (item != null) {
            ViewGroup.LayoutParams layoutRealImage = binding.referenceImage.getLayoutParams();
            layoutRealImage.height = (int) (layoutRealImage.width / item.getPreviewRatio());
            binding.referenceImage.setLayoutParams(layoutRealImage);

            ViewGroup.LayoutParams layoutGenImage = binding.generatedImage.getLayoutParams();
            layoutGenImage.height = (int) (layoutGenImage.width / item.getPreviewRatio());
            binding.generatedImage.setLayoutParams(layoutGenImage);

            Glide.with(binding.referenceImage)
                    .load(item.getImageReferenceUrl())
                    .placeholder(R.drawable.dream_style_placeholder)
                    .into(binding.referenceImage);

            Glide.with(binding.generatedImage)
                    .load(item.getImageGenerateUrl())
                    .placeholder(R.drawable.dream_style_placeholder)
                    .into(binding.generatedImage);
        }
    }

    /**
     * The observers are bound to the host's lifecycle, not the popup's, so they would outlive the
     * dialog unless dismiss calls removeObservers.
     */
    private void observeState() {
        selectionViewModel.styleReference.observe(getLifecycleOwner(), onStyleItemChanged);
        selectionViewModel.cropImageResult.observe(getLifecycleOwner(), onCropImageChanged);
        selectionViewModel.referenceType.observe(getLifecycleOwner(), onModeChanged);
        selectionViewModel.poseId.observe(getLifecycleOwner(), onFavorPoseIdChanged);
        selectionViewModel.strength.observe(getLifecycleOwner(), onStrengthChanged);
        selectionViewModel.selectedItem.observe(getLifecycleOwner(), onSelectedStyleChanged);
        selectionViewModel.imageMode.observe(getLifecycleOwner(), onPreviewModeChanged);
        selectionViewModel.favorPoses.observe(getLifecycleOwner(), onFavorPosesChanged);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the button does not shift. Both lists
     * are redrawn after a VIP change.
     */
    private void updateVipUi() {
        PostureStyleItem item = selectionViewModel.selectedItem.getValue();
        if (!BillingManager.isVip() && item != null && item.isNeedVip()) {
            binding.vipIcon.setVisibility(View.VISIBLE);
            binding.confirmButton.setText(R.string.upload_sketch_upload_tip_dialog_sure_vip);
            binding.confirmButton.setBackgroundResource(R.drawable.shape_color_btn_bg4);
        } else {
            binding.vipIcon.setVisibility(View.INVISIBLE);
            binding.confirmButton.setText(R.string.upload_sketch_upload_tip_dialog_sure);
            binding.confirmButton.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        }
        styleAdapter.notifyDataSetChanged();
        gestureAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread; registered at the end of onCreate and unregistered in dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        updateVipUi();
    }

    private void removeObservers() {
        selectionViewModel.styleReference.removeObserver(onStyleItemChanged);
        selectionViewModel.cropImageResult.removeObserver(onCropImageChanged);
        selectionViewModel.referenceType.removeObserver(onModeChanged);
        selectionViewModel.poseId.removeObserver(onFavorPoseIdChanged);
        selectionViewModel.strength.removeObserver(onStrengthChanged);
        selectionViewModel.selectedItem.removeObserver(onSelectedStyleChanged);
        selectionViewModel.imageMode.removeObserver(onPreviewModeChanged);
        selectionViewModel.favorPoses.removeObserver(onFavorPosesChanged);
    }

    /**
     * Called after every image mode change. Modes other than 1 to 3, such as 0, leave the bar
     * where it was; strength 1.5 gives progress 100.
     */
    private void updateStrengthSeekBar() {
        float strength = selectionViewModel.strength.getValue();
        Integer previewMode = selectionViewModel.imageMode.getValue();

        switch (previewMode) {
            case 3:
                // Modes 1, 2 and 3 all subtract 0.5, matching the touch mapping, so strength 1.0
                // gives progress 50. strength and imageMode must both hold values, since they
                // are unboxed.
                binding.strengthSeekBar.setProgress((int) (((strength - 0.5f) / 1f) * 100f));
                break;
            case 2:
                binding.strengthSeekBar.setProgress((int) (((strength - 0.5f) / 1.0f) * 100f));
                break;
            case 1:
                binding.strengthSeekBar.setProgress((int) (((strength - 0.5f) / 1.0f) * 100f));
                break;
        }
    }

    /**
     * Every observer is tied to the host's lifecycle owner.
     */
    private LifecycleOwner getLifecycleOwner() {
        return host.getLifecycleOwner();
    }

    /**
     * The reverse of the confirm branch. Because postValue applies the values on the main thread
     * after onCreate returns, the observers registered later in onCreate still receive them.
     * favorPoses is not copied here; applyLoadedData supplies it.
     */
    private void syncFromEditorState() {
        selectionViewModel.imageMode.postValue(editorViewModel.imageMode.getValue());
        selectionViewModel.referenceType.postValue(editorViewModel.referenceType.getValue());
        selectionViewModel.cropImageResult.postValue(editorViewModel.cropImageResult.getValue());
        selectionViewModel.styleReference.postValue(editorViewModel.styleReference.getValue());
        selectionViewModel.poseId.postValue(editorViewModel.poseId.getValue());
        selectionViewModel.poseCategory.postValue(editorViewModel.poseCategory.getValue());
        selectionViewModel.selectedItem.postValue(editorViewModel.selectedItem.getValue());
        selectionViewModel.strength.postValue(editorViewModel.strength.getValue());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        binding.cancelButton.setOnClickListener(clickListener);
        binding.confirmButton.setOnClickListener(clickListener);
        binding.editButton.setOnClickListener(clickListener);

        // Captured for the click handlers, which use index 0 of each list as the slot item.
        List<PostureStyleItem> styles = ConfigManager.getInstance().getStyleItems();
        List<PostureStyleItem> gestures = ConfigManager.getInstance().getGestureItems();

        styleAdapter.setCallback(new ImageListAdapter.Callback() {
            @Override
            public void onItemClick(AdapterDataItem item) {
                if (item instanceof PostureStyleItem == false) {
                    return;
                }

                PostureStyleItem clickedItem = (PostureStyleItem) item;

                if (selectionViewModel != null) {
                    CropImageResultBean cropImage = selectionViewModel.cropImageResult.getValue();
                    PostureStyleItem styleRef = selectionViewModel.styleReference.getValue();

                    // A demo item selects itself as type 1. Any other item falls back to the
                    // existing crop (type 2), then to the style reference (type 4), and otherwise
                    // nothing is posted.
                    if (clickedItem.isDemo()) {
                        selectionViewModel.selectedItem.postValue(clickedItem);
                        selectionViewModel.referenceType.postValue(1);
                    } else if (cropImage != null) {
                        selectionViewModel.selectedItem.postValue(styles.get(0));
                        selectionViewModel.referenceType.postValue(2);
                    } else if (styleRef != null) {
                        selectionViewModel.selectedItem.postValue(styles.get(0));
                        selectionViewModel.referenceType.postValue(4);
                    }
                }
            }

            @Override
            public void onAddClick() {
                editorViewModel.styleAddClickEvent.postValue(true);
            }

            @Override
            public void onEditClick() {
                editorViewModel.styleEditClickEvent.postValue(true);
            }
        });
        gestureAdapter.setCallback(new ImageListAdapter.Callback() {
            @Override
            public void onItemClick(AdapterDataItem item) {
                if (item instanceof PostureStyleItem == false) {
                    return;
                }
                PostureStyleItem clickedItem = (PostureStyleItem) item;
                if (selectionViewModel != null) {
                    Integer poseId = selectionViewModel.poseId.getValue();
                    // For the gesture list, a non-demo click selects gesture item 0 as type 3, but
                    // only when a pose other than -1 is already chosen.
                    if (clickedItem.isDemo()) {
                        selectionViewModel.selectedItem.postValue(clickedItem);
                        selectionViewModel.referenceType.postValue(1);
                    } else if (poseId != null && poseId != -1) {
                        selectionViewModel.selectedItem.postValue(gestures.get(0));
                        selectionViewModel.referenceType.postValue(3);
                    }
                }
            }

            @Override
            public void onAddClick() {
                editorViewModel.gestureAddClickEvent.postValue(true);
            }

            @Override
            public void onEditClick() {
                editorViewModel.gestureEditClickEvent.postValue(true);
            }
        });
        gestureAdapter.setOnFavorClickListener(item -> toggleFavorPose(item));

        binding.strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean isTouch) {
                // Only user drags post a strength, so setProgress calls from updateStrengthSeekBar
                // do not echo back. Progress 0 maps to 0.5, 50 to 1.0 and 100 to 1.5.
                if (isTouch) {
                    float realProgress = 0.5f + ((progress / 100f) * 1.0f);
                    selectionViewModel.strength.postValue(realProgress);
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

    // Keeps both lists scrolled together without feeding the scroll back
    private final RecyclerView.OnScrollListener styleScrollSync = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView styleRecyclerView, int dx, int dy) {
            super.onScrolled(styleRecyclerView, dx, dy);
            // Without detaching, the mirrored scrollBy would fire the gesture listener, which
            // would scroll this list back and recurse.
            binding.gestureRecyclerView.removeOnScrollListener(gestureScrollSync);
            binding.gestureRecyclerView.scrollBy(dx, dy);
            binding.gestureRecyclerView.addOnScrollListener(gestureScrollSync);
        }
    };

    private final RecyclerView.OnScrollListener gestureScrollSync = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView gestureRecyclerView, int dx, int dy) {
            super.onScrolled(gestureRecyclerView, dx, dy);
            // This is the mirror image of the style listener; the pair only stays in step if both
            // lists have equal lengths, which applyLoadedData arranges.
            binding.styleRecyclerView.removeOnScrollListener(styleScrollSync);
            binding.styleRecyclerView.scrollBy(dx, dy);
            binding.styleRecyclerView.addOnScrollListener(styleScrollSync);
        }
    };

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * onCreate calls setupListeners.
     */
    private final View.OnClickListener clickListener = view -> onButtonClick(view);

    /**
     * Must run before setupListeners and observeState, because both use the adapters created here.
     * Both lists get the same horizontal CenterLayoutManager and no over-scroll glow.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        binding.optionLayout.setVisibility(GONE);

        binding.titleText.setText(R.string.CN_OpenPosePop_Headline);

        binding.contentText.setText(R.string.CN_OpenPosePop_Context);

        binding.editButton.setImageResource(R.drawable.btn_edit_choosed_option);
        binding.editButton.setPadding(DisplayUtils.dpToPx(5F), DisplayUtils.dpToPx(5F), DisplayUtils.dpToPx(5F), DisplayUtils.dpToPx(5F));

        styleAdapter = new ImageListAdapter();
        styleAdapter.setAddIconRes(R.drawable.icon_add_pic1);
        binding.styleRecyclerView.setAdapter(styleAdapter);
        binding.styleRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.styleRecyclerView.addOnScrollListener(styleScrollSync);
        binding.styleRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        gestureAdapter = new ImageListAdapter();
        gestureAdapter.setAddIconRes(R.drawable.icon_ai_control_gesture);
        gestureAdapter.setFavorEnabled(true);
        binding.gestureRecyclerView.setAdapter(gestureAdapter);
        binding.gestureRecyclerView.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.gestureRecyclerView.addOnScrollListener(gestureScrollSync);
        binding.gestureRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

    }

    private void loadFavorPoses() {
        favorPoseManager.refresh();
    }

    /**
     * Used as the save callback from dismiss. It does nothing if the dialog has closed by then,
     * and otherwise refreshes on the UI thread.
     */
    private void reloadFavorPosesIfNeeded() {
        if (isDismiss()) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> loadFavorPoses());
    }

    /**
     * The clicked item is only type-checked; the pose toggled is the draft's poseId. It needs a
     * pose other than -1 and a loaded collection. Adding unboxes poseCategory, so that must hold a
     * value.
     */
    private void toggleFavorPose(AdapterDataItem item) {
        if (item instanceof PostureStyleItem == false) {
            return;
        }

        Integer newCategoryId = selectionViewModel.poseId.getValue();
        FavorPoseCollection favorPoses = selectionViewModel.favorPoses.getValue();
        if (newCategoryId == null || newCategoryId == -1 || favorPoses == null) {
            return;
        }

        if (favorPoses.contains(newCategoryId)) {
            // Un-favorite
            favorPoses.remove(newCategoryId);
            ToastUtils.show(getResources().getString(R.string.cancel_favor_succeed));
        } else {
            // Favorite
            Integer thumbnailRes = selectionViewModel.poseCategory.getValue();
            favorPoses.pushFront(newCategoryId, thumbnailRes.intValue());

            ToastUtils.show(getResources().getString(R.string.favor_succeed));
        }

        // Posts the same collection object again so onFavorPosesLoaded runs and refreshes the
        // favorite mark.
        selectionViewModel.favorPoses.postValue(favorPoses);
    }

    /**
     * Runs on the UI thread with data read in fetchPostureData.
     */
    private void applyLoadedData(List<PostureStyleItem> styles, List<PostureStyleItem> gestures, FavorPoseCollection favorPoses) {

        styleAdapter.setData(styles);
        gestureAdapter.setData(gestures);
        selectionViewModel.favorPoses.postValue(favorPoses);

        // even out both lists
        int styleSize = styleAdapter.getDataSize();
        // For example, 8 styles and 5 gestures add 3 empty items to the gesture list. Equal sizes
        // add 0 to the gesture list.
        int gestureSize = gestureAdapter.getDataSize();
        if (gestureSize > styleSize) {
            styleAdapter.addEmptyItems(gestureSize - styleSize);
        } else {
            gestureAdapter.addEmptyItems(styleSize - gestureSize);
        }

        // With no committed selection, style item 1 (the first after the upload slot) becomes a
        // type 1 demo choice, which requires at least two style items. Otherwise the editor's item
        // is restored, and its type already came from syncFromEditorState.
        PostureStyleItem newItem = editorViewModel.selectedItem.getValue();
        if (newItem == null) {
            selectionViewModel.selectedItem.postValue(styles.get(1));
            selectionViewModel.referenceType.postValue(1);
        } else {
            selectionViewModel.selectedItem.postValue(newItem);
        }
    }

    private void fetchPostureData() {
        List<PostureStyleItem> styles = ConfigManager.getInstance().getStyleItems();
        List<PostureStyleItem> gestures = ConfigManager.getInstance().getGestureItems();
        FavorPoseCollection favorPoses = FavorPoseRepository.loadFavorPoseCollection();

        // The read can finish after the dialog closes, so a dismissed dialog skips applying the
        // data.
        if (isDismiss()) {
            return;
        }

        ThreadUtils.runOnUiThread(() -> applyLoadedData(styles, gestures, favorPoses));
    }

    /**
     * Order matters: binding first, then both view models, which syncFromEditorState needs. The
     * adapters are built before the listeners and observers that use them. EventBus registration
     * is paired with the unregister in dismiss.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        binding = PopupUploadTipV2Binding.bind(this);

        favorPoseManager = new FavorPoseManager();

        editorViewModel = ((ViewModelProvider) host.getViewModelFactory().get()).get(EditViewModel.class);
        selectionViewModel = ((ViewModelProvider) host.getViewModelFactory().get()).get(DemoViewModel.class);
        initialScroll = true;

        syncFromEditorState();

        setupViews();
        setupListeners();

        observeState();
        loadPostureLists();

        EventBus.getDefault().register(this);

        // This is built last in onCreate(), so mode changes delivered before this line fall back to
        // setSvHeight without animation. start() runs from 420dp to 480dp over 300 ms, and
        // reverse() runs back.
        svHeightAnimator = ObjectAnimator.ofInt(this, "svHeight", collapsedSvHeight, expandedSvHeight).setDuration(300);
    }

    /**
     * Downloads can finish after dismiss, so late results are dropped.
     */
    private void addUploadedImage(String imagePath) {
        if (isDismiss()) {
            return;
        }
        styleAdapter.setUploadImagePath(imagePath);
    }

    /**
     * If the item is at index 0 of either list, both lists return to the start. Otherwise the
     * style list position wins over the gesture one. The first centering is posted so it runs
     * after layout, when getWidth is no longer 0.
     */
    private void scrollToSelectedItem(PostureStyleItem item) {
        int posRef = styleAdapter.indexOf(item);
        int posGesture = gestureAdapter.indexOf(item);

        if (posRef == 0 || posGesture == 0) {
            binding.styleRecyclerView.scrollToPosition(0);
            binding.gestureRecyclerView.scrollToPosition(0);
        } else if (posRef != -1) {
            if (initialScroll) {
                initialScroll = false;
                // Center the first time
                final int offset = styleAdapter.getItemOffset(posRef);
                binding.styleRecyclerView.post(() -> scrollStyleListToCenter(offset));
            } else {
                RecyclerView.LayoutManager layoutManager = binding.styleRecyclerView.getLayoutManager();
                layoutManager.smoothScrollToPosition(binding.styleRecyclerView, new RecyclerView.State(), posRef);
            }
        } else if (posGesture != -1) {
            if (initialScroll) {
                initialScroll = false;
                // Center the first time
                final int offset = gestureAdapter.getItemOffset(posGesture);
                binding.gestureRecyclerView.post(() -> scrollGestureListToCenter(offset));
            } else {
                RecyclerView.LayoutManager layoutManager = binding.gestureRecyclerView.getLayoutManager();
                layoutManager.smoothScrollToPosition(binding.gestureRecyclerView, new RecyclerView.State(), posGesture);
            }
        }

        // The confirm label follows the selection: VIP-only items show the unlock text to non-VIP
        // users.
        if(item != null && item.isNeedVip() && !BillingManager.isVip()){
            binding.confirmButton.setText(getResources().getString(R.string.vip_only_unlock_it_now));
            binding.confirmButton.setBackgroundResource(R.drawable.shape_color_btn_bg4);
        }else {
            binding.confirmButton.setText(getResources().getString(R.string.upload_posture_upload_tip_dialog_sure));
            binding.confirmButton.setBackgroundResource(R.drawable.shape_color_btn_bg2);
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upload_tip_v2;
    }

    /**
     * Lets the popup span the full screen width.
     */
    @Override
    protected int getMaxWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public int getSvHeight() {
        return svHeight;
    }

    private int svHeight;

    @Keep
    public void setSvHeight(int height) {
        // Each animation frame lands here and resizes the scroll view through its layout params.
        svHeight = height;
        ViewGroup.LayoutParams lp = binding.scrollView.getLayoutParams();
        lp.height = height;
        binding.scrollView.setLayoutParams(lp);
    }

    /**
     * Observers and the EventBus subscription go first so no callback touches the views during
     * teardown. The favorites are saved as a new collection built from the draft, and the save
     * callback reloads only if the dialog is still shown.
     */
    @Override
    public void dismiss() {
        removeObservers();
        EventBus.getDefault().unregister(this);

        binding.animationView.cancelAnimation();
        if (favorPoseManager != null) {
            favorPoseManager.save(new FavorPoseCollection(selectionViewModel.favorPoses.getValue()), () -> reloadFavorPosesIfNeeded());
        }

        super.dismiss();
    }
}
