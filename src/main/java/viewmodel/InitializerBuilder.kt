package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {
    private val initializers = mutableListOf<Initializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T,
    ) {
        // Duplicates are kept in order, so the factory uses the last one added for a class.
        initializers.add(
            Initializer(
                viewModelClass = clazz.java,
                initializer = initializer,
            ),
        )
    }

    /**
     * The list is copied to an array, so later addInitializer calls do not change a built factory.
     */
    fun build(): ViewModelProvider.Factory = InitializerFactory(*initializers.toTypedArray())
}
