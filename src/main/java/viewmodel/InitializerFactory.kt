package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // The last initializer registered for the class wins.
        val initializer = initializers.fold(null) { currentViewModel: ViewModel?, initializer ->
            if (initializer.viewModelClass == modelClass) {
                (initializer.initializer(extras) as? ViewModel)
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
