package viewmodel

import androidx.lifecycle.u0_2
import androidx.lifecycle.w0_2
import kotlin.reflect.KClass

class InitializerBuilder {
    private val initializers = mutableListOf<Initializer<*>>()

    fun <T : u0_2> addInitializer(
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
    fun build(): w0_2.b_2 = InitializerFactory(*initializers.toTypedArray())
}
