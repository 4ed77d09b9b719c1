package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.aiabatract.AiAbstractEditBaseOp;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo/redo of the abstract-art editor. Each op holds the parameters before (lastParamMap) and
 * after (paramMap) an edit: undo returns the op whose "before" state is applied, redo the op whose
 * "after" state is applied. A new edit drops the ops that were undone.
 */
public class AiAbstractEditHistory {
    private static final AiAbstractEditHistory INSTANCE = new AiAbstractEditHistory();

    private final List<AiAbstractEditBaseOp> ops = new ArrayList<>();
    /** Number of ops currently applied: ops[0, position) can be undone, the rest redone. */
    private int position;

    public static AiAbstractEditHistory getInstance() {
        return INSTANCE;
    }

    public synchronized void push(AiAbstractEditBaseOp op) {
        while (ops.size() > position) {
            ops.remove(ops.size() - 1);
        }
        ops.add(op);
        position = ops.size();
    }

    public synchronized boolean canUndo() {
        return position > 0;
    }

    public synchronized boolean canRedo() {
        return position < ops.size();
    }

    public synchronized AiAbstractEditBaseOp undo() {
        return canUndo() ? ops.get(--position) : null;
    }

    public synchronized AiAbstractEditBaseOp redo() {
        return canRedo() ? ops.get(position++) : null;
    }

    public synchronized void clear() {
        ops.clear();
        position = 0;
    }
}
