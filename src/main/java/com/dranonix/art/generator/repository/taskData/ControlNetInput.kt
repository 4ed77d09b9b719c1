/*
 * Jackson picks the class by the "type" property: "normal" gives NormalControlNetInput, and JSON
 * without a type falls back to this base class.
 */
package com.dranonix.art.generator.repository.taskData

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** The task's control-net input: none (this class) or a NormalControlNetInput. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = ControlNetInput::class)
@JsonSubTypes(JsonSubTypes.Type(value = NormalControlNetInput::class, name = "normal"))
open class ControlNetInput {
    /**
     * This is kept out of the JSON, and NormalControlNetInput overrides it to test its model.
     */
    @JsonIgnore
    open fun isCnFaceType(): Boolean = false

    @JsonIgnore
    open fun isCnStyleType(): Boolean = false
}
