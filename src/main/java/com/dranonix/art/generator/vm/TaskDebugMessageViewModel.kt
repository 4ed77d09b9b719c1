/*
 * Relays debug messages for a project from TaskDebugRepository into a StateFlow that starts at
 * null and then holds the latest message.
 */
package com.dranonix.art.generator.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.TaskDebugRepository
import model.TaskDebugMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TaskDebugMessageViewModel : ViewModel() {

    /**
     * Exposed as a plain Flow so observers cannot emit into it.
     */
    val taskDebugFlow: Flow<TaskDebugMessage?>
        get() = _taskDebugFlow

    private val _taskDebugFlow = MutableStateFlow<TaskDebugMessage?>(null)

    /**
     * Each call starts another collector without stopping earlier ones, so a second bind mixes in
     * a second project's messages; all collectors stop when the ViewModel is cleared.
     */
    fun bindProject(taskDebugRepository: TaskDebugRepository, projectId: Long) {
        viewModelScope.launch {
            taskDebugRepository.observeTasks(projectId).collect {
                Log.e("qwe123456", "bindProject: $it")
                _taskDebugFlow.emit(it)
            }
        }
    }

}
