package listener

/**
 * A Callback that also hears upload progress: bytes written of the file at index of count files
 * sent in one request.
 */
interface ProgressCallback : Callback {
    fun onProgress(written: Long, total: Long, index: Int, count: Int)
}
