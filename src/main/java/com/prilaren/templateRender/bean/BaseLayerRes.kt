package com.prilaren.templateRender.bean

import w4.b0_2

@b0_2(
    include = b0_2.a_2.PROPERTY,
    use = b0_2.b_2.MINIMAL_CLASS,
    visible = true
)
/**
 * Sealed, so every subtype is declared in this package and module.
 */
sealed class BaseLayerRes()
