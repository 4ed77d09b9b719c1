package com.dranonix.art.generator.repository.taskData

/** A slight variation of a result: how far the sub-seed moves it. */
data class MicroDrawInput(var subSeedStrength: Float = 0f)
