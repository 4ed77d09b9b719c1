/*
 * Sealed base for draft-task extra data. Jackson writes a `type` property naming the subclass and
 * reads it back to build ArtPhotographyExtraData or IpAdapterExtraData. Serializable also lets
 * instances pass through Java serialization.
 */
package com.dranonix.art.generator.bean.aidream.extra

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.io.Serializable

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = ArtPhotographyExtraData::class, name = "ArtPhotographyExtraData"),
    JsonSubTypes.Type(value = IpAdapterExtraData::class, name = "IpAdapterExtraData"),
)
sealed class DraftTaskExtraData : Serializable {
    /**
     * Subclasses override this to report post-processing; the base returns false.
     */
    @JsonIgnore
    open fun needPostDeal(): Boolean {
        return false
    }
}
