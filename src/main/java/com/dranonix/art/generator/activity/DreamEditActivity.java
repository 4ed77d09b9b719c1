/*
 * Drives the screen where a user composes an image-generation request: a prompt typed or picked
 * from chips, a style, a canvas ratio, an optional reference image, a preset and a speed option,
 * then submits it. onCreate wires the prompt input and buttons, then runs loadData on a named
 * worker thread, which builds every list adapter back on the UI thread; until then the adapter
 * fields are null and most methods check for that. Focus on the prompt input drives expandEditor
 * and onPromptFocusLost, which switch the editor between a tall multi-line form and a single
 * ellipsized line. A generate click either opens the shop (request 201) or calls submitTask, which
 * runs DreamTaskSubmitter in the background and opens the loading screen from its callback, or
 * parks the draft until onResume if the screen is not resumed. onActivityResult handles the shop,
 * image pick, crop and lexicon results by request code.
 */
package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.activity.mediaSelect.MediaSelectActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.bean.config.dream.DreamCanvasItem;
import com.dranonix.art.generator.bean.config.dream.DreamGroup;
import com.dranonix.art.generator.bean.config.dream.DreamPromptItem;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.lexicon.LexiconOption;
import com.dranonix.art.generator.bean.lexicon.LexiconType;
import com.dranonix.art.generator.bean.lexicon.LexiconUseState;
import com.dranonix.art.generator.adapter.PromptTagAdapter;
import com.dranonix.art.generator.adapter.StyleAdapter;
import com.dranonix.art.generator.adapter.ImageRefAdapter;
import com.dranonix.art.generator.adapter.CanvasRatioAdapter;
import com.dranonix.art.generator.adapter.SpeedOptionAdapter;
import com.dranonix.art.generator.http.NetworkHelper;
import com.dranonix.art.generator.databinding.ActivityDreamEditBinding;
import com.dranonix.art.generator.dialog.RechargeDialog;
import com.dranonix.art.generator.dialog.DenoisingDialog;
import com.dranonix.art.generator.dialog.GenerateLoadingDialog;
import com.dranonix.art.generator.dialog.FirstEnterTipDialog;
import com.dranonix.art.generator.dialog.HintDialog;
import com.dranonix.art.generator.dialog.CloseConfirmDialog;
import com.dranonix.art.generator.dialog.VipPromoDialog;
import com.dranonix.art.generator.event.VipStateEvent;
import app.tracking.EventTracker;
import com.dranonix.art.generator.task.DreamTaskSubmitter;
import com.dranonix.art.generator.manager.AiDreamProjectCache;
import com.dranonix.art.generator.manager.AccessManager;
import com.dranonix.art.generator.manager.LexiconStateManager;
import com.dranonix.art.generator.manager.AiDreamDraftManager;
import com.dranonix.art.generator.manager.ShaderGroupRepository;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.KeyboardHelper;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.crop.ImageCropBean;
import app.context.AppContext;
import preference.PreferenceHelper;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds UI state shared by click handlers, adapter callbacks, activity results and lifecycle
 * methods, all of which reach it from the main thread or through runOnUiThread and
 * ThreadUtils.postDelayed.
 */
public class DreamEditActivity extends AppCompatActivity {

    /**
     * Read from the INPUT_FROM_SPLASH extra in onCreate; when true, loadData hides the back button
     * and sets a different hint and touch listener, and the value is also passed to
     * AiDreamDraftManager when it builds the chip list.
     */
    private boolean fromSplash;

    ActivityDreamEditBinding binding;
    private StyleAdapter styleAdapter;
    /**
     * Holds the optional reference image; submitTask sends that image only when this adapter's
     * getType() is 2.
     */
    private ImageRefAdapter toolAdapter;
    private PromptTagAdapter presetAdapter;
    private SpeedOptionAdapter fastAdapter;
    private CanvasRatioAdapter canvasAdapter;
    /**
     * Set by a chip click or restoreLastPrompt; openLexicon and submitTask compare its value with
     * the current text to see whether the user kept it unchanged.
     */
    private DreamPromptItem selectedPrompt;
    /**
     * Re-read from styleAdapter on each generate click, so it stays null if no style list was
     * built.
     */
    private DreamStyleItem selectedStyle;
    /**
     * Taken from the userWorkDisplay extra; when present, submitTask matches the text against it
     * and not against selectedPrompt.
     */
    private UserWorkDisplay userWork;
    /**
     * Both animators are built once, on first use, and reused; each cancels the other when it
     * starts.
     */
    private ValueAnimator expandAnimator;
    ValueAnimator collapseAnimator;
    private GenerateLoadingDialog loadingDialog;
    /**
     * Timestamp of the last accepted generate click, used for a 300 ms debounce.
     */
    private long lastCreateClickTime;
    /**
     * True from onResume until onStop, or until the loading dialog is cancelled; a finished
     * submission only opens the next screen while this is true.
     */
    private boolean resumed;
    /**
     * Draft from a submission that finished while the screen was not resumed; onResume opens it
     * and clears this field.
     */
    private AiDreamDraft pendingDraft;
    private boolean pendingFast;
    /**
     * True after a lexicon result (request 1101); it widens the generate button, marks the toggle
     * and changes the tracking in submitTask.
     */
    private boolean lexiconMode;
    private boolean isBoyType;
    /**
     * Chip views in the order shown; the keyboard listener never hides the first one.
     */
    private List<TextView> promptViews = new ArrayList<>();
    private final PointF touchDown = new PointF();
    /**
     * Full height of the editor panel, measured on the first expand or collapse; 0 means not
     * measured yet, so the next call measures again.
     */
    int editorMaxHeight = 0;
    /**
     * 0 until the first expand, which shows the panel at once instead of animating it.
     */
    private int firstShow = 0;


    /**
     * Returns true when a generate click must go through the shop instead of submitting at once: a
     * preset is selected, no coins are left, or the fast speed is chosen. Example: coins
     * available, no preset and normal speed gives false and the task is submitted directly; any
     * selected preset gives true. refreshAdapters also uses it to show the generate hint.
     */
    private boolean canGenerate() {
        boolean hasCoins = AiDreamProjectCache.getInstance().hasCoins();
        boolean styleOk = presetAdapter != null && presetAdapter.hasSelection();
        boolean needRecharge = styleOk || !hasCoins;
        if (fastAdapter != null && fastAdapter.isFast()) {
            needRecharge = true;
        }
        return needRecharge;
    }

    private void onGenerateClick() {
        if (styleAdapter != null) {
            selectedStyle = styleAdapter.getSelected();
        }
        // Without a style there is nothing to submit, so the click is ignored before it is
        // debounced or tracked.
        if (selectedStyle == null) return;
        // A second click within 300 ms is dropped; the timestamp is only updated after a click
        // passes, so a quick double tap submits once.
        if (System.currentTimeMillis() - lastCreateClickTime < 300L) {
            return;
        }

        lastCreateClickTime = System.currentTimeMillis();
        EventTracker.track("Dream功能_编辑页_create点击", "1.4", false);

        // The selected state is set by updateSubmitState and means the prompt is 1 to 2000
        // characters long.
        if (!binding.generateButton.isSelected()) return;
        // Run again here so that an empty prompt in lexicon mode leaves that mode before the
        // request goes on.
        updateSubmitState();
        // Style id 1000 is tracked by its English prompt with spaces turned into underscores, for
        // example "oil painting" becomes "oil_painting"; other styles are tracked by id.
        if (selectedStyle.getId() == 1000) {
            EventTracker.trackPromptValue(selectedStyle.getPromptEnValue().replaceAll(" ", "_"));
        } else {
            EventTracker.trackPromptValue(String.valueOf(selectedStyle.getId()));
        }


        if (canGenerate()) {
            // The shop result comes back as request 201; onActivityResult submits only if it
            // carries INPUT_REWARD_AD set to true.
            ShopActivity.startForResult(this, 3, 201);
        } else {
            submitTask(false);
        }
    }

    /**
     * In lexicon mode, asks for confirmation, and confirming leaves the mode and clears the
     * prompt; outside it, opens the lexicon screen. Both the close button and the lexicon toggle
     * (when not in lexicon mode) come here.
     */
    private void onCloseClick() {
        if (lexiconMode) {
            CloseConfirmDialog dialog = new CloseConfirmDialog(this,
                    getString(com.dranonix.unidream.ai.drawing.R.string.DreamArt_Generator_ClosePop_Title),
                    getString(com.dranonix.unidream.ai.drawing.R.string.DreamArt_Generator_ClosePop_Content),
                    getString(com.dranonix.unidream.ai.drawing.R.string.DreamArt_Generator_ClosePop_Cancel),
                    getString(com.dranonix.unidream.ai.drawing.R.string.DreamArt_Generator_ClosePop_Confirm));
            dialog.setConfirmListener(new CloseConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    lexiconMode = false;
                    updateLexiconMode();
                    binding.promptInput.setText("");
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else {
            openLexicon();
        }
    }


    private void updateCoinCount() {
        int count = AiDreamProjectCache.getInstance().getCoinCount();
        binding.coinCountText.setText(String.valueOf(count));
    }

    private void showProDialog() {
        new VipPromoDialog(this).show();
    }

    private void showTipDialog() {
        new VipPromoDialog(this).show();
    }

    /**
     * Opens the lexicon screen without a prompt when the text still equals the chosen chip's
     * value, or the user work's display prompt if no chip was chosen; otherwise passes the current
     * text. An empty source value always leads to passing the text.
     */
    private void openLexicon() {
        String currentText = binding.promptInput.getText().toString();
        String promptValue = "";
        if (selectedPrompt != null) {
            promptValue = selectedPrompt.getPromptValue();
        } else if (userWork != null && !TextUtils.isEmpty(userWork.getDisplayPrompt())) {
            promptValue = userWork.getDisplayPrompt();
        }
        if (!TextUtils.isEmpty(promptValue) && promptValue.equals(currentText)) {
            AiDreamLexiconActivity.open(this);
        } else {
            AiDreamLexiconActivity.openWithPrompt(this, currentText);
        }
        EventTracker.track("咒语生成器_AI绘画_点击", "1.6", false);
    }

    /**
     * Keeps the generate button's selected state in step with the prompt length, and leaves
     * lexicon mode when the prompt becomes empty.
     */
    final void updateSubmitState() {
        String prompt = binding.promptInput.getText().toString();
        // Enabled for 1 to 2000 characters, matching the input's LengthFilter.
        boolean enable = !TextUtils.isEmpty(prompt) && prompt.length() <= 2000;
        binding.generateButton.setSelected(enable);

        if (TextUtils.isEmpty(prompt) && lexiconMode) {
            lexiconMode = false;
            updateLexiconMode();
            binding.promptInput.setText("");
        }
    }

    /**
     * Launches the editor only when the access check returns true; otherwise nothing is started.
     */
    public static void start(Context context) {
        if (AccessManager.getInstance().checkAccess(context)) {
            Intent intent = new Intent(context, DreamEditActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Same access gate as start; the work is passed as a Serializable extra that onCreate reads
     * back into userWork.
     */
    public static void startWithWork(Context context, UserWorkDisplay work) {
        if (AccessManager.getInstance().checkAccess(context)) {
            Intent intent = new Intent(context, DreamEditActivity.class);
            intent.putExtra("userWorkDisplay", work);
            context.startActivity(intent);
        }
    }

    /**
     * Also sets selectedPrompt so that submitTask can send the stored English value when the text
     * is left unchanged; does nothing when no last prompt exists.
     */
    private void restoreLastPrompt() {
        DreamPromptItem last = AiDreamDraftManager.getInstance().getLastPrompt();
        if (last != null) {
            binding.promptInput.setText(last.getPromptValue());
            selectedPrompt = last;
        }
    }

    /**
     * Rebuilds the chip row from the draft manager's list; a null or empty list returns early and
     * leaves the current chips in place.
     */
    private void showPromptChips() {
        List<DreamPromptItem> promptList = AiDreamDraftManager.getInstance().getPromptList(fromSplash);
        if (promptList == null || promptList.size() == 0) {
            return;
        }
        binding.promptChips.removeAllViews();
        promptViews.clear();
        int index = 0;
        for (DreamPromptItem item : promptList) {
            String value = item.getPromptValue();
            // The index still advances for an empty value, so if the first item is empty no chip
            // gets the first-chip margins.
            if (TextUtils.isEmpty(value)) {
                index++;
                continue;
            }
            CustomRegularTextView button = new CustomRegularTextView(this, null);
            button.setTextColor(Color.parseColor("#DDDDDD"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            button.setText(value);
            button.setBackgroundResource(com.dranonix.unidream.ai.drawing.R.drawable.shape_bg_131314_8_8_0_8dp);
            button.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.topMargin = DisplayUtils.dpToPx(10);
            params.setMarginEnd(DisplayUtils.dpToPx(20));
            // The first chip sits flush at the top with an 80 dp end margin; the rest get a 10 dp
            // top and 20 dp end margin.
            if (index == 0) {
                params.topMargin = DisplayUtils.dpToPx(0);
                params.setMarginEnd(DisplayUtils.dpToPx(80));
            }

            binding.promptChips.addView(button, params);
            promptViews.add(button);
            // Picking a chip records the item so submitTask can map the shown text to its English
            // value.
            button.setOnClickListener(view -> {
                selectedPrompt = item;
                binding.promptInput.setText(value);
                binding.promptInput.setTextColor(Color.parseColor("#ffffff"));
            });
            index++;
        }
    }

    // Collapses the prompt editor back to a single ellipsized line once it loses focus.
    private void onPromptFocusLost() {
        // Showing the mask first blocks taps during the 50 ms before the editor collapses; its
        // click listener consumes them.
        binding.loadingMask.setVisibility(View.VISIBLE);
        binding.maxLengthText.setVisibility(View.GONE);
        binding.restoreButton.setVisibility(View.GONE);
        ThreadUtils.postDelayed(() -> {
            // The runnable is posted, so the activity may be gone when it runs.
            if (!isDestroyed() && !isFinishing()) {
                binding.loadingMask.setVisibility(View.GONE);
                collapseEditor();
                binding.editorToolbar.setExpanded(true);
                binding.editorHeader.setVisibility(View.INVISIBLE);
                binding.collapsedHeader.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = binding.promptContainer.getLayoutParams();
                lp.height = DisplayUtils.dpToPx(35);
                binding.promptContainer.setLayoutParams(lp);
                // With a null key listener the collapsed input cannot be typed into until
                // expandEditor sets a TextKeyListener again.
                binding.promptInput.setSingleLine();
                binding.promptInput.setKeyListener(null);
                binding.promptInput.setEllipsize(TextUtils.TruncateAt.END);
                binding.promptInput.setPadding(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(5));
            }
        }, 50L);
    }


    /**
     * Shows the first-visit tip when the first_enter_dream_art preference is true and then stores
     * false, so it appears once; the editor is focused 100 ms after the tip is dismissed, or at
     * once when no tip is due.
     */
    private void showFirstEnterTip() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        boolean firstEnter = PreferenceHelper.getInstance().getBoolean("first_enter_dream_art");
        if (firstEnter) {
            FirstEnterTipDialog dialog = new FirstEnterTipDialog(this);
            dialog.setOnDismissCallback(() -> {
                ThreadUtils.postDelayed(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    focusEditor();
                }, 100);
            });
            dialog.show();
            PreferenceHelper.getInstance().putBoolean("first_enter_dream_art", false);
        } else {
            focusEditor();
        }
    }

    /**
     * Requesting focus fires the focus listener set in onCreate, which expands the editor; the
     * cursor is put at the end of the text.
     */
    private void focusEditor() {
        binding.loadingMask.setVisibility(View.GONE);
        binding.promptInput.requestFocus();
        binding.promptInput.setSelection(binding.promptInput.getText().length());
        KeyboardHelper.showKeyboard(binding.promptInput);
    }

    /**
     * Applies lexiconMode to the style adapter, the toggle and indicator, and resizes both the
     * generate button and the editor overlay: 330 dp in lexicon mode, 150 dp otherwise.
     */
    private void updateLexiconMode() {
        if (styleAdapter != null) {
            styleAdapter.setLexiconMode(lexiconMode);
        }
        binding.lexiconToggle.setSelected(lexiconMode);
        binding.lexiconIndicator.setVisibility(lexiconMode ? View.VISIBLE : View.INVISIBLE);
        binding.lexiconToggle.setSelected(lexiconMode);
        binding.lexiconIndicator.setVisibility(lexiconMode ? View.VISIBLE : View.INVISIBLE);

        int buttonWidth = lexiconMode ? 330 : 150;
        ViewGroup.LayoutParams buttonLayoutParams = binding.generateButton.getLayoutParams();
        buttonLayoutParams.width = DisplayUtils.dpToPx(buttonWidth);
        binding.generateButton.setLayoutParams(buttonLayoutParams);
        ViewGroup.LayoutParams editorLayoutParams = binding.editorOverlay.getLayoutParams();
        editorLayoutParams.width = DisplayUtils.dpToPx(buttonWidth);
        binding.editorOverlay.setLayoutParams(editorLayoutParams);
    }

    /**
     * Shows the generate hint when canGenerate is true and redraws the preset and speed lists;
     * adapters that are not built yet are skipped.
     */
    private void refreshAdapters() {
        boolean needRecharge = canGenerate();
        binding.generateHint.setVisibility(needRecharge ? View.VISIBLE : View.INVISIBLE);
        if (presetAdapter != null) {
            presetAdapter.notifyDataSetChanged();
        }
        if (fastAdapter != null) {
            fastAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds and sends one generation task; it needs the tool and canvas adapters and a style, and
     * returns quietly when any is missing.
     */
    private void submitTask(boolean watchedAd) {
        if (toolAdapter == null || canvasAdapter == null || selectedStyle == null) {
            return;
        }
        // A returned recharge dialog stops the submission; when that dialog is dismissed the
        // activity finishes.
        RechargeDialog rechargeDialog = AccessManager.getInstance().checkRecharge(this);
        if (rechargeDialog != null) {
            rechargeDialog.setDismissListener(new RechargeDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }
        // The shown text is always sent; the second value is the stored English prompt only when
        // the text still equals the chosen source's display text, else an empty string. If
        // userWork is set, selectedPrompt is not consulted even when the texts differ.
        String displayEns = binding.promptInput.getText().toString();
        String display = "";
        if (userWork != null) {
            String prompt = userWork.getDisplayPrompt();
            if (!TextUtils.isEmpty(prompt) && prompt.equals(displayEns)) {
                display = userWork.getPrompt();
            }
        } else if (selectedPrompt != null) {
            String prompt = selectedPrompt.getPromptValue();
            if (!TextUtils.isEmpty(prompt) && prompt.equals(displayEns)) {
                display = selectedPrompt.getPromptEnValue();
            }
        }
        ImageCropBean imageRef;
        // A reference image is sent only when the tool adapter is in type 2 and holds an image.
        if (toolAdapter != null && toolAdapter.getType() == 2 && toolAdapter.getImageRef() != null) {
            imageRef = toolAdapter.getImageRef();
        } else {
            imageRef = null;
        }

        // Task type 2 marks a submission unlocked by a rewarded ad (request 201), 1 a normal one.
        int taskType = watchedAd ? 2 : 1;
        // Captured now, so the value passed to the loading screen reflects the pro state at submit
        // time.
        boolean fast = !AiDreamProjectCache.getInstance().isPro();
        DreamTaskSubmitter submitter = new DreamTaskSubmitter(this,
                displayEns,
                display,
                selectedStyle,
                imageRef,
                taskType,
                canvasAdapter.getSelectedIndex(),
                lexiconMode,
                isBoyType);
        submitter.callback = new DreamTaskSubmitter.TaskCallback() {
            @Override
            public void onSuccess(String taskId, AiDreamDraft draft, String displayEn) {
                // The callback re-posts with a 0 ms delay before touching resumed, the dialog or
                // the pending fields.
                ThreadUtils.postDelayed(() -> {
                    if (resumed) {
                        AIDreamLoading2Activity.startWithDraft(DreamEditActivity.this, draft, fast);
                        dismissLoading();
                    } else {
                        // Parked until onResume, which opens the loading screen for it.
                        pendingDraft = draft;
                        pendingFast = fast;
                    }
                }, 0);
            }

            @Override
            public void onFailure(int code) {
                ThreadUtils.postDelayed(() -> {
                    // A failure only closes the loading dialog; the user stays on the editor.
                    dismissLoading();
                }, 0);
            }
        };
        // The dialog is shown before the background submit starts, so a quick result can already
        // find it to dismiss.
        loadingDialog = new GenerateLoadingDialog(this);
        loadingDialog.setOnCancelCallback(() -> {
            // Cancelling clears resumed, so a success that arrives later is parked until the next
            // onResume.
            if (resumed) {
                //显示应用内评分对话框
                resumed = false;
                RateUsTeaseActivity.start(this, 2);
            }
        });
        loadingDialog.show();
        // The network submission runs off the main thread; the tracking below runs at once and
        // does not wait for its result.
        ThreadUtils.runInBackground(() -> {
            EventTracker.sendEvent("提交任务", "提交任务（text to art）", false);
            submitter.submit();
        });

        DreamStyleItem styleItem = selectedStyle;
        if (styleItem != null && !TextUtils.isEmpty(styleItem.getPromptValue())) {
            String statistics = selectedStyle.getPromptValue();
            EventTracker.track(String.format("主编辑页_选择%s提交", statistics), "1.2", false);
        }
        EventTracker.track("主编辑页_提交", "1.2", false);

        // Lexicon tracking sends one event for the mode (1 against any other value), one per
        // option with a non-empty id, and one for the type id.
        if (lexiconMode) {
            EventTracker.track("Dream功能_编辑页_咒语生成器_完成", "1.6", false);
            LexiconUseState state = LexiconStateManager.getInstance().getState();
            if (state != null) {
                if (state.getMode() == 1) {
                    EventTracker.track("咒语生成器_AI绘画_完成_NAI", "1.6", false);
                } else {
                    EventTracker.track("咒语生成器_AI绘画_完成_SD", "1.6", false);
                }
                List<LexiconOption> options = state.getLexiconOptions();
                if (options != null) {
                    for (LexiconOption option : options) {
                        if (option != null && !TextUtils.isEmpty(option.getOptionId())) {
                            EventTracker.track("咒语生成器_AI绘画_完成_" + option.getOptionId(), "1.6", false);
                        }
                    }
                }
                LexiconType lexiconType = state.getLexiconType();
                if (lexiconType != null && !TextUtils.isEmpty(lexiconType.getId())) {
                    EventTracker.track("咒语生成器_AI绘画_完成_" + lexiconType.getId(), "1.6", false);
                }
            }
        }

        if (fastAdapter != null) {
            if (fastAdapter.isFast()) {
                EventTracker.track("主编辑页_选择更快提交", "1.2", false);
            } else {
                EventTracker.track("主编辑页_选择普通速度提交", "1.2", false);
            }
        }
    }

    /**
     * Closes and forgets the dialog only while it is showing; a dialog that is not showing keeps
     * its reference.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.close();
            loadingDialog = null;
        }
    }

    private void showStyleHint(final String title, final String message) {
        new HintDialog(this, title, message).show();
    }


    /**
     * Sets up the horizontal ratio list from the five items built in loadData; the selected index
     * is later passed to the submitter, the media picker and the crop screen.
     */
    private void initCanvasList(List<DreamCanvasItem> canvasList) {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        binding.canvasList.setLayoutManager(manager);
        canvasAdapter = new CanvasRatioAdapter();
        // With a reference image present, changing the ratio shows a toast and tracks the index;
        // only indices 0 to 4 have tracking calls.
        canvasAdapter.setOnRatioSelected(index -> {
            if (toolAdapter != null && toolAdapter.getImageRef() != null) {
                ToastUtils.show(getString(com.dranonix.unidream.ai.drawing.R.string.img_to_img_change_canvas_tip));
                if (index == 0) {
                    EventTracker.trackCanvas0();
                } else if (index == 1) {
                    EventTracker.trackCanvas1();
                } else if (index == 2) {
                    EventTracker.trackCanvas2();
                } else if (index == 3) {
                    EventTracker.trackCanvas3();
                } else if (index == 4) {
                    EventTracker.trackCanvas4();
                }
            }

        });
        binding.canvasList.setAdapter(canvasAdapter);
        if (canvasAdapter != null) {
            canvasAdapter.setItems(canvasList);
        }
    }

    /**
     * Type 1 opens the promo dialog. Type 2 either edits the current image's denoising value in
     * place or, with no image yet, opens the media picker as request 1001 with the current ratio
     * index (0 if the canvas list is not built).
     */
    private void initToolList() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.toolList.setLayoutManager(manager);
        toolAdapter = new ImageRefAdapter(this);
        toolAdapter.setListener(new ImageRefAdapter.ImageRefListener() {
            @Override
            public void onToolSelected(int type) {
                if (type == 1) {
                    showProDialog();
                } else if (type == 2) {
                    if (toolAdapter.getImageRef() != null) {
                        DenoisingDialog dialog = new DenoisingDialog(DreamEditActivity.this);
                        dialog.setDenoising(toolAdapter.getImageRef().denoising);
                        dialog.setOnDenoisingChanged(value -> {
                            toolAdapter.getImageRef().denoising = value;
                        });
                        dialog.show();
                    } else {
                        int ratio = canvasAdapter != null ? canvasAdapter.getSelectedIndex() : 0;
                        MediaSelectActivity.openForResult(DreamEditActivity.this, ratio, 0, 1001);
                        EventTracker.track("主编辑页_以图画图", "1.2", false);
                    }
                }
            }

            @Override
            public void onImageCropped(ImageCropBean bean) {
                if (bean != null) {
                    int ratio = canvasAdapter != null ? canvasAdapter.getSelectedIndex() : 0;
                    ImageCropActivity.open(DreamEditActivity.this, ratio, bean);
                }
            }
        });
        binding.toolList.setAdapter(toolAdapter);
    }

    /**
     * Needs at least two non-null entries in the group's style list: the first supplies one item
     * list and the second another, and defaults are then selected. With fewer, the adapter gets no
     * styles and onGenerateClick returns early.
     */
    private void initStyleGroup(DreamGroup group) {
        if (group == null || group.getStyles() == null) {
            return;
        }
        binding.styleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        styleAdapter = new StyleAdapter();
        // Choosing any style leaves lexicon mode and clears the prompt text.
        styleAdapter.setOnStyleSelectedListener(item -> {
            if (lexiconMode) {
                lexiconMode = false;
                updateLexiconMode();
                binding.promptInput.setText("");
            }
        });
        binding.styleList.setAdapter(styleAdapter);
        if (group.getStyles().size() >= 2 && group.getStyles().get(0) != null && group.getStyles().get(1) != null) {
            List<DreamStyleItem> groupDreams = group.getStyles().get(0).getDreamStyleItems();
            List<DreamStyleItem> aiSituations = group.getStyles().get(1).getDreamStyleItems();
            styleAdapter.setStyles(groupDreams, aiSituations);
            styleAdapter.selectDefault(0, 1);
        }
    }

    /**
     * The preset row does not scroll, and each change refreshes the hint and both lists through
     * refreshAdapters.
     */
    private void initPresetList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.presetList.setLayoutManager(layoutManager);
        presetAdapter = new PromptTagAdapter();
        presetAdapter.setOnChangeListener(this::refreshAdapters);
        binding.presetList.setAdapter(presetAdapter);
    }

    /**
     * Same setup as the preset row; a speed change also flips canGenerate, since the fast option
     * forces the shop path.
     */
    private void initSpeedList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.speedList.setLayoutManager(layoutManager);
        fastAdapter = new SpeedOptionAdapter();
        fastAdapter.setOnSpeedChanged(this::refreshAdapters);
        binding.speedList.setAdapter(fastAdapter);
    }

    /**
     * Shrinks the editor panel from full height to 0 over 40 ms by scaling the measured height
     * each frame. At the end, or on cancel, it puts the full height back but hides the panel, so
     * the next expand starts from full-size layout params.
     */
    public void collapseEditor() {
        if (editorMaxHeight == 0) {
            editorMaxHeight = binding.editorPanel.getHeight();
        }
        if (collapseAnimator == null) {
            collapseAnimator = ValueAnimator.ofFloat(1.00f, 0.00f);
            collapseAnimator.setDuration(40);
            collapseAnimator.addUpdateListener(animator -> {
                float value = (float) animator.getAnimatedValue();
                ViewGroup.LayoutParams lp = binding.editorPanel.getLayoutParams();
                lp.height = (int) (editorMaxHeight * value);
                binding.editorPanel.setLayoutParams(lp);
            });
            collapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Stops a running expand so the two animators do not fight over the panel
                    // height.
                    if (expandAnimator != null && expandAnimator.isRunning()) {
                        expandAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ViewGroup.LayoutParams lp = binding.editorPanel.getLayoutParams();
                    lp.height = editorMaxHeight;
                    binding.editorPanel.setLayoutParams(lp);
                    binding.editorPanel.setVisibility(View.GONE);
                    binding.loadingMask.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    ViewGroup.LayoutParams lp = binding.editorPanel.getLayoutParams();
                    lp.height = editorMaxHeight;
                    binding.editorPanel.setLayoutParams(lp);
                    binding.editorPanel.setVisibility(View.GONE);
                    binding.loadingMask.setVisibility(View.GONE);
                }
            });
        }
        collapseAnimator.start();
    }

    /**
     * Any Exception raised while dispatching a touch is caught, and the event is reported as
     * handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            return super.dispatchTouchEvent(ev);

        }catch(Exception e){
            return true;
        }
    }

    /**
     * Runs on the worker thread started in onCreate and reads the style group there. When the
     * group is null nothing is built, so the adapters stay null and generate clicks do nothing.
     */
    public void loadData() {
        DreamGroup dreamGroup = ShaderGroupRepository.getInstance().getDreamGroup();
        List<DreamCanvasItem> canvasGroups = new ArrayList<>();
        // Each item gets the same number as id and index, with its ratio label; that index is what
        // getSelectedIndex later returns.
        canvasGroups.add(new DreamCanvasItem(0, 0, "1:1"));
        canvasGroups.add(new DreamCanvasItem(1, 1, "9:16"));
        canvasGroups.add(new DreamCanvasItem(2, 2, "16:9"));
        canvasGroups.add(new DreamCanvasItem(3, 3, "4:3"));
        canvasGroups.add(new DreamCanvasItem(4, 4, "3:4"));

        if (dreamGroup != null) {
            // All view work is moved to the UI thread, and skipped if the activity is finishing by
            // then.
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                initCanvasList(canvasGroups);
                initStyleGroup(dreamGroup);
                initToolList();
                initPresetList();
                initSpeedList();
                if (fromSplash) {
                    binding.backButton.setVisibility(View.INVISIBLE);
                    binding.maxLengthText.setVisibility(View.GONE);
                    binding.promptInput.setHint(getString(com.dranonix.unidream.ai.drawing.R.string.Select_prompts));
                    binding.promptInput.setOnTouchListener(new EditTextTouchListener(this));
                }
                // The manager is set up before showPromptChips asks it for the list.
                AiDreamDraftManager.getInstance().init(fromSplash);
                showPromptChips();
                // A passed-in work's prompt takes priority over the last stored prompt.
                if (userWork != null) {
                    binding.promptInput.setText(userWork.getDisplayPrompt());
                } else {
                    restoreLastPrompt();
                }
                ThreadUtils.postDelayed(() -> {
                    showFirstEnterTip();
                }, 200);

            });
        }
    }

    /**
     * Replaces the default exit transition with the y_out animation on every finish, including the
     * one triggered by the recharge dialog.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.dranonix.unidream.ai.drawing.R.anim.y_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled shop, picker or lexicon screen leaves the state
        // as it was.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 201) {
            if (data != null) {
                boolean rewardedAd = data.getBooleanExtra("INPUT_REWARD_AD", false);
                if (rewardedAd) {
                    submitTask(true);
                }
            }
        } else if (requestCode == 1001) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("imageCropBean"))) {
                // The crop result is a JSON string decoded with fastjson; a null result or a
                // missing tool adapter skips adding the image.
                ImageCropBean imageCrop = com.alibaba.fastjson.JSON.parseObject(data.getStringExtra("imageCropBean"), ImageCropBean.class);
                if (imageCrop != null && toolAdapter != null) {
                    toolAdapter.addImageRef(imageCrop);
                    // A newly added image opens the denoising dialog without a preset value,
                    // unlike the replace path below, which starts from the current value.
                    DenoisingDialog denoisingDialog = new DenoisingDialog(this);
                    denoisingDialog.setOnDenoisingChanged(value -> {
                        toolAdapter.getImageRef().denoising = value;
                    });
                    denoisingDialog.show();
                    EventTracker.track("主编辑页_以图画图_添加", "1.2", false);
                }
            }
        } else if (requestCode == 2001) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("imageCropBean"))) {
                ImageCropBean imageCrop = com.alibaba.fastjson.JSON.parseObject(data.getStringExtra("imageCropBean"), ImageCropBean.class);
                if (imageCrop != null && toolAdapter != null) {
                    toolAdapter.replaceImageRef(imageCrop);
                    DenoisingDialog denoisingDialog = new DenoisingDialog(this);
                    denoisingDialog.setDenoising(toolAdapter.getImageRef().denoising);
                    denoisingDialog.setOnDenoisingChanged(value -> {
                        toolAdapter.getImageRef().denoising = value;
                    });
                    denoisingDialog.show();
                }
            }
        } else if (requestCode == 1101) {
            // The lexicon screen's result is read from the shared state manager, not from the
            // intent; a null state leaves the editor unchanged.
            LexiconUseState state = LexiconStateManager.getInstance().getState();
            if (state != null) {
                binding.promptInput.setText(state.getDisplayText());
                // isBoyType follows the lexicon type returned each time.
                isBoyType = state.getLexiconType() != null && "NAI.Type.Boy".equals(state.getLexiconType().getId());
                lexiconMode = true;
                updateLexiconMode();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDreamEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);

        // Needs the font, the 2000-character filter and the padding in place before loadData fills
        // in the text.
        ViewConfiguration.get(this).getScaledTouchSlop();
        fromSplash = getIntent().getBooleanExtra("INPUT_FROM_SPLASH", false);
        // On hide, clearing focus collapses the editor through the focus listener. On show, every
        // chip after the first whose bottom falls within 80 dp of the parent height is hidden.
        // Example: at 3x density 80 dp is 240 px, so with a parent height of 1000 a chip ending at
        // 800 is hidden because 800 > 760.
        KeyboardHelper.KeyboardListener.register(this, (height, parentHeight, leftPadding, isShow, view) -> {
            if (!isShow) {
                binding.promptInput.clearFocus();
                return;
            }
            int index = 0;
            for (TextView button : promptViews) {
                if (index++ == 0) {
                    continue;
                }
                int[] location = new int[2];
                button.getLocationOnScreen(location);
                if (location[1] + button.getHeight() > parentHeight - DisplayUtils.dpToPx(80)) {
                    button.setVisibility(View.GONE);
                }
            }
        });

        binding.promptInput.setTypeface(Typeface.createFromAsset(AppContext.context.getAssets(), "font/Rubik-Regular.ttf"));
        // This cap matches the 2000-character limit checked in updateSubmitState and shown in
        // maxLengthText.
        binding.promptInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        binding.promptInput.setPadding(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(15));

        binding.maxLengthText.setText(String.format(Locale.getDefault(), getString(com.dranonix.unidream.ai.drawing.R.string.max_length), 2000));
        TextViewUtil.applyFont(binding.promptLabel);
        TextViewUtil.applyFont(binding.subtitleLabel);
        TextViewUtil.applyFont(binding.stylesLabel);
        TextViewUtil.applyFont(binding.canvasLabel);
        TextViewUtil.applyFont(binding.speedLabel);
        TextViewUtil.applyFont(binding.presetLabel);

        // Runs before the adapters exist, so only the hint, coin count and lexicon layout are set;
        // the lists are drawn once loadData builds them.
        refreshAdapters();
        updateCoinCount();
        updateLexiconMode();
        binding.presetHint.setVisibility(View.GONE);
        binding.styleHint.setVisibility(View.GONE);
        NetworkHelper.request(AiDreamProjectCache.getInstance()::onRequestResult);
        // Read before loadData starts on another thread, because loadData's UI block decides
        // between this work's prompt and the last stored one.
        userWork = (UserWorkDisplay) getIntent().getSerializableExtra("userWorkDisplay");
        ThreadUtils.runOnNamedThread("DreamEditActivity", this::loadData);

        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.promptInput.addTextChangedListener(new PromptTextWatcher(this));
        // Gaining focus expands the editor; losing it hides the keyboard and collapses it through
        // onPromptFocusLost.
        binding.promptInput.setOnFocusChangeListener((v, hasFocus) -> {
            Log.e("DreamEditActivity", "initListener: "+hasFocus );
            if (!hasFocus) {
                KeyboardHelper.hideKeyboard(binding.promptInput);
            }
            if (hasFocus) {
                expandEditor();
            } else {
                onPromptFocusLost();
            }
        });

        binding.generateButton.setOnClickListener(view -> onGenerateClick());
        // Reinitialising the manager before redrawing gives a fresh chip list.
        binding.refreshChipsButton.setOnClickListener(v -> {
            AiDreamDraftManager.getInstance().init(fromSplash);
            showPromptChips();
        });
        binding.firstTipButton.setOnClickListener(v -> new FirstEnterTipDialog(this).show());
        binding.styleHelpButton.setOnClickListener(v -> showStyleHint(getString(com.dranonix.unidream.ai.drawing.R.string.What_is_style), getString(com.dranonix.unidream.ai.drawing.R.string.What_is_style_message)));
        binding.restoreButton.setOnClickListener(v -> {
            EventTracker.trackRestorePrompt();
            restoreLastPrompt();
        });
        binding.shopButton.setOnClickListener(v -> {
            EventTracker.trackShopEntry();
            ShopActivity.start(this, 2);
        });
        binding.clearPromptButton.setOnClickListener(v -> {
            // Focusing first expands the editor, so the cleared field is ready for typing.
            if (!binding.promptInput.isFocused()) {
                binding.promptInput.requestFocus();
                KeyboardHelper.showKeyboard(binding.promptInput);
            }
            binding.promptInput.setText("");
        });
        binding.tipButton.setOnClickListener(v -> showTipDialog());
        // Swallows clicks so the views under the mask stay untouched.
        binding.loadingMask.setOnClickListener(v -> {

        });
        binding.lexiconEntry.setOnClickListener(view -> openLexicon());
        // In lexicon mode the toggle reopens the lexicon editor; otherwise onCloseClick, which
        // outside lexicon mode opens the lexicon screen.
        binding.lexiconToggle.setOnClickListener(v -> {
            if (lexiconMode) {
                AiDreamLexiconActivity.openEdit(this, true);
            } else {
                onCloseClick();
            }
        });
        binding.closeButton.setOnClickListener(v -> onCloseClick());
        binding.lexiconIndicator.setOnClickListener(view -> {
            AiDreamLexiconActivity.openEdit(this, true);
        });

        binding.lexiconEntryAlt.setOnClickListener(view -> openLexicon());

        EventTracker.track("主编辑页_进入", "1.2", false);
    }


    /**
     * Opens the editor. The first call only makes the panel visible at its current layout params
     * and cancels a running collapse; later calls animate the height from 0 to the measured height
     * over 50 ms. It then switches the input to editable multi-line mode in an 80 dp container.
     */
    private void expandEditor() {
        if (editorMaxHeight == 0) {
            editorMaxHeight = binding.editorPanel.getHeight();
        }
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofFloat(0.00f, 1.00f);
            expandAnimator.setDuration(50);

            // 添加更新監聽器
            expandAnimator.addUpdateListener(animator -> {
                float value = (float) animator.getAnimatedValue();
                ViewGroup.LayoutParams lp = binding.editorPanel.getLayoutParams();
                lp.height = (int) (editorMaxHeight * value);
                binding.editorPanel.setLayoutParams(lp);
            });
            expandAnimator.addListener(new ExpandAnimatorListener(this));
        }

        if (firstShow == 0) {
            binding.editorPanel.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = binding.editorPanel.getLayoutParams();
            binding.editorPanel.setLayoutParams(lp);
            if (collapseAnimator != null && collapseAnimator.isRunning()) {
                collapseAnimator.cancel();
            }
            firstShow++;
        } else {
            expandAnimator.start();
        }

        binding.maxLengthText.setVisibility(View.VISIBLE);
        binding.restoreButton.setVisibility(View.VISIBLE);
        binding.editorToolbar.setExpanded(false);
        binding.editorHeader.setVisibility(View.VISIBLE);
        binding.collapsedHeader.setVisibility(View.INVISIBLE);

        // Tapping the overlay clears focus, which collapses the editor through the focus listener.
        binding.editorOverlay.setOnClickListener(v -> {
            binding.promptInput.clearFocus();
        });

        ViewGroup.LayoutParams lp = binding.promptContainer.getLayoutParams();
        lp.height = DisplayUtils.dpToPx(80);
        binding.promptContainer.setLayoutParams(lp);
        binding.promptInput.setSingleLine(false);
        // Restores typing after onPromptFocusLost removed the key listener.
        binding.promptInput.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
        binding.promptInput.setSelection(binding.promptInput.getText().length());
        binding.promptInput.setPadding(DisplayUtils.dpToPx(15), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(22));
        KeyboardHelper.showKeyboard(binding.promptInput);
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the register call in onCreate, and deletes the draft
        // manager's temp image folder in the background.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ThreadUtils.runInBackground(() -> FileUtils.delete(new File(DraftManager.getInstance().getTempImageDir())));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus collapses the editor and hides the keyboard before the screen leaves the
        // foreground.
        binding.promptInput.clearFocus();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cached coin and pro state and redraws the hint and counter, which may have
        // changed in the shop.
        AiDreamProjectCache.getInstance().refresh(null, null);
        refreshAdapters();
        updateCoinCount();
        resumed = true;
        // Delivers a submission that finished while the screen was away; pendingFast is only read
        // together with pendingDraft, so it needs no reset.
        if (pendingDraft != null) {
            AIDreamLoading2Activity.startWithDraft(this, pendingDraft, pendingFast);
            dismissLoading();
            pendingDraft = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.refresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here and not in onPause, so a result that arrives between onPause and onStop
        // still opens the loading screen at once.
        resumed = false;
    }

    /**
     * Receives VIP changes on the main thread through the EventBus registration made in onCreate,
     * and refreshes the hint and coin count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        refreshAdapters();
        updateCoinCount();
    }
}
