/*
 * Keeps an undo stack and a redo stack of snapshots and reports each push, undo and redo to an
 * optional listener. A new push clears the redo stack, so redo can only replay items that undo
 * moved over since the last push.
 */
package com.dranonix.art.generator.helper;

import android.text.TextUtils;

import com.dranonix.art.generator.vm.PromptData;

import java.util.Stack;

public class UndoHistory<T> {
    private final HistoryListener<T> listener;
    private final Stack<T> undoStack = new Stack<>();
    private final Stack<T> redoStack = new Stack<>();

    public interface HistoryListener<T> {
        void onPush(T t);

        void onRedo(T t);

        void onUndo(T t);
    }

    public UndoHistory(HistoryListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRedoStackEmpty() {
        return this.redoStack.empty();
    }

    public boolean isUndoStackEmpty() {
        return this.undoStack.empty();
    }

    /**
     * Unless force is set, a push is dropped in three cases: the stack is empty and t is null or
     * an empty string; t equals the top item; or both are PromptData with the same non-null prompt
     * text. For example, a top prompt "cat" and a new PromptData with prompt "cat" but other
     * fields changed is still dropped.
     */
    public void push(T t, boolean force) {
        T top = !this.undoStack.isEmpty() ? this.undoStack.peek() : null;
        if (!force) {
            if (top == null && (t == null || ((t instanceof String) && TextUtils.isEmpty((String) t)))) {
                return;
            }
            if (top != null && top.equals(t)) {
                return;
            }
            if ((top instanceof PromptData) && (t instanceof PromptData)) {
                PromptData promptData = (PromptData) top;
                if (promptData.getPrompt() != null && promptData.getPrompt().equals(((PromptData) t).getPrompt())) {
                    return;
                }
            }
        }
        this.undoStack.push(t);
        this.redoStack.clear();
        HistoryListener<T> historyListener = this.listener;
        if (historyListener != null) {
            historyListener.onPush(t);
        }
    }

    /**
     * The item moved back onto the undo stack is the one passed to onRedo. With nothing to redo,
     * no callback fires.
     */
    public void redo() {
        if (!this.redoStack.isEmpty()) {
            T item = this.redoStack.pop();
            this.undoStack.push(item);
            HistoryListener<T> historyListener = this.listener;
            if (historyListener != null) {
                historyListener.onRedo(item);
            }
        }
    }

    /**
     * The listener gets the item just removed from the undo stack, not the item now on top. An
     * empty stack makes undo a no-op.
     */
    public void undo() {
        if (!this.undoStack.isEmpty()) {
            T item = this.undoStack.pop();
            this.redoStack.push(item);
            HistoryListener<T> historyListener = this.listener;
            if (historyListener != null) {
                historyListener.onUndo(item);
            }
        }
    }
}
