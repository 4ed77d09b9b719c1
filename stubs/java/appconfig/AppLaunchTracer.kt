/*
 * Stand-in for the performance SDK's launch-time tracer (an outside host, not served here): it
 * only logs how long after the process start the main screen began.
 */
package appconfig

import android.os.Process
import android.os.SystemClock
import android.util.Log

class AppLaunchTracer private constructor() {

    companion object {
        private val INSTANCE = AppLaunchTracer()

        fun getInstance(): AppLaunchTracer = INSTANCE
    }

    fun start() {
        val sinceStart = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        Log.i("AppLaunchTracer", "main screen starts ${sinceStart} ms after the process start")
    }
}
