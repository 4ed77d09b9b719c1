/*
 * Collects an image path and a points value through chained setters, then has the activity it was
 * built with launch MicroPaintingSettingActivity for a result under request code 606. Values never
 * set go out as an empty path and 0 points.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.app.Activity
import android.content.Intent
import com.dranonix.art.generator.activity.MicroPaintingSettingActivity
import java.lang.ref.WeakReference

class MicroPaintingSettingBuilder(activity: Activity) {
    /**
     * The activity is held weakly so a pending builder does not keep it alive; once it has been
     * collected, start() silently does nothing.
     */
    private val activityRef = WeakReference(activity)

    private var imagePath: String = ""

    private var pointsDemand: Int = 0

    /**
     * 启动 MicroPaintingSettingActivity 并等待结果
     */
    fun start() {
        val activity = activityRef.get() ?: return
        val intent = Intent(activity, MicroPaintingSettingActivity::class.java).apply {
            putExtra("imagePath", imagePath)
            putExtra("pointsDemand", pointsDemand)
        }
        activity.startActivityForResult(intent, 606)
    }


    /**
     * @param imagePath 图片path
     */
    fun setImagePath(imagePath: String): MicroPaintingSettingBuilder {
        this.imagePath = imagePath
        return this
    }


    /**
     * @param pointsDemand 所需点数
     */
    fun setPointsDemand(pointsDemand: Int): MicroPaintingSettingBuilder {
        this.pointsDemand = pointsDemand
        return this
    }

    companion object {

    }
}
