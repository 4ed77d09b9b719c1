/*
 * Groups three integers (func, name and icon) in a data class that compares by value.
 */
package com.dranonix.art.generator.bean

data class HomeFuncItem (
    val func: Int,
    val name: Int,
    val icon: Int
)
