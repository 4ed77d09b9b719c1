package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Refines the type computed for a class.
 */
interface TypeRefiner {
    /**
     * Returns the type to use for the class specified by [classId], given its [computedType].
     */
    fun refineType(classId: ClassId, computedType: SimpleType): SimpleType

    /** Returns the computed type unchanged. */
    object IdentityTypeRefiner : TypeRefiner {
        /**
         * Returns computedType itself and ignores classId, so no class's type is changed.
         */
        override fun refineType(classId: ClassId, computedType: SimpleType) = computedType
    }
}
