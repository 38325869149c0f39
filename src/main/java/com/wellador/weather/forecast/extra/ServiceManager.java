/*
 * Schedules three daily RTC_WAKEUP alarms, each broadcasting to its own receiver:
 * GenerateNotificationReceiver at 06:59, GenerateWeatherNoti at 08:49 and
 * GenerateRadarNotification at 18:59 local time. Each one shares request code 0 and flags 0 but
 * targets a different component, so the three PendingIntents stay distinct. Calling a method again
 * replaces its earlier alarm. Only hour and minute are set, so the current seconds carry over. If
 * that time has already passed today, the first trigger lies in the past and AlarmManager fires it
 * at once, then repeats every 86,400,000 ms.
 */
package com.wellador.weather.forecast.extra;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ServiceManager {

    public static void startHoroscopeService(Context context) {
        Intent alarmIntent = new Intent(context, GenerateNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long interval = 1000L * 60 * 60 * 24; // 24 hour in milliseconds
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 59);
        // Example: called at 10:15:42, the first trigger is 06:59:42 today, already past, so it
        // fires immediately and then daily.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
    }

    public static void startNotificationService(Context context) {
        Intent alarmIntent = new Intent(context, GenerateWeatherNoti.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long interval = 1000L * 60 * 60 * 24; // 24 hour in milliseconds
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 49);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
    }

    public static void startRadarService(Context context) {
        Intent alarmIntent = new Intent(context, GenerateRadarNotification.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long interval = 1000L * 60 * 60 * 24; // 24 hour in milliseconds
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 59);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
    }
}
