/*
 * A panel that runs a prompt-expansion flow through one integer state in the activity-scoped
 * ArtworkActionViewModel. User actions and generation callbacks write stateData, and its observer
 * shows one child panel or hides the whole view. Keyboard changes write expandTypeData, whose
 * observer resizes the containers on a later frame. startGeneration checks usage limits, sets
 * state 1 and calls PromptAIManager. A result's text is typed out in state 2, and when typing ends
 * the view moves to the finished panel in state 3. The constructor runs observeState last, so
 * binding exists when LiveData delivers current values.
 */
package com.dranonix.art.generator.view.promptAI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ai.XLStopChecker;

import app.tracking.EventTracker;
import app.ui.binding.PromptAiBinding;

import consent.ConsentManager;

import com.dranonix.art.generator.activity.promptAI.PromptAIHistoryActivity;
import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.dialog.ArtworkPosterGenerateTipDialog;
import com.dranonix.art.generator.dialog.IllegalTextTipDialog;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.manager.PromptAIManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.ArtworkActionViewModel;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;

import com.dranonix.art.generator.utils.KeyboardHelper;


import artwork.ArtworkType;

@SuppressLint("ViewConstructor")
public class PromptAISimpleView extends RelativeLayout {

    /**
     * Obtained from the activity's ViewModelProvider, so any other component scoped to the same
     * activity sees and writes the same state, prompt and expand values.
     */
    private ArtworkActionViewModel viewModel;
    PromptAiBinding binding;
    private SimpleViewCallback callback;

    private ViewModelBaseActivity activity;
    /**
     * Prompt sent to PromptAIManager.generate, set just before each startGeneration call.
     */
    private String promptText;
    /**
     * Prompt reported back by a successful generation; reused by both illegal-text retry paths.
     */
    private String originalPrompt;
    /**
     * Text typed out in state 2 and then shown as the expanded prompt in state 3.
     */
    private String generatedText;
    /**
     * Decides whether closing the finished panel dismisses the whole view or returns to state 0;
     * starts false.
     */
    private boolean finishOnClose = false;
    /**
     * Last height delivered through expandTypeData, used as the root height only in state 0 while
     * the keyboard is visible.
     */
    private int expandHeight;
    /**
     * Keyboard visibility from the last layout callback; gates use of expandHeight in
     * updateContainerHeight.
     */
    private boolean expandEnabled = false;
    /**
     * Set by onWarning to reload the warned history; stays null until a warning arrives, so retry
     * does nothing before then.
     */
    private Runnable retryAction;

    public PromptAISimpleView(ViewModelBaseActivity activity) {
        super(activity);
        this.activity = activity;
        viewModel = ((ViewModelProvider) activity.getViewModelProviderHolder().get()).get(ArtworkActionViewModel.class);
        observeKeyboard();
        initChildViews();
        observeState();
    }

    /**
     * State -1 makes the observer hide this view; the host is then told through onDismiss.
     */
    private void resetAndDismiss() {
        viewModel.stateData.setValue(-1);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private void observeState() {
        //显示状态
        Observer<Integer> stateObserver = state -> {
            onStateChanged(state);
        };
        viewModel.stateData.observe(activity, stateObserver);

        //展开高度
        Observer<Integer> expandTypeObserver = expandType -> {
            onExpandTypeChanged(expandType);

        };
        viewModel.expandTypeData.observe(activity, expandTypeObserver);

        //切换内容
        Observer<String> promptObserver = prompt -> {
            onPromptChanged(prompt);
        };
        viewModel.promptData.observe(activity,promptObserver);
    }

    private void onPromptChanged(String prompt) {
        binding.startView.setContent(prompt);
    }

    private void onExpandTypeChanged(Integer expandType) {
        measureExpandHeight();
    }

    private void onStateChanged(int state) {
        Log.e("PromptAISimpleView", "updateUiByState: " + state);
        //不需要处理更新
        if (state == -10000) {
            return;
        } else {
            updateUiByState(state);
        }
    }

    private void initChildViews() {
        binding = PromptAiBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.startView.setCallback(new PromptAIStartView.StartCallback() {
            @Override
            public void onCancel() {
                KeyboardHelper.clearFocus(binding.startView);
                // Focus is cleared before the tip dialog opens; confirming the dialog runs an
                // empty handler.
                ArtworkPosterGenerateTipDialog.showWithCallback(getContext(), () -> onTipConfirmed());
            }

            private static void onTipConfirmed() {

            }

            @Override
            public void onBack() {
                // The history activity is launched 50 ms later via ThreadUtils rather than inside
                // the click callback.
                ThreadUtils.postDelayed(this::openHistory, 50);
            }

            @Override
            public void onSubmit(String prompt) {
                // A null or empty prompt falls back to the default prompt string resource.
                promptText = TextUtils.isEmpty(prompt) ? getDefaultPrompt() : prompt;
                startGeneration();
                EventTracker.trackPromptSubmit();
            }

            @Override
            public void onVip() {
                resetAndDismiss();
            }

            @Override
            public void onRetryResearch() {
                if (activity == null) {
                    return;
                }
                ConsentManager consentManager = ConsentManager.getInstance();
                // Only a status of 1 or 2 in the result callback resets PromptAIManager and
                // records the reset; the first callback ignores its value.
                consentManager.request(activity, true, isVip -> onConsentChanged(isVip), status -> onConsentResult(status));
            }

            private static void onConsentChanged(Boolean isVip) {
            }

            private static void onConsentResult(Integer status) {
                if (status == 1 || status == 2) {
                    PromptAIManager.getInstance().resetState();
                    EventTracker.trackStatusReset();
                }
            }

            @Override
            public void onEdit() {
                if (activity != null) {
                    new BuyCardDialogHelper(activity).show();
                }
            }

            private void openHistory() {
                PromptAIHistoryActivity.start(activity);
            }
        });
        // Closing the waiting-server panel cancels the request, then hides the view.
        binding.waitingServerView.setCallback(this::onCloseClicked);
        // This callback fires when the typing view finishes, which moves the view to the finished
        // panel (state 3).
        binding.waitingTypeView.setCallback(this::onEditClicked);

        binding.finishedView.setType(1);
        binding.finishedView.setCallback(new PromptAIFinishedView.FinishedCallback() {
            @Override
            public void onClose() {
                // With finishOnClose false, closing goes back to the start panel instead of
                // dismissing.
                if (finishOnClose) {
                    resetAndDismiss();
                } else {
                    viewModel.stateData.setValue(0);
                }
            }

            @Override
            public void onUseExpandPrompt(String expandPrompt) {
                // Hands the expanded prompt to the host; this view's state is left unchanged.
                if (callback != null) {
                    callback.onPromptSelected(expandPrompt);
                }
            }
        });

        binding.errorView.setCallback(new PromptAIErrorView.ErrorCallback() {
            @Override
            public void onCancel() {
                resetAndDismiss();
            }

            @Override
            public void onRetry() {
                if (retryAction != null) {
                    retryAction.run();
                }
            }
        });

        binding.illegalWordsView.setCallback(new PromptAIIllegalWordsView.IllegalWordsCallback() {
            @Override
            public void onPrimaryAction() {

            }

            @Override
            public void onSecondaryAction() {
                // Re-runs generation with the stored original prompt; if it is empty, the start
                // view gets the empty text and a toast asks for input.
                if (!TextUtils.isEmpty(originalPrompt)) {
                    promptText = originalPrompt;
                    startGeneration();
                } else {
                    binding.startView.setContent(originalPrompt);
                    if (TextUtils.isEmpty(originalPrompt)) {
                        ToastUtils.showMessage(binding.startView, getContext().getString(R.string.ai_prompt_empty_text_tip));
                    }
                }
            }
        });

        initEmptyHook();
    }

    private void initEmptyHook() {

    }


    private void onCloseClicked() {
       PromptAIManager.getInstance().cancel();
        resetAndDismiss();
        EventTracker.trackWaitingCancel();
    }

    private void onEditClicked() {
        viewModel.stateData.setValue(3);
    }

    private void observeKeyboard() {
        // The keyboard listener writes expandTypeData, which drives measureExpandHeight through
        // the observer.
        KeyboardHelper.KeyboardListener.register(activity, (exp, cTop, cBottom, visible, container) -> {
            onLayoutChanged(exp, cTop, cBottom, visible, container);
        });
    }

    private void onLayoutChanged(int exp, int cTop, int cBottom, boolean visible, View container) {
        expandEnabled = visible;
        // Example: keyboard shown with cBottom 1200 gives 1200; hidden gives -1, which as a layout
        // height equals MATCH_PARENT.
        int expandType = visible ? cBottom : -1;
        viewModel.expandTypeData.setValue(expandType);

    }

    public void setCallback(SimpleViewCallback callback) {
        this.callback = callback;
    }

    private void onExpandResult(int fromType, String result) {


    }


    private void measureExpandHeight() {

        // Called only from the expandTypeData observer, so this reads the value just delivered.
        int height = viewModel.expandTypeData.getValue();

        expandHeight = height;
        if (binding != null) {
            // post defers the resize to a later message on the view's thread instead of changing
            // layout params inside the observer callback.
            binding.getRoot().post(() -> applyHeight(height));
        }

    }

    /**
     * Sets the inner container to the height, recomputes the root height from the current state,
     * then lets the start view size its content to expandHeight.
     */
    private void applyHeight(int height) {
        ViewGroup.LayoutParams params = binding.rlContainParent.getLayoutParams();
        params.height = height;
        binding.rlContainParent.setLayoutParams(params);
        updateContainerHeight();
        binding.startView.updateContentHeight(expandHeight);
    }

    /**
     * 触发生成
     */
    private void startGeneration() {
        // Non-pro users are limited by PromptAIManager's remaining count; pro users are limited by
        // points against the PROMPT_EXPANSION cost. When the count is 0 or below, or the points
        // are below the cost, a BuyCardDialogHelper dialog is shown. Execution then still falls
        // through to the generation steps below. Example: 3 points against a cost of 5 shows the
        // dialog and continues.
        if (!AILabViewModelHolder.getInstance().proStatus.getValue()) {
            //超过次数
            int count = PromptAIManager.getInstance().getRemainingCount();
            if (count <= 0) {

                Context context = getContext();
                if (context instanceof Activity) {
                    new BuyCardDialogHelper((Activity) context).setCardMode(true).show();
                }
            }
        } else {
            //余额不足
            BillingManager2.Companion billingManager2 = BillingManager2.Companion;
            BillingManager billingManager = BillingManager.INSTANCE;
            if (billingManager2.getPoints() < billingManager.getCost(ArtworkType.PROMPT_EXPANSION)) {
                Context context = getContext();
                if (context instanceof Activity) {
                    new BuyCardDialogHelper((Activity) context).setCardMode(true).show();
                }
            } else if (!billingManager2.canDeduct(billingManager.getCost(ArtworkType.PROMPT_EXPANSION))) {
                //余额支付不起
                ToastUtils.showToast(R.string.toast_card_can_not_submit_prompt_ai_expansion);
                // Only a failed canDeduct stops the method before the waiting state is set.
                return;
            }
        }
        // The waiting panel is shown before the check below, so a blocked request leaves stateData
        // at 1 with the whole view gone.
        viewModel.stateData.setValue(1);
        int fromType = getFromType();
        if (fromType == 1) {
            if (!(XLStopChecker.INS.judge())) {
                XLStopChecker.INS.showXLStopDialog(activity);
                setVisibility(View.GONE);
                return;
            }
        }
        // On success the result goes to the state-5 path, and failure text is typed out as if it
        // were a result. A warning shows the error panel and arms retry to reload that history;
        // the last argument passes results to onExpandResult.
        PromptAIManager.getInstance().generate(promptText, fromType, new PromptAIManager.PromptAICallback() {
            @Override
            public void onSuccess(String prompt, String originalPrompt) {
                PromptAISimpleView.this.originalPrompt = originalPrompt;
                submitGeneration(prompt, originalPrompt);
            }



            @Override
            public void onFailed(String errorText) {
                onGenerated(errorText);

            }

            private void retryHistory(PromptAIHistory history) {
                loadHistory(history);
            }

            @Override
            public void onWarning(PromptAIHistory history, String msg) {
                showError(msg);
                retryAction = () -> retryHistory(history);
            }


        }, result -> onExpandResult(fromType, result));
    }

    private void showError(String msg) {
        // The message is set before switching to state 4 so the error panel already has its text
        // when it becomes visible.
        binding.errorView.setErrorMessage(msg);
        viewModel.stateData.setValue(4);
    }

    private void submitGeneration(String prompt, String originalPrompt) {
        this.originalPrompt = originalPrompt;
        // State 5 makes the observer show the illegal-text dialog; the report upload then runs
        // asynchronously with an empty completion handler.
        viewModel.stateData.setValue(5);
        StopServiceManager.getInstance().uploadReportAsync(1, "", "", prompt, 0, new ArrayList<>(), "", () -> onGenerateDone());
    }

    private static void onGenerateDone() {

    }

    private void onGenerated(String target) {
        // Results are dropped if the view was hidden or the state left 1, e.g. after a close set
        // it to -1.
        if (!isShowing()) {
            return;
        }

        if (viewModel.stateData.getValue() != 1) {
            return;
        }
        generatedText = target;
        viewModel.stateData.setValue(2);
    }


    private void showIllegalTextTip() {
        IllegalTextTipDialog dialog = new IllegalTextTipDialog(activity);
        dialog.setListener(new IllegalTextTipDialog.OnIllegalTextListener() {
            @Override
            public void onConfirm() {
                // Confirming retries with the stored original prompt after 250 ms, using the same
                // empty-prompt handling as the illegal-words panel; dismissing posts an empty
                // action.
                ThreadUtils.postDelayed(this::retryPrompt, 250);
            }

            private void retryPrompt() {
                if (!TextUtils.isEmpty(originalPrompt)) {
                    promptText = originalPrompt;
                    startGeneration();
                } else {
                    binding.startView.setContent(originalPrompt);
                    if (TextUtils.isEmpty(originalPrompt)) {
                        ToastUtils.showMessage(binding.startView, getContext().getString(R.string.ai_prompt_empty_text_tip));
                    }
                }
            }

            @Override
            public void onDismiss() {
                ThreadUtils.postDelayed(() -> onIgnored(), 250);
            }

            private static void onIgnored() {

            }
        });
        dialog.show();
    }


    private void loadHistory(PromptAIHistory history) {
        // Same flow as startGeneration but loads a stored history entry without the usage checks;
        // a warning re-arms retry with that entry.
        viewModel.stateData.setValue(1);
        PromptAIManager.getInstance().openHistory(history, getFromType(), new PromptAIManager.PromptAICallback() {
            @Override
            public void onSuccess(String prompt, String originalPrompt) {
                submitGeneration(prompt, originalPrompt);
            }



            @Override
            public void onFailed(String errorText) {
                onGenerated(errorText);
            }

            @Override
            public void onWarning(PromptAIHistory history, String msg) {
                showError(msg);
                retryAction = () -> retryHistory(history);
            }

            private void retryHistory(PromptAIHistory history) {
                loadHistory(history);
            }
        });
    }

    /**
     * Public entry that restores a saved history entry through the same waiting flow.
     */
    public void restoreHistory(PromptAIHistory history) {
        loadHistory(history);
    }

    // -1 hidden, 0 start, 1 waiting server, 2 typing, 3 finished, 4 error, 5 illegal words
    private void updateUiByState(int expandState) {
        // Hiding also hides the start view, and setVisibility runs only when visibility actually
        // changes.
        if (expandState == -1) {
            binding.startView.hide();
            if (isShowing()) {
                setVisibility(GONE);
            }
            return;
        } else {
            if (!isShowing()) {
                setVisibility(View.VISIBLE);
            }
        }
        // The root height is recomputed before switching panels so state 0 can use the keyboard
        // height and other states fill the parent.
        updateContainerHeight();
        if (expandState == 0) {
            binding.startView.show();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
        } else if (expandState == 1) {
            binding.startView.hide();
            binding.waitingServerView.setVisibility(VISIBLE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
        } else if (expandState == 2) {
            binding.startView.hide();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(VISIBLE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
            binding.waitingTypeView.setText(generatedText);
        } else if (expandState == 3) {
            binding.startView.hide();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(VISIBLE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
            binding.finishedView.setExpandPrompt(generatedText);
        } else if (expandState == 4) {
            binding.startView.hide();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(VISIBLE);
            binding.illegalWordsView.setVisibility(GONE);
        } else if (expandState == 5) {
            // State 5 only opens the dialog; panel visibility stays as the previous state left it.
            showIllegalTextTip();
        }
    }

    private void updateContainerHeight() {
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // Example: state 0 with the keyboard visible and expandHeight 1200 gives a root height of
        // 1200; any other state, or a hidden keyboard, gives MATCH_PARENT.
        int stateExpandHeight = viewModel.stateData.getValue() == 0 && expandEnabled ? expandHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = stateExpandHeight;
        binding.getRoot().setLayoutParams(params);
    }

    private String getDefaultPrompt() {
        return getContext().getString(R.string.prompt_ai_poster_default_prompt);
    }

    private int getFromType() {
        // A from-type of 1 makes startGeneration consult XLStopChecker before generating.
        return viewModel.fromTypeData.getValue();
    }

    public boolean isShowing() {
        // Only VISIBLE counts; INVISIBLE and GONE both report not showing.
        return getVisibility() == VISIBLE;
    }

    /**
     * Host hooks: onPromptSelected receives an expanded prompt the user chose, and onDismiss fires
     * after the view hides itself.
     */
    public interface SimpleViewCallback {
        void onPromptSelected(String prompt);

        void onDismiss();
    }




}
