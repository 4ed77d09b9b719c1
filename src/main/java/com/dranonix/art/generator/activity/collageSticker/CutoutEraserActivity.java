/*
 * Runs a mask-based cutout eraser: the source image stays in one GL texture, and each brush change
 * is drawn into a fresh mask texture that decides which pixels are shown. UI clicks never touch GL
 * state directly; they post numbered runnables to the surface view's handler, and the render
 * callback onTextureReady runs the erase pass, then the display pass, and then any save or capture
 * that a flag has asked for. The undo and redo stacks, the texture ids and the bitmap all live in
 * the CutoutEraserHelper singleton, which this activity both fills and empties. onContextCreated
 * must create the programs and the frame buffer before onTextureReady can draw, and textureReady
 * gates drawing until then.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import base.MoveRunnable;
import preference.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserBaseOperate;
import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserEraseOperate;
import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserRestoreOperate;
import com.dranonix.art.generator.dialog.ApplyingDialog;
import com.dranonix.art.generator.dialog.AutoEraseDialog;
import com.dranonix.art.generator.dialog.ExitRemindDialog;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.utils.BitmapFiles;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.collage.CircleColorView;
import com.dranonix.art.generator.view.collage.CircleGradientColorView;
import com.dranonix.art.generator.view.collage.VideoTextureView;
import com.dranonix.art.generator.view.cropper.MyImageView;
import com.dranonix.art.generator.view.cropper.TouchPointView;
import com.dranonix.unidream.ai.drawing.R;


import egl.GlContextConfig;

import eraser.CutoutDataHolder;
import eraser.CutoutEraserHelper;

import eraserui.ActivityRunnable;
import eraserui.ApplyCancelListener;
import eraserui.AutoEraseListener;
import eraserui.EraserRunnable;

import gl.FrameBuffer;

import glcore.GlGeometry;

import shader.DisplayProgram;
import shader.EraseProgram;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as the renderer of the VideoTextureView, so the GL callbacks below run on that view's GL
 * thread, while onClick and the lifecycle methods run on the UI thread.
 */
public class CutoutEraserActivity extends BaseDialogActivity implements VideoTextureView.Renderer {

    @BindView(R.id.backBtn)
    public ImageView backBtn;
    @BindView(R.id.doneBtn)
    public ImageView doneBtn;

    @BindView(R.id.eraseTextView)
    public TextView eraseTextView;
    @BindView(R.id.eraseBtn)
    public ImageView eraseBtn;
    @BindView(R.id.autoBtn)
    public ImageView autoBtn;
    @BindView(R.id.rlAutoHint)
    public RelativeLayout rlAutoHint;

    @BindView(R.id.restoreTextView)
    public TextView restoreTextView;
    @BindView(R.id.restoreBtn)
    public ImageView restoreBtn;
    /**
     * tabIcons and tabLabels are parallel lists: the label at index i belongs to the icon at index
     * i, which selectTab relies on.
     */
    public List<ImageView> tabIcons = new ArrayList<>();
    public List<TextView> tabLabels = new ArrayList<>();

    @BindView(R.id.tabContent)
    public FrameLayout tabContent;

    @BindView(R.id.radiusSeekBar)
    public SeekBar radiusSeekBar;
    @BindView(R.id.ivCompare)
    public ImageView ivCompare;

    @BindView(R.id.ivEditEye)
    public ImageView ivEditEye;

    @BindView(R.id.imageView)
    public MyImageView imageView;
    @BindView(R.id.backImageView)
    public MyImageView backImageView;
    @BindView(R.id.ivSmartSwitch)
    public ImageView ivSmartSwitch;

    @BindView(R.id.surfaceView)
    public VideoTextureView surfaceView;
    @BindView(R.id.mainContainer)
    public RelativeLayout mainContainer;
    @BindView(R.id.container)
    public RelativeLayout container;

    @BindView(R.id.topLayout)
    public RelativeLayout topLayout;

    @BindView(R.id.settingContainer)
    public RelativeLayout settingContainer;
    @BindView(R.id.hardnessSeekBar)
    public SeekBar hardnessSeekBar;
    @BindView(R.id.opacitySeekBar)
    public SeekBar opacitySeekBar;
    @BindView(R.id.offsetSeekBar)
    public SeekBar offsetSeekBar;

    @BindView(R.id.bottomLayout)
    public RelativeLayout bottomLayout;
    @BindView(R.id.offsetSmallView)
    public CircleColorView offsetSmallView;
    @BindView(R.id.offsetBigView)
    public CircleGradientColorView offsetBigView;
    @BindView(R.id.touchPointView2)
    public TouchPointView touchPointView2;

    /**
     * Centres the small touch dot on the finger at x, y and draws the large brush ring over the
     * same x but lifted by verticalOffset, so the ring is not hidden under the finger.
     */
    public final void updateOffsetViews(float x, float y) {
        final float verticalOffset = this.verticalOffset;
        // The dot is two 3dp radii wide; for example, at 3x density dpToPx(3) gives 9, so size is
        // 18 and a touch at x = 100 gives leftMargin 91.
        int size = DisplayUtils.dpToPx(3f) * 2;

        // Uses the view's own height field rather than a measured size, and the ring is square, so
        // that one value gives both sides.
        int bigSize = offsetBigView.height;

        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.leftMargin = (int) (x - size / 2);
            lp.topMargin = (int) (y - size / 2);
            offsetSmallView.setLayoutParams(lp);
        }
        {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bigSize, bigSize);
            lp.leftMargin = (int) (x - bigSize / 2);
            // Subtracting verticalOffset moves the ring up by the same amount that
            // convertTouchPoint removes when it maps the touch into the image.
            lp.topMargin = (int) (y - bigSize / 2 - verticalOffset);
            offsetBigView.setLayoutParams(lp);
        }


    }

    public static final int defaultMode = 0;

    /**
     * Taken from CutoutDataHolder in onCreate; onTextureReady scales its width and height to size
     * the mask frame buffer, so it must be set before drawing starts.
     */
    public Bitmap sourceBitmap;

    /**
     * While false, onTextureReady returns at once, so nothing is drawn before the textures are set
     * up.
     */
    public boolean textureReady = false;

    public EraseProgram eraseProgram;
    public FrameBuffer frameBuffer;
    public SurfaceTexture surfaceTexture;
    public GeometryUtils.ImageSize imageInfo;
    /**
     * Pixels between the finger and the point that is really edited; updateOffsetViews and
     * convertTouchPoint both use it.
     */
    public float verticalOffset;

    /**
     * Set by the done button on the UI thread and cleared by onTextureReady after it has saved the
     * frame, so only one save runs per request.
     */
    public boolean saveRequested = false;
    public boolean captureRequested = false;
    public Bitmap savedBitmap = null;

    /**
     * When set, the next onTextureReady keeps the current frame buffer and mask as the "before"
     * state and starts a new frame buffer, so an undo record can point at both states.
     */
    public boolean swapFrameBuffers = false;
    public DisplayProgram displayProgram;
    public LoadingDialog saveDialog;

    public boolean pendingOperation = false; // 用于标记是否有待执行的操作

    /**
     * Decides whether the back button asks for confirmation before finishing; runAutoErase sets
     * it.
     */
    public boolean hasUnsavedChanges = false;

    /**
     * Marks only the given icon and its label as selected and paints that label white, with all
     * others dark. selectedIcon must be one of tabIcons, because indexOf returns -1 for any other
     * view and the label lookup would then throw.
     */
    public final void selectTab(ImageView selectedIcon) {
        for (int i = 0; i < tabIcons.size(); i++) {

            ImageView item = tabIcons.get(i);
            TextView label = tabLabels.get(i);
            item.setSelected(false);
            label.setSelected(false);

            label.setTextColor(0xFF393941);
        }


        selectedIcon.setSelected(true);
        TextView selectedLabel = tabLabels.get(tabIcons.indexOf(selectedIcon));
        selectedLabel.setSelected(true);
        selectedLabel.setTextColor(0xFFFFFFFF);
    }

    public LoadingDialog loadingDialog;
    /**
     * Holds a single count that onContextCreated releases the first time the GL context exists, so
     * code that awaits it can use GL objects safely.
     */
    public CountDownLatch surfaceCreatedLatch = new CountDownLatch(1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout_eraser);
        // Views must be bound before the tab lists are filled, or the lists would hold nulls.
        ButterKnife.bind(this);
        // Icons and labels are added in the same order, erase then restore, so that their indices
        // match.
        tabIcons.add(eraseBtn);
        tabIcons.add(restoreBtn);
        tabLabels.add(eraseTextView);
        tabLabels.add(restoreTextView);
        // The auto button starts out selected, which the auto-erase click and runAutoErase both
        // require before they do anything.
        autoBtn.setSelected(true);
        rlAutoHint.setVisibility(View.INVISIBLE);
        selectTab(eraseBtn);

        surfaceView.setOpaque(false);
        surfaceView.setRenderer(this);

        sourceBitmap = CutoutDataHolder.getInstance().bitmap;

        offsetSmallView.fillColor = 0xaaff5d37;
        offsetSmallView.selected = false;
        offsetSmallView.setVisibility(View.INVISIBLE);
        offsetBigView.setVisibility(View.INVISIBLE);
        // Setup continues after 48 ms through EraserRunnable with code 1, while the loading dialog
        // covers the screen.
        tabContent.postDelayed(new EraserRunnable(this, 1), 48);
        loadingDialog = new LoadingDialog(this, "", false);
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        // Clears the image views first, so they no longer point at bitmaps that are recycled
        // below.
        super.onDestroy();
        if (backImageView != null) {
            backImageView.setImageBitmap(null);
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }

        // Release every undo/redo step together with its GL resources
        CutoutEraserHelper helper = CutoutEraserHelper.INSTANCE;
        Log.e("\u6a61\u76ae\u64e6", "release: ");
        // Drains both stacks. Each operation may own a frame buffer and texture for its result and
        // another pair for the state before it; -1 or null means that slot is empty, so it is
        // skipped.
        while (!helper.redoStack.isEmpty()) {
            SubEraserBaseOperate operate = helper.redoStack.pop();
            FrameBuffer operateFrameBuffer = operate.frameBuffer;
            if (operateFrameBuffer != null) {
                operateFrameBuffer.release();
                operate.frameBuffer = null;
            }
            int textureId = operate.textureId;
            if (textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            FrameBuffer oldFrameBuffer = operate.oldFrameBuffer;
            if (oldFrameBuffer != null) {
                oldFrameBuffer.release();
                operate.oldFrameBuffer = null;
            }
            int oldTextureId = operate.oldTextureId;
            if (oldTextureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
            }
        }
        while (!helper.undoStack.isEmpty()) {
            SubEraserBaseOperate operate = helper.undoStack.pop();
            FrameBuffer operateFrameBuffer = operate.frameBuffer;
            if (operateFrameBuffer != null) {
                operateFrameBuffer.release();
                operate.frameBuffer = null;
            }
            int textureId = operate.textureId;
            if (textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            FrameBuffer oldFrameBuffer = operate.oldFrameBuffer;
            if (oldFrameBuffer != null) {
                oldFrameBuffer.release();
                operate.oldFrameBuffer = null;
            }
            int oldTextureId = operate.oldTextureId;
            if (oldTextureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
            }
        }
        // The helper is a singleton that outlives this activity, so its bitmap and texture ids are
        // reset here; a later session must not see stale ids.
        Bitmap helperBitmap = helper.bitmap;
        if (helperBitmap != null && !helperBitmap.isRecycled()) {
            helper.bitmap.recycle();
        }
        helper.bitmap = null;
        helper.sourceTextureId = -1;
        helper.maskTextureId = -1;
        helper.outputTextureId = -1;

        EraseProgram pg;
        DisplayProgram dpg;

        if (surfaceView != null) {
            // Message 2 goes to the GL thread's handler, while the program and frame buffer
            // deletes below run here on the UI thread.
            Handler handler = surfaceView.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(2));
            }
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (frameBuffer != null) {
            frameBuffer.release();
        }
        // Sets program to -1 after deleting it, so that a second release of the same object
        // deletes nothing.
        if ((pg = eraseProgram) != null) {
            if (pg.program != -1) {
                GLES20.glDeleteProgram(pg.program);
                pg.program = -1;
            }
        }
        if ((dpg = displayProgram) != null) {
            if (dpg.program != -1) {
                GLES20.glDeleteProgram(dpg.program);
                dpg.program = -1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the existing SurfaceTexture back to the view after a pause; before setGlParams has
        // run there is none, and nothing is sent.
        if (surfaceView != null) {
            if (surfaceTexture != null) {
                surfaceView.sendTexture(surfaceTexture);
            }
        }
    }

    @Override
    public void onContextCreated(GlContextConfig config) {
        Log.e("CutoutEraserActivity", "onGLSurfaceCreated: ");
        // A program that already exists means the context is being created a second time, so the
        // programs, the frame buffer and the GL parameters are all rebuilt; the first time,
        // setGlParams is left to the setup code.
        boolean hadProgram = eraseProgram != null;
        eraseProgram = new EraseProgram();
        displayProgram = new DisplayProgram();
        frameBuffer = new FrameBuffer();

        if (hadProgram) {
            setGlParams(false);
        }
        CountDownLatch latch = surfaceCreatedLatch;
        // The count check keeps later context creations from counting down a latch that has
        // already been released.
        if (latch != null && latch.getCount() > 0) {
            surfaceCreatedLatch.countDown();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.e("CutoutEraserActivity", "onGLSurfaceChanged: " + width + ", " + height);
    }


    @OnClick({R.id.backBtn, R.id.doneBtn, R.id.eraseBtn, R.id.eraseSettingBtn, R.id.ivRedo, R.id.ivUndo, R.id.autoBtn, R.id.ivSmartSwitch, R.id.restoreBtn, R.id.ivEditEye, R.id.ivSettingDone, R.id.rlAutoHint})
    public void onClick(View view) {
        // Buttons that change GL state post an ActivityRunnable or EraserRunnable with a code to
        // the GL handler; if that handler is still null, the click does nothing on the GL side.
        switch (view.getId()) {
            case R.id.eraseSettingBtn: {
                settingContainer.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.ivSettingDone: {
                settingContainer.setVisibility(View.GONE);
            }
            break;

            case R.id.backBtn: {
                // With no edits, back finishes at once; otherwise the activity finishes only after
                // the user confirms in the dialog.
                if (!hasUnsavedChanges) {
                    finish();
                } else {
                    ExitRemindDialog editExitRemindDialogV2 = new ExitRemindDialog(this, getString(R.string.Do_you_want_to_give_up),
                            getString(R.string.ok), getString(R.string.cancel));
                    editExitRemindDialogV2.callback = new ExitRemindDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            CutoutEraserActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    editExitRemindDialogV2.show();
                }
            }
            break;
            case R.id.doneBtn: {
                // Disabling the button stops a second tap from queuing another save before the
                // first one finishes.
                doneBtn.setEnabled(false);
                // The flag is read by the next onTextureReady on the GL thread, which saves the
                // frame and clears it.
                saveRequested = true;
                saveDialog = new LoadingDialog(this, "", false);
                saveDialog.show();
                saveDialog.setCancelable(false);
                Handler handler = surfaceView.handler;
                if (handler != null) {
                    handler.post(new ActivityRunnable(this, 2));
                }
            }
            break;
            // The tab is selected first, because setGlParams picks erase mode only while eraseBtn
            // is selected.
            case R.id.eraseBtn: {
                selectTab(eraseBtn);
                Handler handler = surfaceView.handler;
                if (handler != null) {
                    handler.post(new ActivityRunnable(this, 1));
                }
            }
            break;
            case R.id.restoreBtn: {
                selectTab(restoreBtn);
                Handler handler = surfaceView.handler;
                if (handler != null) {
                    handler.post(new EraserRunnable(this, 2));
                }
            }
            break;
            case R.id.autoBtn: {
                // The dialog opens only while the auto button is selected; its listener calls back
                // into the activity to run the erase.
                if (autoBtn.isSelected()) {
                    System.gc();
                    AutoEraseDialog similarTxtPopupWindow = new AutoEraseDialog(this);
                    similarTxtPopupWindow.listener = new AutoEraseListener(this);
                    similarTxtPopupWindow.show();

                }
            }
            break;
            case R.id.ivUndo: {
                // Undo pops the newest operation, moves it to the redo stack, then lets the
                // executor for its type reverse it. Types 1 and 4 both use the erase executor,
                // type 2 the restore executor and type 3 the reverse executor; any other type only
                // moves between the stacks.
                CutoutEraserHelper imageJEraseBrushHelper = CutoutEraserHelper.INSTANCE;

                // 检查撤销堆栈是否为空
                if (imageJEraseBrushHelper.undoStack.isEmpty()) {
                    ToastUtils.showShort(R.string.No_more_undos); // 提示没有更多的撤销操作
                    break; // 如果堆栈为空，直接退出
                }

                // 从撤销堆栈中弹出操作
                SubEraserBaseOperate op = imageJEraseBrushHelper.undoStack.pop();
                // 将操作压入重做堆栈
                imageJEraseBrushHelper.redoStack.push(op);

                // 执行不同类型的撤销操作
                switch (op.operateType) {
                    case 4:
                        imageJEraseBrushHelper.eraseExecutor.undo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Undo, R.string.Auto), Toast.LENGTH_SHORT);
                        break;
                    case 1:
                        imageJEraseBrushHelper.eraseExecutor.undo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Undo, R.string.Erase), Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        imageJEraseBrushHelper.restoreExecutor.undo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Undo, R.string.Restore), Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        imageJEraseBrushHelper.reverseExecutor.undo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Undo, R.string.Reverse), Toast.LENGTH_SHORT);
                        break;
                    default:

                        break;
                }

                Log.e("CutoutEraserHelper", "undo: undos=" + imageJEraseBrushHelper.undoStack.size() + ",redos =" + imageJEraseBrushHelper.redoStack.size());
            }
            break;
            case R.id.ivRedo: {
                // 获取擦除工具类的单例实例
                CutoutEraserHelper imageJEraseBrushHelper = CutoutEraserHelper.INSTANCE;

                // 检查重做堆栈是否为空
                if (imageJEraseBrushHelper.redoStack.isEmpty()) {
                    ToastUtils.showShort(R.string.No_more_redos); // 提示没有更多的重做操作
                    break; // 如果堆栈为空，直接退出
                }

                // 从重做堆栈中弹出操作
                SubEraserBaseOperate op = imageJEraseBrushHelper.redoStack.pop();
                // 将操作重新压入撤销堆栈
                imageJEraseBrushHelper.undoStack.push(op);

                // 执行不同类型的重做操作
                switch (op.operateType) {
                    case 4:
                        imageJEraseBrushHelper.eraseExecutor.redo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Redo, R.string.Auto), Toast.LENGTH_SHORT);
                        break;
                    case 1:
                        imageJEraseBrushHelper.eraseExecutor.redo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Redo, R.string.Erase), Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        imageJEraseBrushHelper.restoreExecutor.redo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Redo, R.string.Restore), Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        imageJEraseBrushHelper.reverseExecutor.redo(op);
                        ToastUtils.show(imageJEraseBrushHelper.buildActionText(R.string.Redo, R.string.Reverse), Toast.LENGTH_SHORT);
                        break;
                    default:

                        break;
                }

                Log.e("CutoutEraserHelper", "redo: undos=" + imageJEraseBrushHelper.undoStack.size() + ",redos =" + imageJEraseBrushHelper.redoStack.size());
            }
            break;
            case R.id.rlAutoHint: {
                rlAutoHint.setVisibility(View.GONE);
            }
            break;

            case R.id.ivSmartSwitch: {
                // The new switch state is written to preferences, so it persists, and
                // EraserRunnable code 0 then applies it on the GL thread; setGlParams turns it
                // into the smartMode uniform.
                ivSmartSwitch.setSelected(!ivSmartSwitch.isSelected());
                // The value that is read here is discarded.
                PreferenceHelper.getInstance().getBoolean("EraserSmartSwitch", true);

                PreferenceHelper.getInstance().putBoolean("EraserSmartSwitch", ivSmartSwitch.isSelected());

                Handler handler = surfaceView.handler;
                if (handler != null) {
                    handler.post(new EraserRunnable(this, 0));
                }
            }
            break;
            case R.id.ivEditEye: {
                // When the eye is selected, the back image is hidden, leaving only the rendered
                // cutout visible.
                view.setSelected(!view.isSelected());
                backImageView.setVisibility(view.isSelected() ? View.INVISIBLE : View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public void onTextureReady(SurfaceTexture texture) {
        // Does nothing until textureReady is set, so the programs and textures used below are in
        // place before any drawing.
        if (!textureReady) return;

        CutoutEraserHelper h = CutoutEraserHelper.INSTANCE;
        // The mask is drawn at the bitmap size times textureScale; for example, a 1000x800 bitmap
        // at scale 0.5 gives a 500x400 frame buffer and viewport.
        int width = (int) (sourceBitmap.getWidth() * CutoutEraserHelper.INSTANCE.textureScale);
        int height = (int) (sourceBitmap.getHeight() * CutoutEraserHelper.INSTANCE.textureScale);

        // Handle buffer swapping
        if (swapFrameBuffers) {
            // The flag is cleared first, so one request swaps only once; the old frame buffer is
            // kept in the helper rather than released, because the undo record below still points
            // to it.
            swapFrameBuffers = false;
            h.lastMaskTextureId = h.maskTextureId;
            h.lastFrameBuffer = frameBuffer;
            frameBuffer = new FrameBuffer();
        }

        // Prepare frame buffer for erase operation
        frameBuffer.prepare(width, height);
        GLES20.glViewport(0, 0, width, height);
        EraseProgram program = eraseProgram;
        int sourceTextureId = h.sourceTextureId;
        int maskTextureId = h.maskTextureId;
        FloatBuffer vertexBuffer = GlGeometry.vertexBuffer;
        FloatBuffer texCoordBuffer = GlGeometry.texCoordBuffer;
        // Erase pass: reads the source on texture unit 0 and the current mask on unit 1, and draws
        // a full quad into frameBuffer with identity matrices. Each vertex has two floats, so the
        // stride is 8 bytes, and the 4 vertices form a triangle strip.
        GLES20.glUseProgram(program.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTextureId);
        GLES20.glUniform1i(program.textureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        GLES20.glUniform1i(program.maskTextureHandle, 1);
        GLES20.glUniformMatrix4fv(program.vertexMatrixHandle, 1, false, GlGeometry.identityMatrix, 0);
        GLES20.glUniformMatrix4fv(program.textureMatrixHandle, 1, false, GlGeometry.identityMatrix, 0);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(program.positionHandle);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(program.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(program.texCoordHandle);
        // The same texture coordinates feed the mask, so source and mask are sampled at the same
        // point.
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(program.maskTexCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(program.maskTexCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(program.positionHandle);
        GLES20.glDisableVertexAttribArray(program.texCoordHandle);
        GLES20.glDisableVertexAttribArray(program.maskTexCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        // Set frame buffers
        if (frameBuffer.ids != null)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.ids[3]);
        // The helper's mask id now points to frameBuffer's texture, so the display pass and the
        // next erase pass read this result; if the frame buffer has no ids, the mask becomes -1.
        h.maskTextureId = frameBuffer.ids != null ? frameBuffer.ids[1] : -1;

        // Handle pending erase operation
        if (pendingOperation) { // 检查是否有待执行的操作
            // The record pairs the "before" state kept by the last swap with the current frame
            // buffer and mask as the "after" state.
            FrameBuffer lastFrameBuffer = h.lastFrameBuffer;
            int lastTextureId = h.lastMaskTextureId;
            // Mode 0 is erase and is recorded as an erase operation; any other mode is recorded as
            // a restore.
            if (eraseProgram.mode == 0) {
                // 添加擦除操作
                Log.e("CutoutEraserHelper", "doErase: " + lastTextureId + ", " + h.maskTextureId);
                // Caps the history: when the stack is full, the oldest entry at index 0 is removed
                // and its GL resources are released before the new one is added. For example, with
                // maxUndoCount 10 and 10 entries, one is dropped and the size stays at 10.
                if (h.undoStack.size() >= h.maxUndoCount) {
                    SubEraserBaseOperate oldest = h.undoStack.get(0);
                    h.undoStack.remove(oldest);
                    h.releaseOperate(oldest);
                }
                SubEraserEraseOperate operate = new SubEraserEraseOperate(lastFrameBuffer, frameBuffer, lastTextureId, h.maskTextureId);
                h.undoStack.add(operate);
                h.onOperatePushed();
                Log.e("CutoutEraserHelper", "doErase: undos=" + h.undoStack.size() + ",redos =" + h.redoStack.size());
            } else {
                // 添加修复操作
                Log.e("CutoutEraserHelper", "doRestore: " + lastTextureId + ", " + h.maskTextureId);
                if (h.undoStack.size() >= h.maxUndoCount) {
                    SubEraserBaseOperate oldest = h.undoStack.get(0);
                    h.undoStack.remove(oldest);
                    h.releaseOperate(oldest);
                }
                SubEraserRestoreOperate operate = new SubEraserRestoreOperate(lastFrameBuffer, frameBuffer, lastTextureId, h.maskTextureId);
                h.undoStack.add(operate);
                h.onOperatePushed();
                Log.e("CutoutEraserHelper", "doRestore: undos=" + h.undoStack.size() + ",redos =" + h.redoStack.size());
            }
            pendingOperation = false; // 完成操作后复位标志
        }
        Log.e("CutoutEraserActivity", "onDrawFrame: " + h.maskTextureId + ", " + surfaceView.getWidth() + ", " + surfaceView.getHeight());
        // Prepare for display
        GLES20.glViewport(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
        DisplayProgram display = displayProgram;
        int displaySourceTextureId = h.sourceTextureId;
        int displayMaskTextureId = h.maskTextureId;
        GLES20.glUseProgram(display.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, displaySourceTextureId);
        GLES20.glUniform1i(display.textureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, displayMaskTextureId);
        GLES20.glUniform1i(display.maskTextureHandle, 1);
        GLES20.glUniformMatrix4fv(display.vertexMatrixHandle, 1, false, GlGeometry.displayMatrix, 0);
        GLES20.glUniformMatrix4fv(display.textureMatrixHandle, 1, false, GlGeometry.identityMatrix, 0);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(display.positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(display.positionHandle);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(display.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(display.texCoordHandle);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(display.maskTexCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(display.maskTexCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(display.positionHandle);
        GLES20.glDisableVertexAttribArray(display.texCoordHandle);
        GLES20.glDisableVertexAttribArray(display.maskTexCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        // Handle save request
        if (saveRequested) {

            // Reads pixels right after the display pass, on the GL thread where the context is
            // current.
            savedBitmap = captureBitmap();
            saveRequested = false;

            // A null capture hands control back to the UI thread through ActivityRunnable code 0.
            // Otherwise the PNG goes under the ".temp" directory and its path travels to
            // MoveRunnable; the bitmap is recycled first, because only the file is needed after
            // this.
            if (savedBitmap == null) {
                ThreadUtils.postToMain(new ActivityRunnable(this, 0), 0);
            } else {
                String name = BitmapFiles.getDirectory(".temp") + BitmapFiles.createUniqueName() + ".png";
                BitmapFiles.saveBitmap(savedBitmap, name);
                if (!savedBitmap.isRecycled()) {
                    savedBitmap.recycle();
                }
                ThreadUtils.postToMain(new MoveRunnable(this, name), 0);
            }

        }

        // A capture made without a save request is taken and dropped.
        if (captureRequested) {
            captureBitmap();
            captureRequested = false;
        }
    }

    /**
     * Reads the current framebuffer as RGBA at the surface view's size, for example 1080x1440
     * needs 6,220,800 bytes. GL rows come bottom-up, so the bitmap is turned 180 degrees and then
     * mirrored horizontally, which together flip it top to bottom only. Any Error, such as running
     * out of memory, returns null; null is also returned when the rotated bitmap is missing or
     * empty.
     */
    public final Bitmap captureBitmap() {
        int w = surfaceView.getWidth();
        int h = surfaceView.getHeight();
        Bitmap bitmap = null;
        Bitmap output = null;
        try {
            ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4);
            buffer.position(0);
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);

            Bitmap scaledBitmap = BitmapUtils.rotate(bitmap, 180);
            if (scaledBitmap != null && scaledBitmap.getWidth() > 0 && scaledBitmap.getHeight() > 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(-1, 1);
                Bitmap flippedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

                // createBitmap can return its input unchanged, so the rotated bitmap is recycled
                // only when a new one was made.
                if (flippedBitmap != scaledBitmap) {
                    scaledBitmap.recycle();
                }

                output = flippedBitmap;
            }
            // Also recycles the rotated bitmap when it had zero size and was not used as the
            // output.
            if (scaledBitmap != output && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        } catch (Error error) {
            return null;
        }
        return output;
    }

    public final void refreshUi() {
        // ActivityRunnable code 3 runs on the UI thread, so this may be called from the GL thread.
        runOnUiThread(new ActivityRunnable(this, 3));
    }

    /**
     * Runs GL calls, so it belongs on the GL thread. It makes a new SurfaceTexture on the source
     * texture, releasing the previous one, and then sets the erase uniforms. imageInfo must
     * already be set, because its width sets the brush radius. With b true, the default brush and
     * erase mode are used; with b false, the radius seek bar, the view scale and the selected tab
     * are used.
     */
    public final void setGlParams(boolean b) {
        Log.e("CutoutEraserActivity", "setGLParamsOnGLThread: " + b);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(CutoutEraserHelper.INSTANCE.sourceTextureId);
        float imgSize = imageInfo.width;

        eraseProgram.setup();
        {
            GLES20.glUseProgram(eraseProgram.program);
            GLES20.glUniform1f(eraseProgram.strengthHandle, 1.0f);
        }

        {
            float smoothAlpha = 0.7f;
            GLES20.glUseProgram(eraseProgram.program);
            GLES20.glUniform1f(eraseProgram.smoothHandle, smoothAlpha);
        }

        // The width/height ratio, for example 1080/1440 = 0.75, lets the shader keep a round brush
        // on a non-square view.
        float ratio = surfaceView.getWidth() / (float) surfaceView.getHeight();
        {
            GLES20.glUseProgram(eraseProgram.program);
            GLES20.glUniform1f(eraseProgram.ratioHandle, ratio);
        }

        // Smart switch
        {
            int layer = (ivSmartSwitch.isSelected()) ? 1 : 0;
            GLES20.glUseProgram(eraseProgram.program);
            GLES20.glUniform1i(eraseProgram.smartModeHandle, layer);

        }

        if (b) {
            // The default radius is 3.5% of the image width in view-width units; for example,
            // imgSize 1000 on a 1080-wide view gives about 0.0324.
            eraseProgram.setRadius(imgSize * 0.035f / surfaceView.getWidth());
            eraseProgram.setMode(0);
        } else {
            // Progress 0 still gives 0.01 of the image width, so the brush never shrinks to
            // nothing; for example, progress 40 with imgSize 1000 on 1080 gives (0.05 + 0.01) *
            // 1000 / 1080 ≈ 0.0556.
            float radius = (radiusSeekBar.getProgress() / 800f + 0.01f) * imgSize / surfaceView.getWidth();
            eraseProgram.setRadius(radius);

            // 更新擦除参数，使用当前缩放比例
            eraseProgram.scale = surfaceView.getScaleX();
            GLES20.glUseProgram(eraseProgram.program);
            // Dividing by the view's scale keeps the brush the same size on screen when zoomed; at
            // scale 2 the radius in the image halves.
            GLES20.glUniform1f(eraseProgram.scaledRadiusHandle, eraseProgram.radius / eraseProgram.scale);
            // Erase mode 0 while the erase tab is selected, and restore mode 1 otherwise;
            // onTextureReady uses this mode to choose the kind of undo record.
            int mode = (eraseBtn.isSelected()) ? 0 : 1;
            eraseProgram.setMode(mode);
        }


    }

    /**
     * Maps a point on screen to 0..1 coordinates on the image, undoing the image offset, the
     * lifted brush, the view translation, the rotation and the scale. The input point is left
     * unchanged and a new PointF is returned. For example, with the image at (0, 100), 1000x800,
     * scale 1 and no offset or rotation, a touch at (500, 500) gives (0.5, 0.5).
     */
    public static PointF convertTouchPoint(CutoutEraserActivity activity, PointF outResult) {
        float translatedX = outResult.x;
        float translatedY = outResult.y;

        // 第一步：减去图像区域的X坐标偏移
        translatedX -= activity.imageInfo.xInt();
        // 第二步：减去图像区域的Y坐标偏移
        translatedY -= activity.imageInfo.yInt();
        // 第三步：减去verticalOffset（垂直偏移）
        translatedY -= activity.verticalOffset;
        // 第四步：减去ImageSize的一半，以居中对齐

        translatedX -= (activity.imageInfo.width / 2f);
        // After this step, the origin is at the image centre, which is the point the view rotates
        // and scales around.
        translatedY -= (activity.imageInfo.height / 2f);

        Log.i("CutoutEraserActivity", "coordinateConvert: x=" + translatedX + ", " + translatedY);

        // 第五步：减去surfaceView的translation偏移
        translatedX -= activity.surfaceView.getTranslationX();
        translatedY -= activity.surfaceView.getTranslationY();
        // 处理surfaceView的旋转
        float rotation = activity.surfaceView.getRotation();
        // Rotating by the negative of the view's rotation undoes it, so the point is expressed in
        // the image's own unrotated axes.
        double angle = -rotation * (Math.PI / 180);
        float rotatedX = (float) (translatedX * Math.cos(angle) - translatedY * Math.sin(angle));
        float rotatedY = (float) (translatedX * Math.sin(angle) + translatedY * Math.cos(angle));
        translatedX = rotatedX;
        translatedY = rotatedY;

        // Moves the origin back to the top-left corner of the scaled image; at scale 2 a 1000-wide
        // image spans 2000, so a point 250 right of centre becomes 1250.
        translatedX = (float) (activity.surfaceView.getScaleX() * activity.imageInfo.width / 2.0 + translatedX);
        translatedY = (float) (activity.surfaceView.getScaleY() * activity.imageInfo.height / 2.0 + translatedY);


        // 第七步：根据ImageSize和surfaceView的缩放因子恢复坐标
        translatedX /= (activity.imageInfo.width);
        translatedY /= (activity.imageInfo.height);

        // Dividing by the width and then by the scale normalises the point; 1250 / 1000 / 2 gives
        // 0.625 in the example above.
        translatedX /= activity.surfaceView.getScaleX();
        translatedY /= activity.surfaceView.getScaleY();
        PointF result = new PointF(translatedX, translatedY);
        return result;
    }

    /**
     * Only acts while the auto button is selected. The start time goes to the applying dialog, and
     * the work runs on the GL thread through ActivityRunnable code 4; the edit is marked unsaved
     * at once, so back will ask for confirmation.
     */
    public static void runAutoErase(CutoutEraserActivity activity) {
        activity.rlAutoHint.setVisibility(View.GONE);
        if (activity.autoBtn.isSelected()) {
            activity.applyStartTime = System.currentTimeMillis();

            activity.hasUnsavedChanges = true;
            ApplyingDialog e = new ApplyingDialog(activity, activity.applyStartTime, activity.getString(R.string.Applying), new ApplyCancelListener(activity));
            e.show();
            Handler handler = activity.surfaceView.handler;
            if (handler != null) {
                handler.post(new ActivityRunnable(activity, 4));
            }
        }
    }

    /**
     * System back is ignored, so leaving always goes through the back button and its
     * unsaved-changes check.
     */
    @Override
    public void onBackPressed() {
    }

    public PointF lastTouchPoint;
    public PointF touchPoint;
    public PointF downPoint;
    public boolean isDownEvent;
    public boolean isTouchUp;
    public boolean hasTouched;

    /**
     * A finger at x, y of the touch layer: the brush marks follow it.
     */
    public final void handleTouchAt(float x, float y) {
        // Only moves the dot and the ring to the finger; the stroke itself is not drawn here.
        updateOffsetViews(x, y);
    }


    /**
     * Stays -1 until runAutoErase records when an auto erase starts.
     */
    public long applyStartTime = -1;
}
