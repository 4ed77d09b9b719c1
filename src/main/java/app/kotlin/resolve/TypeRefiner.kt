package app.kotlin.resolve

import kotlin.reflect.jvm.internal.impl.types.k0_2
import yr.b_2

/**
 * Refines the type computed for a class.
 */
interface TypeRefiner {
    /**
     * Returns the type to use for the class specified by [classId], given its [computedType].
     */
    fun refineType(classId: b_2, computedType: k0_2): k0_2

    /** Returns the computed type unchanged. */
    object IdentityTypeRefiner : TypeRefiner {
        /**
         * Returns computedType itself and ignores classId, so no class's type is changed.
         */
        override fun refineType(classId: b_2, computedType: k0_2) = computedType
    }
}
