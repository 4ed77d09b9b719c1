package com.dranonix.art.generator.callback;

/** The result of an asynchronous step (an exported file's path, a rendered picture). */
public interface ResultCallback<T> {
    void onResult(T result);
}
