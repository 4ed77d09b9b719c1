/*
 * Edits the motion marks of a still picture and exports them as a looping video. onCreate loads
 * the session's picture scaled down, restores any saved settings into the EffectEditor and builds
 * the effect and tool buttons. Each edit, undo or redo ends in onEdited, which sets changed and
 * stops playback; stop then calls refresh, which redraws the marks from the editor state. Touches
 * are mapped to picture pixels by toPicture, held in drawingPath or drawingStroke while the finger
 * is down, and committed in finishTouch. Playback and export each build a MotionRenderer from the
 * current anchors, arrows and freeze state, and export runs in the background.
 */
package com.dranonix.art.generator.effectmovepic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.MovePicEnterHelper;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.dialog.ExitConfirmDialog;
import com.dranonix.art.generator.dialog.ExportProgressDialog;
import com.dranonix.art.generator.effectmovepic.model.EffectMovePicParams;
import com.dranonix.art.generator.effectmovepic.model.action.AddAnchorOp;
import com.dranonix.art.generator.effectmovepic.model.action.AddPathOp;
import com.dranonix.art.generator.effectmovepic.model.action.BaseOp;
import com.dranonix.art.generator.effectmovepic.model.action.ChangeEffectOp;
import com.dranonix.art.generator.effectmovepic.model.action.ChangeFreezeOp;
import com.dranonix.art.generator.effectmovepic.model.action.ChangeSpeedOp;
import com.dranonix.art.generator.effectmovepic.model.action.DoDeleteOp;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectCategory;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectConfig;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.MarkPointF;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.TouchPointF;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import edit.EffectEditor;
import listener.StickerItemClickListener;
import media.MediaMetadata;
import movepic.EffectSession;
import movepic.MotionRenderer;

/**
 * The moving-picture editor: the picture of the session (EffectSession) with its motion arrows
 * (drawn with a finger), anchor points (tapped: pixels that stay), freeze strokes (painted: areas
 * that stay), the playback speed and the AI effect of the effect config. Every change is an op of
 * the EffectEditor, so undo and redo walk through them; play shows the picture moving. Save
 * writes the video (an MP4 of one loop), keeps the settings with the draft or the AI profile image
 * it came from and hands the video back to the caller (request 2001: movePicVideoPath,
 * movePicImgPath). Pro effects need VIP.
 */
public class MovePicAIEffectEditActivity extends BaseDialogActivity {
    /**
     * Longest side in pixels of the working picture; loadPicture scales down to it, and every mark
     * coordinate is in these pixels.
     */
    private static final int MAX_SIDE = 480;
    /**
     * Tool indexes match the order of the ids array in onCreate, since the click listener stores
     * the loop index as the tool.
     */
    private static final int TOOL_MOTION = 0;
    private static final int TOOL_ANCHOR = 1;
    private static final int TOOL_FREEZE = 2;
    private static final int TOOL_DELETE = 3;
    /**
     * Radius in picture pixels within which a delete tap removes an anchor.
     */
    private static final float NEAR = 40f;

    /**
     * Holds the arrows, anchors, freeze state, effect and op history; the views are redrawn from
     * it and never hold state of their own.
     */
    private final EffectEditor editor = new EffectEditor();
    /**
     * Parallel to effects: index i of both lists belongs to the same button, which refresh relies
     * on when it colours the buttons.
     */
    private final List<TextView> effectViews = new ArrayList<>();
    private final List<AIEffectBean> effects = new ArrayList<>();
    private final List<TextView> toolViews = new ArrayList<>();
    /**
     * Main-looper handler that schedules nextFrame while playing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap picture;
    private ImageView image;
    private TextView playView;
    private SeekBar speedBar;
    private int tool = TOOL_MOTION;
    /**
     * In-progress marks, set on ACTION_DOWN for the motion or freeze tool and cleared in
     * finishTouch; they are not in the editor until an op adds them.
     */
    private ArrowPath drawingPath;
    private List<TouchPointF> drawingStroke;
    /**
     * Non-null only while playing; the play button, refresh and nextFrame all test it to know
     * whether playback runs.
     */
    private MotionRenderer renderer;
    private long playStart;
    /**
     * Set by onEdited and never cleared; onBackPressed asks for confirmation while it is true.
     */
    private boolean changed;
    /**
     * True from save until onExported, so a second tap on save during export does nothing.
     */
    private boolean saving;

    public static void start(Activity activity, AiDreamDraft draft) {
        MovePicEnterHelper.openMovePicFromDraft(activity, draft);
    }

    public static void start(Context context, String fileItemString) {
        MovePicEnterHelper.openMovePicFromFile(context, fileItemString, null);
    }

    /** Where the moving pictures of drafts are exported (name: AiDreamDraft.getMovePicEffectExportName). */
    public static String getExportDir() {
        return StoragePaths.getInstance().getDir("movepic");
    }

    /** Where the moving pictures of AI profile images are exported. */
    public static String getMovePicExportDir() {
        return getExportDir();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EffectSession session = EffectSession.editor();
        // An empty path skips decoding and counts as a failed load.
        picture = TextUtils.isEmpty(session.getImagePath()) ? null : loadPicture(session.getImagePath());
        // Everything below uses picture, so a failed decode toasts and leaves before the layout is
        // even set.
        if (picture == null) {
            ToastUtils.showToast(R.string.ERROR);
            finish();
            return;
        }
        // The metadata gets the scaled size, matching the pixel space of the marks rather than the
        // file's own size.
        editor.setMediaMetadata(new MediaMetadata(session.getImagePath(), picture.getWidth(), picture.getHeight()));
        setContentView(R.layout.activity_move_pic_ai_effect_edit);
        image = findViewById(R.id.ivMovePicImage);

        EffectMovePicParams params = session.getMovePicParams();
        // Saved settings win over the session's plain effect. freezeMode becomes 1 only if there
        // are saved freeze strokes, otherwise 0.
        if (params != null) {
            editor.setAiEffect(params.aiEffectItem);
            editor.setArrowPaths(params.arrowPaths);
            editor.setAnchorPoints(new ArrayList<>(params.anchorPoints));
            editor.freezeState.fullEraserPathList.addAll(params.freezePaths);
            editor.freezeState.freezeMode = params.freezePaths.isEmpty() ? 0 : 1;
            editor.freezeState.speed = params.speed;
        } else {
            editor.setAiEffect(session.getEffectBean());
        }
        // The restored effect may be a different object from the config's beans. Matching by name
        // swaps in the config bean, so the identity checks in refresh and addEffectView find it.
        AIEffectBean initial = editor.getAiEffect();
        LinearLayout row = findViewById(R.id.llMovePicEffects);
        for (AIEffectCategory category : AIEffectConfig.getAiEffectCategoryList()) {
            for (AIEffectBean bean : category.getData()) {
                addEffectView(row, bean);
                if (initial != null && TextUtils.equals(initial.getName(), bean.getName())) {
                    editor.setAiEffect(bean);
                }
            }
        }

        TransformView touchView = findViewById(R.id.tvMovePicTouch);
        touchView.setAnimateType(1);
        touchView.setOnAnimateTouchCallback(new PictureTouch());
        int[] tools = {R.id.tvMovePicMotion, R.id.tvMovePicAnchor, R.id.tvMovePicFreeze, R.id.tvMovePicDelete};
        for (int i = 0; i < tools.length; i++) {
            TextView view = findViewById(tools[i]);
            // A copy of i, because the lambda needs an effectively final value.
            int selected = i;
            view.setOnClickListener(v -> {
                tool = selected;
                refresh();
            });
            toolViews.add(view);
        }
        playView = findViewById(R.id.tvMovePicPlay);
        playView.setOnClickListener(v -> {
            if (renderer == null) {
                play();
            } else {
                stop();
            }
        });
        speedBar = findViewById(R.id.sbMovePicSpeed);
        speedBar.setOnSeekBarChangeListener(new SpeedChange());
        findViewById(R.id.tvMovePicUndo).setOnClickListener(v -> {
            // Undo with empty history only toasts; onEdited runs only after a real undo.
            if (!editor.canUndo()) {
                ToastUtils.showToast(R.string.No_more_undos);
                return;
            }
            editor.undo();
            onEdited();
        });
        findViewById(R.id.tvMovePicRedo).setOnClickListener(v -> {
            if (!editor.canRedo()) {
                ToastUtils.showToast(R.string.No_more_redos);
                return;
            }
            editor.redo();
            onEdited();
        });
        findViewById(R.id.tvMovePicBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvMovePicSave).setOnClickListener(v -> save());
        refresh();
    }

    /** The picture, scaled down to at most MAX_SIDE pixels a side: the editor works in its pixels. */
    private static Bitmap loadPicture(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Never enlarges: the scale is at most 1. For example, 960x642 gives scale 0.5, so
        // 480x321, and the height is then rounded down to the even 320.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // & ~1 clears the lowest bit, so each side is even and, through the max, at least 2.
        int width = Math.max(2, Math.round(bitmap.getWidth() * scale) & ~1);
        int height = Math.max(2, Math.round(bitmap.getHeight() * scale) & ~1);
        // The copy yields an immutable ARGB_8888 bitmap; drawMarks and the renderers work from it
        // without changing it.
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, false);
    }

    private void addEffectView(LinearLayout row, AIEffectBean bean) {
        TextView view = new TextView(this);
        view.setText(bean.getDisplayName());
        view.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(12f);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(v -> {
            // Tapping the current effect again records no op and leaves changed untouched.
            if (editor.getAiEffect() != bean) {
                apply(new ChangeEffectOp(editor.getAiEffect(), bean));
            }
        });
        row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(40f)));
        effectViews.add(view);
        effects.add(bean);
    }

    /**
     * Every touch, tap or bar edit goes through here, so each one lands in the undo history before
     * the view is refreshed.
     */
    private void apply(BaseOp op) {
        editor.doOp(op);
        onEdited();
    }

    private void onEdited() {
        changed = true;
        // stop also calls refresh, so the new state shows at once.
        stop();
    }

    /** Shows the state of the editor: the still picture with its marks, the tools, the effect and the speed. */
    private void refresh() {
        for (int i = 0; i < effectViews.size(); i++) {
            // An identity comparison, which works because the editor's effect is one of the config
            // beans placed in effects.
            boolean on = effects.get(i) == editor.getAiEffect();
            effectViews.get(i).setBackgroundColor(on ? Color.parseColor("#FFFFD54F") : Color.parseColor("#FF3A3A3A"));
            effectViews.get(i).setTextColor(on ? Color.BLACK : Color.WHITE);
        }
        for (int i = 0; i < toolViews.size(); i++) {
            toolViews.get(i).setTextColor(i == tool ? Color.parseColor("#FFFFD54F") : Color.WHITE);
        }
        // Inverse of the mapping in SpeedChange: speed 1.0 gives 1.0 * 10 - 5 = 5, and 2.5 gives
        // 20.
        speedBar.setProgress(Math.round(editor.freezeState.speed * 10) - 5);
        // While playing, nextFrame owns the image, so only the stills are replaced here.
        if (renderer == null) {
            image.setImageBitmap(drawMarks());
        }
    }

    /** The picture with the arrows (yellow), anchors (red) and freeze strokes (blue) drawn on it. */
    private Bitmap drawMarks() {
        // A fresh mutable copy on each call, so marks never accumulate on picture.
        Bitmap marked = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.parseColor("#800050FF"));
        // Copied so the in-progress stroke can be drawn without entering the editor's list.
        List<List<TouchPointF>> strokes = new ArrayList<>(editor.freezeState.fullEraserPathList);
        if (drawingStroke != null) {
            strokes.add(drawingStroke);
        }
        for (List<TouchPointF> stroke : strokes) {
            for (TouchPointF point : stroke) {
                // A stroke is drawn as overlapping 24 px dots at its sampled points.
                canvas.drawCircle(point.x, point.y, 24f, paint);
            }
        }
        paint.setColor(Color.parseColor("#FFFFD54F"));
        List<ArrowPath> arrows = new ArrayList<>(editor.getArrowPaths());
        if (drawingPath != null) {
            arrows.add(drawingPath);
        }
        for (ArrowPath arrow : arrows) {
            for (MarkPointF segment : arrow.getSegMarkPoint2()) {
                canvas.drawLine(segment.start.x, segment.start.y, segment.end.x, segment.end.y, paint);
            }
            // A dot on the last point marks the arrow's head; a path with no points gets no dot.
            if (!arrow.pointFList.isEmpty()) {
                PointF end = arrow.pointFList.get(arrow.pointFList.size() - 1);
                canvas.drawCircle(end.x, end.y, 8f, paint);
            }
        }
        paint.setColor(Color.parseColor("#FFFF3B30"));
        for (PointF anchor : editor.getAnchorPoints()) {
            canvas.drawCircle(anchor.x, anchor.y, 8f, paint);
        }
        return marked;
    }

    private void play() {
        renderer = new MotionRenderer(picture, editor.getAnchorPoints(), editor.getArrowPaths(), editor.freezeState);
        playStart = System.currentTimeMillis();
        playView.setTextColor(Color.parseColor("#FFFFD54F"));
        // The first frame is posted right away; each later frame is scheduled by nextFrame itself.
        handler.post(nextFrame);
    }

    private void stop() {
        renderer = null;
        // Dropping the pending frame, together with the null renderer that nextFrame checks, ends
        // the loop.
        handler.removeCallbacks(nextFrame);
        playView.setTextColor(Color.WHITE);
        refresh();
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Stops the loop once playback has stopped or the activity is going away, so it does
            // not post again.
            if (renderer == null || isActivityDead()) {
                return;
            }
            // The time since play, in seconds, goes through phaseAt with the current speed to pick
            // the frame; the delay is 1000 / FPS ms by integer division.
            float seconds = (System.currentTimeMillis() - playStart) / 1000f;
            image.setImageBitmap(renderer.frame(MotionRenderer.phaseAt(seconds, editor.freezeState.speed)));
            handler.postDelayed(this, 1000 / MotionRenderer.FPS);
        }
    };

    /** A point of the view in pixels of the picture (the image view fits the picture in the middle). */
    private PointF toPicture(float x, float y) {
        // The picture is fitted by the smaller ratio and centred. For a 1080x1920 view and a
        // 480x320 picture, scale is 2.25 and top is (1920 - 720) / 2 = 600, so the touch (540,
        // 960) maps to (240, 160). Points outside the picture are not clamped.
        float scale = Math.min((float) image.getWidth() / picture.getWidth(), (float) image.getHeight() / picture.getHeight());
        float left = (image.getWidth() - picture.getWidth() * scale) / 2f;
        float top = (image.getHeight() - picture.getHeight() * scale) / 2f;
        return new PointF((x - left) / scale, (y - top) / scale);
    }

    /** The finger on the picture, as the TransformView hands it on: draws, taps or paints with the tool. */
    private class PictureTouch implements TransformView.AnimateTouchCallback, StickerItemClickListener {
        @Override
        public void onEvent(MotionEvent event) {
            // Touches with more than one finger are ignored.
            if (event.getPointerCount() > 1) {
                return;
            }
            PointF point = toPicture(event.getX(), event.getY());
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Touching stops playback so the still marks, including the one being drawn, are
                // visible.
                stop();
                if (tool == TOOL_MOTION) {
                    drawingPath = new ArrowPath();
                    drawingPath.addPoint(point);
                } else if (tool == TOOL_FREEZE) {
                    drawingStroke = new ArrayList<>();
                    drawingStroke.add(new TouchPointF(point.x, point.y));
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Only the mark started on ACTION_DOWN grows; the anchor and delete tools act only
                // on ACTION_UP.
                if (drawingPath != null) {
                    drawingPath.addPoint(point);
                } else if (drawingStroke != null) {
                    drawingStroke.add(new TouchPointF(point.x, point.y));
                }
                image.setImageBitmap(drawMarks());
            } else if (action == MotionEvent.ACTION_UP) {
                finishTouch(point);
            }
        }
    }

    private void finishTouch(PointF point) {
        if (tool == TOOL_MOTION && drawingPath != null) {
            // Cleared before apply, because apply leads to refresh and drawMarks would otherwise
            // draw the path both as in progress and as committed.
            ArrowPath path = drawingPath;
            drawingPath = null;
            path.addPoint(point);
            PointF start = path.pointFList.get(0);
            // The straight distance from the first to the last point decides, not the path's
            // length; shorter drags are dropped without an op.
            if (ArrowPath.distance(start, point) >= ArrowPath.MIN_DISTANCE) {
                // The op gets the old list and a new one, so undo can restore the old one.
                List<ArrowPath> paths = new ArrayList<>(editor.getArrowPaths());
                paths.add(path);
                apply(new AddPathOp(editor.getArrowPaths(), paths));
            }
        } else if (tool == TOOL_ANCHOR) {
            // An anchor is added at the lift point with no check for duplicates or nearby anchors.
            List<PointF> anchors = new ArrayList<>(editor.getAnchorPoints());
            anchors.add(point);
            apply(new AddAnchorOp(editor.getAnchorPoints(), anchors));
        } else if (tool == TOOL_FREEZE && drawingStroke != null) {
            List<TouchPointF> stroke = drawingStroke;
            drawingStroke = null;
            List<List<TouchPointF>> strokes = new ArrayList<>(editor.freezeState.fullEraserPathList);
            strokes.add(stroke);
            // The old strokes and mode go with the new ones; the mode becomes 1 once any stroke
            // exists.
            apply(new ChangeFreezeOp(editor.freezeState.fullEraserPathList, strokes, editor.freezeState.freezeMode, 1));
        } else if (tool == TOOL_DELETE) {
            deleteNear(point);
        }
        // Also needed when no op was made, such as a dropped short arrow, so the in-progress mark
        // disappears from the view.
        refresh();
    }

    /** Takes away the arrows and the anchors near point. */
    private void deleteNear(PointF point) {
        // nearPoint takes an integer Point, so the tap is rounded first.
        Point at = new Point(Math.round(point.x), Math.round(point.y));
        List<ArrowPath> paths = new ArrayList<>();
        for (ArrowPath path : editor.getArrowPaths()) {
            if (!path.nearPoint(at, 1f)) {
                paths.add(path);
            }
        }
        List<PointF> anchors = new ArrayList<>();
        for (PointF anchor : editor.getAnchorPoints()) {
            // An anchor is kept only at NEAR (40 px) or more: at 39.9 px it is removed.
            if (ArrowPath.distance(anchor, point) >= NEAR) {
                anchors.add(anchor);
            }
        }
        // The op is made only if something was removed, so an empty tap leaves the history and
        // changed untouched.
        if (paths.size() < editor.getArrowPaths().size() || anchors.size() < editor.getAnchorPoints().size()) {
            apply(new DoDeleteOp(editor.getArrowPaths(), editor.getAnchorPoints(), paths, anchors));
        }
    }

    /** The speed bar: 0.5 to 2.5 times, one op when the finger lets go. */
    private class SpeedChange implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 0 gives 0.5, 5 gives 1.0 and 20 gives 2.5.
            float speed = (seekBar.getProgress() + 5) / 10f;
            // A release at the same value records no op.
            if (speed != editor.freezeState.speed) {
                apply(new ChangeSpeedOp(editor.freezeState.speed, speed));
            }
        }
    }

    private void save() {
        if (saving) {
            return;
        }
        AIEffectBean effect = editor.getAiEffect();
        // A pro effect that is not available stops the save before any export work starts.
        if (effect != null && effect.isPro() && !effect.isProAvailable()) {
            ToastUtils.showToast(R.string.vip_only_unlock_it_now);
            return;
        }
        // Playback stops so the export renderer is the only one running.
        stop();
        saving = true;
        EffectSession session = EffectSession.editor();
        File video = new File(getExportDir() + exportName(session));
        ExportProgressDialog dialog = new ExportProgressDialog(this, getString(R.string.Exporting));
        dialog.show();
        // The renderer and speed are taken on the UI thread before the background task starts.
        MotionRenderer exporter = new MotionRenderer(picture, editor.getAnchorPoints(), editor.getArrowPaths(), editor.freezeState);
        float speed = editor.freezeState.speed;
        ThreadUtils.runInBackground(() -> {
            boolean done;
            try {
                // Progress shares of 0..1 become percent (0.5 shows 50) and are posted to the UI
                // thread because the dialog is a view.
                exporter.export(video, speed, share -> ThreadUtils.runOnUiThread(() -> dialog.setProgress(Math.round(share * 100))));
                done = true;
            } catch (Exception e) {
                done = false;
            }
            // An effectively final copy for the lambda; done is assigned in two branches.
            boolean exported = done;
            ThreadUtils.runOnUiThread(() -> onExported(dialog, exported ? video : null));
        });
    }

    private static String exportName(EffectSession session) {
        if (session.getDraft() != null) {
            return session.getDraft().getMovePicEffectExportName();
        } else if (session.getImageBean() != null) {
            return session.getImageBean().getMovePicEffectExportName();
        }
        // Without a draft or image bean, the name is made unique by the current time in
        // milliseconds.
        return "move_pic_" + System.currentTimeMillis() + ".mp4";
    }

    private void onExported(ExportProgressDialog dialog, File video) {
        dialog.hideDialog();
        // Cleared on both outcomes, so after a failure the user can save again.
        saving = false;
        if (video == null) {
            ToastUtils.showToast(R.string.export_error);
            return;
        }
        EffectSession session = EffectSession.editor();
        EffectMovePicParams params = new EffectMovePicParams();
        params.aiEffectItem = editor.getAiEffect();
        params.arrowPaths = new ArrayList<>(editor.getArrowPaths());
        // The anchors are stored as TouchPointF, the serializable point type that the params list
        // holds.
        for (PointF anchor : editor.getAnchorPoints()) {
            params.anchorPoints.add(new TouchPointF(anchor.x, anchor.y));
        }
        params.freezePaths = new ArrayList<>(editor.freezeState.fullEraserPathList);
        params.speed = editor.freezeState.speed;
        // A draft takes precedence over an image bean; only one of them is updated and written
        // through its manager.
        if (session.getDraft() != null) {
            session.getDraft().effectMovePicParams = params;
            DraftManager.getInstance().saveDraftFile(session.getDraft());
        } else if (session.getImageBean() != null) {
            session.getImageBean().effectMovePicParams = params;
            AiProfileProjectManager.getInstance().updateImageBean(session.getImageBean());
        }
        // The session keeps the same params, so reopening the editor in this session restores
        // them.
        session.setMovePicParams(params);
        Intent result = new Intent();
        result.putExtra("movePicVideoPath", video.getPath());
        // Both paths are returned to the caller: the new video and the still picture it was made
        // from.
        result.putExtra("movePicImgPath", session.getImagePath());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Changes are dropped only after the user confirms leaving.
        if (changed) {
            ExitConfirmDialog dialog = new ExitConfirmDialog(this);
            dialog.setMessage(R.string.movepic_leave_unsaved);
            dialog.setOnExitListener(this::finish);
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending frame so nextFrame does not run after destruction.
        handler.removeCallbacks(nextFrame);
        super.onDestroy();
    }
}
