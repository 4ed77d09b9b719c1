/*
 * Wraps a Kotlin function as a LiveData Observer whose equality follows the wrapped function, so
 * two adapters around the same lambda count as one observer.
 */
package com.dranonix.art.generator.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把 Kotlin 函数适配为 LiveData 的 Observer
 */
internal class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }


    /**
     * Any Observer that is also a FunctionAdapter is equal when its delegate equals this one, and
     * hashCode uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && (getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
