package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface FunctionVisibilityFilter {
    /**
     * Checks whether a specific function should be visible within a class.
     *
     * @see [PlatformDependentAnnotation] for the annotation that marks a platform-dependent function.
     *
     * @param classDescriptor the class to which the function belongs.
     * @param functionDescriptor the function being evaluated.
     * @return true if the function should be visible.
     */
    fun isFunctionVisible(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * Shows every function, so nothing is hidden.
     */
    object AllowAllFilter : FunctionVisibilityFilter {
        override fun isFunctionVisible(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean = true
    }

    /** Hides functions that carry the platform-dependent annotation. */
    object PlatformDependentFilter : FunctionVisibilityFilter {
        override fun isFunctionVisible(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // The result of hasAnnotation is negated, so true from it hides the function. classDescriptor is
            // not used, so a function is treated alike in every class.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentAnnotation.getPlatformDependentClassId())
        }
    }
}
