package host

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.dranonix.art.generator.utils.LazyValue

interface ActivityHost {
    fun getLifecycle(): LifecycleOwner

    fun getActivity(): Activity?

    fun getViewModelFactory(): LazyValue<ViewModelProvider>

    object HostHelper {
        @JvmStatic
        fun resolveActivity(h: ActivityHost): Activity? {
            // Fragments resolve through getActivity(), an Activity is returned as itself, and any other host
            // gives null.
            return when (h) {
                is Fragment -> h.activity
                is Activity -> h
                else -> null
            }
        }
    }
}
