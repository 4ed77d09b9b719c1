/*
 * Holds the part beans of one MakeupPartType for Jackson, which writes type, condition and the
 * list in that order and omits null fields. Equality and hashing look only at type, so two groups
 * with different bean lists compare equal. findPartBean maps a selected bean back to the matching
 * entry of this group.
 */
package com.weltetec.render.bean.makeup

import java.util.Objects

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * @Description: 相同类型的part集合
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(
    value = [
        "type",
        "condition",
        "makeupPartBeans"
    ]
)
class MakeupPartBeanGroup {

    @MakeupPartType
    var type = 0
    var condition: String? = null
    var makeupPartBeans: List<MakeupPartBean>? = null


    /**
     * 是否为 整体特征妆型
     */
    @JsonIgnore
    fun isLooks(): Boolean {
        return type == MakeupPartType.LOOKS
    }

    /**
     * 是否为 收藏 妆型
     */
    @JsonIgnore
    fun isCollect(): Boolean {
        return type == MakeupPartType.COLLECT_LOOKS
    }

    /**
     * This matches equals, since both use only type. A second group with the same type is
     * therefore treated as a duplicate in a HashSet.
     */
    override fun hashCode(): Int {
        return Objects.hash(type)
    }

    /**
     * 用户可选的首个 妆型部件
     */
    @JsonIgnore
    fun firstBean(): MakeupPartBean {
        // Throws NullPointerException if the list is null and IndexOutOfBoundsException if it is
        // empty.
        return makeupPartBeans!![0]
    }

    /**
     * 基于当前part bean 找到相应的 part bean；srcBean 与 undo 均为空时，返回第一个
     */
    @JsonIgnore
    fun findPartBean(srcBean: MakeupPartBean?, undo: MakeupPartBean?): MakeupPartBean? {
        var res: MakeupPartBean? = null

        if (null == srcBean) {
            // With no srcBean but a non-null undo, the result stays null.
            if (undo == null) {
                res = makeupPartBeans!![0]
            }

        } else {
            // A bean of a different type never matches, so the method returns null.
            if (srcBean.type == type) {
                // 全部的 part bean 与 srcBean 对比
                for (tBean in makeupPartBeans!!) {
                    if (tBean.equals(srcBean)) {
                        // On equality the caller's srcBean instance is returned, not the list
                        // element.
                        res = srcBean
                        break
                    } else if (tBean.isCollection) {
                        val ret = tBean.findCollectionBean(srcBean)
                        if (ret != null) {
                            res = ret
                            break
                        }
                    }
                }
            }
        }

        return res
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class comparison means a subclass instance never equals this class.
        if (null == other || MakeupPartBeanGroup::class.java != other.javaClass) return false
        val group = other as MakeupPartBeanGroup
        return type == group.type
    }

}
