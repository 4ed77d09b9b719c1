/*
 * Shows a feedback form with a list of selectable options and two text inputs, opened with an
 * entry type and an optional task id and image path. The done button's selected state records
 * whether any option is selected, and submission is ignored until it is. On submit, one special
 * option sends the typed text to RestorePurchaseActivity instead of submitting. Otherwise the
 * selections and inputs are serialized to JSON and sent through TaskFeedbackHelper, and an exit
 * dialog is shown when that finishes. A touch filter clears input focus and hides the keyboard on
 * taps outside both inputs.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dranonix.art.generator.bean.TeaseBean;
import com.dranonix.art.generator.dialog.ExitConfirmDialog;
import com.dranonix.art.generator.helper.TaskFeedbackHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.NetworkUtils;
import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.OptionItemView;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.binding.RateUsBinding;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.utils.KeyboardHelper;

public class RateUsTeaseActivity extends BaseDialogActivity {
    /**
     * Left at 0 and used as the default when the launching intent carries no entry type.
     */
    public static int ENTER_TYPE_NONE;
    public static int ENTER_TYPE_TASK = 1;
    public static int ENTER_TYPE_RESULT = 3;
    public static int ENTER_TYPE_HOME = 4;

    private RateUsBinding binding;
    private int enterType;
    private String taskId;
    private String imagePath;

    private final List<OptionItemView> optionViews = new ArrayList<>();
    /**
     * The seventh entry is the option that redirects to RestorePurchaseActivity in submitFeedback
     * instead of sending feedback.
     */
    private int[] optionTextIds = {
            R.string.tease_activity_option1,
            R.string.tease_activity_option2,
            R.string.tease_activity_option3,
            R.string.tease_activity_option4,
            R.string.tease_activity_option5,
            R.string.tease_activity_option6,
            R.string.tease_activity_option7,
    };
    /**
     * Same as optionTextIds without the seventh entry, so on tablets the redirecting option is
     * never shown.
     */
    private int[] shortOptionTextIds = {
            R.string.tease_activity_option1,
            R.string.tease_activity_option2,
            R.string.tease_activity_option3,
            R.string.tease_activity_option4,
            R.string.tease_activity_option5,
            R.string.tease_activity_option6,
    };
    /**
     * touchState is -1 before any touch, 0 while a press stays within touchSlop pixels of
     * downPoint, and 2 once it has moved farther. Only a touch still at 0 on release counts as a
     * tap.
     */
    private int touchSlop;
    private int touchState = -1;
    private final PointF downPoint = new PointF();

    /**
     * Without a task id or image path, both extras read back as null and are sent as empty strings
     * on submit.
     */
    public static void start(Context context, int enterType) {
        Intent intent = new Intent(context, RateUsTeaseActivity.class);
        intent.putExtra("enterType", enterType);
        context.startActivity(intent);
    }

    public static void startWithTask(Context context, int enterType, String taskId, String imagePath) {
        Intent intent = new Intent(context, RateUsTeaseActivity.class);
        intent.putExtra("enterType", enterType);
        intent.putExtra("taskId", taskId);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RateUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        enterType = intent.getIntExtra("enterType", ENTER_TYPE_NONE);
        taskId = getIntent().getStringExtra("taskId");
        imagePath = getIntent().getStringExtra("imagePath");

        // This must run before setupViews, which builds one option row per entry of optionTextIds.
        if(DeviceUtils.isTablet()) {
            optionTextIds = shortOptionTextIds;
        }
    }

    private void setupViews() {
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.doneButton.setOnClickListener(this::onSubmitClick);

        TextViewUtil.underlineText(binding.titleText);
        TextViewUtil.underlineText(binding.questionsLabel);
        TextViewUtil.underlineText(binding.otherLabel);
        TextViewUtil.underlineText(binding.contactLabel);

        String allMessage = getString(R.string.tease_activity_message);
        String highlightKey = getString(R.string.tease_activity_message_key);
        int highlightColor = Color.parseColor("#97F4FF");
        TextViewUtil.setHighlightText(binding.messageText, allMessage, highlightKey, highlightColor);

        // Each row gets its index and text, full width (-1 is MATCH_PARENT), 35dp tall with a 7dp
        // bottom margin. Tapping a row toggles its selection.
        for(int i = 0; i < optionTextIds.length; ++i) {
            OptionItemView option = new OptionItemView(this, i, getString(optionTextIds[i]));
            ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(-1, DisplayUtils.dpToPx(35.0f));
            layout.bottomMargin = DisplayUtils.dpToPx(7.0f);
            binding.optionLayout.addView(option, layout);
            option.setOnClickListener(v -> {
                onOptionClick(option, v);
            });
            optionViews.add(option);
        }
        // No option starts selected, so the done button begins unselected and submitting is
        // ignored.
        updateSubmitState();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSubmitClick(View v) {
        submitFeedback();
    }

    private void onOptionClick(OptionItemView option, View v) {
        option.setSelected(!option.isSelected());
        updateSubmitState();
    }

    /**
     * This runs as the completion callback of submission, so it checks that the activity is still
     * alive before showing a dialog. Confirming exit goes back through onBackPressed.
     */
    private void showExitDialog() {
        if (!isActivityDead()) {
            ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(this);
            exitConfirmDialog.setOnExitListener(this::onBackPressed);
            exitConfirmDialog.show();
            UserPrefs.markJumped();
        }
    }

    private void submitFeedback() {
        // The done button's selected flag doubles as the enabled state and is kept by
        // updateSubmitState.
        if (!binding.doneButton.isSelected()) {
            return;
        }

        for (OptionItemView option : optionViews) {
            if (option != null && option.isSelected()) {
                // Options are matched by their displayed text. If the seventh option is selected,
                // the "other" text goes to RestorePurchaseActivity, and the network check and
                // submission are skipped even when other options are also selected.
                if (option.getMessage().equals(getString(R.string.tease_activity_option7))) {
                    RestorePurchaseActivity.startWithMessage(this, binding.otherInput.getText().toString());
                    return;
                }
            }
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            String networkText = getString(R.string.Network_error);
            ToastUtils.showToast(networkText);
            return;
        }

        TeaseBean bean = new TeaseBean();
        bean.selectQuestions = "";
        // The selected options' message ids are joined with commas in display order. For example,
        // ids 2 and 5 give "2,5".
        for (OptionItemView option : optionViews) {
            if (option != null && option.isSelected()) {
                if (!TextUtils.isEmpty(bean.selectQuestions)) {
                    bean.selectQuestions += ",";
                }
                bean.selectQuestions += option.getMessageId();
            }
        }

        bean.other = "";
        if (!TextUtils.isEmpty(binding.otherInput.getText())) {
            bean.other = binding.otherInput.getText().toString();
        }

        bean.contact = "";
        if (!TextUtils.isEmpty(binding.contactInput.getText())) {
            bean.contact = binding.contactInput.getText().toString();
        }

        // A null or empty task id or image path is sent as an empty string.
        String safeTaskId = "";
        if (!TextUtils.isEmpty(taskId)) {
            safeTaskId = taskId;
        }
        String safeImagePath = "";
        if (!TextUtils.isEmpty(imagePath)) {
            safeImagePath = imagePath;
        }
        // Task, none and home entries send type 3; any other entry type, such as ENTER_TYPE_RESULT
        // (3), keeps type 1.
        int feedbackType = 1;
        if(enterType == RateUsTeaseActivity.ENTER_TYPE_TASK || enterType == RateUsTeaseActivity.ENTER_TYPE_NONE || enterType == RateUsTeaseActivity.ENTER_TYPE_HOME) {
            feedbackType = 3;
        }

        // The same callback runs whether the request is sent or skipped, so the exit dialog
        // follows either path.
        Runnable onDone = () -> {
            showExitDialog();
        };
        String json = JsonUtils.toJson(bean);
        // If serialization gives an empty result, no request is made and the exit dialog is shown
        // directly.
        if (TextUtils.isEmpty(json)) {
            onDone.run();
        } else {
            TaskFeedbackHelper.submitFeedback(RateUsTeaseActivity.this,
                    safeTaskId,
                    feedbackType,
                    safeImagePath,
                    0,
                    json,
                    false,
                    onDone);
        }
    }

    // A tap outside both inputs clears their focus and hides the keyboard.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is inspected here before the views see it, and it is always passed on
        // through super, so this never consumes an event.
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press starts as a candidate tap at its down point.
                touchState = 0;
                downPoint.set(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 0) {
                    float distance = GeometryUtils.distance(x, y, downPoint.x, downPoint.y);
                    // Moving at least touchSlop pixels from the down point turns the gesture into
                    // a drag. It stays a drag until the next press, so releasing it clears
                    // nothing.
                    if (distance >= touchSlop) {
                        touchState = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 0) {
                    // The touch y is shifted up by the status bar height before being compared
                    // with the inputs' on-screen rectangles, edges included.
                    float statusBarHeight = ((float) DisplayUtils.getStatusBarHeight());
                    float y2 = y - statusBarHeight;
                    int[] location1 = new int[2];
                    binding.otherInput.getLocationOnScreen(location1);
                    int[] location2 = new int[2];
                    binding.contactInput.getLocationOnScreen(location2);
                    boolean inOtherInput = false;
                    if (x >= location1[0] && x <= (location1[0] + binding.otherInput.getWidth())) {
                        if (y2 >= location1[1] && y2 <= location1[1] + binding.otherInput.getHeight()) {
                            inOtherInput = true;
                        }
                    }
                    boolean inContactInput = false;
                    if (x >= location2[0] && x <= location2[0] + binding.contactInput.getWidth()) {
                        if (y2 >= location2[1] && y2 <= location2[1] + binding.contactInput.getHeight()) {
                            inContactInput = true;
                        }
                    }
                    // A tap inside either input keeps focus. A tap anywhere else clears focus from
                    // both and hides the keyboard.
                    if (inOtherInput) {
                        break;
                    } else if (!inContactInput) {
                        binding.contactInput.clearFocus();
                        binding.otherInput.clearFocus();
                        KeyboardHelper.hideKeyboard(binding.contactInput);
                        break;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Stops at the first selected option. The result sets the done button's selected state, which
     * submitFeedback requires.
     */
    public void updateSubmitState() {
        boolean anyOneSelect = false;
        for (OptionItemView optionItemView : optionViews) {
            if (optionItemView != null && optionItemView.isSelected()) {
                anyOneSelect = true;
                break;
            }
        }
        binding.doneButton.setSelected(anyOneSelect);
    }
}
