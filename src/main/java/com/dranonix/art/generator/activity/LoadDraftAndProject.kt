/*
 * Reads a draft by id and then loads its project, writing both into the caller's Ref holders so
 * the results outlive this call.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.manager.AiProfileProjectManager
import kotlin.jvm.internal.Ref

/**
     * 按 id 读取草稿并加载对应项目
     */
    class LoadDraftAndProject(
        private val aiProfileDraft: Ref.ObjectRef<AiProfileDraft?>,
        private val aiProfileId: Long,
        private val aiProfileProject: Ref.ObjectRef<AiProfileProject?>
    ) {

        suspend operator fun invoke() {
            aiProfileDraft.element = AiProfileProjectManager.getInstance()
                .findDraftById(aiProfileId)
            // Must run after the lookup because it reads that result; the draft, possibly null, is
            // passed on as is.
            aiProfileProject.element = AiProfileProjectManager.getInstance()
                .loadProject(aiProfileDraft.element)
        }
    }
