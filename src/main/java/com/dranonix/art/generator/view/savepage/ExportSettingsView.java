/*
 * Builds the export panel shown over the save page, where the user picks normal or HD quality, the
 * watermark, which of two results to keep, and whether to save the plain image or a before/after
 * puzzle layout. The host calls bindDraft or bindProfileImage first; those store the sources,
 * compute the export size on a background thread and fill the puzzle templates. The save and share
 * buttons pass through requireVipThen and a sign-in check, then branch on the selected tab: image
 * saves go through saveBitmaps and exportImages, sometimes after an EnhanceTask, and puzzle saves
 * render a 2000x2000 bitmap and hand it to ImageEnhancer. When the VIP page is opened for a
 * result, the action is kept in pendingAction and the host must call runPendingAction afterwards.
 * Shared state such as qualityMode, watermarkEnabled, selectedTab, the source paths and the lazily
 * created loading dialog ties the click handlers to the save paths.
 */
package com.dranonix.art.generator.view.savepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.activity.save.SaveActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.dialog.LoadingDialog3;
import com.dranonix.art.generator.helper.LayoutAnimationHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.puzzle.PuzzleRenderer;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ImageShareHelper;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.view.puzzle.PuzzleView2;
import puzzlebase.BasePuzzleView;

import app.billing.BillingManager;
import databinding.ExportSettingsBinding;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.FileUtils;
import enhance.EnhanceTask;
import enhance.ImageEnhancer;
import assets.AssetPaths;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ExportSettingsView extends RelativeLayout {

    /**
     * Host hook for the watermark overlay: onWatermarkChanged is called from refreshWatermarkState
     * whenever the flag changes, and the style and rect are read once per save in saveBitmaps.
     */
    public interface WatermarkCallback {
        void onWatermarkChanged(boolean show);
        int getWatermarkStyle();
        RectF getWatermarkRect();
    }

    /**
     * Result sink for a save: exportImages calls onComplete once every requested image has
     * finished, onEnhanceFailed comes from a failed EnhanceTask and onSaveFailed from a cancelled
     * one.
     */
    public interface SaveCallback {
        void onComplete(boolean success);

        void onSaveFailed();

        void onEnhanceFailed();
    }

    ExportSettingsBinding binding;

    /**
     * Only the HD button sets 2, and only for VIP users; saveBitmaps and updateQualityTip treat
     * any value other than 1 as HD.
     */
    private int qualityMode = 1; // 1=普通质量, 2=高清
    /**
     * Passed to enhanceImageWithOptions on every non-original export; refreshVipState overwrites
     * it with the inverse of the VIP state.
     */
    private boolean watermarkEnabled = false; // 默认关闭水印
    private WatermarkCallback watermarkCallback;
    private Activity activity;
    private AiDreamDraft draft;
    private AiDreamProject project;
    private AiProfileProject.ImageBean profileImage;
    /**
     * Run only after a successful saveImages, not after puzzle saves or share saves.
     */
    private Runnable onSaveDone;
    /**
     * Set to true once a saveImages or puzzle save finishes, whether it succeeded or not; nothing
     * in this class sets it back to false.
     */
    private boolean saveCompleted;
    /**
     * Action held while the VIP page is open; requireVipThen clears it at the start of each gated
     * call so only the latest request can run.
     */
    private Runnable pendingAction = null;
    /**
     * 2 when the draft needs a local enhance, otherwise 1; it both feeds EnhanceTask and doubles
     * the HD size computed in computeExportSize.
     */
    private int upscaleFactor = 2;
    /**
     * Created lazily by getAiDreamSaveLoadingDialog and nulled by its dismiss listener, so the
     * next save after a dismiss builds a new dialog.
     */
    private LoadingDialog3 loadingDialog;
    /**
     * Kept only while the full-screen puzzle preview is visible, so the overlay's click handler
     * can recycle it.
     */
    private Bitmap previewBitmap;

    /**
     * Delegates to LayoutAnimationHelper.runWhenSignedIn with this view, so the action runs behind
     * the sign-in gate.
     */
    private void runWithLoginCheck(Runnable action) {
        LayoutAnimationHelper.runWhenSignedIn(this, action);
    }

    /**
     * Checks for the file off the UI thread, then binds the VideoView on the UI thread; the
     * prepared listener is set before setVideoPath so it is registered before preparation, and it
     * loops the clip.
     */
    private void playTutorialAsync() {
        ThreadUtils.runInBackground(() -> {
            if (tutorialVideoExists()) {
                ThreadUtils.runOnUiThread(() -> {
                    binding.tutorialVideo.setOnPreparedListener(mediaPlayer -> {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    });
                    binding.tutorialVideo.setVideoPath(getVideoPath());
                });
            }
        });
    }

    /**
     * Puzzle mode is offered only when both objects exist, the draft is neither a micro draft nor
     * that head-icon draft, and it is a before/after text-art draft, an img2img draft that has an
     * image, or a line-art draft. && binds tighter than ||, so each pair forms one alternative.
     */
    private static boolean isDraftEligible(AiDreamDraft draft, AiDreamProject project) {
        return draft != null && project != null && !draft.isMicroDraft() && !draft.isSfName2HeadIconDraft()
                && (draft.isTextartDraft() && draft.isBeforeAfterDraft()
                || draft.isImg2ImgDraft() && draft.isHasImage()
                || draft.isLineartDraft());
    }

    /**
     * Set only in bindPreviewImages when the draft is before/after and has crop info; while it is
     * empty the puzzle mode stays hidden.
     */
    private String beforePath;
    private String srcPath;
    /**
     * Null unless the draft is a two-result draft; the renderers and templates receive it either
     * way.
     */
    private String srcPath2;
    /**
     * Size of the result image shown in the normal-quality tip; stays at 640 until
     * computeExportSize reads the real file.
     */
    private int previewWidth = 640;
    private int previewHeight = 640;
    /**
     * HD target: origin size doubled, doubled again when upscaleFactor is 2, then capped at 4096
     * on the long side.
     */
    private int exportWidth = 640;
    private int exportHeight = 640;

    public ExportSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExportSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // RelativeLayout itself.
        binding = ExportSettingsBinding.inflate(LayoutInflater.from(context), this, true);
        init();
    }

    /**
     * 0 means no template is selected; renderBitmap returns null for it and for any value outside
     * 1 to 4.
     */
    private int selectedTab = 0;

    private void init() {
        // Starts expanded at 230dp; refreshVipState collapses it to 50dp for VIP users.
        setTutorialExpanded(true);
        binding.closeBtn.setOnClickListener(v -> setShow(false));
        binding.normalQualityBtn.setSelected(qualityMode == 1);
        binding.hdQualityBtn.setSelected(qualityMode == 2);
        binding.normalQualityBtn.setOnClickListener(v -> {
            qualityMode = 1;
            binding.normalQualityBtn.setSelected(true);
            binding.hdQualityBtn.setSelected(false);
            updateQualityTip();
        });
        // A non-VIP tap opens the VIP page and leaves qualityMode and the selection as they were.
        binding.hdQualityBtn.setOnClickListener(v -> {
            if (!BillingManager.isVip()) {
                VipActivity.openVip(activity, 12);
                return;
            }
            qualityMode = 2;
            binding.hdQualityBtn.setSelected(true);
            binding.normalQualityBtn.setSelected(false);
            updateQualityTip();
        });
        // Only a VIP user can toggle the watermark; others are sent to the VIP page and the flag
        // is left unchanged.
        binding.watermarkSwitch.setOnClickListener(v -> {
            if (BillingManager.isVip()) {
                watermarkEnabled = !watermarkEnabled;
                refreshWatermarkState();
            } else {
                VipActivity.openVip(activity, 8);
            }
        });
        binding.watermarkVipIcon.setOnClickListener(v -> VipActivity.openVip(activity, 8));
        binding.qualityVipIcon.setOnClickListener(v -> VipActivity.openVip(activity, 12));
        // The panel is hidden at once, even while the VIP page or the sign-in step is still
        // pending; the gated action then picks the image or puzzle route in dispatchSave.
        binding.saveBtn.setOnClickListener(v -> {
            requireVipThen(() -> runWithLoginCheck(ExportSettingsView.this::dispatchSave));
            setShow(false);
        });
        binding.tutorialToggle.setOnClickListener(v -> setTutorialExpanded(!binding.tutorialToggle.isSelected()));
        // Same gates as save, but the result is written to the share directory and passed to the
        // share flow through onSaveRequested.
        binding.shareBtn.setOnClickListener(v -> {
            // share
            requireVipThen(() -> runWithLoginCheck(ExportSettingsView.this::onSaveRequested));
            setShow(false);
        });
        // Keeps at least one result checked: a tap unchecks image 1 only if both are checked, and
        // checks it if it is unchecked. Example: with both checked, tapping 1 leaves only 2
        // checked, and tapping 2 next changes nothing because 1 is already unchecked.
        binding.resultImage1.setOnClickListener(v -> {
            if (binding.resultCheck1.getVisibility() == View.VISIBLE
                    && binding.resultCheck2.getVisibility() == View.VISIBLE) {
                binding.resultCheck1.setVisibility(View.GONE);
            } else if (binding.resultCheck1.getVisibility() != View.VISIBLE) {
                binding.resultCheck1.setVisibility(View.VISIBLE);
            }
            updateTwoResultCount();
        });
        binding.resultImage2.setOnClickListener(v -> {
            if (binding.resultCheck2.getVisibility() == View.VISIBLE
                    && binding.resultCheck1.getVisibility() == View.VISIBLE) {
                binding.resultCheck2.setVisibility(View.GONE);
            } else if (binding.resultCheck2.getVisibility() != View.VISIBLE) {
                binding.resultCheck2.setVisibility(View.VISIBLE);
            }
            updateTwoResultCount();
        });
        // The tutorial clip is downloaded once into local storage. Progress callbacks with status
        // ING are ignored, and only the final status is handled on the UI thread, playing the clip
        // on success or showing a network error toast.
        ThreadUtils.runInBackground(() -> {
            if (!tutorialVideoExists()) {
                DownloadManager.getInstance().download(getVideUrl(), getVideUrl(), getVideoPath(), (url, nowSize, totalSize, status) -> {
                    if (status != DownloadStatus.ING) {
                        ThreadUtils.runOnUiThread(() -> {
                            if (status == DownloadStatus.SUCCESS) {
                                playTutorialAsync();
                            } else {
                                ToastUtils.showToast(R.string.network_error);
                            }
                        });
                    }
                });
            } else {
                playTutorialAsync();
            }
        });
        // An empty click listener makes the root clickable, so taps on the panel are consumed and
        // do not reach views behind it.
        binding.getRoot().setOnClickListener(v -> {
        });
        initPuzzleViews();
    }

    private void initPuzzleViews() {
        // The panel opens on the image tab; the puzzle tab only records that it was chosen and
        // switches the visible settings.
        selectPreviewMode();
        binding.imageTab.setOnClickListener(v -> selectPreviewMode());
        binding.puzzleTab.setOnClickListener(v -> {
            // Once this flag is set, setShow stops scheduling the puzzle tip.
            UserPrefs.setExportPuzzleSelected(true);
            selectCompareMode();
        });
        binding.puzzleTemplate1.setOnClickListener(v -> selectTab(binding.puzzleTemplate1, 1));
        binding.puzzleTemplate2.setOnClickListener(v -> selectTab(binding.puzzleTemplate2, 2));
        binding.puzzleTemplate3.setOnClickListener(v -> selectTab(binding.puzzleTemplate3, 3));
        binding.puzzleTemplate4.setOnClickListener(v -> selectTab(binding.puzzleTemplate4, 4));
        binding.puzzleTemplate2.setup();

        // The preview is rendered at screen size on a background thread and shown on the UI
        // thread; if the render returns null the overlay still appears but its image is not
        // replaced.
        binding.puzzlePreviewBtn.setOnClickListener(v -> {
            ThreadUtils.runInBackground(() -> {
                previewBitmap = renderBitmap(selectedTab, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), beforePath, srcPath, srcPath2);
                ThreadUtils.runOnUiThread(() -> {
                    binding.puzzlePreviewLayout.setVisibility(VISIBLE);
                    Bitmap resultBitmap = previewBitmap;
                    if (resultBitmap != null) {
                        binding.puzzlePreviewImage.setImageBitmap(resultBitmap);
                    }
                });
            });
        });
        // The image is detached from the ImageView before the bitmap is recycled, so the view
        // never draws a recycled bitmap.
        binding.puzzlePreviewLayout.setOnClickListener(v -> {
            if (binding.puzzlePreviewLayout.getVisibility() == VISIBLE) {
                binding.puzzlePreviewLayout.setVisibility(GONE);
                binding.puzzlePreviewImage.setImageBitmap(null);
                BitmapUtils.recycle(previewBitmap);
                previewBitmap = null;
            }
        });
    }

    private void saveToGallery(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ImageShareHelper imageShareHelper = new ImageShareHelper(activity);
        imageShareHelper.shareImage(path, false, "image/*", null, "", null);
    }

    private void selectPreviewMode() {
        binding.imageTab.setSelected(true);
        binding.puzzleTab.setSelected(false);
        binding.puzzleSettingsLayout.setVisibility(GONE);
        binding.imageSettingsLayout.setVisibility(VISIBLE);
    }

    private void selectCompareMode() {
        binding.imageTab.setSelected(false);
        binding.puzzleTab.setSelected(true);
        binding.puzzleSettingsLayout.setVisibility(VISIBLE);
        binding.imageSettingsLayout.setVisibility(GONE);
    }

    /**
     * Tabs 1, 3 and 4 render straight from the three paths. Tab 2 reads the enlarged PuzzleView2
     * that selectTab put in the container and passes its image matrix and on-screen width, so the
     * output keeps the user's pan and zoom; with an empty container it returns null.
     */
    private Bitmap renderBitmap(int tab, int width, int height, String beforePath, String srcPath, String srcPath2) {
        Bitmap resultBitmap = null;
        if (tab == 1) {
            resultBitmap = PuzzleRenderer.Layouts.renderLayout1(width, height, beforePath, srcPath, srcPath2);

        } else if (tab == 2) {
            if (binding.puzzleContainer.getChildCount() > 0) {
                PuzzleView2 puzzleView2 = (PuzzleView2) binding.puzzleContainer.getChildAt(0);
                Matrix imageMatrix = puzzleView2.getImageMatrix();
                int originalWidth = puzzleView2.getWidth();
                resultBitmap = PuzzleRenderer.Layouts.renderLayout2(width, height, beforePath, srcPath, srcPath2, imageMatrix, originalWidth);
            }
        } else if (tab == 3) {
            resultBitmap = PuzzleRenderer.Layouts.renderLayout3(width, height, beforePath, srcPath, srcPath2);
        } else if (tab == 4) {
            resultBitmap = PuzzleRenderer.Layouts.renderLayout4(width, height, beforePath, srcPath, srcPath2);
        }
        return resultBitmap;
    }

    private void clearTabSelection() {
        binding.puzzleTemplate1.setSelectedView(false);
        binding.puzzleTemplate2.setSelectedView(false);
        binding.puzzleTemplate3.setSelectedView(false);
        binding.puzzleTemplate4.setSelectedView(false);
    }

    /**
     * Selecting the current tab again does nothing. Otherwise it marks the clicked thumbnail, then
     * builds a larger copy of the same template class through its (Context, AttributeSet)
     * constructor with null attributes, fills it with the same images and makes it the container's
     * only child. Every template class therefore needs that public constructor; reflection
     * failures are rethrown as RuntimeException.
     */
    private void selectTab(BasePuzzleView view, int tab) {
        if (selectedTab == tab) return;
        selectedTab = tab;
        clearTabSelection();
        view.setSelectedView(true);

        binding.puzzleContainer.removeAllViews();

        // 用同类型模板创建一个大尺寸的预览
        BasePuzzleView topTemplate;
        try {
            topTemplate = view.getClass().getConstructor(Context.class, AttributeSet.class).newInstance(getContext(), null);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        topTemplate.setImages(beforePath, srcPath, srcPath2);

        binding.puzzleContainer.addView(topTemplate);
    }

    /**
     * 绑定草稿数据
     */
    public void bindDraft(Activity activity, AiDreamDraft draft, AiDreamProject project, Runnable onSaveDone) {
        // Store the sources before anything else, because the background size calculation and the
        // preview setup below read these fields.
        this.activity = activity;
        this.draft = draft;
        this.project = project;
        this.onSaveDone = onSaveDone;
        // Drafts that need a local enhance get a factor of 2; this must be set before
        // runPreviewRefresh, which doubles the HD size from it.
        if (draft.needLocalEnhance()) {
            upscaleFactor = 2;
        } else {
            upscaleFactor = 1;
        }
        // Two-result drafts show both thumbnails, and each one's check mark decides whether that
        // file is saved.
        if (draft.isTwoResultAiDraft()) {
            binding.twoResultLayout.setVisibility(VISIBLE);
            Glide.with(binding.resultImage1).load(project.getSrcPath()).into(binding.resultImage1);
            Glide.with(binding.resultImage2).load(project.getSrcPath2()).into(binding.resultImage2);
        } else {
            binding.twoResultLayout.setVisibility(GONE);
        }

        // The size is computed in the background while the puzzle templates, the watermark row and
        // the hires controls are set up on this thread.
        runPreviewRefresh();
        bindPreviewImages();
        updateDetailVisibility();
        hideHiresControls(draft);
    }

    public void bindProfileImage(Activity activity, AiProfileProject.ImageBean image) {
        // A profile image has no draft, so bindPreviewImages hides puzzle mode and upscaleFactor
        // is fixed at 1.
        this.activity = activity;
        profileImage = image;
        upscaleFactor = 1;
        binding.twoResultLayout.setVisibility(GONE);
        runPreviewRefresh();
        bindPreviewImages();
    }

    /**
     * Reading image headers touches files, so the size calculation runs off the UI thread, and the
     * tip is posted back to the UI thread.
     */
    private void runPreviewRefresh() {
        ThreadUtils.runInBackground(() -> computeExportSize());
    }

    /**
     * For a draft the origin and the result are separate files; a profile image uses one path for
     * both. Example: origin 1024x1536 with factor 2 gives 2048x3072, then 4096x6144; the ratio is
     * 0.667 and the height is longer, so the height becomes 4096 and the width (int)(4096*0.667) =
     * 2730.
     */
    private void computeExportSize() {
        String originPath;
        String resultPath;
        if (draft != null && project != null) {
            originPath = draft.orign;
            resultPath = project.getSrcPath();
        } else if (profileImage != null) {
            originPath = profileImage.getDisplayImagePath();
            resultPath = profileImage.getDisplayImagePath();
        } else {
            originPath = "";
            resultPath = "";
        }
        if (!TextUtils.isEmpty(originPath) && !TextUtils.isEmpty(resultPath)) {
            int[] resultSize = BitmapUtils.getImageSize(resultPath);
            int[] originSize = BitmapUtils.getImageSize(originPath);
            // Only a readable result file updates the sizes and the tip; otherwise the 640
            // defaults remain.
            if (resultSize[0] > 0 && resultSize[1] > 0) {
                previewWidth = resultSize[0];
                previewHeight = resultSize[1];
                exportWidth = originSize[0] * 2;
                exportHeight = originSize[1] * 2;
                if (upscaleFactor == 2) {
                    exportWidth = exportWidth * 2;
                    exportHeight = exportHeight * 2;
                }
                // 导出尺寸最长边不超过 4096，保持宽高比
                float ratio = exportWidth * 1.0F / exportHeight;
                if (exportWidth > 4096 || exportHeight > 4096) {
                    // Square images take the else branch, so 5000x5000 becomes 4096x4096.
                    if (exportWidth > exportHeight) {
                        exportWidth = 4096;
                        exportHeight = (int) (4096 / ratio);
                    } else {
                        exportHeight = 4096;
                        exportWidth = (int) (4096 * ratio);
                    }
                }
                ThreadUtils.runOnUiThread(() -> updateQualityTip());
            }
        }
    }

    /**
     * Fills the four template thumbnails only when the draft qualifies and both a before image and
     * a result exist; otherwise the whole puzzle mode row is hidden.
     */
    private void bindPreviewImages() {
        if (!isDraftEligible(draft, project)) {
            binding.puzzleModeLayout.setVisibility(GONE);
            return;
        }
        if (draft.isBeforeAfterDraft() && draft.imageCropInfo != null) {
            beforePath = draft.getSavePageBeforePath();
        }
        srcPath = project.getSrcPath();
        if (draft.isTwoResultAiDraft()) {
            srcPath2 = project.getSrcPath2();
        } else {
            srcPath2 = null;
        }
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(beforePath)) {

            // When the style's source and output ratios differ, templates 1 and 3 are chained
            // directly to each other and template 2 is hidden, leaving three layouts.
            if (draft.getDreamStyle().srcRatioNotMatchDstRatio()) {
                ViewGroup.LayoutParams layoutParams = binding.puzzleTemplate1.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) layoutParams).bottomToTop = binding.puzzleTemplate3.getId();
                }
                ViewGroup.LayoutParams layoutParams1 = binding.puzzleTemplate3.getLayoutParams();
                if (layoutParams1 instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) layoutParams1).topToBottom = binding.puzzleTemplate1.getId();
                }
                binding.puzzleTemplate2.setVisibility(GONE);
            }

            binding.puzzleTemplate1.setImages(beforePath, srcPath, srcPath2);
            binding.puzzleTemplate2.setImages(beforePath, srcPath, srcPath2);
            binding.puzzleTemplate3.setImages(beforePath, srcPath, srcPath2);
            binding.puzzleTemplate4.setImages(beforePath,srcPath, srcPath2);
            // Template 1 is selected by default, which also builds the large preview in the
            // container.
            selectTab(binding.puzzleTemplate1, 1);
        } else {
            binding.puzzleModeLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows how many of the two results are checked, for example "1/2".
     */
    private void updateTwoResultCount() {
        int count = 0;
        if (isViewVisible(binding.resultCheck1)) count++;
        if (isViewVisible(binding.resultCheck2)) count++;
        binding.resultCountText.setText(count + "/2");
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * VIP 校验后执行
     */
    private void requireVipThen(Runnable action) {
        // Cleared first so an earlier, abandoned action cannot run after a later purchase. Non-VIP
        // users get the VIP page opened for a result, and the host is expected to call
        // runPendingAction when it returns.
        pendingAction = null;
        if (BillingManager.isVip()) {
            if (action != null) action.run();
        } else {
            pendingAction = action;
            VipActivity.openVipForResult(activity, 12, 9007);
        }
    }

    /**
     * 执行挂起的操作
     */
    public void runPendingAction() {
        // Runs the stored action without checking VIP again and without clearing it.
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    private void dispatchSave() {
        // The tab that is selected decides the route: the image tab saves the image files,
        // otherwise the rendered puzzle.
        if (binding.imageTab.isSelected()) {
            saveImages();
        } else {
            savePuzzle();
        }
    }

    public void onSaveRequested() {
        // Share route: the image tab writes the image to the share directory, otherwise the puzzle
        // is rendered at HD size, and both then open the share flow.
        if (binding.imageTab.isSelected()) {
            startLocalSave();
        } else {
            startHdSave();
        }
    }

    public boolean isSaveCompleted() {
        return saveCompleted;
    }

    private void saveImages() {
        // reset then show reuses the same progress dialog across saves; it is recreated only after
        // a dismiss.
        getAiDreamSaveLoadingDialog().reset();
        getAiDreamSaveLoadingDialog().show();
        SaveCallback saveCallback = new SaveCallback() {

            // Records the profile image's id in its project's recently saved ids; onComplete runs
            // it off the UI thread.
            private void markImageSaved() {
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(Long.valueOf(profileImage.id));
                AiProfileProjectManager.getInstance().addRecentSaveIds(profileImage.projectId, ids);
            }

            @Override
            public void onComplete(boolean success) {
                // Marks the save as done and shows the result in the dialog; onSaveDone runs only
                // on success.
                saveCompleted = true;
                if (profileImage != null) {
                    ThreadUtils.runInBackground(() -> markImageSaved());
                }
                getAiDreamSaveLoadingDialog().showResult(success);
                if (success && onSaveDone != null) {
                    onSaveDone.run();
                }
            }

            @Override
            public void onSaveFailed() {
                handleSaveError();
            }

            @Override
            public void onEnhanceFailed() {
                handleEnhanceError();
            }
        };
        String firstPath;
        String secondPath = null;
        // Each checked result gets its own file, with "1" or "2" added after the timestamp, for
        // example AI_Generative_Art-<millis>1.png. An unchecked first result leaves firstPath
        // null, so exportImages then expects only one image.
        if (draft != null && draft.isTwoResultAiDraft()) {
            firstPath = isViewVisible(binding.resultCheck1)
                    ? StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + "1.png"
                    : null;
            if (isViewVisible(binding.resultCheck2)) {
                secondPath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + "2.png";
            }
        } else {
            firstPath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
        }
        // Despite the parameter names in saveBitmaps, both paths are output files; the sources are
        // chosen later from the draft or profile image.
        saveBitmaps(firstPath, secondPath, saveCallback);
    }

    private void savePuzzle() {
        getAiDreamSaveLoadingDialog().reset();
        getAiDreamSaveLoadingDialog().show();
        ThreadUtils.runInBackground(() -> renderAndSavePuzzle());
    }

    /**
     * Renders the selected template at 2000x2000 on the calling background thread. draft is used
     * without a null check because puzzle mode is shown only for drafts that pass isDraftEligible.
     */
    private void renderAndSavePuzzle() {
        Bitmap result = renderBitmap(selectedTab, 2000, 2000, beforePath, srcPath, srcPath2);
        if (BitmapUtils.isValid(result)) {
            String savePath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
            String exploreMeta = draft.getImplicitKey();
            boolean complianceTip = SavePagerHelper.needsComplianceTipForDraftOf(draft);
            // The draft's implicit key and compliance flag go with the bitmap into enhanceAndSave;
            // the callback recycles the bitmap and reports back on the UI thread.
            ImageEnhancer.enhanceAndSave(activity, result, savePath, exploreMeta, complianceTip, true, false, null,
                    success -> onPuzzleSaved(result, success));
        } else {
            // A null or invalid render is reported as a failed save.
            ThreadUtils.runOnUiThread(() -> onPuzzleSaveFinished(false));
        }
    }

    /**
     * Recycles the rendered bitmap once it has been saved, then posts the result to the UI thread.
     */
    private void onPuzzleSaved(Bitmap result, boolean success) {
        BitmapUtils.recycle(result);
        ThreadUtils.runOnUiThread(() -> onPuzzleSaveFinished(success));
    }

    private void onPuzzleSaveFinished(boolean success) {
        saveCompleted = true;
        getAiDreamSaveLoadingDialog().showResult(success);
    }

    /**
     * After closing the dialog and showing a toast, the simulated click on the normal button
     * resets qualityMode to 1 and refreshes the tip, so the next attempt uses normal quality.
     */
    private void handleSaveError() {
        getAiDreamSaveLoadingDialog().dismiss();
        ToastUtils.showToast(getContext().getString(com.dranonix.unidream.ai.drawing.R.string.dialog_ai_dream_save_title4));
        binding.normalQualityBtn.callOnClick();
    }

    /**
     * Same recovery as handleSaveError, with the enhance-error message.
     */
    private void handleEnhanceError() {
        getAiDreamSaveLoadingDialog().dismiss();
        ToastUtils.showToast(getContext().getString(com.dranonix.unidream.ai.drawing.R.string.hd_pic_enhance_error));
        binding.normalQualityBtn.callOnClick();
    }

    /**
     * Writes a single image to the share directory and then opens the share flow; both branches
     * below pass only the first path.
     */
    public void startLocalSave() {

        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        String fileName = "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
        String savePath = StoragePaths.getInstance().getShareDir() + fileName;
        SaveCallback saveCallback = new SaveCallback() {

            @Override
            public void onComplete(boolean success) {
                // The file is handed to the share flow whatever success value is reported.
                if (loadingDialog != null) loadingDialog.dismiss();
                saveToGallery(savePath);
            }

            @Override
            public void onSaveFailed() {
                ToastUtils.showToast(getContext().getString(com.dranonix.unidream.ai.drawing.R.string.dialog_ai_dream_save_title4));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onEnhanceFailed() {
                ToastUtils.showToast(getContext().getString(com.dranonix.unidream.ai.drawing.R.string.hd_pic_enhance_error));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        if (draft != null && draft.isTwoResultAiDraft()) {
            saveBitmaps(savePath, null, saveCallback);
        } else {
            saveBitmaps(savePath, null, saveCallback);
        }
    }

    /**
     * Share version of the puzzle save: the same 2000x2000 render, but written to the share
     * directory and opened in the share flow; a failed render only closes the dialog.
     */
    private void startHdSave() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        ThreadUtils.runInBackground(() -> {
            Bitmap result = renderBitmap(selectedTab, 2000, 2000, beforePath, srcPath, srcPath2);
            if (BitmapUtils.isValid(result)) {
                String fileName = "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
                String savePath = StoragePaths.getInstance().getShareDir() + fileName;
                String exploreMeta = draft.getImplicitKey();
                boolean complianceTip = SavePagerHelper.needsComplianceTipForDraftOf(draft);
                ImageEnhancer.enhanceAndSave(activity, result, savePath, exploreMeta, complianceTip, true, false, null, success -> {
                    afterHdSaved(result, loadingDialog, savePath,success);
                });
            } else {
                ThreadUtils.runOnUiThread(() -> loadingDialog.dismiss());
            }
        });
    }

    /**
     * Runs from the enhance callback: it recycles the render, then closes the dialog and opens the
     * share flow on the UI thread.
     */
    private void afterHdSaved(Bitmap result, LoadingDialog loadingDialog, String savePath, boolean success) {
        BitmapUtils.recycle(result);
        ThreadUtils.runOnUiThread(() -> {
            if (loadingDialog != null) loadingDialog.dismiss();
            saveToGallery(savePath);
        });
    }

    /**
     * Hires drafts get no tutorial and no size tip.
     */
    private void hideHiresControls(AiDreamDraft draft) {
        if (draft.isHiresDraft()) {
            binding.tutorialLayout.setVisibility(GONE);
            binding.qualityTipText.setVisibility(GONE);
        }
    }

    /**
     * Any touch inside the panel hides the puzzle tip before normal dispatch, so the tip never
     * blocks interaction.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        hideTouchTip();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Non-VIP users have the watermark forced on with its VIP badge shown; VIP users have it
     * forced off, and can also fold the tutorial, which collapses now.
     */
    public void refreshVipState() {
        boolean isVipUser = BillingManager.isVip();
        watermarkEnabled = !isVipUser;
        binding.qualityVipIcon.setVisibility(isVipUser ? GONE : VISIBLE);
        binding.watermarkVipIcon.setVisibility(watermarkEnabled ? VISIBLE : GONE);

        if (isVipUser) {
            binding.tutorialToggle.setVisibility(VISIBLE);
            setTutorialExpanded(false);
        } else {
            binding.tutorialToggle.setVisibility(GONE);
        }

        refreshWatermarkState();
    }

    /**
     * Turns the watermark off without a VIP check and notifies the host callback.
     */
    public void clearWatermark() {
        watermarkEnabled = false;
        refreshWatermarkState();
    }

    public boolean isWatermarkEnabled() {
        return watermarkEnabled;
    }

    /**
     * The tutorial clip lives under tutorial/ in app storage and is downloaded from the
     * thumbnail/tutorial/ asset URL with the same file name.
     */
    private boolean tutorialVideoExists() {
        return new File(getVideoPath()).exists();
    }

    private String getVideoPath() {
        return StoragePaths.getInstance().getPath("tutorial/" + getVideoName());
    }

    private String getVideoName() {
        return "save_quality.mp4";
    }

    private String getVideUrl() {
        return AssetPaths.getUrl("thumbnail/tutorial/" + getVideoName());
    }

    /**
     * Expanded shows the video at 230dp; collapsed leaves a 50dp header and hides the video. The
     * toggle's selected state mirrors this, which its click handler inverts.
     */
    private void setTutorialExpanded(boolean expanded) {
        ViewGroup.LayoutParams lp = binding.tutorialLayout.getLayoutParams();
        if (expanded) {
            binding.tutorialVideo.setVisibility(VISIBLE);
            lp.height = DisplayUtils.dpToPx(230);
        } else {
            lp.height = DisplayUtils.dpToPx(50);
            binding.tutorialVideo.setVisibility(GONE);
        }
        binding.tutorialLayout.setLayoutParams(lp);
        binding.tutorialToggle.setSelected(expanded);
    }

    /**
     * 刷新水印开关状态
     */
    private void refreshWatermarkState() {
        // Keeps the switch's selected state and the host overlay in step with the flag.
        binding.watermarkSwitch.setSelected(watermarkEnabled);
        if (watermarkCallback != null) {
            watermarkCallback.onWatermarkChanged(watermarkEnabled);
        }
    }

    public void setWatermarkCb(WatermarkCallback callback) {
        this.watermarkCallback = callback;
    }

    /**
     * One format string serves both modes: normal shows the result file's size, HD the computed
     * export size.
     */
    private void updateQualityTip() {
        if (qualityMode == 1) {
            binding.qualityTipText.setText(String.format(getContext().getString(com.dranonix.unidream.ai.drawing.R.string.image_export_settings_save_quality_tip), previewWidth, previewHeight));
        } else {
            binding.qualityTipText.setText(String.format(getContext().getString(com.dranonix.unidream.ai.drawing.R.string.image_export_settings_save_quality_tip), exportWidth, exportHeight));
        }
    }

    private void updateDetailVisibility() {
        // Profile images keep the watermark row in its layout state; for drafts it is hidden when
        // the draft already carries the dream watermark.
        if (draft == null) return;

        if (SavePagerHelper.hasDreamWatermarkDraft(draft)) {
            binding.watermarkLayout.setVisibility(GONE);
        } else {
            binding.watermarkLayout.setVisibility(VISIBLE);
        }
    }

    public void reset() {
    }

    private void hideTouchTip() {
        binding.puzzleTipView.setVisibility(INVISIBLE);
    }

    public void setShow(boolean show) {
        // Each opening for a qualifying draft adds to a stored counter. The tip appears only on
        // exactly the second opening, and only if the puzzle tab has never been chosen; it is
        // posted so the tab is laid out before its position is read.
        if (show) {
            setVisibility(VISIBLE);
            if (isDraftEligible(draft, project)) {
                int count = UserPrefs.getExportPuzzleEnterCount() + 1;
                UserPrefs.setExportPuzzleEnterCount(count);
                if (count == 2 && !UserPrefs.isExportPuzzleSelected()) {
                    binding.puzzleTab.post(this::showPuzzleTip);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The tab's window position minus the panel's gives panel-relative coordinates. Example: tab
     * at (100, 900) and panel at (0, 600) give (100, 300), and the tip is placed at x = 100 + half
     * of 46dp, y = 300 + 30dp. It hides itself after 5 seconds.
     */
    private void showPuzzleTip() {
        // Skipped when puzzle mode was hidden during binding.
        if (binding.puzzleModeLayout.getVisibility() != VISIBLE) return;
        int location[] = new int[2];
        binding.puzzleTab.getLocationInWindow(location);
        Log.e("TAG", "showPuzzleTip: " + location[1]);
        int parentLocation[] = new int[2];
        binding.getRoot().getLocationInWindow(parentLocation);
        int realX = location[0] - parentLocation[0];
        int realY = location[1] - parentLocation[1];
        showTipAt(com.dranonix.unidream.ai.drawing.R.string.puzzle_contrast_tip, realX + DisplayUtils.dpToPx(46) / 2f, realY + DisplayUtils.dpToPx(30));
        binding.puzzleTipView.postDelayed(this::hideTouchTip, 5000);
    }

    private void showTipAt(int textRes, float x, float y) {
        binding.puzzleTipView.showTip(getContext().getString(textRes), x, y);
    }

    public void exportImages(String beforePath, String afterPath, boolean isEnhanced, boolean isOriginalImage, int textStyle, RectF rect, SaveCallback saveCallback) {
        // Each non-empty output path counts as one expected image. Every finished image increments
        // the shared counter, and onComplete fires once when it reaches the expected count,
        // carrying the success value of the last image to finish. If both paths are empty, nothing
        // runs and no callback fires.
        AtomicInteger completionCount = new AtomicInteger(0);

        int expectedCount = 0;
        if (!TextUtils.isEmpty(beforePath)) {
            expectedCount++;
        }
        if (!TextUtils.isEmpty(afterPath)) {
            expectedCount++;
        }

        // 所有图片都完成后才回调
        int finalExpectedCount = expectedCount;

        String beforePathToEnhance = "";
        String beforeExploreMeta = "";
        boolean beforeHasDreamTextWatermark = false;
        boolean beforeNeedWatermark = false;
        if (!TextUtils.isEmpty(beforePath)) {
            if (project != null && draft != null) {
                // Enhanced exports read the draft's HD file, others the original result; profile
                // images use the HD image or the display image.
                beforePathToEnhance = isEnhanced ? draft.hdLocalPath : project.getSrcPath();
                beforeExploreMeta = draft.getImplicitKey();
                beforeHasDreamTextWatermark = draft.needImplicitWatermark();
                beforeNeedWatermark = SavePagerHelper.needsComplianceTipForDraftOf(draft);
            } else if (profileImage != null) {
                beforePathToEnhance = isEnhanced ? profileImage.hdImage : profileImage.getDisplayImagePath();
                beforeExploreMeta = "";
                beforeHasDreamTextWatermark = false;
                beforeNeedWatermark = SavePagerHelper.needsComplianceTipType(SavePagerHelper.getWatermarkTypeForSave());
            }
            // An original-image export only copies the source to the album, without watermark
            // options; otherwise enhanceImageWithOptions applies the watermark, the compliance
            // flag and the host's style and rect. That path casts the activity to SaveActivity, so
            // it must be hosted there.
            if (isOriginalImage) {
                ImageEnhancer.exportToAlbum(activity, beforePathToEnhance, beforePath, success -> {
                    if (completionCount.incrementAndGet() == finalExpectedCount) {
                        saveCallback.onComplete(success);
                    }
                });
            } else {
                ImageEnhancer.enhanceImageWithOptions(
                        activity, (SaveActivity) activity,
                        beforePathToEnhance, beforePath, beforeExploreMeta, beforeNeedWatermark, beforeHasDreamTextWatermark,
                        watermarkEnabled, textStyle, rect,
                        success -> {
                            if (completionCount.incrementAndGet() == finalExpectedCount) {
                                saveCallback.onComplete(success);
                            }
                        });
            }
        }

        if (!TextUtils.isEmpty(afterPath)) {
            String afterPathToEnhance = "";
            String afterExploreMeta = "";
            boolean afterHasDreamTextWatermark = false;
            boolean afterNeedWatermark = false;

            if (project != null && draft != null) {
                // The second output always reads the draft's second result, the HD second file
                // when enhanced, while a profile image reuses its single source.
                afterPathToEnhance = isEnhanced ? draft.hdLocalPath2 : project.getSrcPath2();
                afterExploreMeta = draft.getImplicitKey();
                afterHasDreamTextWatermark = draft.needImplicitWatermark();
                afterNeedWatermark = SavePagerHelper.needsComplianceTipForDraftOf(draft);
            } else if (profileImage != null) {
                afterPathToEnhance = isEnhanced ? profileImage.hdImage : profileImage.getDisplayImagePath();
                afterExploreMeta = "";
                afterHasDreamTextWatermark = false;
                afterNeedWatermark = SavePagerHelper.needsComplianceTipType(SavePagerHelper.getWatermarkTypeForSave());
            }

            if (isOriginalImage) {
                ImageEnhancer.exportToAlbum(activity, afterPathToEnhance, afterPath, success -> {
                    if (completionCount.incrementAndGet() == finalExpectedCount) {
                        saveCallback.onComplete(success);
                    }
                });
            } else {
                ImageEnhancer.enhanceImageWithOptions(
                        activity, (SaveActivity) activity,
                        afterPathToEnhance, afterPath, afterExploreMeta, afterNeedWatermark, afterHasDreamTextWatermark,
                        watermarkEnabled, textStyle, rect,
                        success -> {
                            if (completionCount.incrementAndGet() == finalExpectedCount) {
                                saveCallback.onComplete(success);
                            }
                        });
            }
        }
    }

    /**
     * 保存图片
     */
    public void saveBitmaps(String beforePath, String afterPath, SaveCallback saveCallback) {
        // Without a host callback the watermark uses style 0 and an empty rect.
        int style = 0;
        RectF rect = new RectF();
        if (watermarkCallback != null) {
            rect = watermarkCallback.getWatermarkRect();
            style = watermarkCallback.getWatermarkStyle();
        }
        // Normal quality exports the stored results directly, with no enhancement.
        if (qualityMode == 1) {
            exportImages(beforePath, afterPath, false, false, style, rect, saveCallback);
        } else {
            // Drafts that cannot be enhanced from their origin export the HD file if one exists
            // and otherwise the untouched originals. On success the first output is copied into
            // the draft's enhance result path and registered, so later HD saves can reuse it.
            if (draft != null && draft.cannotUseOriginImageForEnhance()) {
                boolean isEnhanced = draft.hasBeenEnhanced();

                boolean isOriginalImage = !draft.hasBeenEnhanced();
                exportImages(beforePath, afterPath, isEnhanced, isOriginalImage, style, rect, new SaveCallback() {

                    @Override
                    public void onComplete(boolean success) {
                        // 把导出结果复制为草稿的高清结果
                        if (success && !TextUtils.isEmpty(beforePath)) {
                            String hdLocalPath = DraftManager.getInstance().getEnhanceResultPath(draft);
                            FileUtils.copyFile(beforePath, hdLocalPath);

                            DraftManager.getInstance().setEnhanceTaskPath(draft, hdLocalPath);
                        }

                        if (saveCallback != null) {
                            saveCallback.onComplete(success);
                        }
                    }

                    @Override
                    public void onSaveFailed() {
                        if (saveCallback != null) {
                            saveCallback.onSaveFailed();
                        }
                    }

                    @Override
                    public void onEnhanceFailed() {
                        if (saveCallback != null) {
                            saveCallback.onEnhanceFailed();
                        }
                    }
                });
            } else {
                //普通草稿方案
                EnhanceTask task = null;
                if (draft != null) {
                    task = new EnhanceTask(draft, upscaleFactor);
                } else if (profileImage != null) {
                    task = new EnhanceTask(profileImage, upscaleFactor);
                }

                if (task == null) {
                    return;
                }

                int finalStyle = style;
                RectF finalRect = rect;
                // A successful enhance exports from the enhanced files; a failure maps to
                // onEnhanceFailed and a cancel to onSaveFailed.
                task.setListener(new EnhanceTask.EnhanceTaskListener() {
                    @Override
                    public void onFailure() {
                        if (saveCallback != null) {
                            saveCallback.onEnhanceFailed();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        exportImages(beforePath, afterPath, true, false, finalStyle, finalRect, saveCallback);
                    }

                    @Override
                    public void onCancel() {
                        if (saveCallback != null) {
                            saveCallback.onSaveFailed();
                        }
                    }
                });

                EnhanceTask finalTask = task;
                // The prepare action is given to the task so it can show the progress dialog,
                // whose cancel button cancels the task.
                task.setPrepareAction(() -> showAiDreamLoadingAndRun(finalTask));

            }
        }
    }

    /**
     * Replaces the dialog's listener so its cancel button cancels the task, while dismiss still
     * clears the field; then progress starts.
     */
    private void showAiDreamLoadingAndRun(EnhanceTask finalTask) {
        getAiDreamSaveLoadingDialog().setListener(new LoadingDialog3.LoadingDialogListener() {
            @Override
            public void onDismiss() {
                loadingDialog = null;
            }

            @Override
            public void onCancel() {
                finalTask.cancel();
            }
        });
        getAiDreamSaveLoadingDialog().startEnhanceProgress();
    }

    /**
     * Lazily creates the shared progress dialog; its listener clears the field on dismiss and
     * ignores cancel until showAiDreamLoadingAndRun replaces it.
     */
    private LoadingDialog3 getAiDreamSaveLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(getContext(), new LoadingDialog3.LoadingDialogListener() {
                @Override
                public void onDismiss() {
                    loadingDialog = null;
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return loadingDialog;
    }
}
