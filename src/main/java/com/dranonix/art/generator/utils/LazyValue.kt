package com.dranonix.art.generator.utils

/**
 * A value made by its initializer on first use and then kept (thread-safe, like Kotlin's lazy).
 * Kotlin reads it as [value]; Java calls get().
 */
class LazyValue<T>(initializer: () -> T) : Lazy<T> {
    private val delegate = lazy(initializer)

    override val value: T
        get() = delegate.value

    override fun isInitialized(): Boolean = delegate.isInitialized()

    fun get(): T = value
}
