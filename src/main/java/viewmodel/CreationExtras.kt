package viewmodel

/**
 * Subclasses share this per-instance map; Empty never reads it.
 */
abstract class CreationExtras {
    interface Key<T>

    private val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    fun getValues() = values

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        // Empty answers null for every key.
        override fun <T> get(key: Key<T>): T? = null
    }
}
