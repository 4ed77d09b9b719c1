package com.dranonix.art.generator.bean.aidream

/**
 * A project that the multi-project loading screen (AiDreamLoading4Activity) waits on: its task
 * id and state, and what giving it up does.
 */
interface ILoading4Bean {

    fun getProjectId(): Long

    /** Which kind of project this is (1: an AI profile style album). */
    fun getLoadingProjectType(): Int

    fun getLoadingTaskId(): String

    fun isSuccess(): Boolean

    fun isFail(): Boolean

    fun isProcessing(): Boolean

    fun isIllegal(): Boolean

    fun isComfyUITask(): Boolean

    /** True once the task has waited MAX_WAIT_TIME since it was submitted. */
    fun timeOut(): Boolean

    fun abandonProject()

    companion object {
        /** How long a task may wait before the loading screen counts it as timed out. */
        val MAX_WAIT_TIME: Long = 10 * 60 * 1000L
    }
}
