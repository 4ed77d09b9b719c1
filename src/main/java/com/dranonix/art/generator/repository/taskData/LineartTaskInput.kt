package com.dranonix.art.generator.repository.taskData

/**
 * A lineart task: its type (-1 none, 0 colouring in two steps), the step it is at, and the draft
 * whose hue it redraws (-1: none).
 */
data class LineartTaskInput(
    var lineartTaskType: Int = -1,
    var lineartTaskSteps: Int = 0,
    var redrawLineartHueAiDraftId: Long = -1L,
)
