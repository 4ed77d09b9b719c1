package com.dranonix.art.generator.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.aidream.AIEditTabType;
import com.dranonix.art.generator.bean.aidream.extra.DraftTaskExtraData;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.ActivityResultData;
import com.dranonix.art.generator.vm.AiEditViewModel;
import com.dranonix.art.generator.vm.ViewStateViewModel;

import app.ui.binding.TurboCreateBinding;

/**
 * A drawing tab of the AI editor (text to image, image to image, inpaint, lineart). It runs the
 * checks every tab shares before a task is built: the service is not stopped, a subscriber style
 * is unlocked, the points are enough; then the tab builds its task and hands it to the activity
 * (AiEditViewModel.submitTask). It also shows the task's cost on the tab's generate bar and hands
 * activity results to the tab that is shown.
 */
public abstract class BaseAiEditFragment extends BaseEditFragment {
    /** The editor's state shared with the activity and the other tabs. */
    protected AiEditViewModel editViewModel;
    protected AiEditViewModel sharedViewModel;
    /** The prompt box, shared by the tabs. */
    protected ViewStateViewModel promptViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());
        editViewModel = activityProvider.get(AiEditViewModel.class);
        sharedViewModel = editViewModel;
        promptViewModel = activityProvider.get(ViewStateViewModel.class);
        editViewModel.getSubmitEvent().observe(this, ignored -> {
            if (isTabActive()) {
                startGenerate();
            }
        });
        editViewModel.getResultObject().observe(this, result -> {
            if (isTabActive() && result instanceof ActivityResultData && !((ActivityResultData) result).getConsumed()) {
                onResultEvent((ActivityResultData) result);
            }
        });
        AILabViewModelHolder.getInstance().vipState.observe(this, vip -> refreshGenerateState());
        BillingManager2.Companion.getPointsLiveData().observe(this, points -> refreshGenerateState());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TurboCreateBinding bar = getGenerateBinding();
        if (bar != null) {
            bar.rlBtnCreate.setOnClickListener(v -> startGenerate());
        }
        refreshGenerateState();
    }

    /** The tab this fragment is. */
    protected abstract AIEditTabType getTabType();

    /** Builds the tab's task and submits it; the shared checks have passed. */
    protected abstract void onGenerateClick();

    /** The tab's generate bar, or null while it has no view. */
    protected TurboCreateBinding getGenerateBinding() {
        return null;
    }

    /** What the tab's task costs in points. */
    protected int getCostPoints() {
        return 0;
    }

    /** The chosen style is for subscribers and the user does not subscribe. */
    protected boolean isVipStyleLocked() {
        return false;
    }

    /** Runs the tab's own checks (prompt, picture, privacy) before next; default: none. */
    protected void guardSubmit(Runnable next) {
        next.run();
    }

    /** An activity result while this tab is shown; a tab that acts on it consumes it. */
    protected void onResultEvent(ActivityResultData result) {
    }

    /** Offers points when the task costs more than the user has: the shop's points cards. */
    protected void showBuyCardPrimary() {
        Context context = getContext();
        if (context != null) {
            new BuyCardDialogHelper(context).show();
        }
    }

    protected void showBuyCardSecondary() {
        showBuyCardPrimary();
    }

    protected void openVip() {
        Context context = getContext();
        if (context != null) {
            VipActivity.start(context, 2);
        }
    }

    /** Shows the cost and the locks of the current choice on the generate bar. */
    protected void refreshGenerateState() {
        TurboCreateBinding bar = getGenerateBinding();
        if (bar == null) {
            return;
        }
        int cost = getCostPoints();
        bar.rlBtnCreate.setUseRewardPoints(cost);
        bar.rlBtnCreate.setPointsInsufficient(!BillingManager2.Companion.hasEnoughPoints(cost));
        bar.ivVip.setVisibility(isVipStyleLocked() ? View.VISIBLE : View.GONE);
    }

    protected void updateCreateState() {
        refreshGenerateState();
    }

    /** The shared checks, then the tab's checks and its task. */
    protected void startGenerate() {
        if (!isAttachedCheck() || checkSubmitBlocked(false)) {
            return;
        }
        if (isVipStyleLocked()) {
            openVip();
            return;
        }
        if (!BillingManager2.Companion.hasEnoughPoints(getCostPoints())) {
            showBuyCardPrimary();
            return;
        }
        guardSubmit(this::onGenerateClick);
    }

    /**
     * Whether the service is stopped for this user (ban or maintenance); unless silent, the
     * stop-service notice is shown.
     */
    protected boolean checkSubmitBlocked(boolean silent) {
        if (!StopServiceManager.getInstance().isStopServiceActive()) {
            return false;
        }
        if (!silent && getContext() != null) {
            StopServiceManager.getInstance().showStopServiceDialog(getContext());
        }
        return true;
    }

    /** The fragment is attached and has its views. */
    protected boolean isAttachedCheck() {
        return isAdded() && !isDetached() && getView() != null;
    }

    /** This tab is the one the editor shows. */
    protected boolean isTabActive() {
        return isAdded() && editViewModel != null && getTabType() == editViewModel.getTabType().getValue();
    }

    /** Extra data of the task (template drawings); a plain tab has none. */
    protected DraftTaskExtraData getTaskExtra() {
        return null;
    }

    /** The photo template the task came from; a plain tab has none. */
    protected String getTaskSource() {
        return null;
    }
}
