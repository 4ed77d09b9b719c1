/*
 * A RelativeLayout panel that takes a user's prompt, sends it for AI expansion, and steps through
 * waiting, result, error and flagged-text screens. The integer in the shared view model's state
 * LiveData drives the screens. Callbacks and manager results write new values, the observer passes
 * each one to updateUiState, and showStateViews shows one sub-view for states 0 to 4, opens the
 * flagged-text dialog for 5, or hides the panel for -1. A second view model's startViewState
 * steers the start view, and its fromType selects the expansion source. Results leave through
 * PromptAIListener: onConfirm with the chosen text, and onDismiss when the panel closes.
 */
package com.dranonix.art.generator.view.promptAI;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import ai.XLStopChecker;

import artwork.ArtworkType;

import app.ui.binding.PromptAiBinding;

import com.dranonix.art.generator.activity.promptAI.PromptAIHistoryActivity;
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.dialog.IllegalTextTipDialog;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.PointsHelper;
import com.dranonix.art.generator.manager.PromptAIManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.ArtworkActionViewModel;
import com.dranonix.art.generator.vm.ViewStateViewModel;
import com.dranonix.unidream.ai.drawing.R;

import consent.ConsentManager;

import dialogs.ConfirmDialog;

import host.ActivityHost;

import java.util.ArrayList;

import app.tracking.EventTracker;

/**
 * Main prompt AI dialog with sub-view state machine.
 * Observes state/prompt via dual ViewModel LiveData.
 */
public class PromptAIDialog extends RelativeLayout {

    private static final String TAG = "PromptAIDialog";

    // ViewModel references (obtained from the host's ViewModelProvider)
    private ArtworkActionViewModel promptViewModel;
    /**
     * Both view models come from the host's provider, so any other code asking that provider for
     * these classes gets the same instances and sees the same state, prompt, startViewState and
     * fromType values.
     */
    private ViewStateViewModel stateViewModel;

    // View binding
    PromptAiBinding binding;

    // Host
    private ActivityHost host;
    /**
     * Starts at a value no state uses, so the first state delivered is never skipped by the
     * duplicate check in updateUiState; updateContainerHeight also reads it to pick the root
     * height.
     */
    private int currentState = -10000;
    /**
     * Set only by showExpandedText and read when states 2 and 3 are shown, so expanded text
     * reaches the screen only through that method.
     */
    private String expandedPrompt;                // AI expanded text
    private String prompt;                        // User input
    /**
     * Prompt returned with a flagged-text result; the flagged-text dialog and the illegal-words
     * view resubmit it when it is non-empty.
     */
    private String sourcePrompt;                  // Original source prompt

    // Listener
    public interface PromptAIListener {
        /**
         * Receives the text the user picked in the finished view; dismiss follows at once, so
         * onDismiss comes right after.
         */
        void onConfirm(String prompt);

        void onDismiss();
    }

    private PromptAIListener listener;
    /**
     * Filled by whichever onErrorWithRetry ran last, always as a call to generateFromHistory with
     * the history that callback reported.
     */
    private Runnable retryAction;
    /**
     * Zero until setMaxHeight runs; the editing state 0 uses it as the root height.
     */
    private int maxHeight;

    /**
     * The binding must exist before observers are registered, because LiveData hands its current
     * value to an active observer right away, and both onPromptChanged and updateUiState use
     * binding.
     */
    public PromptAIDialog(ActivityHost host) {
        super(host.getActivity());
        this.host = host;

        // Get dual ViewModels from the host's ViewModelProvider
        this.promptViewModel = ((ViewModelProvider) host.getViewModelFactory().get()).get(ArtworkActionViewModel.class);
        this.stateViewModel = ((ViewModelProvider) host.getViewModelFactory().get()).get(ViewStateViewModel.class);

        setupCallbacks();
        observeViewModel();
    }

    private void setupOptionalViews() {
    }

    private void observeViewModel() {
        promptViewModel.state.observe(host.getLifecycleOwner(), this::onStateChanged);
        promptViewModel.prompt.observe(host.getLifecycleOwner(), this::onPromptChanged);
    }

    /**
     * Inflates the layout with attachToRoot true, so the sub-views become children of this panel,
     * then wires each sub-view's callback to a state change, a manager call or a dismiss.
     */
    private void setupCallbacks() {
        // Inflate binding
        binding = PromptAiBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Start view callback
        binding.startView.setCallback(new PromptAIStartView.StartCallback() {
            @Override
            public void onCancel() {
                // The start view is set to -1 before the confirm dialog opens; the Runnable handed
                // to ConfirmDialog sets it back to 1.
                stateViewModel.startViewState.setValue(-1);
                new ConfirmDialog(host.getActivity(), this::showStartState).show();
            }

            @Override
            public void onBack() {
                stateViewModel.startViewState.setValue(-1);
                // The history screen opens after a 50 ms delay on the main thread, once
                // startViewState has been set to -1.
                ThreadUtils.runOnMainDelayed(this::openHistory, 50L);
            }

            private void openHistory() {
                PromptAIHistoryActivity.start(host.getActivity());
            }

            @Override
            public void onSubmit(String prompt) {
                // TextUtils.isEmpty covers both null and "", so either falls back to the default
                // prompt resource, and submitPrompt never gets a null prompt.
                PromptAIDialog.this.prompt = TextUtils.isEmpty(prompt) ? getDefaultPrompt() : prompt;
                submitPrompt();
                EventTracker.trackEventF();
            }

            @Override
            public void onVip() {
                dismiss();
            }

            @Override
            public void onRetryResearch() {
                if (host == null) return;
                // The first callback of the consent request is ignored; only the result code
                // passed to onConsentResult matters.
                ConsentManager.getInstance().request(host.getActivity(), true, this::ignoreBalance, this::onConsentResult);
            }

            private void onConsentResult(Integer state) {
                // Result codes 1 and 2 refresh the free-use count that submitPrompt checks and log
                // an event; any other code changes nothing.
                if (state == 1 || state == 2) {
                    PromptAIManager.getInstance().refreshFreeCount();
                    EventTracker.trackEventB();
                }
            }

            @Override
            public void onEdit() {
                // The buy-card dialog opens only when the host object is itself an Activity; for
                // other hosts this does nothing.
                if (host instanceof Activity) {
                    BuyCardDialogHelper buyCardHelper = new BuyCardDialogHelper((Activity) host);
                    buyCardHelper.show();
                }
            }

            private void ignoreBalance(Boolean b) {}

            private void showStartState() {
                stateViewModel.startViewState.setValue(1);
            }

        });

        // Waiting server view callback
        binding.waitingServerView.setCallback(this::cancelWaiting);

        // Waiting type view callback
        binding.waitingTypeView.setCallback(this::showExpandState);

        // Finished view callback
        binding.finishedView.setCallback(new PromptAIFinishedView.FinishedCallback() {
            @Override
            public void onUseExpandPrompt(String text) {
                // The listener gets the text before dismiss runs, so it receives onConfirm and
                // then onDismiss.
                if (listener != null) {
                    listener.onConfirm(text);
                }
                dismiss();
            }

            @Override
            public void onClose() {
                // Closing marks finishedClosed and puts the start view back to 1 but leaves
                // promptViewModel.state at 3.
                promptViewModel.finishedClosed.setValue(true);
                stateViewModel.startViewState.setValue(1);
            }
        });

        // Error view callback
        binding.errorView.setCallback(new PromptAIErrorView.ErrorCallback() {
            @Override
            public void onRetry() {
                // The error view's onRetry runs the retryAction stored by the last
                // onErrorWithRetry; it does nothing if none has been stored.
                if (retryAction != null) retryAction.run();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });

        // Illegal words view callback
        binding.illegalWordsView.setCallback(new PromptAIIllegalWordsView.IllegalWordsCallback() {
            @Override
            public void onPrimaryAction() {
                stateViewModel.startViewState.setValue(1);
            }

            @Override
            public void onSecondaryAction() {
                // With a source prompt, it becomes the prompt and is submitted again; without one,
                // the start view gets that empty value, returns to state 1, and a toast asks for
                // text.
                if (!TextUtils.isEmpty(sourcePrompt)) {
                    prompt = sourcePrompt;
                    submitPrompt();
                } else {
                    binding.startView.setContent(sourcePrompt);
                    stateViewModel.startViewState.setValue(1);
                    if (TextUtils.isEmpty(sourcePrompt)) {
                        ToastUtils.showAt(binding.startView, getContext().getString(R.string.ai_prompt_empty_text_tip));
                    }
                }
            }
        });

        // Setting an OnClickListener, even an empty one, makes the root clickable, so taps on the
        // panel's background are consumed and don't reach views beneath it.
        binding.getRoot().setOnClickListener(PromptAIDialog::onButtonClicked);

        setupOptionalViews();
    }

    // ==================== State Handling ====================

    private static void onButtonClicked(View v) {
        // Intercept clicks on root
    }

    private void onStateChanged(Integer state) {
        updateUiState(state);
    }

    /**
     * Each prompt value from the view model replaces the start view's text.
     */
    private void onPromptChanged(String prompt) {
        binding.startView.setContent(prompt);
    }

    /**
     * Shows the panel if it is hidden and resizes it before switching sub-views. States 1 to 4 set
     * startViewState to -2 and hide the start view, while 0 shows it. State 5 leaves the current
     * sub-views as they are and only opens the dialog over them, and any other value only makes
     * the panel visible and resizes it.
     */
    private void showStateViews(int state) {
        if (!isShowing()) {
            setVisibility(View.VISIBLE);
        }
        // Update container height
        updateContainerHeight();

        if (state == 0) {
            binding.startView.show();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
        } else if (state == 1) {
            stateViewModel.startViewState.setValue(-2);
            binding.startView.hide();
            binding.waitingServerView.setVisibility(VISIBLE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
        } else if (state == 2) {
            stateViewModel.startViewState.setValue(-2);
            binding.startView.hide();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(VISIBLE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
            // The waiting-type view shows the text saved by showExpandedText; state 3 hands the
            // same text to the finished view.
            binding.waitingTypeView.setText(expandedPrompt);
        } else if (state == 3) {
            stateViewModel.startViewState.setValue(-2);
            binding.startView.hide();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(VISIBLE);
            binding.errorView.setVisibility(GONE);
            binding.illegalWordsView.setVisibility(GONE);
            binding.finishedView.setExpandPrompt(expandedPrompt);
        } else if (state == 4) {
            stateViewModel.startViewState.setValue(-2);
            binding.startView.hide();
            binding.waitingServerView.setVisibility(GONE);
            binding.waitingTypeView.setVisibility(GONE);
            binding.finishedView.setVisibility(GONE);
            binding.errorView.setVisibility(VISIBLE);
            binding.illegalWordsView.setVisibility(GONE);
        } else if (state == 5) {
            showIllegalTextDialog();
        }
    }

    /**
     * Runs after updateUiState has stored the new state, so the height follows that state; with
     * maxHeight 800 the root is 800 px in state 0 and MATCH_PARENT in state 4.
     */
    private void updateContainerHeight() {
        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        // State 0 (editing) uses maxHeight, all others use MATCH_PARENT
        lp.height = currentState == 0 ? maxHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        binding.getRoot().setLayoutParams(lp);
    }

    private void updateUiState(int state) {
        Log.e(TAG, "updateUiByState: " + state);
        // A repeated value is dropped, so writing the same state twice doesn't re-show the views
        // or open a second flagged-text dialog.
        if (currentState == state) return;

        currentState = state;

        // -1 only hides the panel; the sub-views keep their last visibility until the next state
        // arrives.
        if (state == -1) {
            if (isShowing()) {
                setVisibility(GONE);
            }
        } else {
            showStateViews(state);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    // ==================== Public API ====================

    public void setCallback(PromptAIListener listener) {
        this.listener = listener;
    }

    /**
     * The field is stored at once for later updateContainerHeight calls, while the layout change
     * is posted to the root's queue and runs on a later pass of the UI thread; binding is already
     * set once the constructor has run.
     */
    public void setMaxHeight(int height) {
        this.maxHeight = height;
        if (binding != null) {
            binding.getRoot().post(() -> applyMaxHeight(height));
        }
    }

    /**
     * Sets the inner container to the given height, re-applies the root height for the current
     * state, then passes maxHeight on to the start view.
     */
    private void applyMaxHeight(int height) {
        ViewGroup.LayoutParams lp = binding.rlContainParent.getLayoutParams();
        lp.height = height;
        binding.rlContainParent.setLayoutParams(lp);
        updateContainerHeight();
        binding.startView.updateContentHeight(maxHeight);
    }

    public void showHistory(PromptAIHistory history) {
        generateFromHistory(history);
    }

    /**
     * Moves to waiting state 1 before the request and routes the manager's results the same way
     * submitPrompt does; a retry repeats this method with the history reported in the error.
     */
    private void generateFromHistory(PromptAIHistory history) {
        promptViewModel.state.setValue(1);
        PromptAIManager.getInstance().expandHistory(history, getFromType(),
            new PromptAIManager.PromptCallback() {
                @Override
                public void onSuccess(String reportText, String sourcePrompt) {
                    showIllegalResult(reportText, sourcePrompt);
                }

                @Override
                public void onFailed(String expandPrompt) {
                    showExpandedText(expandPrompt);
                }

                @Override
                public void onErrorWithRetry(PromptAIHistory h, String errorMsg) {
                    showError(errorMsg);
                    retryAction = () -> retryFromHistory(h);
                }

                private void retryFromHistory(PromptAIHistory history) {
                    generateFromHistory(history);
                }
            });
    }

    // ==================== Internal Logic ====================

    private void showExpandedText(String expandPrompt) {
        // A result is kept only while the panel is visible and still in state 1; if the user
        // cancelled (state -1) or the state moved on, the text is discarded.
        if (!isShowing() || currentState != 1) return;
        expandedPrompt = expandPrompt;
        promptViewModel.state.setValue(2);
    }

    private void showIllegalTextDialog() {
        // Both buttons act after a 250 ms delay on the main thread: confirm resubmits the source
        // prompt, or returns to the start view with a toast when there is none, and cancel puts
        // the start view back to 1.
        IllegalTextTipDialog illegalTextTipDialog = new IllegalTextTipDialog(host.getActivity());
        illegalTextTipDialog.setCallback(new IllegalTextTipDialog.Callback() {
            @Override
            public void onConfirm() {
                ThreadUtils.runOnMainDelayed(this::retryPrompt, 250L);
            }

            @Override
            public void onCancel() {
                ThreadUtils.runOnMainDelayed(this::restoreStart, 250L);
            }

            private void retryPrompt() {
                if (!TextUtils.isEmpty(sourcePrompt)) {
                    prompt = sourcePrompt;
                    submitPrompt();
                } else {
                    binding.startView.setContent(sourcePrompt);
                    stateViewModel.startViewState.setValue(1);
                    if (TextUtils.isEmpty(sourcePrompt)) {
                        ToastUtils.showAt(binding.startView, getContext().getString(R.string.ai_prompt_empty_text_tip));
                    }
                }
            }

            private void restoreStart() {
                stateViewModel.startViewState.setValue(1);
            }
        });
        illegalTextTipDialog.show();
    }

    /**
     * The message is set before the state change, and setValue notifies observers synchronously,
     * so the error view already holds the message when it becomes visible.
     */
    private void showError(String errorMsg) {
        binding.errorView.setErrorMessage(errorMsg);
        promptViewModel.state.setValue(4);
    }

    /**
     * The source prompt is stored before switching to state 5, because the dialog opened by that
     * state reads it on retry; the report text then goes to uploadReportAsync, whose completion
     * runs onPromptSubmitted.
     */
    private void showIllegalResult(String reportText, String sourcePrompt) {
        this.sourcePrompt = sourcePrompt;
        promptViewModel.state.setValue(5);
        StopServiceManager.getInstance().uploadReportAsync(1, "", "", reportText, 0, new ArrayList<>(), "",
            () -> {
                onPromptSubmitted();
            });
    }

    private static void onPromptSubmitted() {
    }

    private void onExpandResult(int fromType, String expandPrompt) {
    }

    /**
     * Reached when the waiting-type view calls back; state 3 shows the finished view with the same
     * expandedPrompt.
     */
    private void showExpandState() {
        promptViewModel.state.setValue(3);
    }

    /**
     * The manager request is cancelled first, then the panel hides; an onFailed result that still
     * arrives is dropped by the state check in showExpandedText.
     */
    private void cancelWaiting() {
        PromptAIManager.getInstance().cancel();
        dismiss();
        EventTracker.trackEventA();
    }

    private String getDefaultPrompt() {
        return getContext().getString(R.string.prompt_ai_default_prompt);
    }

    /**
     * Non-VIP users need a free use left; after that, every user needs points, minus pending
     * points, strictly above the expansion cost. For example, 10 points with 3 pending gives 7,
     * and a cost of 7 is refused because 7 <= 7.
     */
    private void submitPrompt() {
        boolean isVip = AILabViewModelHolder.getInstance().vip.getValue();
        int totalChance = BillingManager2.Companion.getPoints() - PointsHelper.getInstance().getPendingPoints();
        if (!isVip && PromptAIManager.getInstance().getFreeCount() <= 0) {
            ToastUtils.show(R.string.toast_card_can_not_submit_prompt_ai_expansion);
            return;
        } else {
            if (totalChance <= BillingManager.INSTANCE.getCost(ArtworkType.PROMPT_EXPANSION)) {
                ToastUtils.show(R.string.toast_card_can_not_submit_prompt_ai_expansion);
                return;
            }
        }
        // State 1 is written before the fromType check, so when that check fails the state goes
        // from 1 to -1 in the same call.
        promptViewModel.state.setValue(1);

        int fromType = getFromType();

        if (fromType == 1) {
            XLStopChecker checker = XLStopChecker.INS;
            if (!checker.judge()) {
                checker.showXLStopDialog(getContext());
                // The dialog is dismissed here: promptViewModel.state becomes -1 and onDismiss is
                // called.
                dismiss();
                return;
            }
        }

        // onSuccess leads to flagged-text handling with its source prompt, and onFailed passes the
        // expanded text to showExpandedText. onErrorWithRetry shows the error and stores a retry
        // that runs generateFromHistory with the reported history rather than this prompt.
        PromptAIManager.getInstance().expandPrompt(prompt, fromType,
            new PromptAIManager.PromptCallback() {
                @Override
                public void onSuccess(String reportText, String sourcePrompt) {
                    PromptAIDialog.this.sourcePrompt = sourcePrompt;
                    showIllegalResult(reportText, sourcePrompt);
                }

                @Override
                public void onFailed(String expandPrompt) {
                    showExpandedText(expandPrompt);
                }

                @Override
                public void onErrorWithRetry(PromptAIHistory h, String errorMsg) {
                    showError(errorMsg);
                    retryAction = () -> retryFromHistory(h);
                }

                private void retryFromHistory(PromptAIHistory history) {
                    generateFromHistory(history);
                }
            }, expandPrompt -> onExpandResult(fromType, expandPrompt));
    }

    private int getFromType() {
        // Unboxes fromType; a value of 1 makes submitPrompt run the XLStopChecker check.
        return stateViewModel.fromType.getValue();
    }

    /**
     * Writing -1 hides the panel through the state observer before the listener is told; callers
     * that confirm, such as onUseExpandPrompt, call onConfirm before this.
     */
    private void dismiss() {
        promptViewModel.state.setValue(-1);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
