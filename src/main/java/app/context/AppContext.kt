/*
 * Holds one process-wide Context, which init must set before context is read.
 */
package app.context

import android.content.Context

object AppContext {
    lateinit var context: Context

    fun init(appContext: Context) {
        context = appContext
    }
}
