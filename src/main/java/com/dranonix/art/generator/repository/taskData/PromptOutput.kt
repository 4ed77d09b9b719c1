package com.dranonix.art.generator.repository.taskData

/** The prompt the pipeline builds and sends. */
data class PromptOutput(var prompt: String = "")
