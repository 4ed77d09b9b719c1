/*
 * Shows one newly generated artwork in one of two modes chosen in onCreate. Mode 0 renders a
 * P5JSTemplate from the intent in a WebView loaded with HTML from ExportHelper. Mode 1 renders
 * ProjectManager's current GenerativeProject, which must match GENERATE_PROJECT_ID, on a
 * SurfaceView through ArtRenderer. The save, back, customize and generate-again handlers all
 * branch on previewMode. In mode 0 the draft is written by saveThumbnail, which posts
 * onThumbnailSaved; exitAfterSave decides whether that leaves the screen or opens the save screen.
 * In mode 1 a frame is captured from a background thread and stored into the project, then the
 * next step runs on the UI thread.
 */
package com.dranonix.art.generator.activity;

import app.billing.BillingManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dranonix.art.generator.activity.generativeArt.GenerativeEditActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import app.tracking.EventTracker;
import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.databinding.ArtWorkPreviewBinding;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.manager.ProjectManager;
import com.dranonix.art.generator.manager.GenerativeProjectManager;
import com.dranonix.art.generator.manager.ThumbnailManager;
import com.dranonix.art.generator.render.task.ArtRenderer;
import com.dranonix.art.generator.utils.JSInterface;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.CreateScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品预览
 */
public class ArtWorkPreviewActivity extends BaseDialogActivity {
    private ArtWorkPreviewBinding binding;
    /**
     * 0 selects template (WebView) preview and 1 selects project (SurfaceView) preview; onCreate
     * sets it, and every click and back handler branches on it.
     */
    private int previewMode;
    private P5JSTemplate template;
    /**
     * From INPUT_FROM_SPLASH: hides the top and bottom bars, shows btnDream, and makes back finish
     * without saving anything.
     */
    private boolean fromSplash;
    /**
     * Set only by onBackPressed in template mode, so onThumbnailSaved leaves the screen instead of
     * opening GenerativeSaveActivity.
     */
    private boolean exitAfterSave;
    private WebView webView;
    /**
     * Size of the square preview, computed in onCreate; both values always end up equal.
     */
    private int previewWidth, previewHeight;

    private String generateProjectId;
    private GenerativeProject project;
    /**
     * Created only in project mode, after the container is laid out; it stays null in template
     * mode.
     */
    private ArtRenderer renderer;
    {
        previewMode = 0;
    }

    /**
     * onCreate calls this only on the project path, so in template mode tipLayout keeps its layout
     * visibility; onCreate sets the listeners of template mode itself.
     */
    final void initView() {
        binding.tipLayout.setVisibility(View.GONE);
        initListeners();
    }

    private void initListeners() {
        binding.btnClose.setOnClickListener(v -> onCloseClick());

        binding.btnGenerateAgain.setOnClickListener(v -> onGenerateAgainClick());
        binding.btnSave.setOnClickListener(v -> onSaveClick());
        binding.btnCustomize.setOnClickListener(v -> openEditor());
        // onCreate makes this button visible when fromSplash; it hands off to DreamEditActivity
        // and closes the preview.
        binding.btnDream.setOnClickListener(v -> {
            DreamEditActivity.start(ArtWorkPreviewActivity.this);
            finish();
        });
    }

    private void openEditor() {
        EventTracker.logEvent("加号页_自定义", "1.0", false);
        // Template mode sends the template itself as a serializable extra, while project mode
        // sends only the project ID.
        if (previewMode == 0 && template != null) {
            Intent intent = new Intent(this, EditAiAbstractActivity.class);
            intent.putExtra("formRandomCreate", true);
            intent.putExtra("p5JSTemplate", template);
            startActivity(intent);
            finish();
        } else if (previewMode == 1) {
            // The project is added to GenerativeProjectManager before only its ID is passed to
            // GenerativeEditActivity.
            GenerativeProjectManager.getInstance().addProject(project);

            Intent intent = new Intent(ArtWorkPreviewActivity.this, GenerativeEditActivity.class);
            intent.putExtra("INPUT_PROJECT_ID", project.projectID);
            intent.putExtra("INPUT_FROM_AI_CREATE", true);
            startActivity(intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onCloseClick() {
        onBackPressed();
    }

    private void onGenerateAgainClick() {
        EventTracker.logEvent("加号页_GenerateAgain", "1.0", false);
        // Non-VIP users with no free creations left go to VipActivity (argument 3) and stay on
        // this screen. Otherwise a new generation starts in CreateLoadingActivity and this preview
        // closes.
        if (!BillingManager.isVip() && !ProjectManager.getInstance().hasFreeCreateCount()) {
            VipActivity.start(this, 3);
        } else {
            startActivity(new Intent(this, CreateLoadingActivity.class));
            finish();
        }
    }

    private void onSaveClick() {
        EventTracker.logEvent("加号页_保存", "1.0", false);
        if (previewMode == 0) {
            // Uses the inherited loadingDialog, shown only when it exists and is not already
            // showing.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The callback only logs; the script's return value is not used.
            webView.evaluateJavascript("javascript:saveThumbPicData()", s ->
                    Log.e("ArtWorkPreviewActivity", "initView: javascript:saveThumbPicData()"));
        } else if (previewMode == 1) {
            GenerativeProjectManager.getInstance().addProject(project);

            Runnable saveProject = () -> {
                Intent intent = new Intent(ArtWorkPreviewActivity.this, GenerativeSaveActivity.class);
                intent.putExtra("INPUT_PROJECT_ID", project.projectID);
                // Project saves pass INPUT_FROM_TYPE 1, while template saves in onThumbnailSaved
                // pass 3.
                intent.putExtra("INPUT_FROM_TYPE", 1);
                intent.putExtra("INPUT_JUMP_TYPE", 1);
                startActivity(intent);
                finish();
            };

            // This local dialog shadows the inherited loadingDialog field and is dismissed only
            // from the UI-thread callback below.
            LoadingDialog loadingDialog = new LoadingDialog(this, "", false);
            loadingDialog.show();
            ThreadUtils.runInBackground(() -> {
                // captureFrame is called from a background thread. Its callback stores the bitmap
                // into the project, and the UI work is posted with runOnUiThread.
                renderer.captureFrame(bitmap -> {
                    if (project != null) {
                        project.saveProject(bitmap);
                    }
                    runOnUiThread(() -> {
                        // If the activity closed during the capture, the project is still saved,
                        // but there is no dismissal or navigation.
                        if (!isFinishing() && !isDestroyed()) {
                            loadingDialog.dismiss();
                            if (saveProject != null) {
                                saveProject.run();
                            }
                        }
                    });
                });
            });
        } else {
            onBackPressed();
        }
    }

    private void updateVipViews() {
        // The badge shows when the user is neither VIP nor has free creations left; proHint is
        // only ever hidden here and never made visible again.
        if (!BillingManager.isVip() && !ProjectManager.getInstance().hasFreeCreateCount()) {
            binding.proBadge.setVisibility(View.VISIBLE);
        } else {
            binding.proBadge.setVisibility(View.INVISIBLE);
            binding.proHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static helper that takes the activity explicitly: it writes the thumbnail as a draft for the
     * activity's template, then posts onThumbnailSaved to the main thread with no delay.
     */
    static void saveThumbnail(ArtWorkPreviewActivity activity, Bitmap bitmap) {
        ThumbnailManager.getInstance().createDraft(bitmap, activity.template, true);
        ThreadUtils.runOnMainThread(activity::onThumbnailSaved, 0L);
    }

    public void onThumbnailSaved() {
        // Returns early if the activity closed while the draft was being written.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // When back started the save, the base class's back behaviour runs now that the draft
        // exists; otherwise the save-button flow continues to GenerativeSaveActivity with the
        // template.
        if (exitAfterSave) {
            super.onBackPressed();
        } else {
            dismissLoading();
            EventTracker.logTemplateSave(template.getId());
            Intent intent = new Intent(this, GenerativeSaveActivity.class);
            intent.putExtra("p5JSTemplate", template);
            intent.putExtra("INPUT_FROM_TYPE", 3);
            intent.putExtra("INPUT_JUMP_TYPE", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // From the splash flow, back leaves at once without saving the preview.
        if (fromSplash) {
            finish();
            return;
        }

        // Template mode saves a draft before leaving: the dialog shows, the page runs
        // saveThumbPicData, and exitAfterSave makes onThumbnailSaved call super.onBackPressed
        // instead of opening the save screen.
        if (previewMode == 0 && template != null) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            webView.evaluateJavascript("javascript:saveThumbPicData()", s ->
                    Log.e("ArtWorkPreviewActivity", "initView: javascript:saveThumbPicData()"));
            exitAfterSave = true;
        } else if (previewMode == 1) {
            // Project mode also keeps the artwork: the project is registered, a frame is captured
            // into it, and only then does the activity finish.
            GenerativeProjectManager.getInstance().addProject(project);

            Runnable saveProject = this::finish;

            LoadingDialog loadingDialog = new LoadingDialog(this, "", false);
            loadingDialog.show();
            ThreadUtils.runInBackground(() -> {
                renderer.captureFrame(bitmap -> {
                    if (project != null) {
                        project.saveProject(bitmap);
                    }
                    runOnUiThread(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            loadingDialog.dismiss();
                            if (saveProject != null) {
                                saveProject.run();
                            }
                        }
                    });
                });
            });
        } else {
            // Reached only when no mode is ready, for example when previewMode is still 0 with no
            // template.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArtWorkPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EventBus.getDefault()
                .register(this);

        // A template extra selects template mode; otherwise GENERATE_PROJECT_ID must match the
        // current project.
        template = (P5JSTemplate) getIntent().getSerializableExtra("p5JSTemplate");
        generateProjectId = getIntent().getStringExtra("GENERATE_PROJECT_ID");
        fromSplash = getIntent().getBooleanExtra("INPUT_FROM_SPLASH", false);
        if (fromSplash) {
            binding.topBar.setVisibility(View.INVISIBLE);
            binding.bottomBar.setVisibility(View.INVISIBLE);
            binding.btnDream.setVisibility(View.VISIBLE);
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
        CreateScreenUtils.setInfiniteRepeat(anim);
        binding.ivLoading.startAnimation(anim);

        updateVipViews();

        if (template != null) {
            // Posted so the container has been measured, since getWidth and getHeight return 0
            // before layout.
            binding.previewContainer.post(() -> {
                if (isFinishing() ||
                        isDestroyed()) {
                    return;
                }

                webView = new WebView(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                // Fits a square inside the container: the side is the width, unless the container
                // is wider than tall, in which case it is the height. For example, 1080x1500 gives
                // 1080x1080 and 1600x900 gives 900x900.
                float aCanvas = 1.0f * binding.previewContainer.getWidth() / binding.previewContainer.getHeight();
                previewWidth = binding.previewContainer.getWidth();
                previewHeight = (int) (previewWidth / 1.0F);
                if (aCanvas > 1.0F) {
                    previewHeight = binding.previewContainer.getHeight();
                    previewWidth = (int) (previewHeight * 1.0F);
                }
                lp.width = previewWidth;
                lp.height = previewHeight;
                binding.previewContainer.addView(webView, lp);

                webView.setBackgroundColor(0xFF000000);
                // Page scripts can call into Java under the name saveThumbDataManager;
                // ThumbSaveCallback receives this activity.
                webView.addJavascriptInterface(new JSInterface(new ThumbSaveCallback(this)), "saveThumbDataManager");
                WebChromeClient webChromeClient = new WebChromeClient();
                webView.setWebChromeClient(webChromeClient);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setAllowFileAccess(true);

                Log.e("ArtWorkPreviewActivity", "initP5jsPreview: " + template);
                String html = ExportHelper.getInstance()
                        .buildPreviewHtml(template, previewWidth, previewHeight);

                // The HTML is built with the computed previewWidth and previewHeight and loaded
                // with no base URL.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                PreviewWebViewClient webViewClient = new PreviewWebViewClient(this);
                webView.setWebViewClient(webViewClient);
            });

            previewMode = 0;
            initListeners();
        } else {
            GenerativeProject project = ProjectManager.getInstance().getCurrentProject();
            // Project mode needs a current project whose ID equals GENERATE_PROJECT_ID; a missing
            // project, an empty ID or a mismatch closes the screen before any view setup.
            if (project == null
                    || TextUtils.isEmpty(generateProjectId)
                    || !generateProjectId.equals(project.projectID)) {
                finish();
                return;
            }

            this.project = project;
            previewMode = 1;
            initView();
            binding.previewContainer.post(() -> {
                if (isFinishing() ||
                        isDestroyed()) {
                    return;
                }

                SurfaceView surfaceView = new SurfaceView(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                // Same square fit as in template mode.
                float aCanvas = 1.0f * binding.previewContainer.getWidth() / binding.previewContainer.getHeight();
                previewWidth = binding.previewContainer.getWidth();
                previewHeight = (int) (previewWidth / 1.0F);
                if (aCanvas > 1.0F) {
                    previewHeight = binding.previewContainer.getHeight();
                    previewWidth = (int) (previewHeight * 1.0F);
                }
                lp.width = previewWidth;
                lp.height = previewHeight;
                binding.previewContainer.addView(surfaceView, lp);

                // The renderer draws a clone of the project, while the save paths write to
                // this.project.
                renderer = new ArtRenderer(surfaceView);
                renderer.start();
                renderer.setProject(project.clone());
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each of renderer and webView is created in only one mode, so both are null-checked.
        if (renderer != null) {
            renderer.release();
        }

        if (webView != null) {
            // The WebView is detached from the container before it is destroyed and cleared.
            binding.previewContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }

        EventBus.getDefault()
                .unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the page's WebView along with the activity.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }

        // Refreshes the badge on every resume, for example after returning from VipActivity.
        updateVipViews();
    }

    /**
     * Main-thread EventBus subscriber, registered in onCreate and unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipState(VipStateEvent event) {
        updateVipViews();
    }
}
