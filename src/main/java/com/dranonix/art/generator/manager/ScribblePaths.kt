/*
 * Builds three directory paths under the app's files directory when the object first initializes,
 * so App.appContext must be set before anything touches it.
 */
package com.dranonix.art.generator.manager

import com.dranonix.art.generator.App
import java.io.File

object ScribblePaths {
    private val scribblePaths: List<String> = listOf(
        "${App.appContext.filesDir}" + File.separator + "thumbnail" + File.separator + "ScribbleDemoV2",
        "${App.appContext.filesDir}" + File.separator + "thumbnail" + File.separator + "ScribbleDemo",
        "${App.appContext.filesDir}" + File.separator + "posture"
    )

    // Calling this only makes sure the object is initialized
    fun initialize() {}
}
