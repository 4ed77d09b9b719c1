package com.dranonix.art.generator.repository.taskData

import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.http.response.AiProfileSubmitTaskResponse

/**
 * An AI profile task: the photo, the twin photo, the styles to make and the draft they go to; the
 * photo's URL once uploaded and the server's answer.
 */
data class TaskAiProfileData(
    val imagePath: String?,
    val twinsPath: String?,
    val styles: List<AiProfileStyle>,
    var aiDraftId: Long,
) {
    val downloadResInput: DownloadResInput = DownloadResInput()
    var imageUrl: String? = null
    var aiProfileSubmitTaskResponse: AiProfileSubmitTaskResponse? = null
}
