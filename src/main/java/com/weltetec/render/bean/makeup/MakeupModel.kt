/*
 * Holds the current makeup state: an optional looks part plus two maps keyed by MakeupPartType
 * code, one for part beans and one for intensities. Setters write entries, getters read them with
 * defaults, clear drops one type from both maps, and resetMakeup empties everything.
 */
package com.weltetec.render.bean.makeup

import com.weltetec.render.bean.DefParamsModel

class MakeupModel {

  companion object {
    /**
     * 美妆组合 默认、重置时候使用的美颜、美型、滤镜参数
     */
    const val DEF_BEAUTY = 0.0f
    const val DEF_RESHAPE = 1.0f
    const val DEF_FILTER = 1.0f

    const val DEF_MAKEUP = 0.6f
  }

  var looksPartBean: MakeupPartBean? = null

  /**
   *  各类型妆型强度参数
   */
  var partIntensityMap: MutableMap<Int, Float>? = null

  var partBeanMap: MutableMap<Int, MakeupPartBean>? = null

  /**
   * 调整强度
   */
  fun setIntensityByType(@MakeupPartType type: Int, intensity: Float) {
    partIntensityMap!![type] = intensity
  }

  /**
   * 根据类型 设置妆型部件
   */
  fun setPartBeanByType(@MakeupPartType type: Int, partBean: MakeupPartBean) {
    partBeanMap!![type] = partBean
  }

  /**
   * 获取指定类型妆型Level参数
   */
  fun getRenderIntensityByType(@MakeupPartType type: Int): Float {
    val v = partIntensityMap!![type]
    // A type that was never set, or that has been cleared, reads as an intensity of 0f.
    return v ?: 0f
  }

  /**
   * 获取指定类型妆型的渲染 part bean，排除 none 类型
   */
  fun getRenderPartBeanByType(@MakeupPartType type: Int): MakeupPartBean? {
    val tBean = partBeanMap!![type]
    // A stored bean with isNone set counts as absent, so callers get null in both cases.
    return if (tBean == null || tBean.isNone) null else tBean
  }

  fun clear(@MakeupPartType type: Int) {
    partIntensityMap!!.remove(type)
    partBeanMap!!.remove(type)
  }


  constructor() {
    resetMakeup()
  }

  /**
   * Both constructors leave the two maps non-null, which the !! accesses in the other methods rely
   * on.
   */
  constructor(model: MakeupModel?) {
    if (null == model) {
      resetMakeup()
    } else {
      looksPartBean = model.looksPartBean
      // The new HashMaps give the copy its own entries, so set or clear calls on it leave the
      // source untouched. The bean objects, including looksPartBean, stay shared.
      partIntensityMap = HashMap(model.partIntensityMap!!)
      partBeanMap = HashMap(model.partBeanMap!!)
    }
  }

  /**
   * 清空整体特征妆、各类型妆型部件及强度
   */
  @JvmOverloads
  fun resetMakeup(defParamsModel: DefParamsModel? = null) {
    looksPartBean = null
    // Existing maps are emptied in place rather than replaced, so any other holder of the same map
    // reference sees them empty too.
    if (null == partIntensityMap) {
      partIntensityMap = HashMap()
    } else {
      partIntensityMap!!.clear()
    }
    if (null == partBeanMap) {
      partBeanMap = HashMap()
    } else {
      partBeanMap!!.clear()
    }
  }


}
