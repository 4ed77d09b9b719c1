/*
 * Holds a single integer version, which defaults to 0 when not supplied.
 */
package com.dranonix.art.generator.repository.dreamConfig

data class DreamVersion(val version: Int = 0)
