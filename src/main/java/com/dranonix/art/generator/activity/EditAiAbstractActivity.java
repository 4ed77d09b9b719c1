/*
 * Edits a generative p5.js template shown in a WebView. onCreate shows a loading overlay and runs
 * initData on a background thread; initData loads the template from a draft, an intent extra or a
 * named template with a random seed, then posts setupWebView 200 ms later. Every edit (parameter
 * change, randomize, undo, redo) mutates the shared template and reloads the whole HTML through
 * refreshCanvas, and AiAbstractEditHistory records ops for undo and redo. Saving and leaving both
 * set a pending flag and call the page's saveThumbPicData. onThumbnailCaptured writes or creates
 * the draft and then posts onThumbnailSaved, which acts on those flags.
 */
package com.dranonix.art.generator.activity;

import app.billing.BillingManager;

import com.dranonix.art.generator.utils.FileUtils;

import com.dranonix.art.generator.utils.NetworkUtils;

import com.dranonix.art.generator.utils.GeometryUtils.ImageSize;

import com.dranonix.art.generator.utils.GeometryUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.aiabatract.AiAbstractDraft;
import com.dranonix.art.generator.bean.aiabatract.AiAbstractEditBaseOp;
import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.event.ModeChangeEvent;
import com.dranonix.art.generator.event.VipStateEvent;
import app.tracking.EventTracker;
import com.dranonix.art.generator.manager.ThumbnailManager;
import com.dranonix.art.generator.manager.AiAbstractEditHistory;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.utils.JSInterface;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.RandomUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.utils.JsonUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAiAbstractActivity extends AppCompatActivity {
    private com.dranonix.art.generator.databinding.EditAiAbstractBinding binding;
    /**
     * The working template: every edit mutates it and every render reads it.
     */
    P5JSTemplate template;
    P5JSTemplate lastTemplate = null;
    /**
     * onResume resumes the WebView only while this is set.
     */
    boolean webResumed;
    /**
     * Computed once in setupWebView and reused by refreshCanvas, so every render has the same
     * square size.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * True when opened from a draft, or after the first thumbnail capture creates one, so later
     * captures overwrite that draft instead of creating another.
     */
    private boolean fromDraft;
    private AiAbstractDraft draft;
    /**
     * Set just before a thumbnail capture and read in onThumbnailSaved, where pendingExit takes
     * precedence.
     */
    private boolean pendingSave;
    private boolean pendingExit;
    /**
     * Taken from the launch intent; when set, leaving always saves a draft even without edits.
     */
    private boolean randomCreate;

    /**
     * Redo applies op.paramMap and undo applies op.lastParamMap. Type -1 handles colors, seed and
     * named parameters; type -2 handles only colors; any other type handles named parameters only.
     * For example, under type -1 the map {seed: 42, size: 3.0} sets randomSeed to 42 and the
     * element named size to 3.0.
     */
    private void applyEditOp(AiAbstractEditBaseOp op, boolean isUndo) {
        Log.e("EditAiAbstractActivity", "updateEditBaseOpParams: " + op);
        Map<String, Object> paramMap = op.paramMap;
        if (isUndo) {
            paramMap = op.lastParamMap;
        }

        // With an empty or null map, nothing is applied and the canvas is not re-rendered.
        if (paramMap == null || paramMap.size() == 0) {
            return;
        }
        int editType = op.editType;

        if (editType == -1) {
            for (String key : paramMap.keySet()) {
                Object object = paramMap.get(key);
                if (object == null) {
                    continue;
                }

                // Colors are stored as strings; Color.parseColor turns "#FF0000" into 0xFFFF0000
                // and throws IllegalArgumentException on an unparsable string.
                if ("colors".equals(key)) {
                    if (object instanceof List) {
                        List list = (List) object;

                        List<Integer> colors = new ArrayList<Integer>();
                        for (String o : (List<String>) list) {
                            colors.add(Color.parseColor(o));
                        }

                        ExportHelper.setColors(template, colors);
                    }
                } else if ("seed".equals(key)) {
                    template.randomSeed = (int) object;
                } else {
                    // The first element whose paramName matches takes the value; a key with no
                    // matching element is ignored.
                    for (P5JSTemplate.P5JSTemplateElement element : template.params) {
                        if (element.paramName.equals(key)) {
                            element.value = object;
                            break;
                        }
                    }
                }
            }
        } else if (editType == -2) {
            for (String key : paramMap.keySet()) {
                Object object = paramMap.get(key);
                if (object instanceof List) {
                    List list = (List) object;
                    if ("colors".equals(key)) {
                        List<Integer> colors = new ArrayList<>();
                        for (String o : (List<String>) list) {
                            colors.add(Color.parseColor(o));
                        }
                        ExportHelper.setColors(template, colors);
                    }
                }
            }
        } else {
            for (String key : paramMap.keySet()) {
                Object object = paramMap.get(key);
                if (object == null) {
                    continue;
                }

                for (P5JSTemplate.P5JSTemplateElement element : template.params) {
                    if (element.paramName.equals(key)) {
                        element.value = object;
                        break;
                    }
                }
            }
        }

        // After an op is applied, the editor panel, canvas and undo/redo buttons are all brought
        // back in line with the template.
        binding.paramEditView.refresh();
        refreshCanvas();
        updateUndoRedoState();
    }

    /**
     * Static helper that sets the palette and re-renders without pushing a history entry.
     */
    static void applyColorList(EditAiAbstractActivity activity, List colorList) {
        ExportHelper.setColors(activity.template, colorList);
        activity.refreshCanvas();
    }

    /**
     * Clones the template before changing it so the history op holds both states. Type 1 truncates
     * the float, so 2.7 is stored as 2, and type 2 stores it as is. If no element matches,
     * sameValue stays false and an op is still pushed.
     */
    static void applyNumberParam(EditAiAbstractActivity activity, String parameterName, float value) {
        if (activity.template == null || activity.template.params == null) {
            return;
        }

        P5JSTemplate copy = null;
        try {
            // If cloning fails, copy stays null and is passed as the previous state.
            copy = activity.template.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        boolean sameValue = false;
        for (P5JSTemplate.P5JSTemplateElement element : activity.template.params) {
            if (element == null || !parameterName.equals(element.paramName)) {
                continue;
            }
            if (element.valueType == 1) {
                int intValue = (int) value;
                sameValue = (int) element.value == intValue;
                element.value = intValue;
            } else if (element.valueType == 2) {
                // Boxed equality, so this is true only when the stored value is a Float equal to
                // the new one.
                sameValue = element.value.equals(value);
                element.value = value;
            }
            break;
        }
        // Only record an undo step when the value actually changed
        if (!sameValue) {
            // Recorded as type -1, so undo and redo go through the general branch of applyEditOp.
            AiAbstractEditBaseOp editBaseOp = new AiAbstractEditBaseOp(activity.template, copy, -1);
            AiAbstractEditHistory.getInstance().push(editBaseOp);
            activity.updateUndoRedoState();
            activity.refreshCanvas();
        }
    }

    /**
     * INVISIBLE hides the spinner but keeps its layout space.
     */
    static void setSpinnerVisible(EditAiAbstractActivity activity, boolean visible) {
        if (visible) {
            activity.binding.spinnerView.setVisibility(View.VISIBLE);
        } else {
            activity.binding.spinnerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads canvasContainer's size, so it relies on the container having been laid out; initData
     * posts it 200 ms after loading. It wires the buttons, the JavaScript bridge, the WebView
     * clients and the parameter panel, then renders the first frame.
     */
    private void setupWebView() {
        EventTracker.logEvent("abstract功能_编辑页", "1.0", false);
        binding.backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        binding.randomButton.setOnClickListener(this::onRandomClick);
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.undoButton.setOnClickListener(this::onUndoClick);
        binding.redoButton.setOnClickListener(this::onRedoClick);
        binding.previewButton.setOnClickListener(this::openPreview);
        binding.codeButton.setOnClickListener(this::openCodeEditor);
        binding.unlockTipView.setOnClickListener(v -> {
            onLockedClick();
        });
        binding.unlockButton.setOnClickListener(v -> {
            onLockedClick();
        });

        // Fit a square canvas into the container
        ViewGroup.LayoutParams params = binding.webView.getLayoutParams();
        // Fits a square: a container wider than tall (ratio > 1) uses its height as the side,
        // otherwise its width. For example, 1080x1500 gives 1080x1080 and 1200x900 gives 900x900.
        // A zero height makes the ratio infinite, so the side becomes 0.
        float ratio = binding.canvasContainer.getWidth() * 1f / binding.canvasContainer.getHeight();
        canvasWidth = binding.canvasContainer.getWidth();
        canvasHeight = (int) (canvasWidth / 1f);
        if (ratio > 1f) {
            canvasHeight = binding.canvasContainer.getHeight();
            canvasWidth = (int) (canvasHeight * 1f);
        }
        params.width = canvasWidth;
        params.height = canvasHeight;
        binding.webView.setLayoutParams(params);
        binding.webView.setBackgroundColor(Color.BLACK);

        // The page's script reaches this bridge under the name "saveThumbDataManager".
        binding.webView.addJavascriptInterface(new JSInterface(new EditAiAbstractThumbListener(this)), "saveThumbDataManager");

        // The empty listener consumes taps on the mask so they do not reach the canvas underneath.
        binding.vipMaskBlocker.setOnClickListener(v -> {
        });

        WebChromeClient client = new WebChromeClient();
        binding.webView.setWebChromeClient(client);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);

        ExportHelper exportHelper = ExportHelper.getInstance();
        String html = exportHelper.buildHtml(template, canvasWidth, canvasHeight);
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        binding.webView.setInitialScale(100);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setOnTouchListener(new EditAiAbstractTouchListener(this));

        binding.webView.setWebViewClient(new EditAiAbstractWebViewClient(this));

        // The VIP mask is sized with the same 1:1 fit, so it covers the canvas.
        ImageSize scaledSize = GeometryUtils.fit(binding.canvasContainer.getWidth(), binding.canvasContainer.getHeight(), 1f);
        params = binding.vipMaskLayout.getLayoutParams();
        params.width = (int) scaledSize.width;
        params.height = (int) scaledSize.height;
        binding.vipMaskLayout.setLayoutParams(params);

        binding.paramEditView.setTemplate(template);
        binding.paramEditView.setListener(new EditAiAbstractParamListener(this));

        // Sets the initial mask state; refreshVipState updates it when a VipStateEvent arrives.
        updateVipBanner();
    }

    /**
     * Non-VIP users are sent to the purchase screen with source 7; VIP users just get the mask
     * hidden.
     */
    private void onLockedClick() {
        if (!BillingManager.isVip()) {
            VipActivity.start(this, 7);
        } else {
            binding.vipMaskLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Re-renders by rebuilding the full HTML from the template and reloading it, with the loading
     * overlay shown meanwhile.
     */
    private void refreshCanvas() {
        Log.e("EditAiAbstractActivity", "refreshCanvas: ");
        showLoadingOverlay();
        String html = ExportHelper.getInstance().buildHtml(template, canvasWidth, canvasHeight);
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void updateVipBanner() {
        if (BillingManager.isVip()) {
            binding.vipMaskLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.vipMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call restarts the spinning animation and blocks input through the mask.
     */
    private void showLoadingOverlay() {
        binding.loadingLayout.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        binding.loadingImage.startAnimation(animation);

        binding.loadingMask.setVisibility(View.VISIBLE);
        // Swallow clicks while loading
        binding.loadingMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Both buttons are disabled first, then each is re-enabled only if the history allows that
     * step.
     */
    final void updateUndoRedoState() {
        binding.undoButton.setSelected(false);
        binding.redoButton.setSelected(false);
        binding.undoButton.setClickable(false);
        binding.redoButton.setClickable(false);
        if (AiAbstractEditHistory.getInstance().canRedo()) {
            binding.redoButton.setSelected(true);
            binding.redoButton.setClickable(true);
        }
        if (AiAbstractEditHistory.getInstance().canUndo()) {
            binding.undoButton.setSelected(true);
            binding.undoButton.setClickable(true);
        }
    }

    public void openCodeEditor(View v) {
        EventTracker.logEvent("abstract功能_编辑页_代码", "1.1", false);
        Intent intent = new Intent(this, EditAiAbstractCodeActivity.class);
        intent.putExtra("p5JSTemplate", template);
        startActivity(intent);
    }

    /**
     * The clone taken before randomizing becomes the undo state of the pushed op.
     */
    public void onRandomClick(View v) {
        int originRandomSeed = template.randomSeed;
        P5JSTemplate origin = null;
        try {
            origin = template.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        ExportHelper.randomize(template, binding.paramEditView.getRandomConfig());
        binding.paramEditView.refresh();

        final AiAbstractEditBaseOp baseOp = new AiAbstractEditBaseOp(template, origin, -1);
        AiAbstractEditHistory.getInstance().push(baseOp);
        refreshCanvas();
        updateUndoRedoState();
    }

    /**
     * Opened from a draft with nothing to undo means the draft on disk is unchanged, so it goes
     * straight to the save screen. Otherwise a fresh thumbnail is captured first, and pendingSave
     * makes onThumbnailSaved open the save screen afterwards.
     */
    public void onSaveClick(View v) {
        EventTracker.logEvent("abstract功能_总保存", "1.0", false);
        if (fromDraft && !AiAbstractEditHistory.getInstance().canUndo()) {
            EventTracker.logTemplateSave(template.getId());
            Intent intent = new Intent(this, GenerativeSaveActivity.class);
            intent.putExtra("p5JSTemplate", template);
            intent.putExtra("INPUT_FROM_TYPE", 3);
            startActivity(intent);
        } else {
            showLoadingOverlay();
            binding.webView.evaluateJavascript("javascript:saveThumbPicData()", value -> {
                Log.e("EditAiAbstractActivity", "initView: javascript:saveThumbPicData()");
            });
            Log.e("EditAiAbstractActivity", "getTemplateThumb: ");
            pendingSave = true;
        }
    }

    /**
     * Guarded because the button may still receive clicks while no undo step exists.
     */
    public void onUndoClick(View v) {
        if (AiAbstractEditHistory.getInstance().canUndo()) {
            AiAbstractEditBaseOp op = AiAbstractEditHistory.getInstance().undo();
            applyEditOp(op, true);
        }
    }

    public void onRedoClick(View v) {
        if (AiAbstractEditHistory.getInstance().canRedo()) {
            AiAbstractEditBaseOp op = AiAbstractEditHistory.getInstance().redo();
            applyEditOp(op, false);
        }
    }

    public void openPreview(View v) {
        Intent intent = new Intent(this, EditPreviewActivity.class);
        intent.putExtra("fromType", 102);
        intent.putExtra("p5JSTemplate", template);
        startActivity(intent);
    }

    /**
     * Also clears the loading layout's background and hides the click-blocking mask.
     */
    final void hideLoading() {
        binding.loadingLayout.setBackgroundColor(Color.TRANSPARENT);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.loadingMask.setVisibility(View.GONE);
    }

    /**
     * Skipped if the activity is already going away, since it shows a toast and then finishes.
     */
    public void onNetworkError() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        ToastUtils.show(getString(R.string.Network_error), Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Runs on a background thread. There are three sources: a draft's project file, a template
     * serialized in the intent, or a named template given a new random seed. Exceptions are logged
     * and swallowed, and a null template later makes the posted task finish the activity.
     */
    public void initData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ThreadUtils.runOnUiThread(this::onNetworkError, 0L);
            return;
        }

        try {
            Intent intent = getIntent();
            fromDraft = intent.getBooleanExtra("formWork", false);
            randomCreate = getIntent().getBooleanExtra("formRandomCreate", false);
            boolean fromRandomSeed = false;
            if (fromDraft) {
                draft = (AiAbstractDraft) getIntent().getSerializableExtra("draft");
                if (draft != null) {
                    String projectPath = draft.getUsedProjectPath();
                    ExportHelper exportHelper = ExportHelper.getInstance();
                    template = exportHelper.loadTemplate(projectPath);
                }
            } else if (randomCreate) {
                template = (P5JSTemplate) getIntent().getSerializableExtra("p5JSTemplate");
            } else {
                String templateName = getIntent().getStringExtra("templateName");
                ExportHelper exportHelper = ExportHelper.getInstance();
                template = exportHelper.getTemplate(templateName);

                if (template != null) {
                    template.randomSeed = RandomUtils.nextInt(0, 10000);
                    fromRandomSeed = true;
                }
            }
            List<String> fontNames = ExportHelper.getFontNames(template);
            ExportHelper.getInstance().loadFonts(fontNames);
            // Only the named-template path is randomized, using that template's random config.
            if (fromRandomSeed) {
                ExportHelper.randomize(template, ExportHelper.getInstance().getRandomConfig(template));
            }
            ExportHelper.getInstance().prepare();
            // Clearing history at load time makes canUndo mean "changed since opening", which
            // onSaveClick and onBackPressed rely on.
            AiAbstractEditHistory.getInstance().clear();
        } catch (Exception e) {
            Log.e("EditAiAbstractActivity", "initData: " + e.toString());
        }

        // The UI setup is posted back with a 200 ms delay and skipped if the activity is
        // finishing.
        ThreadUtils.runOnUiThread(() -> {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (template == null) {
                finish();
                return;
            }
            setupWebView();
        }, 200L);

    }

    /**
     * Runs after a capture has been written. Exit wins over save, and super.onBackPressed bypasses
     * this class's override, so leaving does not trigger another capture.
     */
    public void onThumbnailSaved() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        hideLoading();
        if (pendingExit) {
            ToastUtils.show(getString(R.string.Project_Saved), Toast.LENGTH_SHORT);
            super.onBackPressed();
        } else if (pendingSave) {
            EventTracker.logTemplateSave(template.getId());
            Intent intent = new Intent(EditAiAbstractActivity.this, GenerativeSaveActivity.class);
            intent.putExtra("p5JSTemplate", template);
            intent.putExtra("INPUT_FROM_TYPE", 3);
            startActivity(intent);
        }
    }

    /**
     * Static handler for a captured thumbnail. An existing draft has its JPEG thumbnail (quality
     * 80) and project JSON overwritten, its edit time refreshed and its list saved, and a
     * ModeChangeEvent(2) is posted. Otherwise a new draft is created and fromDraft is set so later
     * saves overwrite it.
     */
    static void onThumbnailCaptured(EditAiAbstractActivity activity, Bitmap thumbnail) {
        if (activity.fromDraft) {
            // Overwrite the existing draft's thumbnail and project file
            ThumbnailManager thumbnailManager = ThumbnailManager.getInstance();
            AiAbstractDraft draft = activity.draft;

            String projectJson = JsonUtils.toJson(activity.template);
            FileUtils.saveBitmap(thumbnail, draft.getUsedThumbPath(), 80, Bitmap.CompressFormat.JPEG);
            FileUtils.writeString(projectJson, draft.getUsedProjectPath());

            for (AiAbstractDraft draft1 : thumbnailManager.getDrafts()) {
                // The draft whose id matches gets the new edit time before the whole draft list is
                // saved.
                if (draft1.id == draft.id) {
                    draft1.editTime = System.currentTimeMillis();
                }
            }
            thumbnailManager.saveDrafts();
            EventBus.getDefault().post(new ModeChangeEvent(2));
        } else {
            activity.draft = ThumbnailManager.getInstance().createDraft(thumbnail, activity.template, activity.randomCreate);
            activity.fromDraft = true;
        }
        // Posted to the UI thread, since onThumbnailSaved touches views.
        ThreadUtils.runOnUiThread(() -> activity.onThumbnailSaved(), 0L);
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits are stored as a draft before leaving
        if (randomCreate || AiAbstractEditHistory.getInstance().canUndo()) {
            // Leaving waits for the capture; onThumbnailSaved finishes the exit once pendingExit
            // is set.
            showLoadingOverlay();
            binding.webView.evaluateJavascript("javascript:saveThumbPicData()", value -> {
                Log.e("EditAiAbstractActivity", "initView: javascript:saveThumbPicData()");
            });
            Log.e("EditAiAbstractActivity", "getTemplateThumb: ");
            pendingExit = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = com.dranonix.art.generator.databinding.EditAiAbstractBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, so refreshVipState only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);

        showLoadingOverlay();
        // Loading is done off the main thread; the overlay shown just before stays until
        // hideLoading runs.
        ThreadUtils.runInBackground(this::initData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animated templates are also told to restart their animation through callAnimation.
        if (webResumed) {
            binding.webView.onResume();
            if (template != null && template.animated) {
                binding.webView.evaluateJavascript("javascript:callAnimation()", value -> {
                    Log.e("EditAiAbstractActivity", "initView: javascript:callAnimation()");
                });
            }
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(VipStateEvent event) {
        updateVipBanner();
    }
}
