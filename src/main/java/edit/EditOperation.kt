package edit

/**
 * One step of an editor's undo history. Implementations say what undoing and redoing the step
 * does (onUndo/onRedo); the history calls undo()/redo().
 */
interface EditOperation {
    fun onUndo()

    fun onRedo()

    fun undo() = onUndo()

    fun redo() = onRedo()
}
