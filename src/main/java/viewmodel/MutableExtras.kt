package viewmodel

class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        // Copies the entries of initialExtras once, so later puts to either map stay separate.
        getValues().putAll(initialExtras.getValues())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? {
        return getValues()[key] as T?
    }

    operator fun <T> set(key: Key<T>, t: T) {
        getValues()[key] = t
    }
}
