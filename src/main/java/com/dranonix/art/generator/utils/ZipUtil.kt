/*
 * Extracts a zip archive entry by entry into a target directory and reports the outcome as a
 * Boolean. Entries whose resolved path would land outside that directory stop the extraction.
 */
package com.dranonix.art.generator.utils

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/** Unpacks downloaded zip packs. */
object ZipUtil {
    /** Extracts every entry of zip under dir (entries may not leave dir); false on any error. */
    fun unzip(zip: File, dir: File): Boolean {
        return try {
            dir.mkdirs()
            // The trailing separator makes the prefix test exact: with root /data/pack/, an entry
            // that resolves to /data/pack2/x fails the check.
            val root = dir.canonicalPath + File.separator
            ZipInputStream(zip.inputStream().buffered()).use { input ->
                var entry = input.nextEntry
                while (entry != null) {
                    val out = File(dir, entry.name)
                    // An entry such as ../x resolves outside root and ends the call with false.
                    // Entries already written stay on disk.
                    if (!out.canonicalPath.startsWith(root)) return false
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        FileOutputStream(out).use { input.copyTo(it) }
                    }
                    entry = input.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            Log.w("ZipUtil", "unzip ${zip.path}", e)
            false
        }
    }
}
