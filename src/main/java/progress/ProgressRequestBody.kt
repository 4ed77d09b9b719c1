/*
 * Streams a file in chunks of up to 8192 bytes, flushing each chunk. After each chunk it reports
 * the bytes written so far, the file length, and the part index and count. A 20000-byte file
 * reports 8192, 16384, then 20000.
 */
package progress

import listener.ProgressCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import java.io.File

/** A file upload body that reports the bytes written to its callback. */
open class ProgressRequestBody(
    private val file: File,
    private val callback: ProgressCallback,
    private val index: Int = 0,
    private val count: Int = 1
) : RequestBody() {

    override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

    /**
     * The file's length when asked; the upload must not change the file.
     */
    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        Okio.source(file).use { source ->
            while (true) {
                val read = source.read(sink.buffer(), 8192)
                if (read == -1L) break
                written += read
                // Flushing each chunk makes the reported count track bytes pushed to the sink, not
                // just buffered.
                sink.flush()
                callback.onProgress(written, total, index, count)
            }
        }
    }
}
