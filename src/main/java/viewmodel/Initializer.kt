package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a view model class with the function that builds it from extras.
 */
class Initializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: (CreationExtras) -> T,
)
