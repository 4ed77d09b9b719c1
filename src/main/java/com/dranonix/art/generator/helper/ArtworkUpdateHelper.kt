package com.dranonix.art.generator.helper

/**
 * The "new templates" popup: shown once for the current template update (its key), on launch or
 * after the daily sign-in, and remembered in UserPrefs' popup pages.
 */
class ArtworkUpdateHelper {
    companion object {
        private const val TEMPLATE_KEY = "img2img_template_380"

        fun getTemplateKey(): String = TEMPLATE_KEY

        /** The current update has not been shown yet. */
        @JvmStatic
        fun isTemplateUpdated(): Boolean = !UserPrefs.getAutoShowUpdatePopupPages().contains(TEMPLATE_KEY)

        fun shouldShowOnLaunch(): Boolean = isTemplateUpdated()

        fun shouldShowAfterSignIn(): Boolean = isTemplateUpdated()

        fun markShown() {
            val pages = UserPrefs.getAutoShowUpdatePopupPages()
            pages.add(TEMPLATE_KEY)
            UserPrefs.setAutoShowUpdatePopupPages(pages)
        }
    }
}
