/*
 * Counts every setValue in version and wraps each observer so that it forwards only values newer
 * than the version current when it subscribed. The wrappers map links each caller's observer to
 * its wrapper so removeObserver can find the object that was actually registered.
 */
package livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * LiveData that carries actions (clicks, requests): an observer gets only the values set after it
 * started observing, so a new observer does not replay an old action.
 */
public class ActionLiveData<T> extends MutableLiveData<T> {

    private int version;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public ActionLiveData() {
        super();
    }

    public ActionLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        // The count goes up before super.setValue because LiveData calls the wrappers
        // synchronously inside it, and they must already see the new version.
        version++;
        super.setValue(value);
    }

    /** Sends one action to the current observers. */
    public void send(T value) {
        setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // When the argument is itself a wrapper, its map entry is removed by value instead.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        // A value already held when the observer subscribes carries version == since, so
        // LiveData's replay of it is dropped. For example, with version 3 at subscribe, value 3 is
        // ignored and the next setValue makes version 4 and passes.
        final int since = version;
        Observer<T> wrapper = new Observer<T>() {
            private int seen = since;

            @Override
            public void onChanged(T value) {
                if (version > seen) {
                    seen = version;
                    observer.onChanged(value);
                }
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
