/*
 * Shows one download-progress notification on a low-importance channel. The constructor creates
 * the channel (API 26 and up) and a PendingIntent that opens AcceptFuncEmptyActivity as a launcher
 * entry. startNotification must run before updateProgress, because updates change the builder it
 * creates; before that the builder is null and nothing is posted. Every post uses the same id, so
 * each update replaces the last one and cancel removes it.
 */
package com.dranonix.art.generator.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.dranonix.art.generator.activity.AcceptFuncEmptyActivity
import com.dranonix.unidream.ai.drawing.R

/**
 * The context is held for the object's lifetime and supplies strings, the system notification
 * service and the PendingIntent.
 */
class DownloadNotifier(private val context: Context) {
    /**
     * The channel is registered under this id in createChannel, and the builder in
     * startNotification uses the same id.
     */
    private val CHANNEL_ID = "download_channel"
    /**
     * All posts use this fixed id, so every notify call replaces the one shown before.
     */
    private val NOTIFICATION_ID = 1
    private var builder: NotificationCompat.Builder? = null
    /**
     * This is the last value passed to updateProgress. It starts at 0 to match the "0%" text from
     * startNotification, so calling updateProgress(0) right after the start posts nothing.
     */
    private var progress = 0
    /**
     * Built once in init and attached again on every branch of updateProgress, so tapping the
     * notification always opens the same activity.
     */
    private val contentIntent: PendingIntent

    init {
        createChannel()
        // ACTION_MAIN with CATEGORY_LAUNCHER, limited to this app's package, makes the intent look
        // like a launch from the home screen.
        val launchIntent = Intent(context, AcceptFuncEmptyActivity::class.java)
        launchIntent.action = Intent.ACTION_MAIN
        launchIntent.setPackage(context.packageName)
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added only there.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent instead of
        // adding a new one.
        contentIntent =
            PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                flags
            )
    }

    private fun createChannel() {
        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: CharSequence =
                context.getText(R.string.download_last_app_notification_title)
            val channelDescription = channelName.toString()
            val importance = NotificationManager.IMPORTANCE_LOW
            // The user-visible channel name is the literal "Download Channel", while the
            // description comes from a string resource.
            val channel = NotificationChannel(CHANNEL_ID, "Download Channel", importance)
            channel.description = channelDescription // set description
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun cancel() {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * Each call makes a fresh builder and replaces any earlier one. It posts right away with 0 of
     * 100 and marks the notification ongoing, so the user cannot swipe it away until a final
     * state.
     */
    fun startNotification() {
        builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download) // small icon
                .setContentTitle(context.getText(R.string.download_last_app_notification_download))
                .setContentText("0%")
                .setPriority(-1)
                .setProgress(100, 0, false)
                .setOngoing(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // The builder was assigned just above, so this check always passes here.
        if (builder != null) {
            notificationManager.notify(NOTIFICATION_ID, builder!!.build())
        }
    }

    fun updateProgress(progressValue: Int) {
        // Repeated values are dropped. For example, a caller reporting 37 twice causes only one
        // post.
        if (progress == progressValue) {
            return
        }
        progress = progressValue
        // -1 marks failure and 100 success. Both clear the percent text and the bar and let the
        // user dismiss the notification. Any other value, including ones outside 0..100, is shown as a percent.
        when (progressValue) {
            -1 -> builder?.setContentTitle(context.getText(R.string.download_last_app_notification_fail))?.setContentText("")
                ?.setOngoing(false)?.setProgress(0, 0, false)
                ?.setContentIntent(
                    contentIntent
                )

            100 -> builder?.setContentTitle(context.getText(R.string.download_last_app_notification_sucess))
                ?.setContentText("")?.setContentIntent(contentIntent)
                ?.setOngoing(false)?.setProgress(0, 0, false)

            else -> builder?.setContentTitle(context.getText(R.string.download_last_app_notification_download))
                ?.setContentText("$progressValue%")
                ?.setProgress(100, progressValue, false)
                ?.setContentIntent(contentIntent)
        }

        // The builder is null when startNotification was never called, and then nothing is posted.
        val notificationManager = NotificationManagerCompat.from(context)
        if (builder != null) {
            notificationManager.notify(NOTIFICATION_ID, builder!!.build())
        }
    }
}
