/*
 * Loads the project for one given draft through the project manager and returns it, which may be
 * null; the class holds no other state.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.manager.AiProfileProjectManager

class CreateProjectFromDraft(private val aiProfileDraft: AiProfileDraft) {

    suspend operator fun invoke(): AiProfileProject? {
        return AiProfileProjectManager.getInstance().loadProject(aiProfileDraft)
    }
}
