package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Holds the name of the annotation that marks platform-dependent functions.
 */
object PlatformDependentAnnotation {
    /**
     * Fully qualified name of the annotation that marks platform-dependent functions.
     */
    private val PLATFORM_DEPENDENT_CLASS_ID = FqName("kotlin.internal.PlatformDependent")

    @JvmStatic
    fun getPlatformDependentClassId(): FqName = PLATFORM_DEPENDENT_CLASS_ID
}
