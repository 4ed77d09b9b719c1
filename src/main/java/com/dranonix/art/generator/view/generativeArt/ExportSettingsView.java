/*
 * Implements an export settings panel that inflates its layout, binds every child view, and hands
 * itself plus an integer code to shared click-listener and runnable classes that carry out each
 * action. Saving goes through one of two paths. The normal tab builds file names and calls
 * enhanceAndSave, which either saves straight away (mode 1) or first runs HD enhancement. The
 * puzzle tab runs a save task instead. Puzzle previews and renderBitmap read cropPath, srcPath and
 * srcPath2, so refreshPuzzle must run first. aiDreamDraft/aiDreamProject or profileImage, and
 * activity, must be set by the caller before puzzles are shown or images are saved or shared.
 */
package com.dranonix.art.generator.view.generativeArt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.AnalyticsManager;

import com.dranonix.art.generator.utils.DisplayUtils;
import preference.PreferenceHelper;

import billing.VipManager;

import com.dranonix.art.generator.bean.IEnhancePoll;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.dialog.AiDreamSaveLoadingDialog;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ImageShareHelper;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.ArrowUpTipView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.TextureVideoView;
import com.dranonix.art.generator.view.puzzle.PuzzleView1;
import com.dranonix.art.generator.view.puzzle.PuzzleView2;
import com.dranonix.art.generator.view.puzzle.PuzzleView3;
import com.dranonix.art.generator.view.puzzle.PuzzleView4;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.dranonix.art.generator.utils.FileUtils;

import databinding.LayoutImageExportSettingBinding;

import download.HdImageRequest;

import event.ImageBeanEvent;

import export.HdEnhanceTask;
import export.ImageSaver;

import exportsetting.EnhanceCancelAction;
import exportsetting.OptionClickListener;
import exportsetting.SaveResultListener;
import exportsetting.SaveRunnable;
import exportsetting.SettingsClickListener;
import exportsetting.SettingsRunnable;

import hd.HdDownloader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

import listener.CancelClickListener;

import media.MediaInfo;
import media.MediaType;

import org.greenrobot.eventbus.EventBus;

import puzzlebase.BasePuzzleView;

import render.BeforeAfterLayout;
import render.HorizontalLayout;
import render.MatrixLayout;
import render.PuzzleRenderer;
import render.VerticalLayout;

import save.PuzzleSaveTask;



import task.ViewUpdateRunnable;


import kotlin.Pair;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are public and the view passes itself to every listener and runnable it creates, so those
 * helpers receive the whole panel rather than single values.
 */
public class ExportSettingsView extends RelativeLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned only when the constructor finds every view; otherwise the constructor throws, so
     * later methods can use it without a null check.
     */
    public LayoutImageExportSettingBinding viewBinding;

    /**
     * Not assigned here; it is the context for LoadingDialog, ImageShareHelper and ImageSaver, so
     * it must be set before any save or share runs.
     */
    public Activity activity;
    /**
     * Used as the image source by saveImages and enhanceAndSave only when no draft/project pair is
     * set.
     */
    public AiProfileProject.ImageBean profileImage;
    /**
     * Together with aiDreamProject, required by isPuzzleAvailable; either being null hides the
     * puzzle mode switch in refreshPuzzle.
     */
    public AiDreamDraft aiDreamDraft;
    public AiDreamProject aiDreamProject;
    /**
     * Created on demand by getAiDreamSaveLoadingDialog and set back to null when that dialog is
     * dismissed.
     */
    public AiDreamSaveLoadingDialog aiDreamSaveLoadingDialog;
    /**
     * Set to true by startSaveProgress.
     */
    public boolean saveStarted;

    /**
     * 1 selects the plain save in enhanceAndSave and the normal sizes in updateQualityTip; any
     * other value goes through HD enhancement and shows the HD sizes.
     */
    public int mode = 1;
    /**
     * Passed unchanged to HdEnhanceTask as its quality level.
     */
    public int qualityMode = 2;

    /**
     * Passed to ImageSaver on every save; setVipState makes it true exactly when the user is not
     * VIP.
     */
    public boolean watermarkEnabled = false;
    public Bitmap bitmap;

    /**
     * Shown in the quality tip while mode is 1; hdWidth and hdHeight are shown otherwise. All four
     * start at 640.
     */
    public int normalWidth = 640;
    public int normalHeight = 640;
    public int hdWidth = 640;
    public int hdHeight = 640;

    /**
     * refreshWatermarkState pushes the switch state through onWatermarkChanged, and enhanceAndSave
     * asks getWatermarkRect for the area passed to ImageSaver. With no callback set, an empty
     * RectF is used instead.
     */
    public interface WatermarkCallback {
        void onWatermarkChanged(boolean selected);

        RectF getWatermarkRect();
    }

    public WatermarkCallback watermarkCallback;

    /**
     * Inflates without attaching and then calls addView, so the inflated RelativeLayout becomes
     * this view's single child and the root of the binding.
     */
    public ExportSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_export_setting, this, false);
        addView(view);
        // Keeps the ID of the last lookup, so after a break it names the view that was missing in
        // the exception message.
        int id;
        // Binds every required view; a missing one leaves the block and throws below.
        bind:
        {
            id = R.id.arrowTipView;
            ArrowUpTipView arrowTipView = (ArrowUpTipView) ViewBindings.findChildViewById(view, id);
            if (arrowTipView == null) {
                break bind;
            }
            id = R.id.btnContrastPuzzle;
            TextView btnContrastPuzzle = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnContrastPuzzle == null) {
                break bind;
            }
            id = R.id.btnFullSceen;
            ImageView btnFullSceen = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnFullSceen == null) {
                break bind;
            }
            id = R.id.btnNormalMode;
            TextView btnNormalMode = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnNormalMode == null) {
                break bind;
            }
            id = R.id.btnSaveGallery;
            RelativeLayout btnSaveGallery = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (btnSaveGallery == null) {
                break bind;
            }
            id = R.id.btnWatermarkSwitch;
            ImageView btnWatermarkSwitch = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnWatermarkSwitch == null) {
                break bind;
            }
            id = R.id.esClose;
            ImageView esClose = (ImageView) ViewBindings.findChildViewById(view, id);
            if (esClose == null) {
                break bind;
            }
            id = R.id.esQuality1;
            TextView esQuality1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (esQuality1 == null) {
                break bind;
            }
            id = R.id.esQuality2;
            TextView esQuality2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (esQuality2 == null) {
                break bind;
            }
            id = R.id.esQualityFold;
            ImageView esQualityFold = (ImageView) ViewBindings.findChildViewById(view, id);
            if (esQualityFold == null) {
                break bind;
            }
            id = R.id.esShareBtn;
            FrameLayout esShareBtn = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (esShareBtn == null) {
                break bind;
            }
            id = R.id.esVipBtn;
            ImageView esVipBtn = (ImageView) ViewBindings.findChildViewById(view, id);
            if (esVipBtn == null) {
                break bind;
            }
            id = R.id.esWatermarkVip;
            ImageView esWatermarkVip = (ImageView) ViewBindings.findChildViewById(view, id);
            if (esWatermarkVip == null) {
                break bind;
            }
            id = R.id.flFullScreen;
            FrameLayout flFullScreen = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flFullScreen == null) {
                break bind;
            }
            id = R.id.flImage1;
            FrameLayout flImage1 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flImage1 == null) {
                break bind;
            }
            id = R.id.flImage2;
            FrameLayout flImage2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flImage2 == null) {
                break bind;
            }
            id = R.id.flPuzzleContainer;
            FrameLayout flPuzzleContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flPuzzleContainer == null) {
                break bind;
            }
            id = R.id.flPuzzleViewContainer;
            FrameLayout flPuzzleViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flPuzzleViewContainer == null) {
                break bind;
            }
            id = R.id.ivChooseImageCount;
            TextView ivChooseImageCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (ivChooseImageCount == null) {
                break bind;
            }
            id = R.id.ivFullScreenImage;
            ImageView ivFullScreenImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivFullScreenImage == null) {
                break bind;
            }
            id = R.id.ivImage1;
            RoundedImageView ivImage1 = (RoundedImageView) ViewBindings.findChildViewById(view, id);
            if (ivImage1 == null) {
                break bind;
            }
            id = R.id.ivImage2;
            RoundedImageView ivImage2 = (RoundedImageView) ViewBindings.findChildViewById(view, id);
            if (ivImage2 == null) {
                break bind;
            }
            id = R.id.llMode1Container;
            LinearLayout llMode1Container = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMode1Container == null) {
                break bind;
            }
            id = R.id.rlChooseImage;
            RelativeLayout rlChooseImage = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlChooseImage == null) {
                break bind;
            }
            id = R.id.rlContainer;
            RelativeLayout rlContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlContainer == null) {
                break bind;
            }
            id = R.id.rlMode;
            RelativeLayout rlMode = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlMode == null) {
                break bind;
            }
            id = R.id.rlPuzzle;
            ConstraintLayout rlPuzzle = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (rlPuzzle == null) {
                break bind;
            }
            id = R.id.rlSaveQuality;
            RelativeLayout rlSaveQuality = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlSaveQuality == null) {
                break bind;
            }
            id = R.id.textureVV;
            TextureVideoView textureVV = (TextureVideoView) ViewBindings.findChildViewById(view, id);
            if (textureVV == null) {
                break bind;
            }
            id = R.id.tv_save_quality;
            TextView tvSaveQuality = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSaveQuality == null) {
                break bind;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break bind;
            }
            id = R.id.vPuzzle1;
            PuzzleView1 vPuzzle1 = (PuzzleView1) ViewBindings.findChildViewById(view, id);
            if (vPuzzle1 == null) {
                break bind;
            }
            id = R.id.vPuzzle2;
            PuzzleView2 vPuzzle2 = (PuzzleView2) ViewBindings.findChildViewById(view, id);
            if (vPuzzle2 == null) {
                break bind;
            }
            id = R.id.vPuzzle3;
            PuzzleView3 vPuzzle3 = (PuzzleView3) ViewBindings.findChildViewById(view, id);
            if (vPuzzle3 == null) {
                break bind;
            }
            id = R.id.vPuzzle4;
            PuzzleView4 vPuzzle4 = (PuzzleView4) ViewBindings.findChildViewById(view, id);
            if (vPuzzle4 == null) {
                break bind;
            }
            id = R.id.vSelect1;
            View vSelect1 = ViewBindings.findChildViewById(view, id);
            if (vSelect1 == null) {
                break bind;
            }
            id = R.id.vSelect2;
            View vSelect2 = ViewBindings.findChildViewById(view, id);
            if (vSelect2 == null) {
                break bind;
            }
            // Reached only after all lookups succeed, so every argument is non-null.
            viewBinding = new LayoutImageExportSettingBinding((RelativeLayout) view, arrowTipView, btnContrastPuzzle,
                    btnFullSceen, btnNormalMode, btnSaveGallery, btnWatermarkSwitch, esClose,
                    esQuality1, esQuality2, esQualityFold, esShareBtn, esVipBtn,
                    esWatermarkVip, flFullScreen, flImage1, flImage2,
                    flPuzzleContainer, flPuzzleViewContainer, ivChooseImageCount, ivFullScreenImage,
                    ivImage1, ivImage2, llMode1Container, rlChooseImage,
                    rlContainer, rlMode, rlPuzzle, rlSaveQuality,
                    textureVV, tvSaveQuality, tvTitle, vPuzzle1, vPuzzle2,
                    vPuzzle3, vPuzzle4, vSelect1, vSelect2);
            // The panel starts expanded (230dp) with the quality demo video visible, and the fold
            // button is selected to match.
            setVideoVisible(true);
            // The integer picks which action runs inside the listener class, so a handler is
            // identified by class and number together; for example, code 1 is used by both
            // esQuality1 (SettingsClickListener) and esQuality2 (OptionClickListener).
            viewBinding.esClose.setOnClickListener(new SettingsClickListener(this, 0));
            ((TextView) viewBinding.esQuality1).setSelected(mode == 1);
            ((TextView) viewBinding.esQuality2).setSelected(mode == 2);
            ((TextView) viewBinding.esQuality1).setOnClickListener(new SettingsClickListener(this, 1));
            ((TextView) viewBinding.esQuality2).setOnClickListener(new OptionClickListener(this, 1));

            viewBinding.btnWatermarkSwitch.setOnClickListener(new SettingsClickListener(this, 2));
            ((ImageView) viewBinding.esWatermarkVip).setOnClickListener(new OptionClickListener(this, 2));
            viewBinding.esVipBtn.setOnClickListener(new SettingsClickListener(this, 3));
            viewBinding.btnFullSceen.setOnClickListener(new OptionClickListener(this, 3));
            viewBinding.esQualityFold.setOnClickListener(new SettingsClickListener(this, 4));
            viewBinding.esShareBtn.setOnClickListener(new OptionClickListener(this, 4));

            ((RoundedImageView) viewBinding.ivImage1).setOnClickListener(new SettingsClickListener(this, 5));
            ((RoundedImageView) viewBinding.ivImage2).setOnClickListener(new OptionClickListener(this, 0));
            // If the demo video already exists under the files directory, SettingsRunnable code 2
            // runs; otherwise SaveRunnable code 1 runs. Both run on the background executor, so
            // neither branch blocks the constructor.
            if (FileUtils.exists(getVideoPath())) {
                ThreadUtils.executor.execute(new SettingsRunnable(this, 2));
            } else {
                ThreadUtils.executor.execute(new SaveRunnable(this, 1));
            }

            // An empty listener still makes the root clickable, so taps on empty parts of the
            // panel are consumed here and do not reach views behind it.
            viewBinding.getRoot().setOnClickListener(v -> {
            });
            // The normal tab is selected first, which hides the puzzle area and shows the
            // single-image container.
            selectNormalTab();
            ((TextView) viewBinding.btnNormalMode).setOnClickListener(new OptionClickListener(this, 5));
            ((TextView) viewBinding.btnContrastPuzzle).setOnClickListener(new SettingsClickListener(this, 6));
            ((PuzzleView1) viewBinding.vPuzzle1).setOnClickListener(new OptionClickListener(this, 6));
            ((PuzzleView2) viewBinding.vPuzzle2).setOnClickListener(new SettingsClickListener(this, 7));
            ((PuzzleView3) viewBinding.vPuzzle3).setOnClickListener(new OptionClickListener(this, 7));
            ((PuzzleView4) viewBinding.vPuzzle4).setOnClickListener(new SettingsClickListener(this, 8));

            // The thumbnail PuzzleView2's inner container is made non-clickable and loses its
            // touch listener, so it does not consume taps and the PuzzleView2 click listener (code
            // 7) receives them.
            PuzzleView2 puzzleView2 = (PuzzleView2) viewBinding.vPuzzle2;
            ((LinearLayout) puzzleView2.binding.container).setClickable(false);
            ((LinearLayout) puzzleView2.binding.container).setOnTouchListener(null);

            viewBinding.btnSaveGallery.setOnClickListener(new OptionClickListener(this, 8));
            ((FrameLayout) viewBinding.flFullScreen).setOnClickListener(new SettingsClickListener(this, 9));
            // Leaves the constructor before the throw that follows the bind block.
            return;
        }
        // id still holds the lookup that failed, for example R.id.textureVV if that view was
        // absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called from outside with the panel passed in; fetching the dialog through the getter creates
     * it if it was dismissed earlier.
     */
    public static void startSaveProgress(ExportSettingsView view, boolean enhancing) {
        view.saveStarted = true;
        view.getAiDreamSaveLoadingDialog().setEnhanceState(enhancing);
    }

    /**
     * Copies the bundled asset "movepic/save_quality.mp4" to the same relative name under the
     * files directory. The copy runs on the calling thread, and the UI step (SaveRunnable code 2)
     * is posted only after it, with no delay.
     */
    public static void saveVideoToGallery(ExportSettingsView view) {
        FileUtils.copyAsset(view.getContext(),
                new StringBuilder("movepic").append(File.separator).append(view.getVideoName()).toString(),
                view.getVideoPath());
        ThreadUtils.runOnUiThread(new SaveRunnable(view, 2), 0L);
    }

    /**
     * The video path is given as both paths of the MediaInfo; the UI update is posted only when
     * the result is valid, otherwise nothing happens.
     */
    public static void exportVideo(ExportSettingsView view) {
        MediaInfo exportResult = MediaInfo.create(MediaType.VIDEO, view.getVideoPath(), view.getVideoPath());
        if (exportResult.isValid()) {
            ThreadUtils.runOnUiThread(new ViewUpdateRunnable(view, exportResult), 0L);
        }
    }

    /**
     * The normal tab saves through enhanceAndSave with file names chosen from the selection
     * markers. The puzzle tab hands the work to SaveRunnable code 0 on the executor. Both paths
     * reset and show the progress dialog first.
     */
    public static void onSaveGalleryClick(ExportSettingsView view, View clickedView) {
        if (((TextView) view.viewBinding.btnNormalMode).isSelected()) {
            view.getAiDreamSaveLoadingDialog().resetProgress();
            view.getAiDreamSaveLoadingDialog().show();
            GallerySaveCallback callback = new GallerySaveCallback(view);
            AiDreamDraft draft = view.aiDreamDraft;
            String secondPath = null;
            String firstPath;
            // For a two-result draft, each visible selection marker adds its own file name; with
            // only vSelect2 visible, firstPath is null and secondPath is
            // "AI_Generative_Art-2.png".
            if (draft != null && draft.isTwoResultAiDraft()) {
                firstPath = view.isViewVisible(view.viewBinding.vSelect1)
                        ? "AI_Generative_Art-" + "1.png" : null;
                if (view.isViewVisible(view.viewBinding.vSelect2)) {
                    secondPath = "AI_Generative_Art-" + "2.png";
                }
            } else {
                // Drafts with a single result, and profile images, always save one file under a
                // fixed name.
                firstPath = "AI_Generative_Art-" + ".png";
            }
            // With no markers visible nothing is saved, and the dialog shown above is closed
            // again.
            if (firstPath == null && secondPath == null) {
                view.getAiDreamSaveLoadingDialog().dismiss();
                return;
            }
            view.enhanceAndSave(firstPath, secondPath, callback);
        } else {
            view.getAiDreamSaveLoadingDialog().resetProgress();
            view.getAiDreamSaveLoadingDialog().show();
            ThreadUtils.executor.execute(new SaveRunnable(view, 0));
        }
    }

    /**
     * Stores an action bound to this task as the dialog's cancel action. The cancel button is made
     * visible only if the dialog is already showing, but its click listener is set either way.
     */
    public static void showEnhanceCancel(ExportSettingsView view, HdEnhanceTask task) {
        view.getAiDreamSaveLoadingDialog().cancelAction = new EnhanceCancelAction(view, task);
        AiDreamSaveLoadingDialog dialog = view.getAiDreamSaveLoadingDialog();
        if (dialog.isShowing()) {
            ((CustomRegularTextView) dialog.binding.cancel).setVisibility(View.VISIBLE);
        }
        ((CustomRegularTextView) dialog.binding.cancel).setOnClickListener(new CancelClickListener(dialog));
    }

    public static AiDreamSaveLoadingDialog saveLoadingDialogOf(ExportSettingsView view) {
        return view.getAiDreamSaveLoadingDialog();
    }

    /**
     * After dismissing and showing the error, clicks esQuality1, the option that is selected when
     * mode is 1.
     */
    public static void onSaveFailed(ExportSettingsView view) {
        view.getAiDreamSaveLoadingDialog().dismiss();
        ToastUtils.show(view.getContext().getString(R.string.dialog_ai_dream_save_title4), Toast.LENGTH_SHORT);
        ((TextView) view.viewBinding.esQuality1).callOnClick();
    }

    /**
     * Same recovery as onSaveFailed, but with the enhancement error message.
     */
    public static void onEnhanceFailed(ExportSettingsView view) {
        view.getAiDreamSaveLoadingDialog().dismiss();
        ToastUtils.show(view.getContext().getString(R.string.hd_pic_enhance_error), Toast.LENGTH_SHORT);
        ((TextView) view.viewBinding.esQuality1).callOnClick();
    }

    /**
     * Builds the dialog lazily. Because onDismiss clears the field, the next call after a dismiss
     * creates a fresh dialog, so callers should fetch it through this getter rather than keep a
     * reference. onCancel does nothing.
     */
    private AiDreamSaveLoadingDialog getAiDreamSaveLoadingDialog() {
        if (aiDreamSaveLoadingDialog == null) {
            aiDreamSaveLoadingDialog = new AiDreamSaveLoadingDialog(getContext(), new AiDreamSaveLoadingDialog.Callback() {
                @Override
                public void onDismiss() {
                    ExportSettingsView.this.aiDreamSaveLoadingDialog = null;
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return aiDreamSaveLoadingDialog;
    }

    /**
     * Expanded means 230dp with the video shown; collapsed means 50dp with the video gone. The
     * fold button's selected state always mirrors the expanded state.
     */
    public final void setVideoVisible(boolean visible) {
        ViewGroup.LayoutParams layoutParams = viewBinding.rlSaveQuality.getLayoutParams();
        if (visible) {
            ((TextureVideoView) viewBinding.textureVV).setVisibility(View.VISIBLE);
            layoutParams.height = DisplayUtils.dpToPx(230.0F);
        } else {
            layoutParams.height = DisplayUtils.dpToPx(50.0F);
            ((TextureVideoView) viewBinding.textureVV).setVisibility(View.GONE);
        }
        viewBinding.rlSaveQuality.setLayoutParams(layoutParams);
        viewBinding.esQualityFold.setSelected(visible);
    }

    /**
     * The tip string is formatted with two integers, width then height; for example, with mode 1
     * and the defaults it receives 640 and 640.
     */
    public final void updateQualityTip() {
        if (this.mode == 1) {
            ((TextView) viewBinding.tvSaveQuality).setText(String.format(getContext().getString(R.string.image_export_settings_save_quality_tip), normalWidth, normalHeight));
        } else {
            ((TextView) viewBinding.tvSaveQuality).setText(String.format(getContext().getString(R.string.image_export_settings_save_quality_tip), hdWidth, hdHeight));
        }
    }

    /**
     * Non-VIP users get the watermark turned on, the VIP button and watermark badge shown, and the
     * fold button hidden. VIP users get the watermark off, the fold button shown, and the video
     * collapsed. It finishes by syncing the watermark switch and callback.
     */
    public void setVipState() {
        watermarkEnabled = !VipManager.isVip();
        viewBinding.esVipBtn.setVisibility(VipManager.isVip() ? View.GONE : View.VISIBLE);

        if (watermarkEnabled) {
            ((ImageView) viewBinding.esWatermarkVip).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) viewBinding.esWatermarkVip).setVisibility(View.GONE);
        }
        if (VipManager.isVip()) {
            viewBinding.esQualityFold.setVisibility(View.VISIBLE);
            setVideoVisible(false);
        } else {
            viewBinding.esQualityFold.setVisibility(View.GONE);
        }
        refreshWatermarkState();
    }

    /**
     * Both draft and project must be set. Micro drafts are excluded, and only text-art
     * before/after, img2img or line-art drafts qualify; a text-art draft that is not before/after
     * returns false.
     */
    public final boolean isPuzzleAvailable() {
        if (aiDreamDraft == null || aiDreamProject == null) {
            return false;
        }
        return !aiDreamDraft.isMicroDraft()
                && ((aiDreamDraft.isTextartDraft() && aiDreamDraft.isBeforeAfterDraft())
                || aiDreamDraft.isImg2ImgDraft()
                || aiDreamDraft.isLineartDraft());
    }

    /**
     * Keeps the switch's selected state and the callback in step with watermarkEnabled; call it
     * after any change to that field.
     */
    public final void refreshWatermarkState() {
        viewBinding.btnWatermarkSwitch.setSelected(watermarkEnabled);
        if (watermarkCallback != null) {
            watermarkCallback.onWatermarkChanged(watermarkEnabled);
        }
    }

    public final boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Counts the visible selection markers out of two; with both visible the label reads "2/2",
     * with none "0/2".
     */
    public final void updateImageCount() {
        int selectedCount = 0;
        if (isViewVisible(viewBinding.vSelect1)) {
            selectedCount += 1;
        }
        if (isViewVisible(viewBinding.vSelect2)) {
            selectedCount += 1;
        }
        ((TextView) viewBinding.ivChooseImageCount).setText(selectedCount + "/2");
    }

    private String getVideoName() {
        return "save_quality.mp4";
    }

    /**
     * Produces <filesDir>/movepic/save_quality.mp4, the same relative name that saveVideoToGallery
     * copies from the assets.
     */
    private String getVideoPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getContext().getFilesDir().toString());
        String separator = File.separator;
        builder.append(separator).append("movepic").append(separator);
        return builder.append(getVideoName()).toString();
    }

    /**
     * Hides the arrow tip on every touch anywhere in the panel, then dispatches the event
     * normally, so the tip never blocks the touch that dismisses it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ArrowUpTipView arrowUpTipView = (ArrowUpTipView) viewBinding.arrowTipView;
        arrowUpTipView.setVisibility(INVISIBLE);
        return super.dispatchTouchEvent(ev);
    }

    public void setWatermarkCb(WatermarkCallback cb) {
        watermarkCallback = cb;
    }

    /**
     * Shows the normal container and hides the puzzle area, leaving btnNormalMode selected, which
     * the save methods check to choose their path.
     */
    public final void selectNormalTab() {
        ((TextView) viewBinding.btnNormalMode).setSelected(true);
        ((TextView) viewBinding.btnContrastPuzzle).setSelected(false);
        ((ConstraintLayout) viewBinding.rlPuzzle).setVisibility(GONE);
        viewBinding.llMode1Container.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the mode switch when puzzles don't apply. Otherwise it fills the shared paths,
     * rearranges thumbnails if needed, loads all four thumbnails and selects the first layout.
     */
    public final void refreshPuzzle() {
        if (!isPuzzleAvailable()) {
            viewBinding.rlMode.setVisibility(GONE);
            return;
        }
        // Before/after drafts use the cropped image. Other drafts use the crop info's image path
        // only when it is non-empty. In any other case cropPath keeps whatever value it already
        // had.
        if (aiDreamDraft.isBeforeAfterDraft() && aiDreamDraft.imageCropInfo != null) {
            // before after
            cropPath = aiDreamDraft.imageCropInfo.imageCropPath;
        } else if (aiDreamDraft.imageCropInfo != null && !TextUtils.isEmpty(aiDreamDraft.imageCropInfo.imagePath)) {
            cropPath = aiDreamDraft.imageCropInfo.imagePath;
        }
        srcPath = aiDreamProject.getSrcPath();
        // A second result path is set only for two-result drafts; otherwise it is cleared, so the
        // puzzles receive null for it.
        if (aiDreamDraft.isTwoResultAiDraft()) {
            srcPath2 = aiDreamProject.getSrcPath2();
        } else {
            srcPath2 = null;
        }

        // When source and result ratios differ, vPuzzle1 and vPuzzle3 are constrained to each
        // other and vPuzzle2 is hidden, so only three layouts remain selectable.
        if (aiDreamDraft.style.srcRatioNotMatchDstRatio()) {
            if (((PuzzleView1) viewBinding.vPuzzle1).getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((PuzzleView1) viewBinding.vPuzzle1).getLayoutParams();
                layoutParams.bottomToTop = ((PuzzleView3) viewBinding.vPuzzle3).getId();
            }
            if (((PuzzleView3) viewBinding.vPuzzle3).getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((PuzzleView3) viewBinding.vPuzzle3).getLayoutParams();
                layoutParams.topToBottom = ((PuzzleView1) viewBinding.vPuzzle1).getId();
            }
            ((PuzzleView2) viewBinding.vPuzzle2).setVisibility(GONE);
        }
        ((PuzzleView1) viewBinding.vPuzzle1).setImages(cropPath, srcPath, srcPath2);
        ((PuzzleView2) viewBinding.vPuzzle2).setImages(cropPath, srcPath, srcPath2);
        ((PuzzleView3) viewBinding.vPuzzle3).setImages(cropPath, srcPath, srcPath2);
        ((PuzzleView4) viewBinding.vPuzzle4).setImages(cropPath, srcPath, srcPath2);
        // Layout type index 1 belongs to vPuzzle1; selectPuzzleView compares this index with
        // selectedPuzzleType.
        selectPuzzleView((PuzzleView1) viewBinding.vPuzzle1, 1);
    }

    /**
     * Does nothing if the index matches the current selection. Since selectedPuzzleType starts at
     * 0, the first call always proceeds. Otherwise it moves the selected mark to the given
     * thumbnail and replaces the large preview.
     */
    public final void selectPuzzleView(BasePuzzleView view, int index) {
        if (this.selectedPuzzleType == index) {
            return;
        }
        this.selectedPuzzleType = index;
        ((PuzzleView1) viewBinding.vPuzzle1).setSelectedView(false);
        ((PuzzleView2) viewBinding.vPuzzle2).setSelectedView(false);
        ((PuzzleView3) viewBinding.vPuzzle3).setSelectedView(false);
        ((PuzzleView4) viewBinding.vPuzzle4).setSelectedView(false);
        // Only the passed thumbnail ends up selected, because all four are cleared first.
        view.setSelectedView(true);
        ((FrameLayout) viewBinding.flPuzzleViewContainer).removeAllViews();
        BasePuzzleView childView;
        try {
            // A fresh instance of the selected puzzle type is shown as the large preview.
            childView = (BasePuzzleView) view.getClass().getConstructor(Context.class, AttributeSet.class).newInstance(getContext(), null);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            // Any puzzle class without a public (Context, AttributeSet) constructor fails here as
            // a RuntimeException.
            throw new RuntimeException(e);
        }
        // The preview gets the same three paths as the thumbnails, so refreshPuzzle must have
        // filled them first.
        childView.setImages(cropPath, srcPath, srcPath2);
        ((FrameLayout) viewBinding.flPuzzleViewContainer).addView(childView);
    }

    /**
     * While puzzles are available, each show increments a stored counter; the counter is written
     * only when preferences are ready. On the second show (stored count 1 becoming 2), if the
     * puzzle was never selected, SettingsRunnable code 0 is posted to btnContrastPuzzle so it runs
     * after that button's pending layout.
     */
    public void setShow(boolean show) {
        if (show) {
            this.setVisibility(VISIBLE);
            if (isPuzzleAvailable()) {
                int count = PreferenceHelper.getInstance().getInt("KEY_EXPORT_SETTING_PUZZLE_ENTER_COUNT", 0);
                count += 1;
                PreferenceHelper spManager = PreferenceHelper.getInstance();
                if (spManager.isReady()) {
                    spManager.putInt("KEY_EXPORT_SETTING_PUZZLE_ENTER_COUNT", count);
                }
                if (count == 2) {
                    if (!PreferenceHelper.getInstance().getBoolean("KEY_EXPORT_SETTING_PUZZLE_SELECTED")) {
                        ((TextView) viewBinding.btnContrastPuzzle).post(new SettingsRunnable(this, 0));
                    }
                }
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Chooses the save path from the selected tab: normal saves the single image and then shares
     * it, while the puzzle tab runs PuzzleSaveTask on the executor with its own loading dialog.
     */
    public void saveWithDialog() {
        if (((TextView) viewBinding.btnNormalMode).isSelected()) {
            saveDefaultImage();
        } else {
            LoadingDialog saveLoadingDialog = new LoadingDialog(activity);
            saveLoadingDialog.show();
            PuzzleSaveTask task = new PuzzleSaveTask(this, saveLoadingDialog);
            ThreadUtils.executor.execute(task);
        }
    }

    /**
     * Filled by refreshPuzzle and read by selectPuzzleView and by every puzzle view it loads.
     */
    public String cropPath, srcPath, srcPath2;
    /**
     * 0 means no layout is selected yet; layouts 1 and up are set by selectPuzzleView.
     */
    public int selectedPuzzleType = 0;

    /**
     * Saves one image under a fixed name through enhanceAndSave and, on success, shares that same
     * name.
     */
    public void saveDefaultImage() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        String fileName = "AI_Generative_Art-" + ".png";
        String savePath = fileName;

        // Each of the three outcomes closes the loading dialog shown above; the two failure
        // outcomes also show their own error toast.
        SaveCallback callback = new SaveCallback() {
            @Override
            public void onSaveSuccess(boolean useHd) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                shareImage(savePath);
            }

            @Override
            public void onSaveFailed() {
                ToastUtils.show(getContext().getString(R.string.dialog_ai_dream_save_title4), Toast.LENGTH_SHORT);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onEnhanceFailed() {
                ToastUtils.show(getContext().getString(R.string.hd_pic_enhance_error), Toast.LENGTH_SHORT);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        if (aiDreamDraft != null && aiDreamDraft.isTwoResultAiDraft()) {
            enhanceAndSave(savePath, null, callback);
        } else {
            enhanceAndSave(savePath, null, callback);
        }
    }

    public final void shareImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new ImageShareHelper(activity).share(path, false, "image/*", null, "", null);
    }

    /**
     * Exactly one method is expected per save request: success with the HD flag, a save failure,
     * or an enhancement failure.
     */
    public interface SaveCallback {
        void onSaveSuccess(boolean useHd);

        void onSaveFailed();

        void onEnhanceFailed();
    }

    /**
     * Saves up to two images. total counts the non-empty paths, and both SaveResultListeners share
     * one AtomicInteger together with total, each tagged with its slot (0 or 1). For example, a
     * first path with a null second path gives a total of 1.
     */
    public void saveImages(String firstPath, String secondPath, boolean useHd, RectF
            watermarkRect, SaveCallback callback) {
        AtomicInteger count = new AtomicInteger(0);
        int total = 0;
        if (!TextUtils.isEmpty(firstPath)) {
            total++;
        }
        if (!TextUtils.isEmpty(secondPath)) {
            total++;
        }
        String hdPath, implicitKey;
        // Stays false unless a draft/project pair is the source; profile images and the empty
        // fallback never request the implicit tag.
        boolean appendImplicitTag = false;
        if (!TextUtils.isEmpty(firstPath)) {
            if (aiDreamProject != null && aiDreamDraft != null) {
                // With HD, the draft's downloaded HD file is used; otherwise the project's source
                // image is used. The second slot uses the matching "2" fields.
                hdPath = useHd ? aiDreamDraft.hdLocalPath : aiDreamProject.getSrcPath();
                implicitKey = aiDreamDraft.getImplicitKey();
                appendImplicitTag = aiDreamDraft.needImplicitWatermark();
            } else if (profileImage != null) {
                hdPath = useHd ? profileImage.hdImage : profileImage.getDisplayImagePath();
                implicitKey = "";
            } else {
                hdPath = "";
                implicitKey = "";
            }
            ImageSaver.save(activity, hdPath, firstPath, implicitKey, appendImplicitTag,
                    watermarkEnabled, watermarkRect, new SaveResultListener(count, total, callback, 0));
        }
        if (!TextUtils.isEmpty(secondPath)) {
            if (aiDreamProject != null && aiDreamDraft != null) {
                hdPath = useHd ? aiDreamDraft.hdLocalPath2 : aiDreamProject.getSrcPath2();
                implicitKey = aiDreamDraft.getImplicitKey();
                appendImplicitTag = aiDreamDraft.needImplicitWatermark();
            } else if (profileImage != null) {
                // A profile image has one picture, so both slots read the same hdImage or display
                // path.
                hdPath = useHd ? profileImage.hdImage : profileImage.getDisplayImagePath();
                implicitKey = "";
            } else {
                hdPath = "";
                implicitKey = "";
            }
            ImageSaver.save(activity, hdPath, secondPath, implicitKey, appendImplicitTag, watermarkEnabled, watermarkRect,
                    new SaveResultListener(count, total, callback, 1));
        }
    }

    /**
     * Mode 1 saves directly at normal quality with the watermark area from the callback. Any other
     * mode builds an HD task from the draft or, failing that, the profile image. With neither set,
     * it returns before saving anything.
     */
    public void enhanceAndSave(String savePath, String savePath2, SaveCallback callback) {
        RectF watermarkRect = new RectF();
        if (watermarkCallback != null) {
            watermarkRect = watermarkCallback.getWatermarkRect();
        }
        if (mode == 1) {
            saveImages(savePath, savePath2, false, watermarkRect, callback);
        } else {
            HdEnhanceTask hdManager = null;
            if (aiDreamDraft != null) {
                hdManager = new HdEnhanceTask(aiDreamDraft, qualityMode);
            } else if (profileImage != null) {
                hdManager = new HdEnhanceTask(profileImage, qualityMode);
            }
            if (hdManager == null) {
                return;
            }
            hdManager.listener = new HdEnhanceTask.Listener() {
            };
            // The runnable is run directly on the current thread, not posted, whenever the state
            // is not 5.
            ViewUpdateRunnable hdRunnable = new ViewUpdateRunnable(this, hdManager);
            if (hdManager.target != null) {
                int hdState = hdManager.target.getEnhanceState();
                if (hdState != 5) {
                    hdRunnable.run();
                }
                // The state is read again because the runnable above may have changed it. Values 0
                // and 6 start an HD download, and 5 calls finish().
                hdState = hdManager.target.getEnhanceState();
                if (hdState == 0 || hdState == 6) {
                    IEnhancePoll draft = hdManager.target;
                    int qualityLevel = hdManager.quality;
                    if (draft instanceof AiDreamDraft) {
                        // This local is the task's target and shadows the field of the same name,
                        // so the fields below are set on the target object.
                        AiDreamDraft aiDreamDraft = (AiDreamDraft) draft;
                        aiDreamDraft.downloadHdState = 1;
                        HdDownloader.downloadDraft(aiDreamDraft, qualityLevel, null);
                    } else if (draft instanceof AiProfileProject.ImageBean) {
                        AiProfileProject.ImageBean imageBean = (AiProfileProject.ImageBean) draft;
                        imageBean.downloadHdState = 1;
                        // If the analytics manager is available, the download starts directly.
                        // Otherwise, an ImageBeanEvent is posted and an HdImageRequest is queued
                        // on the manager.
                        AnalyticsManager analyticsManager = AnalyticsManager.Holder.INSTANCE;
                        if (analyticsManager.isAvailable()) {
                            HdDownloader.downloadProfileImage(imageBean);
                        } else {
                            imageBean.downloadHdState = 1;
                            EventBus.getDefault().post(new ImageBeanEvent(imageBean, 0));
                            String displayImagePath = imageBean.getDisplayImagePath();
                            analyticsManager.enqueue(new HdImageRequest(imageBean, displayImagePath, qualityLevel, null));
                        }
                    }
                } else if (hdState == 5) {
                    hdManager.finish();
                }
            }
        }
    }

    /**
     * Returns null for any exportMode other than 1 to 4, and for mode 2 when no preview is
     * attached. Each mode derives a ratio from the image sizes, passes it to computeSize, and
     * renders with its own layout object.
     */
    public final Bitmap renderBitmap(int exportMode, int width, int height,
                                     String firstPath, String secondPath, String thirdPath) {
        Bitmap bitmap = null;
        if (exportMode == 1) {
            PuzzleRenderer env = PuzzleRenderer.INSTANCE;
            // The ratio is getImageSize(secondPath)[0] divided by [1], taken from the second image
            // only.
            int[] size1 = BitmapUtils.getImageSize(secondPath);
            Pair<Integer, Integer> size = env.computeSize(width, height, (1f * size1[0]) / size1[1]);
            bitmap = env.render(size, size, firstPath, secondPath, thirdPath, BeforeAfterLayout.INSTANCE);
        } else if (exportMode == 2) {
            if (((FrameLayout) viewBinding.flPuzzleViewContainer).getChildCount() > 0) {
                // The preview child must be a PuzzleView2, as the cast requires; its current image
                // matrix carries the on-screen arrangement into the export.
                PuzzleView2 puzzleView2 = (PuzzleView2) ((FrameLayout) viewBinding.flPuzzleViewContainer).getChildAt(0);
                Matrix matrix = puzzleView2.getImageMatrix();
                int puzzleWidth = puzzleView2.getWidth();
                PuzzleRenderer env = PuzzleRenderer.INSTANCE;
                Pair<Integer, Integer> size1 = env.computeSize(width, height, 1f);
                // scale maps on-screen pixels to output pixels; for a computed width of 1080 and a
                // preview 540 wide, scale is 2.0.
                float scale = 1.0f * size1.getFirst().intValue() / puzzleWidth;
                MatrixLayout render = new MatrixLayout(matrix, puzzleWidth, scale);
                bitmap = env.render(new Pair<>(size1.getFirst(), size1.getSecond()), size1, firstPath, secondPath, thirdPath, render);
            }
        } else if (exportMode == 3) {
            PuzzleRenderer env = PuzzleRenderer.INSTANCE;
            int[] size1 = BitmapUtils.getImageSize(firstPath);
            int[] size2 = BitmapUtils.getImageSize(secondPath);
            int[] size3 = BitmapUtils.getImageSize(thirdPath);
            // Sums each image's [1]/[0] ratio, skipping images whose [0] is 0, then inverts the
            // sum. Three square images sum to 3 and give a ratio of 1/3. If every image is
            // skipped, the ratio is 0.
            float ratioSum = (size1[0] > 0) ? (1f * size1[1] / size1[0]) : 0;
            ratioSum += (size2[0] > 0) ? (1f * size2[1] / size2[0]) : 0;
            ratioSum += (size3[0] > 0) ? (1f * size3[1] / size3[0]) : 0;
            float ratio = ratioSum == 0 ? 0f : 1 / ratioSum;
            Pair<Integer, Integer> size = env.computeSize(width, height, ratio);
            VerticalLayout render = VerticalLayout.INSTANCE;
            bitmap = env.render(new Pair<>(width, height), size, firstPath, secondPath, thirdPath, render);
        } else if (exportMode == 4) {
            PuzzleRenderer env = PuzzleRenderer.INSTANCE;
            int[] size1 = BitmapUtils.getImageSize(firstPath);
            int[] size2 = BitmapUtils.getImageSize(secondPath);
            int[] size3 = BitmapUtils.getImageSize(thirdPath);

            // Adds each image's [0]/[1] ratio, skipping images whose [1] is 0; three square images
            // give 3, and a square plus a 2:1 image give 3.
            float ratio = ((size1[1] > 0) ? (1f * size1[0] / size1[1]) : 0)
                + ((size2[1] > 0) ? (1f * size2[0] / size2[1]) : 0)
                + ((size3[1] > 0) ? (1f * size3[0] / size3[1]) : 0);
            Pair<Integer, Integer> size = env.computeSize(width, height, ratio);
            HorizontalLayout render = HorizontalLayout.INSTANCE;
            // Like mode 3, the requested width and height are passed as the first size and the
            // computed size as the second.
            bitmap = env.render(new Pair<>(width, height), size, firstPath, secondPath, thirdPath, render);
        }
        return bitmap;
    }
}
