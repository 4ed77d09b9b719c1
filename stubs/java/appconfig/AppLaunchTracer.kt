package appconfig

import android.os.SystemClock
import android.util.Log

/** Stand-in for the launch-time tracer (performance analytics, outside host): logged locally. */
class AppLaunchTracer {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
        Log.i("AppLaunchTracer", "launch trace started at $startedAt")
    }

    companion object {
        private val instance = AppLaunchTracer()

        fun getInstance(): AppLaunchTracer = instance
    }
}
