package com.dranonix.art.generator.repository.taskData

/** Files the task needs on the device before it is sent (models, render library). */
data class DownloadResInput(val downloadResItems: MutableList<DownloadResItem> = ArrayList())
