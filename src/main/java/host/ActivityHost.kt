package host

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.dranonix.art.generator.utils.LazyValue

/** A screen or tab that dialogs open from: its lifecycle, activity and view models. */
interface ActivityHost : LifecycleOwner {
    fun getActivity(): Activity? = HostHelper.resolveActivity(this)

    fun getViewModelFactory(): LazyValue<ViewModelProvider>

    /**
     * The owner that dialogs opened by this host observe with: the host itself.
     */
    val lifecycleOwner: LifecycleOwner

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
