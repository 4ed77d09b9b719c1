/*
 * Starts MainActivity in a chosen state. Each companion method builds an explicit intent, adds
 * boolean extras such as "inArtwork", "inHistory" or "inMainPage", and sometimes a "pageIndex" and
 * a dialog flag, then launches it from the given context. Every method sets CLEAR_TOP with
 * SINGLE_TOP. If MainActivity is already in the task, the activities above it are finished and the
 * existing instance receives the intent in onNewIntent instead of being created again. How the
 * extras are interpreted is left entirely to MainActivity.
 */
package com.dranonix.art.generator.activity.enterActivityHelper

import android.content.Context
import android.content.Intent
import com.dranonix.art.generator.activity.MainActivity
import com.dranonix.art.generator.helper.ProjectStateConstants

class EnterActivityHelper {

    companion object {

        @JvmStatic
        fun openArtwork(context: Context, category: String) {
            // The page index is always 0 here, and the category string is passed through unchanged
            // for MainActivity to read.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("inArtwork", true)
                putExtra("pageIndex", 0)
                putExtra("artworkCategory", category)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openHome(context: Context, id_: Long) {
            // No extras are added, so MainActivity is brought forward with only the flags set.
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openHistory(context: Context, showTaskCanceledDialog: Boolean) {
            // No pageIndex is set here, unlike the three page-specific history variants below.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("inHistory", true)
                putExtra(
                    "needShowTaskCanceledDialog",
                    showTaskCanceledDialog
                )
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openHistoryPrimaryPage(context: Context, showTaskCanceledDialog: Boolean) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("inHistory", true)
                putExtra("pageIndex", ProjectStateConstants.primaryHistoryPageIndex())
                putExtra(
                    "needShowTaskCanceledDialog",
                    showTaskCanceledDialog
                )
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openHistorySecondaryPage(context: Context, showTaskCanceledDialog: Boolean) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("inHistory", true)
                putExtra("pageIndex", ProjectStateConstants.secondaryHistoryPageIndex())
                putExtra(
                    "needShowTaskCanceledDialog",
                    showTaskCanceledDialog
                )
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openHistoryTertiaryPage(context: Context) {
            // This is the only history variant that does not send needShowTaskCanceledDialog.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("inHistory", true)
                putExtra("pageIndex", ProjectStateConstants.tertiaryHistoryPageIndex())
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openMainPage(context: Context) {
            // Only the inMainPage extra is set, with no page index.
            val i = Intent(context, MainActivity::class.java)
            i.putExtra("inMainPage", true)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(i)
        }
    }
}
