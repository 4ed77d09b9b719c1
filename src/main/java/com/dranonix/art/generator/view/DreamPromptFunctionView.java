/*
 * Prompt panel view that inflates its layout, turns button taps into mode codes posted to the
 * DreamViewModel's functionMode, and appends words picked in the tip view to the prompt text with
 * a comma separator. Button widths are recomputed from the screen width, with a third slot when
 * the close button or tip layout is visible. A drag handle either slides the panel down and
 * reports a dismiss, or, when panelState is 3, resizes it between collapsedHeight and maxHeight.
 * collapsedHeight comes from setKeyboardHeight, so until that is called the drag floor and the
 * slide distance are both 0.
 */
package com.dranonix.art.generator.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.view.promptAI.PromptInputView;
import com.dranonix.art.generator.vm.DreamViewModel;
import com.dranonix.art.generator.vm.EventTracker;

import com.dranonix.art.generator.utils.KeyboardHelper;

import com.dranonix.art.generator.utils.DisplayUtils;

import databinding.DreamPromptBinding;

import dialog.ConfirmDialog;

/**
 * Prompt面板
 */
public class DreamPromptFunctionView extends RelativeLayout {
    DreamPromptBinding binding;
    private static final int EXPANDED_HEIGHT = DisplayUtils.dpToPx(330.0f);
    private static final int ITEM_HEIGHT = DisplayUtils.dpToPx(50.0f);
    /**
     * Base widths in updateButtonPositions: 100 dp for close, 105 dp for tip, 106 dp (TOP_OFFSET)
     * for add and 80 dp (SECOND_OFFSET) for remove, each widened by the same per-slot share of
     * spare screen width.
     */
    private static final int BUTTON_OFFSET_LARGE = DisplayUtils.dpToPx(100.0f);
    private static final int BUTTON_OFFSET_MEDIUM = DisplayUtils.dpToPx(105.0f);
    private static final int TOP_OFFSET = DisplayUtils.dpToPx(106.0f);
    private static final int SECOND_OFFSET = DisplayUtils.dpToPx(80.0f);
    private static final int SMALL_SPACING = DisplayUtils.dpToPx(8.0f);
    //面板初始化的状态
    private int panelState = -1000;
    /**
     * Chooses the submitPrompt branch: false shows the confirm dialog, true hides the keyboard and
     * posts mode 1.
     */
    private boolean inputActive;
    private DreamViewModel viewModel;
    private int keyboardHeight;
    private PromptInputView promptView;
    private AppCompatEditText promptText;
    private EventTracker eventTracker;
    /**
     * Set to 60 dp plus the keyboard height; it is the lower clamp for drag resizing and the
     * distance the collapse animation slides.
     */
    private int collapsedHeight;
    /**
     * Changed only by drag resizing and starts at 0. On touch down, equality with collapsedHeight
     * decides whether a downward drag collapses the panel.
     */
    private int currentHeight;
    /**
     * Upper clamp for drag resizing: screen height minus 44 dp. updateMaxHeight does not change
     * it.
     */
    private int maxHeight;

    public DreamPromptFunctionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public DreamPromptFunctionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The cast requires the hosting context to be a ViewModelBaseActivity; any other context
        // throws ClassCastException here.
        viewModel = ((ViewModelBaseActivity) context).getViewModelProviderHolder().get().get(DreamViewModel.class);
        // 初始化视图
        initViews();
        // 绑定点击事件
        bindClickListeners();
        // 初始化最大高度
        maxHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(44.0f);
    }

    private void initViews() {
        binding = DreamPromptBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.styleButton.setSelected(true);
        //设置提词回调
        binding.promptTipView.setCb(resultStr -> {
            appendSeparator(resultStr);
        });

        binding.dragHandle.setOnTouchListener(this.touchListener);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Each button posts a code to functionMode: style 0, add 2, remove 3, tip 4. Close goes
        // through onSubmitClick instead. postValue delivers on the main thread later, so observers
        // see the change after this click returns.
        this.binding.styleButton.setOnClickListener(this::onStyleClick);
        this.binding.closeButton.setOnClickListener(this::onCloseClick);
        this.binding.addButton.setOnClickListener(this::onAddClick);
        this.binding.removeButton.setOnClickListener(this::onRemoveClick);
        this.binding.tipButton.setOnClickListener(this::onTipClick);
    }

    private void onStyleClick(View itemView) {
        viewModel.functionMode.postValue(0);
    }

    private void onCloseClick(View itemView) {
        onSubmitClick();
    }

    private void onAddClick(View itemView) {
        viewModel.functionMode.postValue(2);
    }

    private void onRemoveClick(View itemView) {
        viewModel.functionMode.postValue(3);
    }

    private void onTipClick(View view) {
        viewModel.functionMode.postValue(4);
    }

    /**
     * Joins the new word to the existing prompt with a comma unless the text already ends in an
     * ASCII or full-width comma or period. For example, "cat" plus "dog" gives "cat,dog", "cat。"
     * plus "dog" gives "cat。dog", and empty text gives "dog".
     */
    private void appendSeparator(String promptWord) {
        String modifiedString = "";
        if (promptText.getText() != null) {
            modifiedString = promptText.getText().toString();
        }
        if (!TextUtils.isEmpty(modifiedString)) {
            // Safe only because the empty case was excluded just above; it takes the final
            // character as a one-character string.
            String lastChar = modifiedString.substring(modifiedString.length() - 1);
            if (!TextUtils.equals(lastChar, ",")
                    && !TextUtils.equals(lastChar, "，")
                    && !TextUtils.equals(lastChar, ".")
                    && !TextUtils.equals(lastChar, "。")) {
                modifiedString = modifiedString + ",";
            }
        }
        modifiedString = modifiedString + promptWord;
        // Replaces the whole text with the joined string.
        promptText.setText(modifiedString);
    }

    /**
     * getLayoutParams is null until the view has a parent, so this runs only through postViewWidth
     * after the view is laid into the panel.
     */
    private static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    private void onSubmitClick() {
        // submitState is posted before the branch, so it is sent on both paths of submitPrompt.
        viewModel.submitState.postValue(0);
        //触发提交提词动作
        submitPrompt();
    }

    private void submitPrompt() {
        if (!inputActive) {
            collapseAndShowDialog();
            return;
        }
        KeyboardHelper.hideKeyboard(this);
        // Clears the tracked input text before switching to mode 1.
        eventTracker.inputText.p("");
        viewModel.functionMode.postValue(1);
    }


    private void postButtonUpdate() {
        // Posted to the container's queue so the layout pass runs after the current click
        // handling, with the close button's new GONE state already in place.
        binding.buttonContainer.post(this::updateButtonPositions);
    }

    private void collapseAndShowDialog() {
        // Hiding close drops the layout to two slots unless the tip layout is visible.
        binding.closeButton.setVisibility(View.GONE);
        postButtonUpdate();
        // Posts -1 to functionMode before the dialog appears.
        reportDismiss();
        new ConfirmDialog(getContext(), DreamPromptFunctionView::onDialogConfirm).show();
    }

    private static void onDialogConfirm() {
        // Runs only from the dialog's confirm callback and stores the choice in the ConfigManager
        // singleton.
        ConfigManager.getInstance().setDialogConfirmed(true);
    }

    private void updateButtonPositions() {
        int w = DisplayUtils.getScreenWidth();
        int slotCount;
        int totalWidth;
        // A visible close button or tip layout adds a third slot and widens the fixed total.
        if (binding.closeButton.getVisibility() == View.VISIBLE || binding.tipLayout.getVisibility() == View.VISIBLE) {
            slotCount = 3;
            totalWidth = DisplayUtils.dpToPx(376.0f);
        } else {
            slotCount = 2;
            totalWidth = DisplayUtils.dpToPx(268.0f);
        }
        if (totalWidth < w) {
            // Spare width is shared evenly and integer division drops the remainder. At 1080 px
            // width and 3 px per dp with two slots, the total is 804 px, so each slot gets (1080 -
            // 804) / 2 = 138 px: add becomes 318 + 138 = 456 px and remove becomes 240 + 138 = 378
            // px.
            int extraWidthPerSlot = (w - totalWidth) / slotCount;
            postViewWidth(binding.addButton, TOP_OFFSET + extraWidthPerSlot);
            postViewWidth(binding.removeButton, SECOND_OFFSET + extraWidthPerSlot);
            if (slotCount == 3) {
                // If both are visible, only close is widened; the tip button keeps its current
                // width.
                if (binding.closeButton.getVisibility() == View.VISIBLE) {
                    postViewWidth(binding.closeButton, BUTTON_OFFSET_LARGE + extraWidthPerSlot);
                } else if (binding.tipLayout.getVisibility() == View.VISIBLE) {
                    postViewWidth(binding.tipButton, BUTTON_OFFSET_MEDIUM + extraWidthPerSlot);
                }
            }
        } else {
            postViewWidth(binding.addButton,TOP_OFFSET);
            postViewWidth(binding.removeButton,SECOND_OFFSET);
            if (slotCount == 3) {
                if (binding.closeButton.getVisibility() == View.VISIBLE) {
                    postViewWidth(binding.closeButton, BUTTON_OFFSET_LARGE);
                } else if (binding.tipLayout.getVisibility() == View.VISIBLE) {
                    postViewWidth(binding.tipButton, BUTTON_OFFSET_MEDIUM);
                }
            }
        }
    }

    public int getKeyboardHeight() {
        return this.keyboardHeight;
    }

    public void setKeyboardHeight(int height) {
        // updateMaxHeight needs the stored height, so it must be assigned first. With a 900 px
        // keyboard at 3 px per dp, collapsedHeight becomes 180 + 900 = 1080 px.
        keyboardHeight = height;
        updateMaxHeight();
        collapsedHeight = DisplayUtils.dpToPx(60.0f) + height;
        Log.e("TAG", "setKeyboardHeight: " + height + "  " + DisplayUtils.pxToDp(height));
    }


    public void setShowFormula(boolean isShowFormula) {
        binding.promptTipView.setShowFormula(isShowFormula);
    }

    @Override
    public void setVisibility(int visibility) {
        // Mirrors the result into functionViewVisible, so both INVISIBLE and GONE post false.
        super.setVisibility(visibility);
        viewModel.functionViewVisible.postValue(visibility == View.VISIBLE);
    }

    private void postViewWidth(View btn, int width) {
        btn.post(() -> setViewWidth(btn, width));
    }

    private void reportDismiss() {
        viewModel.functionMode.postValue(-1);
    }

    private void updateMaxHeight() {
        // Returns early when the keyboard height is 0 or promptView is null, leaving the prompt
        // view's cap unchanged.
        if (keyboardHeight == 0 || promptView == null) {
            return;
        }
        // The local shadows the field, so the drag limit stored in maxHeight is not affected. Here
        // 60 dp and the keyboard height are taken off the screen height.
        int maxHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(60.0f) - keyboardHeight;
        promptView.setMaxHeight(maxHeight);
    }

    /**
     * 拖动手势：下滑时（从收起高度开始拖动或面板状态为0）收起面板，面板状态为3时根据滑动距离调整面板高度
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // True when the current touch began with the panel at collapsedHeight. handleDrag clears
        // it once a resize starts, so the rest of that gesture cannot collapse the panel.
        private boolean dragging = false;
        private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Updated only when a move exceeds touchSlop, so small moves add up until they cross the
        // threshold.
        private float lastRawY;

        public boolean onTouch(View view, MotionEvent motionEvent) {
            float rawY = motionEvent.getRawY();
            int action = motionEvent.getActionMasked();
            // Any action other than down, up and move is still consumed.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Positive when the finger moves down; it is negated for handleDrag so
                        // upward motion grows the panel. With a slop of 24 px, a 30 px move down
                        // calls handleDrag(-30).
                        float deltaY = rawY - lastRawY;
                        boolean withinSlop = Math.abs(deltaY) < touchSlop;
                        if (!withinSlop) {
                            handleDrag(-deltaY);
                            lastRawY = rawY;
                        }
                    }
                } else {
                    // Lets the parent intercept again once the finger lifts. The matching disallow
                    // is set on ACTION_DOWN so parent scrolling cannot take over mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                dragging = (currentHeight == collapsedHeight);
                lastRawY = rawY;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }

        private void handleDrag(float deltaY) {
            // A downward drag collapses the panel if the touch started collapsed or panelState is
            // 0. That check runs before the panelState 3 check, so it wins in those cases.
            if (deltaY < 0 && (dragging || panelState == 0)) {
                animateCollapse();
                return;
            }
            if (panelState != 3) return;
            dragging = false;
            // For example, at 1200 px an upward delta of 50 gives 1250, which is then held within
            // collapsedHeight and maxHeight.
            float targetHeight = currentHeight + deltaY;
            // 约束区间
            targetHeight = Math.max(collapsedHeight, Math.min(targetHeight, maxHeight));
            // 赋值并更新
            currentHeight = (int) targetHeight;
            setViewHeight(currentHeight);
        }
    };

    private void setViewHeight(int targetHeight) {
        // Changing the height through layout params makes the parent lay the panel out again;
        // getLayoutParams must not be null, so the view has to be attached.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = targetHeight;
        setLayoutParams(params);
    }

    /**
     * Guards against the repeated move events of one drag starting overlapping collapse animators;
     * it is cleared only in onAnimationEnd.
     */
    private boolean animating;

    private void animateCollapse() {
        if (animating) return;
        animating = true;
        int collapsedHeight = this.collapsedHeight;
        // Slides the root down from its resting place by collapsedHeight pixels over 200 ms at a
        // constant rate.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.getRoot(), "translationY",0,collapsedHeight);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // After the slide, -1 is posted to functionMode and setY(0) puts the root's top
                // back at the parent's top edge, undoing the offset.
                reportDismiss();
                binding.getRoot().setY(0);
            }
        });
        animator.start();
    }

}
