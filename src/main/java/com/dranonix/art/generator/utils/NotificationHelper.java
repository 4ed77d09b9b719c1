/*
 * Posts a finished-drawing notification keyed by the draft id. The channel is created on each
 * call, and the content intent opens the app's launch activity.
 */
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
 * The notice that a drawing is finished: one notification for each draft (its id), opening the
 * app when tapped.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "drawing_finished";

    private NotificationHelper() {
    }

    public static void show(Activity activity, long draftId, String desc) {
        Context context = activity.getApplicationContext();
        // A channel is required from Android O; creating one that already exists again does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // The launch intent can be null, and then the notification has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // From Android S a PendingIntent must state its mutability.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(desc)
                .setAutoCancel(true);
        if (launch != null) {
            // The draft id, cast to int, is the request code, so each draft keeps its own
            // PendingIntent; ids that differ only above 32 bits share one.
            builder.setContentIntent(PendingIntent.getActivity(context, (int) draftId, launch, flags));
        }
        // The same int id means a second notice for a draft replaces the first.
        NotificationManagerCompat.from(context).notify((int) draftId, builder.build());
    }
}
