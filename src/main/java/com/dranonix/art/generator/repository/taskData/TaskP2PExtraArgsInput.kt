package com.dranonix.art.generator.repository.taskData

/** Guidance of an instruct edit (pix2pix): by the text and by the input image. */
data class TaskP2PExtraArgsInput(
    var textCfg: Float = 7.5f,
    var imgCfg: Float = 1.5f,
)
