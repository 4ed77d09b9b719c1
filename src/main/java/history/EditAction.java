package history;

import edit.EditOperation;

/**
 * One step of the pose editor's undo history (an EditOperation written in Java: Kotlin's
 * interface bodies do not reach Java classes, so undo and redo are spelled out here).
 */
public abstract class EditAction implements EditOperation {
    @Override
    public void undo() {
        onUndo();
    }

    @Override
    public void redo() {
        onRedo();
    }
}
