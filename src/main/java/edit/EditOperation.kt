package edit

/**
 * One step of an editor's undo history (UndoHistory<EditOperation>): undo takes the step back,
 * redo applies it again.
 */
interface EditOperation {
    fun onUndo()

    fun onRedo()
}
