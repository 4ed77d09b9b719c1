/*
 * Finds the loading bean for a project id by asking several project and draft managers in a fixed
 * order and returning the first hit.
 */
package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.aidream.ILoading4Bean

enum class LoadingBeanProvider {
    INS;

    /**
     * Looks up the loading bean of a project id in each draft store in turn.
     */
    fun getILoading4Bean(projectId: Long): ILoading4Bean? {
        var result: ILoading4Bean? = AiExpandDraftManager.getInstance().findDraftById(projectId)
        if (result != null) {
            return result
        }
        result = MvProjectManager.getInstance().findDraft(projectId)
        if (result != null) {
            return result
        }
        val project = AiProfileProjectManager.getInstance().findProjectById(projectId)
        val styleAlbums = project?.styleAlbums
        if (styleAlbums != null) {
            // A found profile project with non-null albums ends the search even when the list is
            // empty, so DraftManager is not asked.
            return if (styleAlbums.isEmpty()) null else styleAlbums[0]
        }
        return DraftManager.getInstance().getDraft(projectId)
    }
}
