package com.dranonix.art.generator.http.request

/** Feedback on a task's result: its type, the user's words, where it was sent from and the uploaded file. */
data class SendTaskFeedbackRequest(
    val taskId: String,
    val type: Int,
    val detail: String,
    val enterType: Int,
    val mediaPath: String?
)
