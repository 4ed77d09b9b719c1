package host

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.v_2
import androidx.lifecycle.w0_2
import com.dranonix.art.generator.utils.LazyValue

interface ActivityHost {
    fun getLifecycle(): v_2

    fun getActivity(): Activity?

    fun getViewModelFactory(): LazyValue<w0_2>

    object HostHelper {
        @JvmStatic
        fun resolveActivity(h: ActivityHost): Activity? {
            // Fragments resolve through n(), an Activity is returned as itself, and any other host
            // gives null.
            return when (h) {
                is Fragment -> h.n()
                is Activity -> h
                else -> null
            }
        }
    }
}
