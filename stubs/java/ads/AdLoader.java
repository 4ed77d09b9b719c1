package ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK's loader (outside host): the main-thread handler ad timeouts run on. */
public class AdLoader {
    public static final AdLoader instance = new AdLoader();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onFinished();
    }
}
