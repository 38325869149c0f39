/*
 * On a broadcast, posts the radar reminder through the shared postReminder with its own id, so it
 * never replaces the horoscope reminder and only replaces an earlier radar one.
 */
package com.wellador.weather.forecast.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellador.weather.forecast.R;

/**
 * Fired by the daily 18:59 alarm. Posts the weather radar reminder, which opens MainActivity.
 */
public class GenerateRadarNotification extends BroadcastReceiver {

    public static final int NOTIFICATION_ID = 3333;

    @Override
    public void onReceive(Context context, Intent intent) {
        GenerateNotificationReceiver.postReminder(context, NOTIFICATION_ID, R.string.radar_title, R.string.radar_text);
    }
}
