package livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that holds a state: it starts with a value, and every observer, also one added later,
 * gets the current value.
 */
public class StateLiveData<T> extends MutableLiveData<T> {

    public StateLiveData(T initial) {
        super(initial);
    }

    /** Never null once set: the state starts with a value. */
    @NonNull
    @Override
    public T getValue() {
        return super.getValue();
    }
}
