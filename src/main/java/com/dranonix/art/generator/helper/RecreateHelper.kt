package com.dranonix.art.generator.helper

import android.app.Activity

import com.dranonix.art.generator.activity.ArtworkSearchActivity
import com.dranonix.art.generator.activity.MainActivity
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.art.generator.vm.ArtworkHomeViewModel

import preference.PreferenceHelper
object RecreateHelper {

    // ================ save stage: mark the template to reopen ================

    /**
     * Mark that the next resume should reopen the given template.
     */
    fun markRecreateWithTemplate(templateId: String?) {
        // Type 1 is the only value the resume checks act on. 0 means nothing is pending.
        PreferenceHelper.getInstance().writeInt("recreateType", 1)
        PreferenceHelper.getInstance().writeString("artworkDetail -- templateId", templateId)
    }

    // ================ state-check stage ================

    /**
     * Read the recreate type marker.
     */
    private fun readRecreateType(): Int {
        return PreferenceHelper.getInstance().readInt("recreateType", 0)
    }

    /**
     * Read the cached template id.
     */
    private fun readTemplateId(): String {
        return PreferenceHelper.getInstance().readString("artworkDetail -- templateId", "")
    }

    /**
     * Clear the marker flags after they have been consumed.
     */
    private fun clearRecreateFlag() {
        // Only the type is reset. The stored template id stays but is ignored until a new mark
        // writes type 1.
        PreferenceHelper.getInstance().writeInt("recreateType", 0)
    }

    // ================ restart stage ================

    /**
     * Open the cached template.
     */
    private fun restartWithTemplate(currentActivity: Activity) {
        // On the main page, raise the recreate signal in the shared state.
        if (currentActivity is MainActivity) {
            AppStateHolder.getInstance().recreateSignal.setValue(true)
        }

        // Open the artwork for the cached template id.
        val templateId = readTemplateId()

        // When no id was stored, the empty string is looked up as is.
        val artWork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(templateId)
        PosterHelper.openArtwork(currentActivity, artWork)
    }

    // ================ resume stage ================

    /**
     * Open the cached template on the main page when enabled and marked.
     */
    private fun restartOnMainActivity(currentActivity: Activity) {
        // The feature flag and the marker must both hold. With the flag off, the marker is still
        // cleared by onActivityResumed.
        if (!FeatureFlags.getInstance().isMainRecreateEnabled()) return
        if (readRecreateType() != 1) return
        restartWithTemplate(currentActivity)
    }

    /**
     * Open the cached template on the search page when enabled and marked.
     */
    private fun restartOnSearchActivity(currentActivity: Activity) {
        if (!FeatureFlags.getInstance().isSearchRecreateEnabled()) return
        if (readRecreateType() != 1) return
        restartWithTemplate(currentActivity)
    }

    // ================ hook ================

    /**
     * Check and resume an interrupted create flow.
     */
    fun onActivityResumed(currentActivity: Activity) {
        // Every resume reaches the clear below, on any activity and whether or not a reopen ran. A
        // marker left pending while another screen resumes is therefore dropped.
        if (currentActivity is MainActivity) {
            restartOnMainActivity(currentActivity)
        } else if (currentActivity is ArtworkSearchActivity) {
            restartOnSearchActivity(currentActivity)
        }
        // Clear the mark flags to avoid repeated resume on later onResume calls.
        clearRecreateFlag()
    }
}
