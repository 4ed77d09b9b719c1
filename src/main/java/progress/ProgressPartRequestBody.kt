package progress

import listener.ProgressCallback
import java.io.File

/** The body of one of several files sent in one request: progress names its index and count. */
class ProgressPartRequestBody(file: File, index: Int, count: Int, callback: ProgressCallback) :
    ProgressRequestBody(file, callback, index, count)
