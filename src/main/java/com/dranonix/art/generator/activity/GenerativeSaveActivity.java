/*
 * Drives the finish screen shown after an artwork is generated: it previews the result, then
 * saves, shares or exports it as PNG, GIF, MP4 or source code. The INPUT_FROM_TYPE extra is read
 * once in onCreate and picks every branch. Types 3, 4 and 5 preview in a WebView. Types 1, 6 and 7
 * render through an ArtRenderer on a SurfaceView. Type 9 shows an image plus a video from two file
 * paths, and the remaining types show an AiDreamProject image with an optional effect video. Heavy
 * work runs through ThreadUtils.runBackground and comes back to the UI thread, and most UI steps
 * check that the activity is still alive. The watermark view's visibility is the shared flag
 * telling each export whether to stamp a watermark, and refreshVipUi recomputes it when
 * subscription state or the tab changes.
 */
package com.dranonix.art.generator.activity;

import app.billing.BillingManager;

import com.dranonix.art.generator.utils.GeometryUtils.ImageSize;

import com.dranonix.art.generator.utils.GeometryUtils;
import org.greenrobot.eventbus.EventBus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dranonix.art.generator.activity.vip.VipActivity;
import app.tracking.EventTracker;
import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.config.Config;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.callback.ResultCallback;
import com.dranonix.art.generator.databinding.SaveActivityBinding;
import com.dranonix.art.generator.dialog.DownloadAssetsDialog;
import com.dranonix.art.generator.dialog.ExportOptionDialog;
import com.dranonix.art.generator.dialog.ExportProgressDialog;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.dialog.RateDialog;
import com.dranonix.art.generator.dialog.ResolutionDialog;
import com.dranonix.art.generator.effectmovepic.activity.MovePicAIEffectEditActivity;
import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.manager.CaptionRequester;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.manager.ProjectManager2;
import com.dranonix.art.generator.render.task.ArtRenderer;
import com.dranonix.art.generator.render.task.GifEncoderTask;
import com.dranonix.art.generator.render.task.ImageRenderTask;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.JSInterface;
import com.dranonix.art.generator.utils.ImageShareHelper;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.CornerTransform;
import com.dranonix.art.generator.view.VideoPlayerView;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.gp_delivery.AssetDownloader;
import launch.FeatureGate;
import com.prilaren.media.source.info.MediaSource;
import com.prilaren.media.source.info.MediaType;
import com.dranonix.art.generator.utils.FileUtils;
import preference.PreferenceHelper;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.VideoExporter;

import app.common.view.util.ImageLayoutUtils;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lives on the EventBus between onCreate and onDestroy so refreshVipState can react to
 * VipStateEvent. The static helpers take the activity as an explicit argument and reach its
 * package-private fields such as binding, player, videoExporter and inputFromType directly.
 */
public class GenerativeSaveActivity extends BaseDialogActivity {
    /**
     * Inflated in onCreate and used by every UI method, so nothing that touches views may run
     * before setContentView.
     */
    SaveActivityBinding binding;
    // 输入类型
    int inputFromType;
    // 入口类型（完成页分析数据使用）
    private int jumpType;
    /**
     * Looked up in ProjectManager2 by the INPUT_PROJECT_ID extra and may be null; the renderer
     * preview, renderPreviewImage and renderGif dereference it. jumpType above only changes which
     * analytics event name removeWatermark, shareClick and trackSaveEvent send.
     */
    GenerativeProject project;
    // 绘制器
    ArtRenderer player;
    // 视频导出器
    VideoExporter videoExporter;
    /**
     * Read from the p5JSTemplate extra; saveClick reads its animated flag and the type 5 exports
     * read its exportImageFrameIndex.
     */
    private P5JSTemplate p5JSTemplate;
    // 网页视图
    private WebView webView;
    /**
     * Supplies the source image path, prompt key, ratio and draft id for the image-based types;
     * describeWithText, writePreviewPng and the default onCreate branch read it without a null
     * check.
     */
    private AiDreamProject aiDreamProject;
    /**
     * Created only when an effect or move-pic video file is valid and null otherwise, which is why
     * the tab handlers check it before seeking or pausing.
     */
    private VideoPlayerView videoView;

    // 预览画布尺寸，由 layoutPreview 计算
    private int previewWidth;
    /**
     * Both stay zero until layoutPreview runs, so type 4 must call layoutPreview before creating
     * its WebView with these sizes.
     */
    private int previewHeight;

    // 绘制器加载项目后回传的代码，导出代码时使用
    private String loadedPath;
    // 导出用的 JavaScript 代码
    private String jsCode;
    /**
     * Set only for type 9 from intent extras; onCreate finishes when either path is empty, and the
     * image-tab save and share decode this file.
     */
    private String movePicImgPath;
    private String movePicVideoPath;
    // 分享视频的路径
    private String shareVideoPath;

    // 草稿是否需要看广告
    private boolean needWatchAd = false;

    // 为 false 时显示继续改图入口和动效视频
    private boolean showUpgradeTip = true;

    /**
     * An empty path stands for a failed export and is ignored; otherwise shareVideoFile is entered
     * from a background thread and posts the share sheet back to the UI thread itself.
     */
    static void shareExportedVideo(GenerativeSaveActivity activity, String path) {
        if (!TextUtils.isEmpty(path)) {
            ThreadUtils.runBackground(() -> activity.shareVideoFile(path));
        }
    }

    /**
     * Ends the WebView loading state begun in onCreate: the spinner becomes INVISIBLE and keeps
     * its layout space, while the mask becomes GONE so it stops intercepting taps.
     */
    static void hideLoading(GenerativeSaveActivity activity) {
        activity.binding.loadingLayout.setVisibility(View.INVISIBLE);
        activity.binding.loadingMask.setVisibility(View.GONE);
    }

    /**
     * Pauses the on-screen WebView so its sketch stops while ExportHelper renders frames in
     * exportContainer; onGifExported resumes it afterwards. Types 3 and 4 export the stored
     * template and differ only in the boolean passed to exportTemplateGif, while type 5 rebuilds
     * the HTML from the code currently being edited.
     */
    static void exportWebGif(GenerativeSaveActivity activity, int resolution, int duration) {
        WebView view = activity.webView;
        if (view != null) {
            view.onPause();
        }
        boolean watermark = activity.isVideoVisible();
        ResultCallback<String> gifCallback = dstPath -> activity.onGifExported(dstPath);
        int type = activity.inputFromType;
        if (type == 3) {
            ExportHelper.exportTemplateGif(activity, activity.p5JSTemplate, resolution, duration, activity.binding.exportContainer, false, watermark, gifCallback);
        } else if (type == 5) {
            String code = ExportHelper.getInstance().getEditingCode();
            // The frame count comes from ExportHelper for this resolution and duration, and the
            // ratio is the sketch canvas width over height, so a 1080 by 1920 canvas gives 0.5625.
            int frameCount = ExportHelper.getGifFrameCount(resolution, duration);
            float ratio = ExportHelper.getInstance().getCanvasWidth(code) / ExportHelper.getInstance().getCanvasHeight(code);
            // exportAndShareImage calls the same builder with a frame count of zero and false for
            // a still image; here it gets the GIF frame count and true.
            String exportCode = ExportHelper.getInstance().buildExportCode(code, frameCount, activity.p5JSTemplate.exportImageFrameIndex, true);
            ExportHelper.exportCodeGif(activity, ratio, ExportHelper.getInstance().buildHtml(exportCode), resolution, duration, activity.binding.exportContainer, false, watermark, gifCallback);
        } else if (type == 4) {
            ExportHelper.exportTemplateGif(activity, activity.p5JSTemplate, resolution, duration, activity.binding.exportContainer, true, watermark, gifCallback);
        }
    }

    /**
     * Maps the resolution choice to a square size and frame rate: 1 gives 300 by 300 at 15 fps, 2
     * gives 512 by 512 at 30 fps, and any other value falls back to 200 by 200 at 15 fps. The
     * frame count is fps times seconds, so option 2 with 4 seconds yields 120 frames. It needs the
     * ArtRenderer from the renderer branch of onCreate, because renderGif reads its GL context.
     */
    static void exportGif(GenerativeSaveActivity activity, int resolution, int duration) {
        int width = 200;
        int height;
        int fps;
        if (1 == resolution) {
            height = 300;
            width = 300;
            fps = 15;
        } else if (2 == resolution) {
            width = 512;
            height = 512;
            fps = 30;
        } else {
            height = 200;
            fps = 15;
        }
        ExportProgressDialog exportProgressDialog = new ExportProgressDialog(activity, activity.getString(R.string.Exporting));
        exportProgressDialog.show();
        // A one-element array lets the cancel lambda flip a flag that the background render,
        // captured in another lambda, reads later; a plain local boolean could not be reassigned
        // from inside a lambda.
        boolean[] canceled = new boolean[1];
        exportProgressDialog.setCancelCallback(() -> {
            canceled[0] = true;
            exportProgressDialog.hideDialog();
        });
        int totalFrameCount = fps * duration;
        // The path is fixed here, with a timestamped name in the save directory, and travels
        // through renderGif to GifFrameCallback.
        String exportPath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".gif";
        // Effectively final copies are required because width, height and fps are assigned in
        // branches and a lambda can only capture effectively final locals.
        int finalWidth = width;
        int finalHeight = height;
        int finalFps = fps;
        ThreadUtils.runBackground(() -> activity.renderGif(finalWidth, finalHeight, totalFrameCount, canceled, exportPath, finalFps, exportProgressDialog));
    }

    /**
     * Mirrors exportWebGif for video output and reports to onVideoExported, which records a save
     * of export type 2 and resumes the paused WebView.
     */
    static void exportWebVideo(GenerativeSaveActivity activity, int resolution, int duration) {
        WebView view = activity.webView;
        if (view != null) {
            view.onPause();
        }
        boolean watermark = activity.isVideoVisible();
        ResultCallback<String> videoCallback = dstPath -> activity.onVideoExported(dstPath);
        int type = activity.inputFromType;
        if (type == 3) {
            ExportHelper.exportTemplateVideo(activity, activity.p5JSTemplate, resolution, duration, activity.binding.exportContainer, false, watermark, videoCallback);
        } else if (type == 5) {
            String code = ExportHelper.getInstance().getEditingCode();
            float ratio = ExportHelper.getInstance().getCanvasWidth(code) / ExportHelper.getInstance().getCanvasHeight(code);
            // For type 5 the frame count handed to the sketch is duration times 30, so a 10 second
            // clip asks for 300 frames.
            String exportCode = ExportHelper.getInstance().buildExportCode(code, duration * 30, activity.p5JSTemplate.exportImageFrameIndex, true);
            ExportHelper.exportCodeVideo(activity, ratio, ExportHelper.getInstance().buildHtml(exportCode), resolution, duration, activity.binding.exportContainer, false, watermark, videoCallback);
        } else if (type == 4) {
            ExportHelper.exportTemplateVideo(activity, activity.p5JSTemplate, resolution, duration, activity.binding.exportContainer, true, watermark, videoCallback);
        }
    }

    /**
     * Exports the ArtRenderer animation to MP4 and needs the player created in onCreate. The
     * output file is created first; if that fails, a toast is shown and nothing else is built.
     * Duration goes in microseconds, so 5 seconds becomes 5,000,000. The ratio is the renderer
     * canvas width over height, so 1080 by 1080 gives 1.0.
     */
    static void exportMp4(GenerativeSaveActivity activity, int resolution, int duration) {
        String exportPath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".mp4";
        ExportConfig task;
        try {
            if (!FileUtils.createFile(exportPath)) {
                throw new IOException("cannot create " + exportPath);
            }
            task = ExportConfig.Factory.create(resolution, (float) activity.player.canvasWidth / activity.player.canvasHeight,
                    exportPath,
                    false, "", "", duration * 1000 * 1000,
                    30.0f,
                    false);
        } catch (IOException e) {
            ToastUtils.show(activity.getResources().getString(R.string.export_error), 0);
            e.printStackTrace();
            return;
        }
        // The exporter is stored in the field before the dialog exists, because the dialog's
        // cancel callback runs finishVideoExport, which reads videoExporter to decide whether to
        // cancel.
        activity.videoExporter = new VideoExporter();
        activity.videoExporter.init(new RendererExportSource(activity), new ExportAudioSource(activity));

        ExportProgressDialog exportProgressDialog = new ExportProgressDialog(activity, activity.getString(R.string.Exporting));
        exportProgressDialog.show();
        exportProgressDialog.setCancelCallback(() -> activity.finishVideoExport(exportProgressDialog));
        activity.videoExporter.start(task, new Mp4ExportCallback(activity, exportProgressDialog));
    }

    /**
     * Clears the activity's videoExporter field and returns null.
     */
    static VideoExporter clearVideoExporter(GenerativeSaveActivity activity, VideoExporter exporter) {
        activity.videoExporter = null;
        return null;
    }

    // 水印是否可见
    final boolean isVideoVisible() {
        // Every export path reads this value as its watermark switch, so hiding ivWatermark in
        // removeWatermark or refreshVipUi is what keeps the watermark out of saved files.
        return binding.ivWatermark.getVisibility() == View.VISIBLE;
    }

    /**
     * Sizes the framed preview used by types 4 and 6. The outer frame becomes a square of the
     * canvas's shorter side: 1000 by 800 gives 800 by 800, and 600 by 900 gives 600 by 600.
     * ImageLayoutUtils then places the preview area inside that square and the canvas rectangle
     * inside the area. The canvas size is kept in previewWidth and previewHeight for the caller.
     */
    private void layoutPreview(int canvasWidth, int canvasHeight) {
        binding.previewFrame.setVisibility(View.VISIBLE);
        // 外部 View 摆放为正方形，尽量占据画布大小
        int outWidth = (int) (canvasWidth / 1f);
        int outHeight = (int) (canvasHeight / 1f);
        // A ratio above 1 means wider than tall, so the width is cut to the height; the else
        // branch also takes square canvases, where both sides stay equal.
        if (canvasWidth / (float) canvasHeight > 1f) {// 画布宽高比更大
            outWidth = (int) (canvasHeight * 1f);
        } else {
            outHeight = (int) (canvasWidth / 1f);
        }
        {
            // Edits the frame's LayoutParams object in place; unlike the two blocks below, it does
            // not call setLayoutParams.
            ViewGroup.LayoutParams lp = binding.previewFrame.getLayoutParams();
            lp.width = outWidth;
            lp.height = outHeight;
        }

        Rect previewRect = ImageLayoutUtils.getPreviewRect(outWidth, outHeight);
        {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.previewArea.getLayoutParams();
            lp.topMargin = previewRect.top;
            lp.leftMargin = previewRect.left;
            lp.width = previewRect.width();
            lp.height = previewRect.height();
            binding.previewArea.setLayoutParams(lp);
        }
        {
            Rect rect = ImageLayoutUtils.getCanvasRect(previewRect.width(), previewRect.height());
            previewWidth = rect.width();
            previewHeight = rect.height();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.previewCanvasContainer.getLayoutParams();
            lp.topMargin = rect.top;
            lp.leftMargin = rect.left;
            lp.width = rect.width();
            lp.height = rect.height();
            binding.previewCanvasContainer.setLayoutParams(lp);
        }
        // 预览背景
        Glide.with(this).load(R.drawable.preview_def_bg).into(binding.ivPreviewBg);
        // 预览边框
        Glide.with(this).load(R.drawable.preview_def_frame).into(binding.ivPreviewFrame);
    }

    /**
     * Sizes the watermark overlay to the box GeometryUtils.fit returns for the preview container
     * and the given ratio, so the mark lines up with the visible content. It reads measured
     * container sizes, so every caller runs inside a runnable posted after layout.
     */
    private void layoutVideoView(float ratio) {
        ImageSize videoSize = GeometryUtils.fit(binding.previewContainer.getWidth(), binding.previewContainer.getHeight(), ratio);
        {
            ViewGroup.LayoutParams lp = binding.ivWatermark.getLayoutParams();
            lp.width = (int) videoSize.width;
            lp.height = (int) videoSize.height;
            binding.ivWatermark.setLayoutParams(lp);
        }
    }

    /**
     * Does nothing unless DraftManager holds a draft for the current project. For type 2 it opens
     * the effect editor, first showing DownloadAssetsDialog when the cutout pack is not ready and
     * opening the editor from that dialog's callback. For type 8 it just closes this screen.
     */
    private void openMovePicEditor() {
        EventTracker.track("完成页_点击继续改图_生成动效", "1.3", false);

        if (aiDreamProject != null) {
            AiDreamDraft draft = DraftManager.getInstance().getDraft(aiDreamProject.id);
            if (draft != null) {
                if (inputFromType == 2) {
                    if (AssetDownloader.INS.isCutoutPackReady()) {
                        MovePicAIEffectEditActivity.start(this, draft);
                    } else {
                        new DownloadAssetsDialog(this, AssetDownloader.INS.getCutoutPackName(), getString(R.string.download_cutout_assets_message), () -> {
                            MovePicAIEffectEditActivity.start(this, draft);
                        }).show();
                    }
                } else if (inputFromType == 8) {
                    finish();
                }
            }
        }
    }

    /**
     * Switches to the video tab; the early return makes repeated taps no-ops, so playback is not
     * restarted. Hiding ivPreview exposes the video container laid out at the same size, and the
     * video restarts from its first frame.
     */
    private void selectRecordsTab() {
        if (binding.tvRecords.isSelected()) {
            return;
        }
        binding.tvRecords.setSelected(true);
        binding.tvRecords.setTextColor(Color.parseColor("#0B0B0C"));
        binding.tvOther.setSelected(false);
        binding.tvOther.setTextColor(Color.parseColor("#FFFFFF"));
        binding.llChooseTab.setBackgroundResource(R.drawable.history_nav_btn_switch_2);
        if (inputFromType == 2 || inputFromType == 8 || inputFromType == 9) {
            binding.ivPreview.setVisibility(View.INVISIBLE);
            if (videoView != null) {
                videoView.seekTo(0);
                videoView.start();
            }
        }

        // Runs after the selection changes, because refreshVipUi shows the save and share VIP
        // badges only while tvRecords is selected.
        refreshVipUi();
    }

    /**
     * Non-VIP users are sent to VipActivity and nothing is written. The text and file name depend
     * on the type: edited p5 code for 5, GLSL from ProjectManager2 for 7, jsCode built in onCreate
     * for 3 and 4, and the string the renderer reported into loadedPath for 1 and 6. Any other
     * type writes an empty file named after the current time.
     */
    private void exportCode() {
        if (!BillingManager.isVip()) {
            // 不是专业版则弹出去订阅
            VipActivity.start(this, 6);
            return;
        }
        if (inputFromType == 1 || inputFromType == 7 || inputFromType == 6) {
            EventTracker.track("Generative功能_完成页_导出代码", "1.1", false);
        } else if (inputFromType == 3 || inputFromType == 5 || inputFromType == 4) {
            EventTracker.track("abstract功能_完成页_导出代码", "1.1", false);
        }
        String fileName = System.currentTimeMillis() + ".txt";
        String code;
        if (inputFromType == 5) {
            code = ExportHelper.getInstance().getEditingCode();
            fileName = "exportCode.js.txt";
        } else if (inputFromType == 7) {
            code = ProjectManager2.getInstance().getGlslCode();
            fileName = "exportCode.glsl.txt";
        } else if (inputFromType == 3 || inputFromType == 4) {
            code = jsCode;
            fileName = "exportCode.js.txt";
        } else if (inputFromType == 1 || inputFromType == 6) {
            code = loadedPath;
            fileName = "exportCode.glsl.txt";
        } else {
            code = "";
        }
        // Effectively final copies for the background lambda, since fileName and code are
        // reassigned in the branches above.
        String currFileName = fileName;
        String currCode = code;
        // The file is written in the share directory on a background thread; the text/plain share
        // sheet opens back on the UI thread and is skipped if the activity is already finishing or
        // destroyed.
        ThreadUtils.runBackground(() -> {
            String filePath = StoragePaths.getInstance().getShareDir() + currFileName;
            FileUtils.writeText(currCode, filePath);
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ImageShareHelper shareHelper = new ImageShareHelper(GenerativeSaveActivity.this);
                shareHelper.share(filePath, false, "text/plain", null, "", null);
            });
        });
    }

    /**
     * Shares the project's source image as a PNG through savePreviewPng with saveToShare set,
     * watermarked when the overlay is visible, and closes the share popup.
     */
    private void shareOriginal() {
        EventTracker.track("Dream功能_完成页_分享原图", "1.4", false);
        savePreviewPng(true);
        binding.sharePopup.setVisibility(View.INVISIBLE);
    }

    /**
     * Non-VIP users are routed to VipActivity. For VIP users it logs an event by type and jump
     * type, then hides ivWatermark, which later exports read as the no-watermark signal.
     * refreshVipUi also hides it for VIP users, so the two paths agree.
     */
    private void removeWatermark() {
        if (!BillingManager.isVip()) {
            // 不是专业版则弹出去订阅
            VipActivity.start(this, 8);
            return;
        }
        if (inputFromType == 1) {
            if (jumpType == 1) {
                EventTracker.track("加号页_完成页_关闭水印", "1.0", false);
            } else {
                EventTracker.track("Generative功能_完成页_关闭水印", "1.0", false);
            }
        } else if (inputFromType == 2) {
            EventTracker.track("Dream功能_完成页_关闭水印", "1.0", false);
        } else if (inputFromType == 3) {
            if (jumpType == 1) {
                EventTracker.track("加号页_完成页_关闭水印", "1.0", false);
            } else {
                EventTracker.track("abstract功能_完成页_关闭水印", "1.0", false);
            }
        }
        binding.ivWatermark.setVisibility(View.INVISIBLE);
    }

    /**
     * A visible save badge means a non-VIP user on a VIP draft's video tab, so the tap opens
     * VipActivity instead of saving. Otherwise types 2, 8 and 9 save the video or the image
     * depending on the tab, types 1, 3, 4 and 6 open ExportOptionDialog, and types 5 and 7 open
     * ResolutionDialog.
     */
    private void saveClick() {
        if (binding.ivSaveVipBadge.getVisibility() == View.VISIBLE) {
            VipActivity.start(this, 12);
            return;
        }
        // This local shadows the field of the same name; it only feeds the dialog constructors and
        // becomes true only for a type 3, 4 or 5 template whose animated flag is false.
        boolean needWatchAd = false;
        if (inputFromType == 2) {
            // The video tab counts only while the tab row is shown, and that row becomes visible
            // only after the video player reports it is prepared.
            if (binding.llChooseTab.getVisibility() == View.VISIBLE && binding.tvRecords.isSelected()) {
                // 当前是视频 Tab
                exportVideoAsync(shareVideoPath, false);
            } else {
                // 当前是图片 Tab
                savePreviewPng(false);
                EventTracker.track("完成页_点击保存", "1.2", false);
            }
        } else if (inputFromType == 3 || inputFromType == 4 || inputFromType == 1 || inputFromType == 6) {
            needWatchAd = (inputFromType == 3 || inputFromType == 4) && !p5JSTemplate.animated;

            ExportOptionDialog exportOptionDialog = new ExportOptionDialog(this, needWatchAd);
            exportOptionDialog.show();
            exportOptionDialog.setListener(new ExportOptionSelectListener(this));
        } else if (inputFromType == 5 || inputFromType == 7) {
            if (inputFromType == 5 && !p5JSTemplate.animated) {
                needWatchAd = true;
            }
            float width;
            float height;
            if (inputFromType == 5) {
                String code = ExportHelper.getInstance().getEditingCode();
                width = ExportHelper.getInstance().getCanvasWidth(code);
                height = ExportHelper.getInstance().getCanvasHeight(code);
            } else {
                height = 1080.0f;
                width = 1080.0f;
            }
            // The export size is the box GeometryUtils.fit gives for the canvas ratio inside 1080
            // by 1080; type 7 always uses ratio 1. The dialog receives the size truncated to ints.
            ImageSize exportSize = GeometryUtils.fit(1080.0f, 1080.0f, width / height);
            ResolutionDialog resolutionDialog = new ResolutionDialog(this, needWatchAd);
            resolutionDialog.setResolution((int) exportSize.width, (int) exportSize.height);
            resolutionDialog.setListener(new ResolutionSelectListener(this));
            resolutionDialog.show();
        } else if (inputFromType == 8) {
            if (binding.llChooseTab.getVisibility() == View.VISIBLE && binding.tvRecords.isSelected()) {
                // 当前是视频 Tab
                exportVideoAsync(shareVideoPath, false);
            } else {
                // 当前是图片 Tab
                savePreviewPng(false);
            }
        } else if (inputFromType == 9) {
            if (binding.llChooseTab.getVisibility() == View.VISIBLE && binding.tvRecords.isSelected()) {
                // 当前是视频 Tab
                exportVideoAsync(shareVideoPath, false);
            } else {
                // 当前是图片 Tab
                savePngFromFile(movePicImgPath, false);
            }
        }
    }

    /**
     * Uses the same VIP badge gate as saveClick. After analytics, renderer types share a 2000 by
     * 2000 render, WebView types share a 2000 by 2000 export, and the image types share the video
     * or the image depending on the tab. Type 2 on the image tab instead opens a popup that offers
     * the original image or one captioned with the prompt.
     */
    private void shareClick() {
        if (binding.ivShareVipBadge.getVisibility() == View.VISIBLE) {
            VipActivity.start(this, 12);
            return;
        }
        if (inputFromType == 1) {
            if (jumpType == 1) {
                EventTracker.track("加号页_完成页_分享", "1.0", false);
            } else {
                EventTracker.track("Generative功能_完成页_分享", "1.0", false);
            }
        } else if (inputFromType == 2) {
            EventTracker.track("Dream功能_完成页_分享", "1.0", false);
        } else if (inputFromType == 3) {
            if (jumpType == 1) {
                EventTracker.track("加号页_完成页_分享", "1.0", false);
            } else {
                EventTracker.track("abstract功能_完成页_分享", "1.0", false);
            }
        }
        if (inputFromType == 1 || inputFromType == 7 || inputFromType == 6) {
            exportImageWithProgress(2000, 2000, true);
        } else if (inputFromType == 3 || inputFromType == 5 || inputFromType == 4) {
            exportAndShareImage(2000, 2000, true);
        } else if (inputFromType == 2) {
            if (binding.llChooseTab.getVisibility() == View.VISIBLE && binding.tvRecords.isSelected()) {
                // 当前是视频 Tab
                exportVideoAsync(shareVideoPath, true);
            } else {
                // 分享选项弹层显示在分享按钮下方
                float x = binding.shareButtonLayout.getX();
                // The popup is placed at the share icon's absolute position: the icon's x plus its
                // layout's x, and its y plus the bottom bar's y plus 49 dp. With the icon at x 20
                // inside a layout at x 300, the popup starts at x 320.
                float rx = binding.ivShare.getX() + x;
                float y = binding.bottomBar.getY();
                float ry = binding.ivShare.getY() + y + DisplayUtils.dpToPx(49.0f);
                binding.sharePopupContent.setX(rx);
                binding.sharePopupContent.setY(ry);

                binding.sharePopup.setVisibility(View.VISIBLE);
            }
        } else if (inputFromType == 8) {
            if (binding.llChooseTab.getVisibility() == View.VISIBLE && binding.tvRecords.isSelected()) {
                // 当前是视频 Tab
                exportVideoAsync(shareVideoPath, true);
            } else {
                // 当前是图片 Tab
                savePreviewPng(true);
            }
        } else if (inputFromType == 9) {
            if (binding.llChooseTab.getVisibility() == View.VISIBLE && binding.tvRecords.isSelected()) {
                // 当前是视频 Tab
                exportVideoAsync(shareVideoPath, true);
            } else {
                // 当前是图片 Tab
                savePngFromFile(movePicImgPath, true);
            }
        }
    }

    /**
     * Mirror of selectRecordsTab for the image tab: it shows ivPreview over the video and pauses
     * playback instead of stopping it, and a later return to the video tab restarts from zero
     * through seekTo.
     */
    private void selectOtherTab() {
        if (binding.tvOther.isSelected()) {
            return;
        }
        binding.tvOther.setSelected(true);
        binding.tvOther.setTextColor(Color.parseColor("#0B0B0C"));
        binding.tvRecords.setSelected(false);
        binding.tvRecords.setTextColor(Color.parseColor("#FFFFFF"));
        binding.llChooseTab.setBackgroundResource(R.drawable.history_nav_btn_switch_1);
        if (inputFromType == 2 || inputFromType == 8 || inputFromType == 9) {
            binding.ivPreview.setVisibility(View.VISIBLE);
            if (videoView != null) {
                videoView.pause();
            }
        }

        refreshVipUi();
    }

    /**
     * Closes the popup, shows a LoadingDialog and asks CaptionRequester for a captioned image
     * built from the source path, ratio, prompt key and current watermark flag. onCaptionResult
     * then saves and shares the result or reports an error.
     */
    private void describeWithText() {
        EventTracker.track("Dream功能_完成页_分享带描述词", "1.4", false);
        binding.sharePopup.setVisibility(View.INVISIBLE);
        LoadingDialog loadingDialog = new LoadingDialog(this, "", false);
        loadingDialog.show();
        String srcPath = aiDreamProject.getSrcPath();
        AiDreamProject currentProject = aiDreamProject;
        CaptionRequester.requestCaptionImage(this, srcPath, currentProject.ratio, currentProject.key, isVideoVisible(), (srcBitmap) -> {
            onCaptionResult(loadingDialog, srcBitmap);
        });
    }

    /**
     * Shows a cancelable progress dialog and renders off the UI thread through renderPreviewImage.
     * Cancel only sets the flag and hides the dialog; onImageRendered checks the flag when the
     * bitmap arrives and recycles it instead of saving.
     */
    final void exportImageWithProgress(int canvasWidth, int canvasHeight, boolean saveToShare) {
        ExportProgressDialog exportProgressDialog = new ExportProgressDialog(this, getString(R.string.Exporting));
        exportProgressDialog.show();
        boolean[] canceled = new boolean[1];
        exportProgressDialog.setCancelCallback(() -> {
            canceled[0] = true;
            exportProgressDialog.hideDialog();
        });
        ThreadUtils.runBackground(() -> renderPreviewImage(canvasWidth, canvasHeight, canceled, exportProgressDialog, saveToShare));
    }

    /**
     * Resets the four VIP views to GONE and rebuilds them from the current state, so repeated
     * calls give the same result. VIP users lose the tag and the watermark. Non-VIP users of the
     * image types get the dream watermark button, plus save and share badges for a VIP draft on
     * the video tab; other types get the text link instead.
     */
    private void refreshVipUi() {
        binding.tvRemoveWatermark.setVisibility(View.GONE);
        binding.btnRemoveWatermarkDream.setVisibility(View.GONE);
        binding.ivSaveVipBadge.setVisibility(View.GONE);
        binding.ivShareVipBadge.setVisibility(View.GONE);
        if (BillingManager.isVip()) {
            binding.ivVipTag.setVisibility(View.INVISIBLE);
            binding.ivWatermark.setVisibility(View.INVISIBLE);
        } else {
            binding.ivVipTag.setVisibility(View.VISIBLE);
            if (inputFromType == 2 || inputFromType == 8 || inputFromType == 9) {
                binding.btnRemoveWatermarkDream.setVisibility(View.VISIBLE);
                if (aiDreamProject != null) {
                    AiDreamDraft draft = DraftManager.getInstance().getDraft(aiDreamProject.id);
                    if (draft != null && draft.isUseVipDraft() && binding.tvRecords.isSelected()) {
                        binding.ivSaveVipBadge.setVisibility(View.VISIBLE);
                        binding.ivShareVipBadge.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                binding.tvRemoveWatermark.setVisibility(View.VISIBLE);
            }
            // needWatchAd is set only in the default onCreate branch from the draft, so for every
            // other type a non-VIP user always sees the watermark here.
            binding.ivWatermark.setVisibility(needWatchAd ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The cancel callback dismisses the dialog and sets the flag, which writePreviewPng reads
     * before writing and again on the UI thread after writing.
     */
    private void savePreviewPng(boolean saveToShare) {
        boolean[] canceled = {false};
        ExportProgressDialog exportProgressDialog = new ExportProgressDialog(this, getString(R.string.Exporting));
        exportProgressDialog.setCancelCallback(() -> {
            canceled[0] = true;
            exportProgressDialog.dismiss();
        });
        exportProgressDialog.show();
        ThreadUtils.runBackground(() -> writePreviewPng(saveToShare, canceled, exportProgressDialog));
    }

    /**
     * Queries the maximum video resolution on a background thread, builds the progress dialog on
     * the UI thread with that value captured, then returns to the background to copy or re-export
     * in saveVideoFile with a quality value of 40.
     */
    private void exportVideoAsync(String path, boolean saveToShare) {
        ThreadUtils.runBackground(() -> {
            int videoFormat = ImageLayoutUtils.getMaxVideoResolution();
            ThreadUtils.runOnUi(() -> {
                boolean[] canceled = {false};
                ExportProgressDialog exportProgressDialog = new ExportProgressDialog(this, getString(R.string.Exporting));
                exportProgressDialog.setCancelCallback(() -> {
                    canceled[0] = true;
                    exportProgressDialog.dismiss();
                });
                exportProgressDialog.show();
                ThreadUtils.runBackground(() -> {
                    saveVideoFile(path, exportProgressDialog, videoFormat, 40, saveToShare, canceled);
                });
            });
        });
    }

    final void exportAndShareImage(int canvasWidth, int canvasHeight, boolean saveToShare) {
        if (webView != null) {
            webView.onPause();
        }
        boolean animated = isVideoVisible();
        ResultCallback<String> imageCallback = (dstPath) -> {
            if (TextUtils.isEmpty(dstPath)) {// 保存失败
                return;
            }
            // 保存成功
            if (saveToShare) {
                ImageShareHelper shareHelper = new ImageShareHelper(GenerativeSaveActivity.this);
                shareHelper.share(dstPath, false, "image/*", null, "", new ImageShareCallback(this));
            } else {
                trackSaveEvent(0);
                onSaveSuccess();
            }
            if (webView != null) {
                webView.onResume();
            }
        };
        if (inputFromType == 3) {
            ExportHelper.exportTemplateImage(this, p5JSTemplate, canvasWidth, canvasHeight, binding.exportContainer, false, animated, saveToShare, imageCallback);
        } else if (inputFromType == 5) {
            String code = ExportHelper.getInstance().getEditingCode();
            String content = ExportHelper.getInstance().buildExportCode(code, 0, p5JSTemplate.exportImageFrameIndex, false);
            ExportHelper.exportCodeImage(this, ExportHelper.getInstance().buildHtml(content), canvasWidth, canvasHeight, binding.exportContainer, false, animated, saveToShare, imageCallback);
        } else if (inputFromType == 4) {
            ExportHelper.exportTemplateImage(this, p5JSTemplate, canvasWidth, canvasHeight, binding.exportContainer, true, animated, saveToShare, imageCallback);
        }
    }

    /**
     * Same dialog and cancel pattern as savePreviewPng, but it decodes a given file; it is used
     * for the type 9 image path.
     */
    private void savePngFromFile(String path, boolean saveToShare) {
        boolean[] canceled = {false};
        ExportProgressDialog exportProgressDialog = new ExportProgressDialog(this, getString(R.string.Exporting));
        exportProgressDialog.setCancelCallback(() -> {
            canceled[0] = true;
            exportProgressDialog.dismiss();
        });
        exportProgressDialog.show();
        ThreadUtils.runBackground(() -> savePngFromPath(path, saveToShare, canceled, exportProgressDialog));
    }

    /**
     * Counts saves in preferences and shows RateDialog on the first, third and fifth save, but
     * only while SP_HAS_JUMPED is false and the config enables it; a missing config counts as
     * disabled. The new count is stored after the check, so a first save reads 0, becomes 1 and
     * can show the dialog.
     */
    final void onSaveSuccess() {
        ToastUtils.show(getResources().getString(R.string.export_success), 0);
        int saveCount = PreferenceHelper.getInstance().getInt("SP_SAVE_COUNT", 0) + 1;
        boolean userHasJumpedStore = PreferenceHelper.getInstance().getBoolean("SP_HAS_JUMPED");
        Config config = ConfigManager.getInstance().getConfig();
        boolean popStateRate = config != null ? config.isPopStateRate() : false;
        if (!userHasJumpedStore && popStateRate) {
            if (saveCount == 1 || saveCount == 3 || saveCount == 5) {
                RateDialog rateDialog = new RateDialog(this);
                rateDialog.show();
            }
        }
        PreferenceHelper.getInstance().putInt("SP_SAVE_COUNT", saveCount);
    }

    // exportType: 0 图片，1 GIF，2 视频
    final void trackSaveEvent(int exportType) {
        // Sends one general save event chosen by type and jump type, then a format-specific event
        // only for type 1; other types send no format event.
        if (inputFromType == 1) {
            if (jumpType == 1) {
                EventTracker.track("加号页_完成页_保存", "1.0", false);
            } else {
                EventTracker.track("Generative功能_完成页_保存", "1.0", false);
            }
        } else if (inputFromType == 2) {
            EventTracker.track("Dream功能_完成页_保存", "1.0", false);
        } else if (inputFromType == 3) {
            if (jumpType == 1) {
                EventTracker.track("加号页_完成页_保存", "1.0", false);
            } else {
                EventTracker.track("abstract功能_完成页_保存", "1.0", false);
            }
        }

        if (exportType == 0) {
            if (inputFromType == 1) {
                EventTracker.track("Generative功能_完成页_保存_png", "1.0", false);
            }
        } else if (exportType == 1) {
            if (inputFromType == 1) {
                EventTracker.track("Generative功能_完成页_保存_gif", "1.0", false);
            }
        } else if (exportType == 2) {
            if (inputFromType == 1) {
                EventTracker.track("Generative功能_完成页_保存_mp4", "1.0", false);
            }
        }
    }

    private void shareFile(String dstPath) {
        if (TextUtils.isEmpty(dstPath)) {// 保存失败
            return;
        }
        ThreadUtils.runBackground(() -> {
            ThreadUtils.runOnUi(() -> {
                // 保存成功后，弹出分享面板
                ImageShareHelper shareHelper = new ImageShareHelper(GenerativeSaveActivity.this);
                shareHelper.share(dstPath, false, "image/*", null, "", new FileShareCallback(this));
            });
        });
    }

    /**
     * Receives the watermarked or plain bitmap from renderPreviewImage. When cancelled, it only
     * recycles the bitmap and hides the dialog on the UI thread. Otherwise it writes the PNG on
     * the callback's thread, asks the media scanner to index it and recycles the bitmap. Then, on
     * the UI thread, it either shares the file or records the save.
     */
    public void onImageRendered(boolean[] canceled, ExportProgressDialog exportProgressDialog, boolean saveToShare, Bitmap bmp) {
        if (canceled[0]) {
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                BitmapUtils.recycle(bmp);
                exportProgressDialog.hideDialog();
            });
            return;
        }
        String exportPath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
        if (saveToShare) { // 分享时保存到分享目录
            exportPath = StoragePaths.getInstance().getShareDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
        }
        BitmapUtils.saveBitmap(bmp, exportPath);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + exportPath)));

        BitmapUtils.recycle(bmp);
        String finalExportPath = exportPath;
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            exportProgressDialog.hideDialog();
            if (saveToShare) {
                shareFile(finalExportPath);
            } else {
                trackSaveEvent(0);
                onSaveSuccess();
            }
        });
    }

    /**
     * Builds an ImageRenderTask on the renderer's GL context at the requested size; GLSL is passed
     * only for type 7 and the framed flag only for type 6. The watermark flag is sampled now, so
     * hiding the watermark mid-render does not change this image.
     */
    public void renderPreviewImage(int canvasWidth, int canvasHeight, boolean[] canceled, ExportProgressDialog exportProgressDialog, boolean saveToShare) {
        ResultCallback<Bitmap> resultCallback = (bmp) -> onImageRendered(canceled, exportProgressDialog, saveToShare, bmp);
        String code = inputFromType == 7 ? ProjectManager2.getInstance().getGlslCode() : "";
        boolean isFramedPreview = inputFromType == 6;
        boolean needWatermark = isVideoVisible();
        new ImageRenderTask(project.clone(), code, isFramedPreview, canvasWidth, canvasHeight, player.getGlContext(), (bmp) -> {
            if (needWatermark) {
                resultCallback.onResult(ImageLayoutUtils.addWatermark(bmp, true));
            } else {
                resultCallback.onResult(bmp);
            }
        });
    }

    /**
     * Cancel handler for the MP4 dialog: it stops the exporter only if it has not finished, then
     * hides the dialog. It needs videoExporter already stored by exportMp4.
     */
    public void finishVideoExport(ExportProgressDialog exportProgressDialog) {
        if (!videoExporter.isFinished()) {
            videoExporter.cancel();
        }
        exportProgressDialog.hideDialog();
    }

    /**
     * Runs on a background thread. It decodes the project's source image, stamps the watermark
     * when the overlay is visible, writes a full-quality PNG to the save or share directory and
     * requests a media scan. A decode failure dismisses the dialog with an error toast. Cancel is
     * checked twice: before writing, which skips the file, and on the UI thread afterwards, which
     * deletes a file already written.
     */
    public void writePreviewPng(boolean saveToShare, boolean[] canceled, ExportProgressDialog exportProgressDialog) {
        Bitmap previewBitmap = BitmapUtils.decodeFile(aiDreamProject.getSrcPath());

        String exportPath = StoragePaths.getInstance().getSaveDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
        if (saveToShare) {
            String fileName = "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
            exportPath = StoragePaths.getInstance().getShareDir() + fileName;
        }
        String finalExportPath = exportPath;
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            runOnUiThread(() -> {
                exportProgressDialog.dismiss();
                ToastUtils.show(R.string.ERROR);
            });
            return;
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            if (isVideoVisible()) {
                previewBitmap = ImageLayoutUtils.addWatermark(previewBitmap, true);
            }

            if (canceled[0]) {
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                return;
            }

            FileUtils.saveBitmap(previewBitmap, finalExportPath, 100, Bitmap.CompressFormat.PNG);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + finalExportPath)));
            previewBitmap.recycle();

            trackSaveEvent(0);
        }
        // Final step on the UI thread: dismiss the dialog, then delete the file on a late cancel,
        // or share it, or report success and send trackImageSaved.
        ThreadUtils.runOnUiDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            exportProgressDialog.dismiss();
            if (canceled[0]) {
                // 删除文件
                FileUtils.deleteFile(finalExportPath);
                return;
            }
            if (saveToShare) {
                shareFile(finalExportPath);
            } else {
                onSaveSuccess();
                EventTracker.trackImageSaved();
            }
        }, 0L);
    }

    /**
     * Shared UI ending for the copy and re-export paths. When sharing, an empty path skips the
     * share sheet; when saving, only a success toast is shown and neither onSaveSuccess nor
     * trackSaveEvent is called.
     */
    public void onVideoExportFinished(ExportProgressDialog exportProgressDialog, boolean saveToShare, String exportPath) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        exportProgressDialog.dismiss();
        if (saveToShare) {
            if (!TextUtils.isEmpty(exportPath)) {
                ThreadUtils.runBackground(() -> {
                    shareVideoFile(exportPath);
                });
            }
        } else {
            ToastUtils.show(R.string.export_success);
        }
    }

    /**
     * With the watermark visible, the source video is re-exported through VideoExporter using the
     * source's own aspect ratio and its duration in microseconds; otherwise the file is copied
     * into the save directory. An invalid source, or a failure to create or copy the file,
     * dismisses the dialog with an error toast. In the copy path, a cancel that arrived during the
     * copy deletes the new file.
     */
    public void saveVideoFile(String path, ExportProgressDialog exportProgressDialog, int videoFormat, int quality, boolean saveToShare, boolean[] canceled) {
        String exportPath = StoragePaths.getInstance().getSaveDir() + "UniDream_" + System.currentTimeMillis() + ".mp4";
        if (isVideoVisible()) {
            // 需要水印时重新导出视频
            MediaSource mediaSource = MediaSource.create(MediaType.VIDEO, path, path);
            if (!mediaSource.isValid()) {
                runOnUiThread(() -> {
                    exportProgressDialog.dismiss();
                    ToastUtils.show(R.string.ERROR);
                });
                return;
            }
            try {
                if (!FileUtils.createFile(exportPath)) {
                    throw new IOException("cannot create " + exportPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    exportProgressDialog.dismiss();
                    ToastUtils.show(R.string.ERROR);
                });
                return;
            }

            ExportConfig task = ExportConfig.Factory.create(videoFormat, (float) mediaSource.getAspectRatio(),
                    exportPath,
                    false,
                    "", "",
                    mediaSource.durationUs,
                    quality,
                    false);

            VideoExporter exporter = new VideoExporter();
            exporter.init(new VideoFileExportSource(this, path), new ExportAudioSource(this));
            exporter.start(task, new WatermarkVideoExportCallback(this, exportProgressDialog, saveToShare, exportPath));
        } else {
            if (FileUtils.copyFile(path, exportPath)) {
                if (canceled[0]) {
                    FileUtils.deleteFile(exportPath);
                    return;
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + exportPath)));
                }
            } else {
                runOnUiThread(() -> {
                    exportProgressDialog.dismiss();
                    ToastUtils.show(R.string.ERROR);
                });
                return;
            }
            ThreadUtils.runOnUiDelayed(() -> onVideoExportFinished(exportProgressDialog, saveToShare, exportPath), 0L);
        }
    }

    /**
     * An empty path means the GIF export failed, so only the preview is resumed; on success it
     * also records a GIF save and runs onSaveSuccess.
     */
    public void onGifExported(String dstPath) {
        if (!TextUtils.isEmpty(dstPath)) {
            trackSaveEvent(1);
            onSaveSuccess();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Same as onGifExported but records export type 2 for video.
     */
    public void onVideoExported(String dstPath) {
        if (!TextUtils.isEmpty(dstPath)) {
            trackSaveEvent(2);
            onSaveSuccess();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Listener for the effect video in the default branch: it loops and starts playback, then
     * shows the tab row on the UI thread. Only type 8 switches straight to the video tab; other
     * types leave the tab selection unchanged.
     */
    public void onPlayerPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
        ThreadUtils.runOnUiDelayed(() -> {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            binding.llChooseTab.setVisibility(View.VISIBLE);
            if (inputFromType == 8) {
                selectRecordsTab();
            }
        }, 0L);
    }

    /**
     * Background counterpart of writePreviewPng for an arbitrary file, with the same watermark,
     * cancel and media scan steps; its success branch does not send trackImageSaved.
     */
    public void savePngFromPath(String path, boolean saveToShare, boolean[] canceled, ExportProgressDialog exportProgressDialog) {
        Bitmap previewBitmap = BitmapUtils.decodeFile(path);

        String savePath = StoragePaths.getInstance().getSaveDir() + "UniDream_" + System.currentTimeMillis() + ".png";
        String finalExportPath = saveToShare
                ? StoragePaths.getInstance().getShareDir() + "UniDream_" + System.currentTimeMillis() + ".png" : savePath;
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            runOnUiThread(() -> {
                exportProgressDialog.dismiss();
                ToastUtils.show(R.string.ERROR);
            });
            return;
        }
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            if (isVideoVisible()) {
                previewBitmap = ImageLayoutUtils.addWatermark(previewBitmap, true);
            }

            if (canceled[0]) {
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                return;
            }

            FileUtils.saveBitmap(previewBitmap, finalExportPath, 100, Bitmap.CompressFormat.PNG);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + finalExportPath)));
            previewBitmap.recycle();

            trackSaveEvent(0);
        }
        ThreadUtils.runOnUiDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            exportProgressDialog.dismiss();
            if (canceled[0]) {
                // 删除文件
                FileUtils.deleteFile(finalExportPath);
                return;
            }
            if (saveToShare) {
                shareFile(finalExportPath);
            } else {
                onSaveSuccess();
            }
        }, 0L);
    }

    /**
     * Type 9 listener: unlike onPlayerPrepared, it always selects the video tab once playback
     * starts.
     */
    public void onVideoPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
        ThreadUtils.runOnUiDelayed(() -> {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            binding.llChooseTab.setVisibility(View.VISIBLE);
            selectRecordsTab();
        }, 0L);
    }

    /**
     * A missing or recycled bitmap shows an error toast and closes the dialog. Otherwise the PNG
     * is written to the share directory off the UI thread, indexed and recycled, and then shared
     * once back on the UI thread.
     */
    public void onCaptionResult(LoadingDialog loadingDialog, Bitmap preImage) {
        if (preImage != null && !preImage.isRecycled()) {
            ThreadUtils.runBackground(() -> {
                String path = StoragePaths.getInstance().getShareDir() + "AI_Generative_Art-" + System.currentTimeMillis() + ".png";
                FileUtils.saveBitmap(preImage, path, 100, Bitmap.CompressFormat.PNG);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                BitmapUtils.recycle(preImage);
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    loadingDialog.dismiss();
                    shareFile(path);
                });
            });
            return;
        }
        ToastUtils.show(getResources().getString(R.string.export_error), 0);
        loadingDialog.dismiss();
    }

    public void shareVideoFile(String path) {
        ThreadUtils.runOnUi(() -> {
            // 保存成功后，弹出分享面板
            ImageShareHelper shareHelper = new ImageShareHelper(GenerativeSaveActivity.this);
            shareHelper.share(path, false, "video/*", null, "", new VideoShareCallback(this));
        });
    }

    // 动效编辑页要求关闭时结束本页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored; only RESULT_OK with request code 2001 and
        // close_move_pic_ac equal to 1001 closes this page, and any other combination leaves it
        // open.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 2001 && data.getIntExtra("close_move_pic_ac", -1) == 1001) {
            finish();
        }
    }

    /**
     * Reads the extras, chooses which preview to build and wires every button. Preview sizing is
     * posted to run after layout because it needs measured container sizes, so the refreshVipUi
     * call at the end of the setup runs before it. finish() does not return, so the click
     * listeners are still attached when the activity closes early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SaveActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with the unregister call in onDestroy; refreshVipState only receives
        // VipStateEvent while registered.
        EventBus.getDefault().register(this);

        p5JSTemplate = (P5JSTemplate) getIntent().getSerializableExtra("p5JSTemplate");
        aiDreamProject = (AiDreamProject) getIntent().getSerializableExtra("aiDreamProject");
        inputFromType = getIntent().getIntExtra("INPUT_FROM_TYPE", 0);
        jumpType = getIntent().getIntExtra("INPUT_JUMP_TYPE", 0);
        String projectId = getIntent().getStringExtra("INPUT_PROJECT_ID");
        project = ProjectManager2.getInstance().getProject(projectId);
        if (inputFromType == 9) {
            movePicImgPath = getIntent().getStringExtra("movePicImgPath");
            movePicVideoPath = getIntent().getStringExtra("movePicVideoPath");
        }

        int appLaunchCount = FeatureGate.getInstance().getLaunchCount();
        // The effect-video entry stays hidden unless the launch count is between one and three and
        // the app was installed more than four days ago; a launch count of 2 with 6 installed days
        // clears showUpgradeTip.
        if (appLaunchCount >= 1 && appLaunchCount <= 3 && DeviceUtils.getInstalledDays() > 4) {
            showUpgradeTip = false;
        }

        ImageLayoutUtils.initRateEntrance(binding.rateEntrance);
        binding.rateEntrance.setOnClickListener(v -> RateUsTeaseActivity.start(GenerativeSaveActivity.this, 4));

        binding.btnRemoveWatermarkDream.setVisibility(View.GONE);
        binding.btnMovePic.setVisibility(View.GONE);
        binding.llChooseTab.setVisibility(View.GONE);
        if (inputFromType == 2) {
            binding.exportCodeLayout.setVisibility(View.GONE);
            if (!showUpgradeTip) {
                binding.btnMovePic.setVisibility(View.VISIBLE);
            }
        } else if (inputFromType == 8) {
            binding.exportCodeLayout.setVisibility(View.GONE);
            if (!showUpgradeTip) {
                binding.btnMovePic.setVisibility(View.VISIBLE);
            }
        } else if (inputFromType == 9) {
            binding.exportCodeLayout.setVisibility(View.GONE);
        }

        // Nothing to preview means finishing, and type 9 additionally needs both of its paths,
        // because it lays out the image and the video together.
        if (p5JSTemplate == null && project == null && aiDreamProject == null && TextUtils.isEmpty(movePicImgPath) && TextUtils.isEmpty(movePicVideoPath)) {
            finish();
        } else if (inputFromType == 9 && (TextUtils.isEmpty(movePicImgPath) || TextUtils.isEmpty(movePicVideoPath))) {
            finish();
        } else {
            // The spinner keeps running until hideLoading is called, and the mask gets a
            // LoadingClickListener for the loading period.
            if (inputFromType == 3 || inputFromType == 5 || inputFromType == 4) {
                binding.loadingLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
                animation.setInterpolator(new LinearInterpolator());
                binding.ivLoading.startAnimation(animation);
                binding.loadingMask.setOnClickListener(new LoadingClickListener(this));

                // Posting waits for layout so previewContainer has a measured width and height.
                // The preview canvas is a square of the container's shorter side: a 1080 by 1500
                // container gives 1080 by 1080, and 1500 by 1000 gives 1000 by 1000.
                binding.previewContainer.post(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    float containerWidth = binding.previewContainer.getWidth();
                    float ratio = 1.0f;
                    float containerRatio = containerWidth * 1.0f / binding.previewContainer.getHeight();
                    int canvasWidth = binding.previewContainer.getWidth();
                    int canvasHeight = (int) (canvasWidth / 1.0f);
                    if (containerRatio > 1.0f) {
                        canvasHeight = binding.previewContainer.getHeight();
                        canvasWidth = (int) (canvasHeight * 1.0f);
                    }
                    ViewGroup parentView = binding.webContainer;
                    // Type 4 hosts its WebView inside the framed preview and uses the canvas size
                    // from layoutPreview; types 3 and 5 use webContainer.
                    if (inputFromType == 4) {
                        parentView = binding.previewCanvasContainer;
                    }
                    int scale = 100;
                    if (inputFromType == 3) {
                        webView = ExportHelper.createTemplateWebView(p5JSTemplate, canvasWidth, canvasHeight, parentView);
                    } else if (inputFromType == 4) {
                        layoutPreview(canvasWidth, canvasHeight);
                        webView = ExportHelper.createTemplateWebView(p5JSTemplate, previewWidth, previewHeight, parentView);
                    } else if (inputFromType == 5) {
                        String code = ExportHelper.getInstance().getEditingCode();
                        String html = ExportHelper.getInstance().buildHtml(code);
                        float codeWidth = ExportHelper.getInstance().getCanvasWidth(code);
                        ratio = codeWidth / ExportHelper.getInstance().getCanvasHeight(code);
                        ImageSize exportSize = GeometryUtils.fit(binding.previewContainer.getWidth(), binding.previewContainer.getHeight(), ratio);
                        float exportWidth = exportSize.width;
                        webView = ExportHelper.createCodeWebView(html, (int) exportWidth, (int) exportSize.height, parentView);
                        // Initial zoom is a percentage of the code's canvas width: a sketch 1080
                        // wide shown 540 wide gives 50. Types 3 and 4 keep 100.
                        scale = (int) (exportWidth / codeWidth * 100.0f);
                    }
                    webView.setInitialScale(scale);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.setOnTouchListener(new PreviewTouchListener(this));
                    // Built for the square preview size and kept for exportCode, which writes it
                    // out for types 3 and 4.
                    jsCode = ExportHelper.getInstance().buildTemplateCode(p5JSTemplate, canvasWidth, canvasHeight, false, false);
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The page script reaches ThumbDataCallback through the name
                    // saveThumbDataManager, so renaming this string breaks that bridge.
                    webView.addJavascriptInterface(new JSInterface(new ThumbDataCallback(this)), "saveThumbDataManager");
                    webView.setWebViewClient(new PreviewWebViewClient(this));
                    layoutVideoView(ratio);
                });
            } else if (inputFromType == 1 || inputFromType == 7 || inputFromType == 6) {
                // Renderer types use a render area of ratio 1 fitted into the container; the stock
                // surfaceView is hidden until a branch decides which surface to draw on.
                binding.getRoot().post(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    ImageSize scaled = GeometryUtils.fit(binding.previewContainer.getWidth(), binding.previewContainer.getHeight(), 1.0f);
                    {
                        ViewGroup.LayoutParams lp = binding.renderContainer.getLayoutParams();
                        lp.width = scaled.wInt();
                        lp.height = scaled.hInt();
                        binding.renderContainer.setLayoutParams(lp);
                        binding.surfaceView.setVisibility(View.GONE);
                    }

                    // Type 6 draws into a new SurfaceView added inside the framed preview laid out
                    // by layoutPreview; other renderer types reuse the binding's surfaceView.
                    if (inputFromType == 6) {
                        layoutPreview(scaled.wInt(), scaled.hInt());
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        SurfaceView surfaceView = new SurfaceView(this);
                        binding.previewCanvasContainer.addView(surfaceView, params);
                        player = new ArtRenderer(surfaceView);
                    } else {
                        binding.surfaceView.setVisibility(View.VISIBLE);
                        player = new ArtRenderer(binding.surfaceView);
                    }
                    player.prepare();
                    // The load callback stores its string in loadedPath, which exportCode writes
                    // out for types 1 and 6. Type 7 then replaces the shader with the GLSL held by
                    // ProjectManager2, the same code its exports pass to the render tasks.
                    player.loadProject(project.clone(), true, (v) -> {
                        loadedPath = v;
                    });
                    if (inputFromType == 7) {
                        player.setShaderCode(ProjectManager2.getInstance().getGlslCode(), null);
                    }

                    layoutVideoView(1.0f);
                });
            } else if (inputFromType == 9) {
                binding.previewContainer.post(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    MediaSource preview = MediaSource.create(MediaType.STATIC_IMAGE, movePicImgPath, movePicImgPath);
                    // An invalid image aborts the rest of this layout, so no video view is created
                    // and the tab row stays hidden.
                    if (!preview.isValid()) {
                        return;
                    }
                    // 不显示描述词
                    binding.tvPrompt.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.ivPreview.getLayoutParams();
                    // Fits the image inside the container at its own ratio. In a 1080 by 1600
                    // container, a 0.5625 image is limited by height and gets 900 by 1600, while a
                    // square image is limited by width and gets 1080 by 1080.
                    float ratio = (float) preview.getAspectRatio();
                    float safeRatio = binding.previewContainer.getWidth() * 1f / binding.previewContainer.getHeight();
                    int canvasWidth = binding.previewContainer.getWidth();
                    int canvasHeight = (int) (canvasWidth / ratio);
                    if (safeRatio > ratio) {
                        canvasHeight = binding.previewContainer.getHeight();
                        canvasWidth = (int) (canvasHeight * ratio);
                    }
                    lp.width = canvasWidth;
                    lp.height = canvasHeight;
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    binding.ivPreview.setLayoutParams(lp);
                    binding.ivPreview.setBackgroundColor(Color.BLACK);

                    binding.ivPreview.setVisibility(View.VISIBLE);
                    // Both caches are skipped for this load, so the file is read from disk each
                    // time the page opens.
                    Glide.with(this)
                            .load(preview.filePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.ivPreview);

                    // 尺寸处理
                    ImageSize scaled = GeometryUtils.fit(binding.previewContainer.getWidth(), binding.previewContainer.getHeight(), ratio);
                    {
                        ViewGroup.LayoutParams overlayParams = binding.previewOverlay.getLayoutParams();
                        overlayParams.width = (int) scaled.width;
                        overlayParams.height = (int) scaled.height;
                        binding.previewOverlay.setLayoutParams(overlayParams);
                    }

                    {
                        // The video container gets exactly the image's size and the same centre,
                        // so switching tabs swaps between matching frames; shareVideoPath keeps
                        // the file for the video-tab save and share.
                        MediaSource video = MediaSource.create(MediaType.VIDEO, movePicVideoPath, movePicVideoPath);
                        if (video.isValid()) {
                            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) binding.videoContainer.getLayoutParams();
                            containerParams.width = canvasWidth;
                            containerParams.height = canvasHeight;
                            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            binding.videoContainer.setLayoutParams(containerParams);
                            binding.videoContainer.setVisibility(View.VISIBLE);
                            videoView = new VideoPlayerView(this);
                            ViewGroup.LayoutParams videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            binding.videoContainer.addView(videoView, videoParams);
                            videoView.setOnPreparedListener(this::onVideoPrepared);
                            videoView.setVideoPath(video.filePath);
                            shareVideoPath = video.filePath;
                        }
                    }

                    layoutVideoView(ratio);
                });
            } else {
                // The draft is read before posting so needWatchAd is already set for the
                // refreshVipUi call at the end of onCreate, which runs before the posted layout.
                AiDreamDraft draft = DraftManager.getInstance().getDraft(aiDreamProject.id);
                if (draft != null && draft.isNeedWatchAd()) {
                    needWatchAd = true;
                }
                binding.previewContainer.post(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // 显示描述词
                    binding.tvPrompt.setVisibility(View.VISIBLE);
                    // The prompt is shown inside quotes, while the long-press handler copies the
                    // raw key without them.
                    String text = "\"" + aiDreamProject.key + "\"";
                    binding.tvPrompt.setText(text);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.ivPreview.getLayoutParams();
                    float ratio = aiDreamProject.getImageActualRatio(false);
                    float safeRatio = binding.previewContainer.getWidth() * 1f / binding.previewContainer.getHeight();
                    int canvasWidth = binding.previewContainer.getWidth();
                    int canvasHeight = (int) (canvasWidth / ratio);
                    if (safeRatio > ratio) {
                        canvasHeight = binding.previewContainer.getHeight();
                        canvasWidth = (int) (canvasHeight * ratio);
                    }
                    lp.width = canvasWidth;
                    lp.height = canvasHeight;
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    binding.ivPreview.setLayoutParams(lp);
                    binding.ivPreview.setBackgroundColor(Color.BLACK);

                    binding.ivPreview.setVisibility(View.VISIBLE);
                    // Drafts that need an ad are shown with corners rounded by CornerTransform
                    // with a value of 30; otherwise the image loads plain, and both loads skip the
                    // caches.
                    if (needWatchAd) {
                        Glide.with(this)
                                .load(aiDreamProject.getSrcPath())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(RequestOptions.bitmapTransform(new CornerTransform(this, 30)))
                                .into(binding.ivPreview);
                    } else {
                        Glide.with(this)
                                .load(aiDreamProject.getSrcPath())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(binding.ivPreview);
                    }
                    {
                        ImageSize scaled = GeometryUtils.fit(binding.previewContainer.getWidth(), binding.previewContainer.getHeight(), ratio);
                        ViewGroup.LayoutParams overlayParams = binding.previewOverlay.getLayoutParams();
                        overlayParams.width = (int) scaled.width;
                        overlayParams.height = (int) scaled.height;
                        binding.previewOverlay.setLayoutParams(overlayParams);
                    }

                    // The effect video is attached only when the draft has an exported move-pic
                    // effect and showUpgradeTip was cleared; its path is the editor's export
                    // directory plus the draft's export name.
                    if (draft != null && draft.hasEditEffectMovePic() && !showUpgradeTip) {
                        MediaSource video = MediaSource.create(MediaType.VIDEO, MovePicAIEffectEditActivity.getExportDir() + draft.getMovePicEffectExportName(), MovePicAIEffectEditActivity.getExportDir() + draft.getMovePicEffectExportName());
                        if (video.isValid()) {
                            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) binding.videoContainer.getLayoutParams();
                            containerParams.width = canvasWidth;
                            containerParams.height = canvasHeight;
                            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            binding.videoContainer.setLayoutParams(containerParams);
                            binding.videoContainer.setVisibility(View.VISIBLE);
                            videoView = new VideoPlayerView(this);
                            ViewGroup.LayoutParams videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            binding.videoContainer.addView(videoView, videoParams);
                            videoView.setOnPreparedListener(this::onPlayerPrepared);
                            videoView.setVideoPath(video.filePath);
                            shareVideoPath = video.filePath;
                        }
                    }

                    layoutVideoView(ratio);
                });
                // The page-entry event is sent only from this branch.
                EventTracker.track("完成页_进入", "1.2", false);
            }

            refreshVipUi();
        }
        // Home starts MainActivity without finishing this activity.
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivHome.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        });

        // Icon and label share one handler per action, and the four watermark controls below share
        // removeWatermark, which does its own VIP check.
        binding.ivSave.setOnClickListener(v -> saveClick());
        binding.tvSave.setOnClickListener(v -> saveClick());

        binding.ivShare.setOnClickListener(v -> shareClick());
        binding.tvShare.setOnClickListener(v -> shareClick());

        binding.ivExportCode.setOnClickListener(v -> exportCode());
        binding.tvExportCode.setOnClickListener(v -> exportCode());

        binding.ivRemoveWatermark.setOnClickListener(v -> removeWatermark());
        binding.ivWatermarkClose.setOnClickListener(v -> removeWatermark());
        binding.tvRemoveWatermark.setOnClickListener(v -> removeWatermark());
        binding.btnRemoveWatermarkDream.setOnClickListener(v -> removeWatermark());

        binding.btnShareOriginal.setOnClickListener(v -> shareOriginal());
        binding.btnShareWithPrompt.setOnClickListener(v -> describeWithText());

        binding.btnMovePic.setOnClickListener(v -> openMovePicEditor());
        binding.tvOther.setOnClickListener(v -> selectOtherTab());
        binding.tvRecords.setOnClickListener(v -> selectRecordsTab());
        // A tap on the popup's backdrop hides it; the two option buttons have their own handlers.
        binding.sharePopup.setOnClickListener(v -> binding.sharePopup.setVisibility(View.INVISIBLE));

        // 长按复制描述词
        binding.tvPrompt.setOnLongClickListener(v -> {
            // Nothing is copied without an AiDreamProject, and returning false reports the long
            // press as not consumed.
            if (aiDreamProject != null) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", aiDreamProject.key));
                ToastUtils.show(getString(R.string.Copied));
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // The ArtRenderer exists only for types 1, 6 and 7, hence the null check before release.
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Pauses the WebView together with the activity; onResume restarts it and hides the rate
        // entrance once ImageLayoutUtils reports it hidden.
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (ImageLayoutUtils.isRateEntranceHidden()) {
            binding.rateEntrance.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delivered on the main thread, so refreshVipUi can update views directly whenever a
     * VipStateEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVipState(VipStateEvent event) {
        refreshVipUi();
    }

    /**
     * Runs on the background thread started by exportGif. It builds a GifEncoderTask on the
     * renderer's GL context with the same type 7 shader and type 6 framed rules as
     * renderPreviewImage, and GifFrameCallback receives the cancel flag, path, fps, size and
     * dialog.
     */
    public void renderGif(int width, int height, int totalFrameCount, boolean[] canceled, String exportPath, int fps, ExportProgressDialog exportProgressDialog) {
        String code = inputFromType == 7 ? ProjectManager2.getInstance().getGlslCode() : "";
        boolean isFramedPreview = inputFromType == 6;
        new GifEncoderTask(project, code, isFramedPreview, width, height, totalFrameCount, player.getGlContext(),
                new GifFrameCallback(this, canceled, exportPath, fps, width, height, exportProgressDialog));
    }
}
