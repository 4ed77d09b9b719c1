package com.dranonix.art.generator.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dranonix.unidream.ai.drawing.R;

/**
 * "Your drawing is ready" notifications: one per draft (its id), opening the app on tap.
 * Silently skipped when the user has notifications off.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "drawing_result";

    private NotificationHelper() {
    }

    public static void show(Activity activity, long draftId, String text) {
        Context context = activity.getApplicationContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent content = launch == null ? null : PendingIntent.getActivity(context, (int) draftId, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        if (content != null) {
            builder.setContentIntent(content);
        }
        try {
            manager.notify((int) draftId, builder.build());
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted.
        }
    }
}
