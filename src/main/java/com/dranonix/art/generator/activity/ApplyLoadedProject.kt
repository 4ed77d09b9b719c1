/*
 * Loads a draft and its project by id on the IO dispatcher, then back on the caller's context
 * publishes them to the activity's view model and refreshes the detail views. Results travel
 * through the shared Ref holders, so the caller can also read them after invoke returns.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
     * 加载草稿和项目
     */
    class ApplyLoadedProject(
        private val aiProfileDraft: Ref.ObjectRef<AiProfileDraft?>,
        private val activity: AiProfileProjectDetailActivity,
        private val aiProfileId: Long,
        private val aiProfileProject: Ref.ObjectRef<AiProfileProject?>
    ) {

        suspend operator fun invoke() {

            withContext(Dispatchers.IO) {
                LoadDraftAndProject(
                    aiProfileDraft,
                    aiProfileId, aiProfileProject
                ).invoke()
            }

            // Both must be present, or the view model keeps its earlier values; the refresh below
            // still runs either way.
            if (aiProfileDraft.element != null && aiProfileProject.element != null) {
                activity.vm.draft.value = aiProfileDraft.element
                activity.vm.project.value = aiProfileProject.element
            }
            activity.refreshDetailViews()
        }
    }
