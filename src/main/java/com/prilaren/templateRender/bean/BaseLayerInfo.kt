/*
 * Sealed root for the info types held in BaseLayerData.info.
 */
package com.prilaren.templateRender.bean

sealed class BaseLayerInfo()
