/*
 * Prompt entry panel for prompt expansion. The user types up to 100 characters, and the start
 * button's selected flag marks the input as submittable. That flag is written by updateCharCount,
 * updateExpansionState and updateResearchMode and read by onGenerateClicked. Before checking that
 * flag, a generate tap checks entitlement: without VIP a free expansion must remain, and with VIP
 * the balance must cover the cost. If the check fails, the VIP or shop screen opens. If it passes
 * and the flag is set, the text goes to StartCallback.onSubmit. The view registers with EventBus
 * in its constructor and when attached, unregisters when detached, and observes balance changes
 * through its context, which must be a LifecycleOwner.
 */
package com.dranonix.art.generator.view.promptAI;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.manager.PromptAIManager;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.CustomEditTextView;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.DisplayUtils;

import com.dranonix.art.generator.utils.KeyboardHelper;

import event.InitDoneEvent;

import org.greenrobot.eventbus.Subscribe;

import artwork.ArtworkType;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.binding.PromptAiStartBinding;

import listener.SimpleTextWatcher;

import app.tracking.EventTracker;

public class PromptAIStartView extends RelativeLayout {

    /**
     * Keyboard-height threshold, 326dp in pixels, used by updateContentHeight.
     */
    private final static int maxContentHeight = DisplayUtils.dpToPx(326);
    private PromptAiStartBinding binding;
    /**
     * When true, the panel shows the research layout, the input is read-only and the start button
     * stays selected.
     */
    private boolean isUserResearch = false;
    private StartCallback callback;

    public PromptAIStartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptAIStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        initView();
        bindClicks();
        observeViewModel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice. The constructor has already
        // registered, so this only re-registers after a detach has unregistered the view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView() {
        binding = PromptAiStartBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // After each edit, the clear button is shown at full opacity when there is text and dimmed
        // when empty, and the count and button state are refreshed.
        binding.etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(binding.etContent.getText().toString())) {
                    binding.btnClear.setAlpha(1.0f);
                } else {
                    binding.btnClear.setAlpha(0.3f);
                }
                updateCharCount();
            }
        });
        binding.etContent.setBackground(null);
        binding.btnClear.setAlpha(0.3f);

        binding.etContent.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        // updateExpansionState sets the selected flag first; updateCharCount at the end of the
        // constructor sets it again from the text length.
        updateExpansionState();

        binding.rewardPointsView.setBackground(R.drawable.shape_bg_393941_6dp);
        binding.rewardPointsView.setOnClickListener(v -> onEditClicked(v));
        updateCharCount();
    }

    private void bindClicks() {
        // Tap routing: btnClose calls callback.onVip, btnHistory calls onBack,
        // btnStartUserResearch calls onRetryResearch, btnMoreInfo calls onCancel, and llCount
        // opens VIP or shop.
        binding.btnClose.setOnClickListener(v -> onBackClicked(v));
        binding.btnHistory.setOnClickListener(v -> onCancelClicked(v));
        binding.btnClear.setOnClickListener(v -> onClearClicked(v));
        binding.btnStartDrawing.setOnClickListener(v -> onGenerateClicked(v));
        binding.btnStartUserResearch.setOnClickListener(v -> onRetryClicked(v));
        binding.btnMoreInfo.setOnClickListener(v -> onAlternateClicked(v));
        binding.llCount.setOnClickListener(v -> onVipClicked(v));
    }

    private void onVipClicked(View v) {
        // Members without VIP are sent to VipActivity; VIP members are sent to ShopActivity.
        boolean isVip = AILabViewModelHolder.getInstance().vipState.getValue();
        if (!isVip) {
            VipActivity.start(getContext(), 30);
        } else {
            ShopActivity.start(getContext(), 15);
        }
    }

    private void onBackClicked(View v) {
        if (callback != null) {
            callback.onVip();
        }
    }

    private void observeViewModel() {
        // Casts the context to LifecycleOwner, so the view must be created with such a context or
        // construction fails.
        AILabViewModelHolder.getInstance().balanceChanged.observe(getLifecycleOwner(), this::onBalanceChanged);
    }

    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.onBack();
        }
    }

    private void onClearClicked(View v) {
        binding.etContent.setText("");
        updateCharCount();
    }

    /**
     * The entitlement check runs before the input check. If the start button is not selected in
     * normal mode, text over 100 characters shows the over-limit label and anything else shows the
     * empty-content toast. For example, 150 characters shows the label and 0 characters shows the
     * toast. In research mode, a warning toast is shown instead.
     */
    private void onGenerateClicked(View v) {
        boolean isVip = AILabViewModelHolder.getInstance().vipState.getValue();
        int parsePromptPoints = BillingManager.INSTANCE.getCost(ArtworkType.PROMPT_EXPANSION);
        if (!isVip) {
            if (PromptAIManager.getInstance().getFreeExpansionCount() <= 0) { //大于0 就不再判断积分,因为先消耗赠送次数
                VipActivity.start(getContext(), 30);
                return;
            }
        } else {
            if (BillingManager2.Companion.getPoints() < parsePromptPoints) {
                ShopActivity.start(getContext(), 15);
                return;
            }
        }

        if (!binding.btnStartDrawing.isSelected()) {
            if (!isUserResearch) {
                String content = binding.etContent.getText() != null ? binding.etContent.getText().toString() : null;
                int length = 0;
                if (content != null && content != null) {
                    length = content.length();
                }
                if (length > 100) {
                    binding.tvOverLimit.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showInView(binding.getRoot(), getContext().getString(R.string.prompt_ai_start_empty_content), true);
                }
            } else {
                ToastUtils.show(getContext().getString(R.string.dialog_prompt_ai_start_user_research_warning));
            }
            return;
        }
        submitContent();
    }

    private void submitContent() {
        if (callback != null) {
            callback.onSubmit(binding.etContent.getText() != null ? binding.etContent.getText().toString() : null);
        }
    }

    private void onRetryClicked(View v) {
        if (callback != null) {
            callback.onRetryResearch();
        }
    }

    private void onAlternateClicked(View v) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Builds the counter as count + "/100" and colours only the digits. For example, 105
     * characters gives "105/100" with its first 3 characters red and the start button unselected.
     * Counts up to 100 give white digits and hide the over-limit label.
     */
    private void updateCharCount() {
        int count = 0;
        if (binding.etContent.getText() != null) {
            if (binding.etContent.getText().toString() != null)
                count = binding.etContent.getText().toString().length();
        }

        String countStr = count + "/100";
        SpannableString ss = new SpannableString(countStr);

        int strCount = (String.valueOf(count).length());
        if (count > 100) {
            ss.setSpan(new ForegroundColorSpan(0xffff0000), 0, strCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            binding.tvOverLimit.setVisibility(View.GONE);
            ss.setSpan(new ForegroundColorSpan(0xffffffff), 0, strCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tvContentCount.setText(ss);

        // Only 1 to 100 characters makes the button submittable; empty text or text over the limit
        // does not.
        binding.btnStartDrawing.setSelected(count <= 100 && count > 0);
    }

    private static void onFocusChanged(View v, boolean focused) {
        Log.e("111", "onFocusChange: " + focused + "  " + v);
    }

    private LifecycleOwner getLifecycleOwner() {
        return (LifecycleOwner) getContext();
    }

    private void onEditClicked(View v) {
        if (callback != null) {
            callback.onEdit();
        }
    }

    /**
     * The Boolean value is not used; any balance change just recomputes the expansion state.
     */
    private void onBalanceChanged(Boolean points) {
        updateExpansionState();
    }

    /**
     * Focus and keyboard are requested 300ms later. focusInput does nothing if the view is no
     * longer shown by then.
     */
    public void show() {
        setVisibility(VISIBLE);
        updateResearchMode();
        binding.etContent.postDelayed(this::focusInput, 300L);
    }

    /**
     * -1 resets the content to 276dp. A keyboard shorter than maxContentHeight sets the height to
     * keyboard + 276dp - 326dp; for example, at density 1 a 300px keyboard gives 250. Taller
     * keyboards leave the height unchanged.
     */
    public void updateContentHeight(int keyBoardHeight) {
        if (keyBoardHeight == -1) {
            ViewGroup.LayoutParams layoutParams = binding.rlContent.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(276);
            binding.rlContent.setLayoutParams(layoutParams);
        } else {
            if (keyBoardHeight < maxContentHeight) {
                int createImgHeight = DisplayUtils.dpToPx(276);

                ViewGroup.LayoutParams layoutParams = binding.rlContent.getLayoutParams();
                layoutParams.height = keyBoardHeight + createImgHeight - maxContentHeight;
                binding.rlContent.setLayoutParams(layoutParams);
                Log.e("TAG", "updateContentHeight: " + maxContentHeight + "  " + keyBoardHeight + "   " + layoutParams.height);
            }
        }
    }

    private void focusInput() {
        if (!isShown()) {
            return;
        }
        binding.etContent.requestFocus();
        CustomEditTextView etInput = binding.etContent;
        // Moves the cursor to the end of any existing text before the keyboard opens.
        etInput.setSelection(etInput.getText().length());
        KeyboardHelper.showKeyboard(binding.etContent);
    }

    public void hide() {
        setVisibility(GONE);
        KeyboardHelper.hideKeyboard(binding.etContent);
        binding.etContent.clearFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserResearchPreparedEvent(InitDoneEvent initDoneEvent) {
        // The event is delivered on the main thread. It is acted on only while visible; show()
        // applies the same refresh when the panel next appears.
        if (getVisibility() == View.VISIBLE) {
            updateResearchMode();
        }
    }

    /**
     * Chooses one of three states. Without VIP and with free expansions left, the free counter is
     * shown and points are hidden. With VIP, points are shown and marked insufficient when the
     * balance is below the cost; for example, a cost of 5 with a balance of 3 shows the no-card
     * text. Without VIP and with no free expansions, the counter shows 0 and the button is marked
     * insufficient.
     */
    private void updateExpansionState() {
        boolean isVip = AILabViewModelHolder.getInstance().vipState.getValue();
        int parsePromptPoints = BillingManager.INSTANCE.getCost(ArtworkType.PROMPT_EXPANSION);
        int remain = BillingManager2.Companion.getPoints();
        boolean hasFreeRemain = !isVip && PromptAIManager.getInstance().getFreeExpansionCount() > 0;
        int length = binding.etContent.getText() != null ? binding.etContent.getText().length() : 0;
        // Research mode always selects the button; otherwise it needs 1 to 100 characters.
        binding.btnStartDrawing.setSelected(isUserResearch || (length > 0 && length <= 100));
        binding.btnStartDrawing.setUseRewardPoints(parsePromptPoints);

        if (hasFreeRemain) {
            binding.llRemainingExpansion.setVisibility(View.VISIBLE);
            binding.rewardPointsView.setVisibility(View.GONE);
            binding.tvCount.setText(String.valueOf(PromptAIManager.getInstance().getFreeExpansionCount()));
            binding.btnStartDrawing.hideRewardPoints();
            binding.btnStartDrawing.setText(getContext().getString(R.string.dialog_prompt_ai_start_start_expansion));
            binding.btnStartDrawing.setPointsInsufficient(false);
        } else {
            binding.btnStartDrawing.showRewardPoints();
            binding.llRemainingExpansion.setVisibility(View.GONE);
            if (isVip) {
                binding.rewardPointsView.setVisibility(View.VISIBLE);
                binding.btnStartDrawing.showRewardPoints();
                if (remain >= parsePromptPoints) {
                    binding.btnStartDrawing.setText(getContext().getString(R.string.dialog_prompt_ai_start_start_expansion));
                    binding.btnStartDrawing.setPointsInsufficient(false);
                } else {
                    binding.btnStartDrawing.setText(getContext().getString(R.string.gpt_prompt_fun_no_card));
                    binding.btnStartDrawing.setPointsInsufficient(true);
                }
            } else {
                binding.llRemainingExpansion.setVisibility(View.VISIBLE);
                binding.tvCount.setText(String.valueOf(0));
                binding.rewardPointsView.setVisibility(View.GONE);
                binding.btnStartDrawing.hideRewardPoints();
                binding.btnStartDrawing.setText(getContext().getString(R.string.dialog_prompt_ai_start_start_expansion));
                binding.btnStartDrawing.setPointsInsufficient(true);
            }
        }
    }

    private void updateResearchMode() {
        binding.btnClear.setVisibility(isUserResearch ? GONE : VISIBLE);
        // INVISIBLE rather than GONE keeps the input's space in the layout while research mode
        // hides it.
        binding.flContent.setVisibility(isUserResearch ? INVISIBLE : VISIBLE);
        binding.tvContentCount.setVisibility(isUserResearch ? GONE : VISIBLE);
        binding.rlUserResearch.setVisibility(isUserResearch ? VISIBLE : GONE);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.btnHistory.getLayoutParams();
        // The history button's bottom margin is 24dp in research mode and 11dp otherwise.
        layoutParams.bottomMargin = DisplayUtils.dpToPx(isUserResearch ? 24 : 11);
        binding.btnHistory.setLayoutParams(layoutParams);

        if (isUserResearch) {
            binding.tvOverLimit.setVisibility(View.GONE);
            binding.btnStartDrawing.setSelected(true);
            // A null key listener makes the field read-only in research mode; the else branch
            // restores typing with a plain TextKeyListener.
            binding.etContent.setKeyListener(null);
            binding.btnStartUserResearch.setEnabled(false);
            binding.tvUserResearch.setText(getContext().getString(R.string.dialog_prompt_ai_start_user_research_preparing));
            EventTracker.trackUserResearchPreparing();
        } else {
            binding.etContent.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            updateCharCount();
        }
    }

    public void setCallback(StartCallback callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        binding.etContent.setText(content);
    }

    /**
     * Implemented by the host; see the routing note in bindClicks for which control triggers each
     * method.
     */
    public interface StartCallback {
        void onSubmit(String content);

        void onCancel();

        void onBack();

        void onVip();

        void onRetryResearch();

        void onEdit();
    }
}
