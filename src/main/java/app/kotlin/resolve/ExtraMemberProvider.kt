package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Provides additional members and supertypes for a class.
 */
interface ExtraMemberProvider {
    /**
     * Returns the additional constructors of [classDescriptor].
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    /**
     * Returns the additional functions called [name] of [classDescriptor].
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    /**
     * Returns the additional supertypes of [classDescriptor].
     */
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    /**
     * Returns the additional nested class names of [classDescriptor].
     */
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Adds nothing: every query returns an empty list. A class using it gets no extra
     * constructors, functions, supertypes or nested class names.
     */
    object EmptyExtraMemberProvider : ExtraMemberProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> = emptyList()
        // The name is ignored, so every name yields an empty list.
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> = emptyList()
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
