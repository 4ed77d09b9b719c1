package loader;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

/**
 * Hands a callback its call on the main thread: wrap(callback).dispatch(c -> c.onResult(...)).
 */
public final class ImageLoader<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final T target;

    private ImageLoader(T target) {
        this.target = target;
    }

    public static <T> ImageLoader<T> wrap(T target) {
        return new ImageLoader<>(target);
    }

    /** Runs the call on the main thread (at once when already there); a null callback gets none. */
    public void dispatch(Consumer<T> call) {
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.accept(target);
        } else {
            MAIN.post(() -> call.accept(target));
        }
    }
}
