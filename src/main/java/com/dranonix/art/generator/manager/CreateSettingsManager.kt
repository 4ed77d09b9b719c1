package com.dranonix.art.generator.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.res.ActivityStack
import com.dranonix.art.generator.dialog.DetailEnhanceDialog
import host.ActivityHost

/**
 * The quality settings of the create screens, shared by text-to-image and image-to-image:
 * detail enhance (text-to-image) with its level, enhance (image-to-image) and the internal
 * upscale. Screens observe the values; a task reads them when it is submitted.
 */
object CreateSettingsManager {
    private const val DEFAULT_LEVEL = 1

    private val enhanceLevel = MutableLiveData(DEFAULT_LEVEL)
    private val detailEnhanceOn = MutableLiveData(false)
    private val enhanceEnabled = MutableLiveData(false)
    private var internalUpscale = false
    private var seed: Int? = null

    @JvmStatic
    fun defaultEnhanceLevel(): Int = DEFAULT_LEVEL

    /** 0 resets the level to the default. */
    @JvmStatic
    fun setEnhanceLevel(level: Int?) {
        enhanceLevel.value = if (level == null || level == 0) DEFAULT_LEVEL else level
    }

    fun getEnhanceLevel(): Int = enhanceLevel.value ?: DEFAULT_LEVEL

    /** The server offers the enhance options. */
    fun isEnhanceAvailable(): Boolean = ConfigManager3.getInstance().isHighQualityEnabled

    fun isDetailEnhanceShown(): Boolean = isEnhanceAvailable()

    fun isDetailEnhanceOn(): Boolean = detailEnhanceOn.value == true

    /** Detail enhance is switched on (the camera tasks ask it this way, with isAdvancedOn). */
    fun isDefaultOn(): Boolean = isDetailEnhanceOn()

    fun isAdvancedOn(): Boolean = isEnhanceAvailable()

    fun toggleDetailEnhance() {
        detailEnhanceOn.value = !isDetailEnhanceOn()
    }

    fun isEnhanceEnabled(): Boolean = enhanceEnabled.value == true

    fun setEnhanceEnabled(enabled: Boolean?) {
        enhanceEnabled.value = enabled == true
    }

    fun onModeEnhanceClick() {
        setEnhanceEnabled(!isEnhanceEnabled())
    }

    fun isInternalUpscaleEnabled(): Boolean = internalUpscale

    fun toggleInternalUpscale() {
        internalUpscale = !internalUpscale
    }

    fun onInternalUpscaleClick() = toggleInternalUpscale()

    fun showUpscaleSettings() = toggleInternalUpscale()

    /** 2 with the internal upscale, 1 with detail enhance or enhance on, else 0. */
    fun getEnhanceMode(): Int = when {
        internalUpscale -> 2
        isDetailEnhanceOn() || isEnhanceEnabled() -> 1
        else -> 0
    }

    /** Opens the level picker over the current screen. */
    fun showEnhanceLevelDialog() {
        val host = ActivityStack.getTopActivity() as? ActivityHost ?: return
        DetailEnhanceDialog(host).show()
    }

    fun observeEnhanceLevel(owner: LifecycleOwner, observer: Observer<Int>) = enhanceLevel.observe(owner, observer)

    fun observeDetailEnhanceOn(owner: LifecycleOwner, observer: Observer<Boolean>) = detailEnhanceOn.observe(owner, observer)

    fun observeEnhanceEnabled(owner: LifecycleOwner, observer: Observer<Boolean>) = enhanceEnabled.observe(owner, observer)

    /** Values a draft brings back when it is opened again: enhance support and its seed. */
    @JvmStatic
    fun setSupport(isSupport: Boolean) {
        setEnhanceEnabled(isSupport)
    }

    @JvmStatic
    fun setSeed(value: Int) {
        seed = value
    }
}
