package callback;

/** Takes one value (a result handed back to the caller). */
public interface ConsumerCallback<T> {
    void accept(T value);
}
