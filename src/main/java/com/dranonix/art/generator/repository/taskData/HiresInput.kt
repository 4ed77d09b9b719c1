package com.dranonix.art.generator.repository.taskData

/** A high-resolution redraw: how far the sub-seed moves the result. */
data class HiresInput(var subSeedStrength: Float = 0f)
