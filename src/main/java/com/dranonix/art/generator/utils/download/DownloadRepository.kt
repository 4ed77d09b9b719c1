/*
 * Turns DownloadManager's listener calls into a Flow of percent values. Each collection deletes
 * the target file, then starts a download keyed by its URL, or joins one already running under
 * that key.
 */
package com.dranonix.art.generator.utils.download

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Downloads as a flow of percent values: 0..100 while loading, 100 at the end, -1 on failure. */
class DownloadRepository(private val manager: DownloadManager) {
    fun download(url: String, file: java.io.File): Flow<Int> = callbackFlow {
        file.delete()
        manager.download(url, url, file.absolutePath) { _, current, total, status ->
            when (status) {
                // Progress is capped at 99, so 100 comes only with SUCCESS. For example, 512 of
                // 1024 bytes sends 50, and an unknown length (total -1) sends nothing.
                DownloadStatus.ING -> if (total > 0) trySend((current * 100 / total).toInt().coerceAtMost(99))
                DownloadStatus.SUCCESS -> { trySend(100); close() }
                DownloadStatus.FAIL -> { trySend(-1); close() }
            }
        }
        awaitClose()
    }
}
