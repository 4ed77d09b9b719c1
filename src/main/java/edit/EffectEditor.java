package edit;

import android.graphics.PointF;
import android.util.Log;

import com.dranonix.art.generator.effectmovepic.model.action.BaseOp;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;
import com.dranonix.art.generator.effectmovepic.model.aieffect.BasedOnMediaFile;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;
import com.dranonix.art.generator.helper.UndoHistory;

import java.util.ArrayList;
import java.util.List;

import media.MediaMetadata;
import state.FreezeState;

/**
 * What the moving-picture editor edits: the picture, its anchor points (pixels that stay), its
 * motion arrows, the AI effect, and the freeze settings with the speed. Every change is an op
 * (effectmovepic.model.action): doOp applies it and keeps it, undo and redo walk back and forth.
 */
public class EffectEditor implements BasedOnMediaFile {
    private static final String TAG = "EffectEditor";

    public final FreezeState freezeState = new FreezeState();
    private final List<PointF> anchorPoints = new ArrayList<>();
    private final List<ArrowPath> arrowPaths = new ArrayList<>();
    private AIEffectBean aiEffect;
    private MediaMetadata mediaMetadata;
    private final UndoHistory<BaseOp> history = new UndoHistory<>(new UndoHistory.HistoryListener<BaseOp>() {
        @Override
        public void onPush(BaseOp op) {
        }

        @Override
        public void onRedo(BaseOp op) {
            try {
                op.execute(EffectEditor.this);
            } catch (Exception e) {
                Log.e(TAG, "redo", e);
            }
        }

        @Override
        public void onUndo(BaseOp op) {
            try {
                op.undo(EffectEditor.this);
            } catch (Exception e) {
                Log.e(TAG, "undo", e);
            }
        }
    });

    /** Applies op and keeps it for undo; an op that fails is not kept. */
    public void doOp(BaseOp op) {
        try {
            op.execute(this);
        } catch (Exception e) {
            Log.e(TAG, "doOp", e);
            return;
        }
        history.push(op, true);
    }

    public void undo() {
        history.undo();
    }

    public void redo() {
        history.redo();
    }

    public boolean canUndo() {
        return !history.isUndoStackEmpty();
    }

    public boolean canRedo() {
        return !history.isRedoStackEmpty();
    }

    /** The editor keeps its own copy, so the op's list stays as it was. */
    public void setAnchorPoints(List<PointF> points) {
        anchorPoints.clear();
        anchorPoints.addAll(points);
    }

    public void setArrowPaths(List<ArrowPath> paths) {
        arrowPaths.clear();
        arrowPaths.addAll(paths);
    }

    public void setAiEffect(AIEffectBean aiEffect) {
        this.aiEffect = aiEffect;
    }

    public List<PointF> getAnchorPoints() {
        return anchorPoints;
    }

    public List<ArrowPath> getArrowPaths() {
        return arrowPaths;
    }

    public AIEffectBean getAiEffect() {
        return aiEffect;
    }

    @Override
    public MediaMetadata getMediaMetadata() {
        return mediaMetadata;
    }

    @Override
    public void setMediaMetadata(MediaMetadata mediaMetadata) {
        this.mediaMetadata = mediaMetadata;
    }
}
