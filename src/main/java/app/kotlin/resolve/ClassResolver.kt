package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Resolves classes.
 */
interface ClassResolver {
    /**
     * Returns true if there is a class called [name] under [fqName].
     */
    fun hasName(fqName: FqName, name: Name): Boolean

    /**
     * Finds and returns the class corresponding to the given [classId], or null if the class cannot be resolved.
     */
    fun findClass(classId: ClassId): ClassDescriptor?

    /**
     * Gets all classes under [fqName].
     */
    fun getClassNames(fqName: FqName): Collection<ClassDescriptor>
}
