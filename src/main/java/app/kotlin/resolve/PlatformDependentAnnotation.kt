package app.kotlin.resolve

import yr.c_2

/**
 * Holds the name of the annotation that marks platform-dependent functions.
 */
object PlatformDependentAnnotation {
    /**
     * Fully qualified name of the annotation that marks platform-dependent functions.
     */
    private val PLATFORM_DEPENDENT_CLASS_ID = c_2("kotlin.internal.PlatformDependent")

    @JvmStatic
    fun getPlatformDependentClassId(): c_2 = PLATFORM_DEPENDENT_CLASS_ID
}
