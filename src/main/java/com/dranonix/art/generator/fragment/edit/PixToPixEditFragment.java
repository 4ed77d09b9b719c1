/*
 * Drives an image-edit tab where the user uploads a photo, paints a mask in the inpaint screen,
 * picks a preset style from grouped lists, edits a prompt and submits a task. onCreate fetches
 * PixToPixViewModel, and onCreateView then runs initViews, initData and initObservers in that
 * order, because each reads the view model and the binding. Style groups load on a background
 * thread, then on the UI thread the list is built and any entry image and mask are applied. The
 * prompt, selected style, crop info, style groups and auto-select type live in the view model, and
 * InpaintTaskCache holds the mask bitmap, mask path and painted mask types that submission reads.
 * Submission passes through guardSubmit's confirmation dialog and ends by posting a TaskData to
 * the shared edit view model.
 */
package com.dranonix.art.generator.fragment.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dranonix.art.generator.activity.LocalHtmlActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.PixToPixEnterParam;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.activity.inpaint.InPaintActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.StyleTabAdapter;
import com.dranonix.art.generator.adapter.StyleAdapter;
import com.dranonix.art.generator.bean.aidream.AIEditTabType;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItemList;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.Pix2pixCheckAgainTipDialog;
import com.dranonix.art.generator.dialog.PixStyleDialog;
import com.dranonix.art.generator.dialog.PrivacyDialog;
import com.dranonix.art.generator.dialog.PixToPixDialog2;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.PixStyleHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.view.RoundedImageView;
import com.dranonix.art.generator.vm.ActivityResultData;
import com.dranonix.art.generator.vm.EditState;
import com.dranonix.art.generator.vm.KeyboardState;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.PixToPixViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.BasePopupView;

import app.context.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import errors.ErrorCode;

import com.dranonix.art.generator.helper.ClipboardHelper;

import app.ui.binding.TurboCreateBinding;
import app.ui.binding.PixToPixFragmentBinding;

import com.dranonix.art.generator.view.crop.ImageCropBean;

import app.tracking.EventTracker;
import app.task.DreamRequestBuilder;
import inpaint.InpaintTaskCache;
import artwork.ArtworkType;


public class PixToPixEditFragment extends BaseAiEditFragment {

    /**
     * Assigned in onCreateView; getGenerateBinding returns null before that.
     */
    private PixToPixFragmentBinding binding;
    /**
     * Set in onCreate, so every handler below assumes it is non-null once the view exists.
     */
    private PixToPixViewModel viewModel;
    private StyleTabAdapter styleTabAdapter;
    private StyleAdapter styleAdapter;
    /**
     * Holds the confirmation dialog only while it is open: onDismiss clears it, and
     * onInpaintImageLoaded refreshes it with the new image and mask if it is showing.
     */
    private Pix2pixCheckAgainTipDialog checkAgainDialog;
    // Mask types in the order checked when picking a style after inpainting.
    private int[] mTabList = {9, 2, 4, 6, 7, 5, 3};
    /**
     * True when the last refreshStyleState saw a selected style, so a change from selected to none
     * shows the cancel toast once.
     */
    private boolean hadTrack = false;
    /**
     * Starts at -1, so the first check in toastCheckMaskIfNeeded always passes because now minus
     * -1 exceeds 60000.
     */
    private long lastMaskToastTime = -1L;

    /**
     * Read from the arguments in initData and consumed by handleEnterParam once the style groups
     * are loaded; null means no entry image.
     */
    private PixToPixEnterParam enterParam;

    /**
     * Copies the edit field's current text, not the view model's prompt value.
     */
    private void copyPrompt(View v) {
        ClipboardHelper.copy(binding.etPrompt.getText());
    }

    private void clearPrompt(View v) {
        viewModel.setPrompt("");
    }

    /**
     * Only wired when the prompt is locked on the Chinese version; the fast-click guard drops
     * repeated taps.
     */
    private void onModifyClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        showModifyNotSupported();
    }

    private void openTerms() {
        LocalHtmlActivity.start(getActivity());
    }

    private void onRemoveStyleClick(View v) {
        removeStyleText();
    }

    private void onUploadClick(View v) {
        openImagePicker();
    }

    private static void onNoOpClick(View v) {
        // Consumes clicks on the root view.
    }

    /**
     * The value is ignored; any emission refreshes the cost shown on the create button.
     */
    private void onRewardStateChanged(Boolean ignored) {
        refreshRewardPoints();
    }

    /**
     * styleAdapter stays null until onStyleListsLoaded calls initStyleList, so earlier emissions
     * only recheck the create state.
     */
    private void onStylesUpdated(Boolean ignored) {
        updateCreateState();
        if (styleAdapter != null) {
            styleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A true flag marks an update that came from outside the edit field, and only then is the text
     * copied into it with the cursor moved to the end. Typing calls updatePrompt with false, so
     * the field is never overwritten while the user types. The equality check also keeps setText,
     * which fires afterTextChanged, from looping.
     */
    private void onPromptChanged(Boolean from) {
        String prompt = viewModel.prompt.getValue();
        if (!binding.etPrompt.getText().toString().equals(prompt) && from) {
            binding.etPrompt.setText(prompt);
            binding.etPrompt.setSelection(prompt.length());
        }
        // The clear button appears only for a non-empty prompt that is not locked; the prompt info
        // is rebuilt in both branches.
        if (!TextUtils.isEmpty(prompt)) {
            viewModel.updatePromptInfo(viewModel.buildPromptInfo());
            if (!viewModel.promptLocked.getValue().booleanValue()) {
                binding.tvBrnClear.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvBrnClear.setVisibility(View.INVISIBLE);
            viewModel.updatePromptInfo(viewModel.buildPromptInfo());
        }
        // 2000 matches the LengthFilter set in initViews, so text turns red once the prompt
        // reaches the cap.
        if (!TextUtils.isEmpty(prompt) && prompt.length() >= 2000) {
            binding.etPrompt.setTextColor(Color.RED);
            binding.tvMaxLength.setTextColor(Color.RED);
        } else {
            binding.etPrompt.setTextColor(Color.parseColor("#ffffff"));
            binding.tvMaxLength.setTextColor(Color.parseColor("#858586"));
        }
        // Create state, submit button and style label are refreshed after every prompt change,
        // whatever its source.
        updateCreateState();

        refreshSubmitState();
        refreshStyleState();
    }

    private void onStyleChanged(PixToPixStyleItem item) {
        // A style with a description message resets both degrees to that style's defaults and
        // highlights the prompt box.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getDescMessage())) {
                viewModel.retainDegree.setValue(item.defRetainDegree);
                viewModel.modifyDegree.setValue(item.defModifyDegree);
                setPromptBackground(true);
            }
        }
        // Clearing the style restores retain 1.5 and modify 7.5; selecting one replaces the prompt
        // with the view model's style prompt.
        if (item == null) {
            viewModel.retainDegree.setValue(1.5f);
            viewModel.modifyDegree.setValue(7.5f);
            binding.etPrompt.setSelected(true);
        } else {
            viewModel.setPrompt(viewModel.getStylePrompt());
        }
        updateCreateState();
    }

    private void onImageChanged(ImageCropBean info) {
        // Swaps the upload placeholder for the image list and rechecks whether create is allowed.
        updateUploadVisibility();
        updateCreateState();
        refreshSubmitState();
    }

    private void onModeChanged(Integer mode) {
        // Each new auto-select type tries to select its preset style.
        selectStyleForTab();
    }

    private void initObservers() {
        // Every observer is bound to the view lifecycle, so all are removed when the view is
        // destroyed and re-added on the next onCreateView.
        BillingManager.INSTANCE.getRewardState().observe(getViewLifecycleOwner(), this::onRewardStateChanged);
        AILabViewModelHolder.getInstance().styleUpdated.observe(getViewLifecycleOwner(), this::onStylesUpdated);
        viewModel.promptUpdateEvent.observe(getViewLifecycleOwner(), this::onPromptChanged);
        viewModel.selectedStyle.observe(getViewLifecycleOwner(), this::onStyleChanged);
        viewModel.cropInfo.observe(getViewLifecycleOwner(), this::onImageChanged);
        viewModel.autoSelectType.observe(getViewLifecycleOwner(), this::onModeChanged);
        // The reset payload is cast to int, but onReset ignores the type.
        AppStateHolder.getInstance().resetEvent.observe(getViewLifecycleOwner(), value -> onReset((int) value));
        initEditObservers();
    }

    // Moves the flying style thumbnail from its start position towards the prompt box.
    private static void applyFlyProgress(RoundedImageView view, int[] target, int[] start, ValueAnimator animator) {
        // The animated value runs from 0 to 0.9, so progress falls from 1 to 0.1 and the view
        // shrinks while moving from start to target. Example: start x 100, target x 500, value 0.5
        // gives progress 0.5, scale 0.5 and x = 500 + (100 - 500) * 0.5 = 300.
        float progress = 1.0F - (Float) animator.getAnimatedValue();
        view.setScaleX(progress);
        view.setScaleY(progress);
        int targetX = target[0];
        view.setX(targetX + (start[0] - targetX) * progress);
        int targetY = target[1];
        view.setY(targetY + (start[1] - targetY) * progress);
    }

    private void initEditObservers() {
        // These events come from the shared edit view model, which the base class provides.
        editViewModel.getGuideEvent().observe(getViewLifecycleOwner(), this::onKeyboardStateChanged);
        editViewModel.getErrorTask().observe(getViewLifecycleOwner(), this::onPromptIllegal);
        editViewModel.getTouchEvent().observe(getViewLifecycleOwner(), this::onTouchEvent);
        editViewModel.getLoadingFlag().observe(getViewLifecycleOwner(), value -> onLoadingFlagChanged((boolean) value));
    }

    /**
     * Builds a rounded copy of the tapped card, sized like the card, inside the flAnimation
     * overlay at the start position, then animates it for 300 ms. Does nothing once the fragment
     * is detached.
     */
    private void startFlyAnimation(View view, int[] start, Bitmap bitmap, int[] target, PixToPixStyleItem item) {
        if (isDetached()) {
            return;
        }
        RoundedImageView flyView = new RoundedImageView(getContext(), null);
        flyView.setCornerRadii(DisplayUtils.dp2px(15.0F), DisplayUtils.dp2px(15.0F), DisplayUtils.dp2px(0.0F),
                DisplayUtils.dp2px(15.0F));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(view.getWidth(), view.getHeight());
        flyView.setX(start[0]);
        flyView.setY(start[1]);
        binding.flAnimation.addView(flyView, params);
        flyView.setImageBitmap(bitmap);
        flyView.setPivotX(flyView.getWidth() / 2.0F);
        flyView.setPivotY(flyView.getHeight() / 2.0F);
        // Stopping at 0.9 leaves the thumbnail at 10 percent of its size rather than vanishing.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 0.9F);
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> applyFlyProgress(flyView, target, start, animation));
        // End and cancel both hide the overlay and commit the selection, so the style is selected
        // even if the animation is cancelled.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                binding.flAnimation.setVisibility(View.GONE);
                viewModel.selectedStyle.setValue(item);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.flAnimation.setVisibility(View.GONE);
                viewModel.selectedStyle.setValue(item);
            }
        });
        animator.start();
    }

    /**
     * Appends the groups whose ids getGroupIdsForMask lists for maskType, but only if that type
     * was painted. Ids with no matching group are skipped, and maskTypes must not be null.
     */
    private void addGroupsForMask(List<PixToPixStyleItemList> result, List<PixToPixStyleItemList> groups, int maskType,
            Set<Integer> maskTypes) {
        if (maskTypes.contains(maskType)) {
            List<String> groupIds = getGroupIdsForMask(maskType);
            if (groupIds != null && groupIds.size() > 0) {
                for (String groupId : groupIds) {
                    PixToPixStyleItemList group = findGroup(groups, groupId);
                    if (group != null) {
                        result.add(group);
                    }
                }
            }
        }
    }

    /**
     * Converts window coordinates to content coordinates by subtracting the status bar, then aims
     * a quarter of the way into the prompt box. Example: prompt at window (40, 600), 400 by 200,
     * status bar 50 gives target (40 + 100, 550 + 50) = (140, 600).
     */
    private void prepareFlyAnimation(View view, PixToPixStyleItem item) {
        int[] start = {0, 0};
        int[] target = {0, 0};
        view.getLocationInWindow(start);
        binding.etPrompt.getLocationInWindow(target);
        start[1] -= DisplayUtils.getStatusBarHeight();
        target[1] -= DisplayUtils.getStatusBarHeight();
        target[0] = (int) (target[0] + binding.etPrompt.getWidth() / 4.0F);
        target[1] = (int) (target[1] + binding.etPrompt.getHeight() / 4.0F);
        // The bitmap is captured on the UI thread, and the animation is started on the UI thread.
        Bitmap bitmap = BitmapUtils.captureView(view, 1.0F);
        ThreadUtils.runOnUi(() -> startFlyAnimation(view, start, bitmap, target, item));
    }

    /**
     * Appends the remaining groups in their original order, skipping those already placed, so the
     * result is a reordering of the loaded groups. A null list leaves the result unchanged.
     */
    private void addRemainingGroups(List<PixToPixStyleItemList> result, List<PixToPixStyleItemList> groups) {
        if (groups == null) {
            return;
        }
        for (PixToPixStyleItemList group : groups) {
            if (!result.contains(group)) {
                result.add(group);
            }
        }
    }

    // 1: not enough reward points, 2: selected style needs VIP, 0: can create.
    private int getCreateBlockReason() {
        // Block 1 applies only while reward points are in use and the balance is below the inpaint
        // cost; the useRewardPoints LiveData must hold a value, because it is unboxed here.
        if (!BillingManager2.Companion.hasEnoughPoints(BillingManager.INSTANCE.getCost(ArtworkType.INPAINT))
                && (Boolean) editViewModel.getUseRewardPoints().getValue()) {
            return 1;
        }
        PixToPixStyleItem item = viewModel.selectedStyle.getValue();
        // A pro style blocks non-VIP users even when points are sufficient.
        if (item != null && item.pro && !app.billing.BillingManager.isVip()) {
            return 2;
        }
        return 0;
    }

    // Selects the preset effect that belongs to the auto-select type and scrolls it into view.
    private void selectStyleForTab() {
        // autoSelectType must hold a value; a negative value means nothing is chosen
        // automatically.
        int type = viewModel.autoSelectType.getValue().intValue();
        if (type < 0) {
            return;
        }
        List<PixToPixStyleItemList> groups = viewModel.styleLists.getValue();
        if (groups == null) {
            return;
        }
        PixToPixStyleItem target = null;
        String effectId;
        // Types 3 and 7 share one effect, and 2, 4, 5 and 6 each map to their own; any other type,
        // such as 1 or 9, gives null and leaves the selection unchanged.
        if (type == 2) {
            effectId = "CastelFireworks";
        } else if (type != 3 && type != 7) {
            if (type == 4) {
                effectId = "WavyHair";
            } else if (type == 5) {
                effectId = "AITattoos";
            } else if (type == 6) {
                effectId = "BlueSky";
            } else {
                effectId = null;
            }
        } else {
            effectId = "AIPacksForMan";
        }
        boolean empty = TextUtils.isEmpty(effectId);
        // index is reset for each group, so after the loop it is the match's position inside its
        // own group, not across all groups.
        int index = 0;
        if (!empty) {
            index = 0;
            for (PixToPixStyleItemList group : groups) {
                if (group != null && group.getItems() != null) {
                    index = 0;
                    for (PixToPixStyleItem item : group.getItems()) {
                        if (item != null && effectId.equals(item.effectId)) {
                            target = item;
                            break;
                        }
                        index++;
                    }
                }
                if (target != null) {
                    break;
                }
            }
        }
        // Nothing is selected if no item carries the effect id.
        if (target == null) {
            return;
        }
        viewModel.selectedStyle.setValue(target);
        // Centres the match in the row from its left edge at 15dp + index * (120dp card + 10dp
        // gap), plus half a card, minus half the screen. Example at one pixel per dp, index 3,
        // screen 360: 360 + 15 + 30 + 60 - 180 = 285 px. Zero or negative means no scroll is
        // needed.
        int offset = DisplayUtils.dp2px(120.0F) * index + DisplayUtils.dp2px(15.0F) + DisplayUtils.dp2px(10.0F) * index
                + DisplayUtils.dp2px(120.0F) / 2 - DisplayUtils.getScreenWidth() / 2;
        if (offset > 0) {
            ThreadUtils.runOnUiDelayed(() -> scrollStyleRow(offset), 150L);
        }
    }

    /**
     * initData reads the parameter back under this key and calls getArguments without a null
     * check, so the fragment should be created through this method.
     */
    public static PixToPixEditFragment newInstance(PixToPixEnterParam param) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("pixToPixEditParam", param);
        PixToPixEditFragment fragment = new PixToPixEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getInpaintRewardPoints() {
        return BillingManager.INSTANCE.getCost(ArtworkType.INPAINT);
    }

    private void openImagePicker() {
        // Passes the selected style or null; both branches of the conditional give the same value.
        openMediaSelect(viewModel.selectedStyle.getValue() != null ? viewModel.selectedStyle.getValue() : null);
        EventTracker.trackUploadClick();
    }

    /**
     * Needs only an image and a non-empty prompt; mask validity and points are checked later, in
     * buildTaskData and checkSubmitBlocked.
     */
    private boolean canCreate() {
        if (viewModel.cropInfo.getValue() == null) {
            return false;
        }
        return !TextUtils.isEmpty(viewModel.prompt.getValue());
    }

    /**
     * Acts only while the view exists; it clears the prompt and the image, which the observers
     * turn into UI updates.
     */
    private void onReset(int type) {
        if (!isDetached() && binding != null) {
            if (viewModel != null) {
                viewModel.setPrompt("");
                viewModel.cropInfo.setValue(null);
            }
        }
    }

    // Puts the style groups that match the painted mask types first.
    private void sortStyleGroups() {
        // Order is mask type 3, 9, 4, 2, 6, which getGroupIdsForMask maps to body, clothes and
        // costume, hair, BG, then sky. Example: painted types {2, 4} put the hair group first,
        // then BG, then the rest. The cached mask types must not be null here.
        LinkedHashSet<Integer> maskTypes = InpaintTaskCache.getInstance().getMaskTypes();
        List<PixToPixStyleItemList> groups = viewModel.styleLists.getValue();
        ArrayList<PixToPixStyleItemList> sorted = new ArrayList<>();
        addGroupsForMask(sorted, groups, 3, maskTypes);
        addGroupsForMask(sorted, groups, 9, maskTypes);
        addGroupsForMask(sorted, groups, 4, maskTypes);
        addGroupsForMask(sorted, groups, 2, maskTypes);
        addGroupsForMask(sorted, groups, 6, maskTypes);
        addRemainingGroups(sorted, groups);
        viewModel.styleLists.setValue(sorted);
    }

    private void onKeyboardStateChanged(KeyboardState state) {
        // Keyboard events are shared across tabs, so they are ignored unless this tab is active.
        if (!isTabActive()) {
            return;
        }
        if (!state.isShown()) {
            binding.etPrompt.clearFocus();
            onKeyboardHidden();
        } else {
            onKeyboardShown();
        }
    }

    private void refreshStyleState() {
        String prompt = viewModel.prompt.getValue();
        // Only the prompt colour is refreshed here; the counter colour is handled in
        // onPromptChanged.
        binding.etPrompt.setTextColor(!TextUtils.isEmpty(prompt) && prompt.length() >= 2000 ? Color.RED : Color.WHITE);
        PixToPixStyleItem item = viewModel.selectedStyle.getValue();
        // hadTrack makes the toast fire only on the change from a selected style to none, not on
        // every refresh without a style.
        if (item == null && hadTrack) {
            ToastUtils.show(getString(R.string.toast_cancel_pix_style_prompt));
        }
        hadTrack = item != null;
        if (item != null) {
            binding.rlStyleName.setVisibility(View.VISIBLE);
            binding.tvStyleName.setText(item.getPromptValue());
        } else {
            binding.rlStyleName.setVisibility(View.GONE);
        }
    }

    private void refreshRewardPoints() {
        binding.rlCreateArea.rlBtnCreate.setUseRewardPoints(getInpaintRewardPoints());
    }

    /**
     * Returns true when no image is loaded, after a toast, expanding the app bar and pulsing the
     * upload area. repeatCount 2 plays the 500 ms pulse three times.
     */
    private boolean checkImageMissing() {
        if (viewModel.hasImage()) {
            return false;
        }
        ToastUtils.showRes(R.string.toast_need_upload_image);
        binding.appBarLayout.setExpanded(true, true);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.llUploadImage,
                PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.05F, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.05F, 1.0F));
        animator.setDuration(500L);
        animator.setRepeatCount(2);
        animator.start();
        return true;
    }

    private void refreshSubmitState() {
        // The selected state mirrors canCreate, and guardSubmit reads it back to decide whether to
        // continue.
        binding.rlCreateArea.rlBtnCreate.setSelected(canCreate());
    }

    /**
     * String.replace removes every occurrence of the style text while keeping what the user added.
     * Example: style "oil paint" and prompt "oil paint, sunset" give ", sunset". The true flag
     * makes onPromptChanged write the result into the field.
     */
    private void removeStyleText() {
        String prompt = viewModel.prompt.getValue();
        String stylePrompt = viewModel.getStylePrompt();
        String newPrompt = !TextUtils.isEmpty(stylePrompt) ? prompt.replace(stylePrompt, "") : prompt;
        viewModel.updatePrompt(newPrompt, true);
    }

    private void updateUploadVisibility() {
        boolean noImage = !viewModel.hasImage();
        binding.llUploadImage.setVisibility(noImage ? View.VISIBLE : View.GONE);
        binding.rvUploadImage.setVisibility(noImage ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns null after a toast when the cached mask bitmap is not valid. Otherwise it takes the
     * prompt from the edit field, the image path, the cached mask path, the style, both degrees
     * and the recreate draft id.
     */
    private TaskData buildTaskData(ImageCropBean info) {
        if (!BitmapUtils.isValid(getMaskBitmap())) {
            ToastUtils.show("decode image error");
            return null;
        }
        return DreamRequestBuilder.buildPixToPixTask(binding.etPrompt.getText().toString(), info.imagePath,
                getMaskPath(), buildDreamStyleItem(), viewModel.retainDegree.getValue().floatValue(),
                viewModel.modifyDegree.getValue().floatValue(), null, editViewModel.getReadyRecreateDraftId(3), 2, getTaskSource());
    }

    /**
     * Checks run from cheapest to costliest: input present, crop info, the base class's block
     * check, then task building, and any failure stops without submitting.
     */
    private void createTask() {
        if (!canCreate()) {
            return;
        }
        ImageCropBean info = viewModel.cropInfo.getValue();
        if (info == null) {
            return;
        }
        if (checkSubmitBlocked(false)) {
            return;
        }
        TaskData data = buildTaskData(info);
        if (data == null) {
            return;
        }
        submitTask(data);
    }

    /**
     * Clear-all wipes the prompt; the other illegal-prompt and illegal-image codes only switch to
     * the stop-service state when that service is active.
     */
    private void onPromptIllegal(ErrorCode code) {
        if (!isTabActive()) {
            return;
        }
        if (code == ErrorCode.ILLEGAL_PROMPT_CLEAR_ALL) {
            viewModel.setPrompt("");
        } else if ((code == ErrorCode.ILLEGAL_PROMPT || code == ErrorCode.ILLEGAL_TRANSLATE_PROMPT
                || code == ErrorCode.ILLEGAL_IMAGE) && StopServiceManager.getInstance().isStopServiceActive()) {
            showStopService();
        }
    }

    private void playStyleFlyAnimation(View view, PixToPixStyleItem item) {
        // The overlay is cleared before each new flying view is added.
        binding.flAnimation.setVisibility(View.VISIBLE);
        binding.flAnimation.removeAllViews();
        prepareFlyAnimation(view, item);
    }

    private void onTouchEvent(MotionEvent event) {
        isTabActive();
    }

    private void showModifyNotSupported() {
        // Shown through the shared edit state rather than a direct toast.
        editViewModel.getEditState().setValue(new EditState(null,
                "AI\u5634\u70ae\u6539\u56fe\uff0c\u76ee\u524d\u4ec5\u652f\u6301\u56fa\u5b9a\u7684\u9884\u8bbe\u6307\u4ee4\uff0c\u6682\u4e0d\u652f\u6301\u624b\u52a8\u8f93\u5165\u6539\u56fe\u6307\u4ee4\u3002"));
    }

    private void setPromptBackground(boolean highlighted) {
        if (highlighted) {
            binding.etPrompt.setBackgroundResource(R.drawable.shape_stroke_97adf4_a685f8_8_8_8_8dp);
        } else {
            binding.etPrompt.setBackgroundResource(R.drawable.shape_stroke_393941_b_9198a6_8_8_8_8dp);
        }
    }

    private void onLoadingFlagChanged(boolean loading) {}

    /**
     * Other mask types give an empty list, never null.
     */
    private List<String> getGroupIdsForMask(int maskType) {
        ArrayList<String> groupIds = new ArrayList<>();
        if (3 == maskType) {
            groupIds.add("body");
        } else if (9 == maskType) {
            groupIds.add("clothes");
            groupIds.add("costume");
        } else if (4 == maskType) {
            groupIds.add("hair");
        } else if (2 == maskType) {
            groupIds.add("BG");
        } else if (6 == maskType) {
            groupIds.add("sky");
        }
        return groupIds;
    }

    private void onKeyboardShown() {
        String prompt = viewModel.prompt.getValue();
        // When the prompt is exactly the style prompt, ", " is appended so typing continues after
        // it; onKeyboardHidden removes the same suffix if nothing was typed. The prompt must be
        // non-null whenever a style prompt exists.
        if (!TextUtils.isEmpty(viewModel.getStylePrompt()) && prompt.equals(viewModel.getStylePrompt())) {
            String newPrompt = prompt + ", ";
            viewModel.updatePrompt(newPrompt, true);
            binding.etPrompt.setSelection(newPrompt.length());
        }
        setPromptBackground(true);
        binding.tvTermsForUsage.setVisibility(View.VISIBLE);
        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            // Collapses the app bar so the prompt stays visible above the keyboard.
            behavior.onNestedPreScroll(binding.coordinator, binding.appBarLayout, binding.recyclerView, 0,
                    binding.recyclerView.getTop(), new int[]{0, 0}, 1);
        }
        // The bottom bar and create area are hidden while typing, and the copy button is shown in
        // their place.
        editViewModel.getShowBottomBar().setValue(Boolean.FALSE);
        binding.rlCreateArea.getRoot().setVisibility(View.GONE);
        binding.iconCopyBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first group whose id matches; groupId must not be null.
     */
    private PixToPixStyleItemList findGroup(List<PixToPixStyleItemList> groups, String groupId) {
        if (groups != null && groups.size() > 0) {
            for (PixToPixStyleItemList group : groups) {
                if (groupId.equals(group.getGroupId())) {
                    return group;
                }
            }
        }
        return null;
    }

    // Shows the "check mask" hint at most once a minute when switching to another style group.
    private void toastCheckMaskIfNeeded(PixToPixStyleItem item) {
        // The time is recorded only when the toast is shown, so clicks inside the same group do
        // not restart the one-minute window.
        long now = System.currentTimeMillis();
        if (now - lastMaskToastTime < 60000L) {
            return;
        }
        PixToPixStyleItem current = viewModel.selectedStyle.getValue();
        if (viewModel.isSameGroup(current, item)) {
            return;
        }
        lastMaskToastTime = now;
        ToastUtils.show(getString(R.string.toast_check_mask));
    }

    /**
     * Without a selected style the item stays empty; group-level embeddings and negative prompt
     * come from the group that contains the style, if one is found.
     */
    private DreamStyleItem buildDreamStyleItem() {
        DreamStyleItem styleItem = new DreamStyleItem();
        PixToPixStyleItem item = viewModel.selectedStyle.getValue();
        if (item != null) {
            styleItem.id = item.getStyleId();
            styleItem.text = item.text;
            styleItem.descMessage = item.displayText;
            styleItem.p2pLoraPrompt = item.loraPrompt;
            styleItem.p2pNegPrompt = item.negPrompt;
            PixToPixStyleItemList group = viewModel.findGroup(item);
            if (group != null) {
                styleItem.p2pGroupNegEmbedding = group.getGroupNegEmbedding();
                styleItem.p2pGroupNegPrompt = group.getGroupNegPrompt();
                styleItem.p2pGroupPosEmbedding = group.getGroupPosEmbedding();
            }
        }
        return styleItem;
    }

    private void showStopService() {
        // setText fires the text watcher, so the tip is also passed to viewModel.updatePrompt
        // before input and the create button are disabled.
        binding.etPrompt.setText(StopServiceManager.getInstance().getStopServiceTip());
        binding.tvMaxLength.setVisibility(View.GONE);
        binding.rlCreateArea.getRoot().setVisibility(View.VISIBLE);
        binding.tvBrnClear.setVisibility(View.GONE);
        binding.etPrompt.setFocusable(false);
        binding.rlCreateArea.rlBtnCreate.setClickable(false);
        binding.rlCreateArea.rlBtnCreate.setSelected(false);
    }

    private Bitmap getMaskBitmap() {
        return InpaintTaskCache.getInstance().getMaskBitmap();
    }

    private void submitTask(TaskData data) {
        // Null is ignored; otherwise the task is posted to the shared edit view model, which
        // performs the submission.
        if (data == null) {
            return;
        }
        editViewModel.getSubmitTask().setValue(data);
    }

    private String getMaskPath() {
        return InpaintTaskCache.getInstance().getMaskPath();
    }

    private void openInpaint() {
        ImageCropBean info = viewModel.cropInfo.getValue();
        if (info != null) {
            // Request code 1001 is the one onResultEvent handles when the inpaint screen returns.
            InPaintActivity.start(getActivity(), info.imagePath, true, 1001);
        }
    }

    private void openInpaint(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            InPaintActivity.start(getActivity(), imagePath, true, 1001);
        }
    }

    private void openMediaSelect(PixToPixStyleItem item) {
        // The demo list holds the style only when it is an auto style.
        List demos = new ArrayList<>();
        if (item != null && item.isAutoStyle) {
            demos.add(new MediaDemo(item));
        }
        // Until the guide flag is set, a dialog shows first, the style dialog if a style is
        // selected and the privacy dialog otherwise, and its confirm sets the flag so later calls
        // launch the picker directly.
        if (!UserPrefs.isPixToPixGuideV1Shown()) {
            if (item != null) {
                PixStyleDialog dialog = new PixStyleDialog(getContext(), true, item);
                dialog.setOnConfirm(() -> launchMediaSelectAfterStyleTip(demos, -1));
                dialog.show();
            } else {
                PrivacyDialog dialog = new PrivacyDialog(getContext());
                dialog.setOnConfirm(() -> launchMediaSelectAfterTip(demos, -1));
                dialog.show();
            }
        } else {
            new MediaSelectLauncher(getActivity(), 3).setDemos(demos).setSelectIndex(-1).startWithPermission();
        }
    }

    private void onKeyboardHidden() {
        String prompt = viewModel.prompt.getValue();
        // Undoes the ", " added in onKeyboardShown if the user typed nothing after it.
        if (!TextUtils.isEmpty(viewModel.getStylePrompt()) && prompt.equals(viewModel.getStylePrompt() + ", ")) {
            String stylePrompt = viewModel.getStylePrompt();
            viewModel.updatePrompt(stylePrompt, true);
            binding.etPrompt.setSelection(stylePrompt.length());
        }
        setPromptBackground(false);
        binding.tvTermsForUsage.setVisibility(View.GONE);
        editViewModel.getShowBottomBar().setValue(Boolean.TRUE);
        binding.rlCreateArea.getRoot().setVisibility(View.VISIBLE);
        binding.iconCopyBtn.setVisibility(View.GONE);
    }

    private void initData() {
        // getArguments must be non-null here, which newInstance guarantees.
        enterParam = (PixToPixEnterParam) getArguments().getParcelable("pixToPixEditParam");
        // Config loading runs off the UI thread; onStyleListsLoaded continues on the UI thread.
        ThreadUtils.runInBackground(() -> loadStyleLists());
    }

    private void handleEnterParam() {
        String imagePath = enterParam != null ? enterParam.getImagePath() : null;
        String maskPath = enterParam != null ? enterParam.getMaskPath() : null;
        int styleType = enterParam != null ? enterParam.getStyleId() : -1;
        // An image without a mask opens the inpaint screen so the user can paint one; with both,
        // the image and mask are loaded in the background and a matching style is preselected.
        if (!TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(maskPath)) {
            openInpaint(imagePath);
        } else if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(maskPath)) {
            ThreadUtils.runInBackground(() -> loadEnterImage(maskPath, imagePath, styleType));
        }
    }

    private void initStyleList() {
        binding.recyclerView.setHasFixedSize(true);
        // Item animations are off, so notifyDataSetChanged from onStylesUpdated redraws without
        // change animations.
        binding.recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(manager);
        styleAdapter = new StyleAdapter(this);
        // Clicks go through onStyleItemClick, which selects the style only when the fly animation
        // ends or is cancelled.
        styleAdapter.setOnItemClickListener((view, item) -> onStyleItemClick(view, item));
        binding.recyclerView.setAdapter(styleAdapter);
    }

    private void initImageList() {
        binding.rvUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Add and replace both open the picker with the current style, edit-mask and image taps
        // reopen inpaint, and preview opens a dialog centred on the tapped image.
        styleTabAdapter = new StyleTabAdapter(this, new StyleTabAdapter.Callback() {
            @Override
            public void onAddImage() {
                PixToPixStyleItem item = viewModel.selectedStyle.getValue() != null ? viewModel.selectedStyle.getValue() : null;
                openMediaSelect(item);
            }

            @Override
            public void onEditMask() {
                openInpaint();
            }

            @Override
            public void onImageClick() {
                openInpaint();
            }

            @Override
            public void onReplaceImage() {
                PixToPixStyleItem item = viewModel.selectedStyle.getValue() != null ? viewModel.selectedStyle.getValue() : null;
                openMediaSelect(item);
                EventTracker.trackUploadClick();
            }

            @Override
            public void onPreview(View view, ImageCropBean info) {
                if (info != null && view != null) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    new PixToPixDialog2(getContext(), PixToPixEditFragment.this, location[0] + view.getWidth() / 2,
                            location[1] + view.getHeight() / 2).show();
                }
            }
        });
        binding.rvUploadImage.setAdapter(styleTabAdapter);
    }

    private void initViews() {
        // Runs before initData, so the refreshStyleState and onKeyboardHidden calls below see an
        // empty view model and set the initial, keyboard-hidden layout.
        binding.etPrompt.setTypeface(Typeface.createFromAsset(AppContext.context.getAssets(), "font/Rubik-Regular.ttf"));
        // 2000 is the same limit that onPromptChanged and refreshStyleState use to turn the text
        // red.
        binding.etPrompt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        binding.tvMaxLength.setText(String.format(Locale.getDefault(), getString(R.string.max_length), Integer.valueOf(2000)));
        binding.tvBrnClear.setVisibility(View.INVISIBLE);
        TextViewUtil.disableFontScale(binding.tvPromptTitle);
        TextViewUtil.disableFontScale(binding.tvStyle);
        binding.etPrompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The false flag marks a user edit, so onPromptChanged does not write the text
                // back into the field.
                viewModel.updatePrompt(binding.etPrompt.getText().toString(), false);
            }
        });
        refreshStyleState();
        onKeyboardHidden();
        if (DeviceUtils.isChineseVersion()) {
            binding.etPrompt.setFocusable(false);
        }
        binding.tvBrnClear.setOnClickListener(this::clearPrompt);
        initImageList();
        // With preset prompts only, the field cannot be focused or long-pressed and a cover view
        // is shown; on the Chinese version a tap shows the not-supported message instead.
        viewModel.promptLocked.setValue(ConfigManager3.getInstance().isPresetPromptOnly());
        if (viewModel.promptLocked.getValue().booleanValue()) {
            binding.etPrompt.setFocusable(false);
            binding.etPrompt.setLongClickable(false);
            binding.textMaskView2.setVisibility(View.VISIBLE);
            binding.tvBrnClear.setVisibility(View.INVISIBLE);
            if (DeviceUtils.isChineseVersion()) {
                binding.textMaskView2.setVisibility(View.GONE);
                binding.tvPromptTitle.setText("\u9009\u62e9\u6539\u56fe\u6307\u4ee4");
                binding.tvMaxLength.setVisibility(View.INVISIBLE);
                binding.etPrompt.setOnClickListener(this::onModifyClick);
            }
        }
        TextViewUtil.setClickableText(binding.tvTermsForUsage, getString(R.string.use_create_terms_for_usage_tip),
                getString(R.string.use_create_terms_for_usage_tip_click_key), Color.parseColor("#A685F8"), () -> openTerms());
        binding.btnClearStylePrompt.setOnClickListener(this::onRemoveStyleClick);
        binding.llUploadImage.setOnClickListener(this::onUploadClick);
        binding.getRootView().setOnClickListener(PixToPixEditFragment::onNoOpClick);
        binding.iconCopyBtn.setOnClickListener(this::copyPrompt);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("qwe123456", "onScrollStateChanged: " + newState);
                // The prompt becomes focusable only when the list is idle and this is not the
                // Chinese version; during any scroll it cannot take focus.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !DeviceUtils.isChineseVersion()) {
                    binding.etPrompt.setFocusable(true);
                    binding.etPrompt.setFocusableInTouchMode(true);
                } else {
                    binding.etPrompt.setFocusable(false);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    // Scrolls the horizontal list that is the last child of the first style group.
    private void scrollStyleRow(int dx) {
        try {
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // Only the first adapter position is searched, and its last child must itself be a
            // RecyclerView to receive the scroll.
            View view = layoutManager.findViewByPosition(0);
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                if (childCount > 0) {
                    ViewGroup group = (ViewGroup) view;
                    childCount--;
                    if (group.getChildAt(childCount) instanceof RecyclerView) {
                        ((RecyclerView) group.getChildAt(childCount)).smoothScrollBy(dx, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Scrolling is best effort.
        }
    }

    private void launchMediaSelectAfterStyleTip(List demos, int index) {
        // Sets the guide flag before launching, so the dialog is not shown again.
        UserPrefs.setPixToPixGuideV1Shown(true);
        new MediaSelectLauncher(getActivity(), 3).setDemos(demos).setSelectIndex(index).startWithPermission();
    }

    private void launchMediaSelectAfterTip(List demos, int index) {
        UserPrefs.setPixToPixGuideV1Shown(true);
        new MediaSelectLauncher(getActivity(), 3).setDemos(demos).setSelectIndex(index).startWithPermission();
    }

    private void onInpaintImageLoaded(ImageCropBean info) {
        // The dialog, if open, is refreshed with the new image and the cached mask.
        viewModel.cropInfo.setValue(info);
        BasePopupView dialog = checkAgainDialog;
        if (dialog != null && dialog.isShow()) {
            checkAgainDialog.update(info, getMaskBitmap());
        }
        LinkedHashSet<Integer> maskTypes = InpaintTaskCache.getInstance().getMaskTypes();
        if (maskTypes != null) {
            // A mask of only type 1 selects type 1; otherwise the first painted type in mTabList
            // order is chosen, and none leaves the type unchanged. Example: painted {4, 2} checks
            // 9, then 2, and picks 2. A null set changes nothing.
            if (maskTypes.size() != 1 || !maskTypes.contains(1)) {
                for (int type : mTabList) {
                    Integer boxedType = type;
                    if (maskTypes.contains(boxedType)) {
                        viewModel.autoSelectType.setValue(boxedType);
                        return;
                    }
                }
                return;
            }
            viewModel.autoSelectType.setValue(1);
        }
    }

    private void loadInpaintResult(String path) {
        // Runs on a background thread; the ratio is width over height, so 1024 by 768 gives about
        // 1.333. A zero height gives an infinite or NaN float rather than an exception.
        ImageCropBean info = new ImageCropBean(path, -1);
        int[] size = BitmapUtils.getImageSize(path);
        info.actualRatio = size[0] * 1.0F / size[1];
        ThreadUtils.runOnUi(() -> onInpaintImageLoaded(info));
    }

    private void onStyleListsLoaded(List lists) {
        // The lists are set before initStyleList and handleEnterParam, because onEnterImageLoaded
        // searches them.
        viewModel.styleLists.setValue(lists);
        initStyleList();
        handleEnterParam();
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            showStopService();
        }
    }

    private void loadStyleLists() {
        // Runs on a background thread, and the result is handed to the UI thread.
        BillingManager3.INSTANCE.refresh();
        List lists = ConfigManager2.getInstance().getPixToPixStyles();
        ThreadUtils.runOnUi(() -> onStyleListsLoaded(lists));
    }

    /**
     * Selects the first item across all groups whose effect maps to the entry style type; if none
     * matches, only the image is set.
     */
    private void onEnterImageLoaded(ImageCropBean info, int styleType) {
        viewModel.cropInfo.setValue(info);
        List<PixToPixStyleItemList> groups = viewModel.styleLists.getValue();
        if (groups != null) {
            outer:
            for (PixToPixStyleItemList group : groups) {
                if (group != null && group.getItems() != null) {
                    for (PixToPixStyleItem item : group.getItems()) {
                        if (PixStyleHelper.getStyleType(item.getEffectId()) == styleType) {
                            viewModel.selectedStyle.setValue(item);
                            break outer;
                        }
                    }
                }
            }
        }
    }

    private void loadEnterImage(String maskPath, String imagePath, int styleType) {
        // The cache is filled before the UI update so that getMaskBitmap and getMaskPath return
        // this mask at submit time.
        Bitmap mask = BitmapUtils.decodeFile(maskPath);
        InpaintTaskCache.getInstance().setImagePath(imagePath);
        InpaintTaskCache.getInstance().setMaskBitmap(mask);
        InpaintTaskCache.getInstance().setMaskPath(maskPath);
        ImageCropBean info = new ImageCropBean(imagePath, -1);
        int[] size = BitmapUtils.getImageSize(imagePath);
        info.actualRatio = size[0] * 1.0F / size[1];
        ThreadUtils.runOnUi(() -> onEnterImageLoaded(info, styleType));
    }

    private void onStyleItemClick(View view, PixToPixStyleItem item) {
        // Same-instance clicks are ignored. The mask toast check runs before the selection
        // changes, because it compares against the current style.
        if (viewModel.selectedStyle.getValue() == item) {
            return;
        }
        toastCheckMaskIfNeeded(item);
        playStyleFlyAnimation(view, item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TestFragment", "onCreateView: " + this);
        // The order matters: the views need the view model, initData's load needs the list views,
        // and the observers need both.
        binding = PixToPixFragmentBinding.inflate(getLayoutInflater());
        initViews();
        initData();
        initObservers();
        refreshRewardPoints();
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected TurboCreateBinding getGenerateBinding() {
        // Null until onCreateView has run.
        if (binding == null) {
            return null;
        }
        return binding.rlCreateArea;
    }

    @Override
    protected int getCostPoints() {
        return getInpaintRewardPoints();
    }

    @Override
    protected void onResultEvent(ActivityResultData event) {
        // Only results with code -1, the platform's RESULT_OK, and request 1001 from the inpaint
        // screen are handled, and only while this tab is active.
        super.onResultEvent(event);
        if (!isTabActive()) {
            return;
        }
        int resultCode = event.getResultCode();
        int requestCode = event.getRequestCode();
        Intent data = event.getData();
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 1001) {
            // A returned path becomes the crop info directly, without updating the cached mask.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("imageCropResultBean"))) {
                String imagePath = data.getStringExtra("imageCropResultBean");
                ImageCropBean info = new ImageCropBean(imagePath, -1);
                viewModel.cropInfo.setValue(info);
                EventTracker.trackImageSelected();
            } else if (data != null && data.getBooleanExtra("useDemo", false)) {
                ToastUtils.show("removed function");
            } else if (data != null && data.getBooleanExtra("close_in_paint_ac", false)) {
                String imagePath = InpaintTaskCache.getInstance().getImagePath();
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                EventTracker.trackImageSelected();
                sortStyleGroups();
                ThreadUtils.runInBackground(() -> loadInpaintResult(imagePath));
            }
        }
    }

    @Override
    protected boolean isVipStyleLocked() {
        // Only the VIP block counts here; the points block is not considered.
        return getCreateBlockReason() == 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCreateState();
        // Restarts the breathing animation each time the fragment resumes.
        AnimUtils.startBreath(binding.pulseView, 1.05F);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onGenerateClick() {
        createTask();
    }

    @Override
    protected AIEditTabType getTabType() {
        return AIEditTabType.AI_INPAINT;
    }

    @Override
    protected void guardSubmit(Runnable createAction) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (checkImageMissing()) {
            return;
        }
        if (TextUtils.isEmpty(viewModel.prompt.getValue())) {
            ToastUtils.showRes(R.string.toast_need_enter_text);
            return;
        }
        if (!binding.rlCreateArea.rlBtnCreate.isSelected()) {
            return;
        }
        EventTracker.trackCreateClick();
        PixToPixStyleItem item = viewModel.selectedStyle.getValue();
        if (item != null) {
            EventTracker.trackStyleCreate(String.valueOf(item.effectId));
        }
        EventTracker.trackCreateConfirm();
        ImageCropBean info = viewModel.cropInfo.getValue();
        if (info == null) {
            ToastUtils.show("decode image error");
            return;
        }
        checkAgainDialog = Pix2pixCheckAgainTipDialog.show(getContext(), viewModel.prompt.getValue(), info, getMaskBitmap(),
                new Pix2pixCheckAgainTipDialog.Callback2() {
                    @Override
                    public void onConfirm() {
                        // Rechecked because the prompt or image can change while the dialog is
                        // open.
                        if (!canCreate()) {
                            return;
                        }
                        createAction.run();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling reopens inpaint so the user can adjust the mask.
                        openInpaint();
                    }

                    @Override
                    public void onDismiss() {
                        checkAgainDialog = null;
                    }
                });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("TestFragment", "onCreate: " + this);
        // Must run before onCreateView, which uses the view model throughout.
        viewModel = getViewModelFactory().get().get(PixToPixViewModel.class);
    }

    @Override
    protected void showBuyCardPrimary() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new BuyCardDialogHelper(activity).setCardType(5).setSource(202).show();
        }
    }

    @Override
    protected void openVip() {
        VipActivity.start(getActivity(), 13);
    }
}
