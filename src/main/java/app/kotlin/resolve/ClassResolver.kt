package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import yr.b_2
import yr.c_2
import yr.f_2

/**
 * Resolves classes.
 */
interface ClassResolver {
    /**
     * Returns true if there is a class called [name] under [fqName].
     */
    fun hasName(fqName: c_2, name: f_2): Boolean

    /**
     * Finds and returns the class corresponding to the given [classId], or null if the class cannot be resolved.
     */
    fun findClass(classId: b_2): ClassDescriptor?

    /**
     * Gets all classes under [fqName].
     */
    fun getClassNames(fqName: c_2): Collection<ClassDescriptor>
}
