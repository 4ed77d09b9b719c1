package com.dranonix.art.generator.activity.generativeArt;

import com.dranonix.art.generator.bean.generativeArt.GenerativeOp;

import java.util.ArrayList;
import java.util.List;

/**
 * The generative editor's undo history: apply records an edit (dropping the edits undone before
 * it), undo hands back the last applied edit, redo the next undone one.
 */
public class OperationManager {
    public static class Holder {
        public static final OperationManager INSTANCE = new OperationManager();
    }

    private final List<GenerativeOp> ops = new ArrayList<>();
    /** ops[0, position) are applied. */
    private int position;

    public static OperationManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void apply(GenerativeOp op) {
        while (ops.size() > position) {
            ops.remove(ops.size() - 1);
        }
        ops.add(op);
        position = ops.size();
    }

    public synchronized boolean isUndo() {
        return position > 0;
    }

    public synchronized boolean isRedo() {
        return position < ops.size();
    }

    public synchronized GenerativeOp getUndoOperation() {
        return isUndo() ? ops.get(--position) : null;
    }

    public synchronized GenerativeOp getRedoOperation() {
        return isRedo() ? ops.get(position++) : null;
    }

    public synchronized void release() {
        ops.clear();
        position = 0;
    }
}
