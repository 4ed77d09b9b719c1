/*
 * Adapts a plain lambda to a LiveData Observer and forwards each changed value to it.
 */
package com.dranonix.art.generator.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        return function.invoke(value)
    }

    /**
     * Equality and hash go by the wrapped function, so two wrappers around the same lambda count
     * as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
