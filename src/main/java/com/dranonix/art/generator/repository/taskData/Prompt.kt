package com.dranonix.art.generator.repository.taskData

/** A prompt and its English translation. */
data class Prompt(
    var prompt: String = "",
    var translatePrompt: String = "",
)
