package viewmodel

import androidx.lifecycle.u0_2
import androidx.lifecycle.w0_2

class InitializerFactory(private vararg val initializers: Initializer<*>) : w0_2.b_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : u0_2> a(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // The last initializer registered for the class wins.
        val initializer = initializers.fold(null) { currentViewModel: u0_2?, initializer ->
            if (initializer.viewModelClass == modelClass) {
                (initializer.initializer(extras) as? u0_2)
            } else {
                // A non-matching entry keeps the previous result, so every matching initializer
                // still runs and only the last result is kept.
                currentViewModel
            }
        }
        // Throws when no registered class equals modelClass exactly; a subclass does not match.
        return (initializer
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")) as T
    }
}
