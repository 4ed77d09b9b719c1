package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import kotlin.reflect.jvm.internal.impl.types.d0_2
import yr.f_2

/**
 * Provides additional members and supertypes for a class.
 */
interface ExtraMemberProvider {
    /**
     * Returns the additional constructors of [classDescriptor].
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<d_2>

    /**
     * Returns the additional functions called [name] of [classDescriptor].
     */
    fun getFunctions(name: f_2, classDescriptor: ClassDescriptor): Collection<v0_2>

    /**
     * Returns the additional supertypes of [classDescriptor].
     */
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<d0_2>

    /**
     * Returns the additional nested class names of [classDescriptor].
     */
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<f_2>

    /**
     * Adds nothing: every query returns an empty list. A class using it gets no extra
     * constructors, functions, supertypes or nested class names.
     */
    object EmptyExtraMemberProvider : ExtraMemberProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<d_2> = emptyList()
        // The name is ignored, so every name yields an empty list.
        override fun getFunctions(name: f_2, classDescriptor: ClassDescriptor): Collection<v0_2> = emptyList()
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<d0_2> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<f_2> = emptyList()
    }
}
