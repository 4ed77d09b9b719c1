package com.dranonix.art.generator.vm.controlmode.action

import com.dranonix.art.generator.vm.controlmode.PoseSource

/** A pose or sketch came back from its editor. */
data class SetPoseAction(val source: PoseSource, val aspectType: Int)
