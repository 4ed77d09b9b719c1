package viewmodel

import androidx.lifecycle.u0_2

/**
 * Pairs a view model class with the function that builds it from extras.
 */
class Initializer<T : u0_2>(
    val viewModelClass: Class<T>,
    val initializer: (CreationExtras) -> T,
)
