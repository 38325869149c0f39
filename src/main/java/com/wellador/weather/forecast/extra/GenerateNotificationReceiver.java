/*
 * On a broadcast, builds a notification that opens MainActivity in a fresh task and posts it under
 * a fixed id. postReminder is shared with the radar receiver, so the two reminders differ only in
 * id and texts.
 */
package com.wellador.weather.forecast.extra;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.ui.activityes.MainActivity;

/**
 * Fired by the daily 06:59 alarm. Posts the horoscope reminder, which opens MainActivity.
 */
public class GenerateNotificationReceiver extends BroadcastReceiver {

    /**
     * Used both as the PendingIntent request code and as the notification id, so each new post
     * replaces the previous horoscope reminder instead of stacking.
     */
    public static final int NOTIFICATION_ID = 2222;

    @Override
    public void onReceive(Context context, Intent intent) {
        postReminder(context, NOTIFICATION_ID, R.string.horoscope_title, R.string.horoscope_text);
    }

    static void postReminder(Context context, int id, int title, int text) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required for a start from a receiver context, and CLEAR_TASK drops any
        // existing stack so MainActivity starts afresh.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The id as request code keeps the two reminders' PendingIntents apart, since both target
        // the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }
}
