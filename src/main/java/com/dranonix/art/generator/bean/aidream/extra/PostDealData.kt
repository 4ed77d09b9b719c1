package com.dranonix.art.generator.bean.aidream.extra

import java.io.Serializable

/**
 * Post-processing that a finished render still needs (see PostRenderDealData).
 */
abstract class PostDealData : Serializable
