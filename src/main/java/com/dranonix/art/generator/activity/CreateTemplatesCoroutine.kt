/*
 * Dispatches template creation by reading the activity's template type and calling the matching
 * static create function for types 1 to 6.
 */
package com.dranonix.art.generator.activity

/**
 * 创建模板
 */
class CreateTemplatesCoroutine(private val activity: ArtTemplateEditActivity) {

    suspend operator fun invoke() {
        // Any type outside 1 to 6 falls through to the empty else branch, so no template is
        // created.
        when (ArtTemplateEditActivity.getTemplateType(activity)) {
            1 -> ArtTemplateEditActivity.createTemplateOne(activity)
            2->  ArtTemplateEditActivity.createTemplateTwo(activity)
            3-> ArtTemplateEditActivity.createTemplateThree(activity)
            4-> ArtTemplateEditActivity.createTemplateFour(activity)
            5-> ArtTemplateEditActivity.createTemplateFive(activity)
            6-> ArtTemplateEditActivity.createTemplateSix(activity)
            else -> {
            }
        }
    }

}
