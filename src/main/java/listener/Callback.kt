package listener

import model.ErrorResult

/** Outcome of one ServerTaskRepository request: the decrypted response text, or the error. */
interface Callback {
    fun onSuccess(data: String)

    fun onError(error: ErrorResult)
}
