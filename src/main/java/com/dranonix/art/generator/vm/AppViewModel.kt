package com.dranonix.art.generator.vm

import androidx.lifecycle.MutableLiveData
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.utils.JsonUtils
import com.fasterxml.jackson.core.type.TypeReference
import preference.PreferenceHelper

/**
 * App-wide state kept across screens: the prompts the user drew with, newest first, one list per
 * prompt type (see getPromptType), saved in the preferences.
 */
class AppViewModel private constructor() {
    companion object {
        private const val KEY_PREFIX = "prompt_history_"
        private const val MAX_HISTORY = 20

        private val INSTANCE: AppViewModel by lazy { AppViewModel() }

        @JvmStatic
        fun getInstance(): AppViewModel = INSTANCE
    }

    private val histories = HashMap<Int, MutableList<String>>()

    /** Fires with the prompt type whose history changed. */
    val promptHistoryChanged = MutableLiveData<Int>()

    /** Text to image 0, image to image 1, QR code 2, lineart 3, inpaint 4. */
    fun getPromptType(tab: AIEditTabType): Int = when (tab) {
        AIEditTabType.TXT_TO_IMAGE -> 0
        AIEditTabType.IMG_TO_IMG -> 1
        AIEditTabType.QRCODE -> 2
        AIEditTabType.LINEART -> 3
        AIEditTabType.AI_INPAINT -> 4
        AIEditTabType.AI_LAB -> 5
    }

    /** Drops the loaded lists, so each is read again from the preferences. */
    @Synchronized
    fun refresh() {
        histories.clear()
    }

    @Synchronized
    fun getPromptHistory(type: Int): List<String> = ArrayList(load(type))

    /** Puts a prompt first in its history; a prompt already there moves up instead of repeating. */
    @Synchronized
    fun addPromptHistory(prompt: String, type: Int) {
        val list = load(type)
        list.remove(prompt)
        list.add(0, prompt)
        while (list.size > MAX_HISTORY) list.removeAt(list.size - 1)
        PreferenceHelper.getInstance().putString(KEY_PREFIX + type, JsonUtils.toJson(list))
        promptHistoryChanged.postValue(type)
    }

    private fun load(type: Int): MutableList<String> = histories.getOrPut(type) {
        val json = PreferenceHelper.getInstance().getString(KEY_PREFIX + type, null)
        JsonUtils.fromJson(json, object : TypeReference<MutableList<String>>() {}) ?: ArrayList()
    }
}
