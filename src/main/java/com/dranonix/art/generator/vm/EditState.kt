package com.dranonix.art.generator.vm

/**
 * A notice the editor's screen shows in a dialog: its kind (may be null) and its text.
 */
data class EditState(val type: String?, val content: String)
