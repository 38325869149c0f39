/*
 * Covers what MainActivity does at start and from its menu. Launch must schedule three alarms, and
 * each drawer position must put its fragment into content_frame. Firing the alarms by hand must
 * post the weather (1111), horoscope (2222) and radar (3333) notifications, and the weather
 * receiver's broadcast must stay pending until its notification is out. The unit choice must
 * survive a relaunch, and turning the notification option off must stop the weather notification.
 */
package com.wellador.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.wellador.weather.forecast.extra.GenerateWeatherNoti;
import com.wellador.weather.forecast.ui.activityes.MainActivity;
import com.wellador.weather.forecast.ui.fragments.ChartFragment;
import com.wellador.weather.forecast.ui.fragments.DailyTemperatureFragment;
import com.wellador.weather.forecast.ui.fragments.DetailsFragment;
import com.wellador.weather.forecast.ui.fragments.HistoryFragment;
import com.wellador.weather.forecast.ui.fragments.HomeFragment;
import com.wellador.weather.forecast.ui.fragments.HoroscopeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The start, its drawer, its settings menu and the daily alarms that it sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsHomeSetsTheAlarmsAndTheDrawerOpensEachScreen() {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.waitFor(() -> MainActivity.tvTital.getText().toString().equals("London - Weather Forecast"));
        assertEquals(3, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        Class<?>[] screens = {HomeFragment.class, DailyTemperatureFragment.class, DetailsFragment.class,
                ChartFragment.class, HistoryFragment.class, HoroscopeFragment.class};
        // Positions are walked from 5 down to 0 so that every tap changes the screen; the last one
        // returns to Home, which was showing at start.
        for (int i = screens.length - 1; i >= 0; i--) {
            Host.open(activity, i);
            // The screens are platform fragments, hence getFragmentManager.
            assertEquals(screens[i], activity.getFragmentManager().findFragmentById(R.id.content_frame).getClass());
        }
    }

    @Test
    public void theAlarmsPostTheWeatherHoroscopeAndRadarNotifications() throws Exception {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.waitForText(activity, R.id.current_temperature);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Home posts 1111 at launch, so clearing first means the alarms must post it again.
        notificationManager.cancelAll();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Sending each alarm's PendingIntent does what the alarm would do at its time, without
            // moving the clock.
            alarm.operation.send();
        }
        ShadowNotificationManager posted = shadowOf(notificationManager);
        Host.waitFor(() -> posted.getNotification(1111) != null && posted.getNotification(2222) != null && posted.getNotification(3333) != null);
        double temp = Host.standIn("weather").getJSONObject("main").getDouble("temp");
        Notification weather = posted.getNotification(1111);
        assertEquals("London", weather.extras.getString(Notification.EXTRA_TITLE));
        // The text starts with the truncated °F temperature and a space, e.g. "59°F ".
        assertTrue(weather.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(Host.fahrenheit(temp) + "°F "));
        assertEquals("Daily horoscope", posted.getNotification(2222).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Weather radar", posted.getNotification(3333).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theWeatherAlarmsBroadcastLastsUntilItsNotificationIsPosted() {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.waitForText(activity, R.id.current_temperature);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        GenerateWeatherNoti receiver = new GenerateWeatherNoti();
        // Registering the receiver here gives the test the very instance whose broadcast state the
        // shadow records.
        activity.registerReceiver(receiver, new IntentFilter("weather"));
        activity.sendBroadcast(new Intent("weather"));
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for the pending result to be done and then finding 1111 shows that the broadcast
        // is not finished before the notification is posted.
        ShadowBroadcastPendingResult broadcast = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
        Host.waitFor(broadcast.getFuture()::isDone);
        assertNotNull(shadowOf(notificationManager).getNotification(1111));
    }

    @Test
    public void theMenuSwitchesTheUnitAndTheWeatherNotification() throws Exception {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        String fahrenheit = Host.waitForText(activity, R.id.current_temperature);
        double temp = Host.standIn("weather").getJSONObject("main").getDouble("temp");
        assertEquals(Host.fahrenheit(temp) + "°F", fahrenheit);
        activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.action_unit));
        assertEquals(Host.celsius(temp) + "°C", Host.waitForText(activity, R.id.current_temperature));

        // isCtype is static, so it outlives the activity in this JVM; resetting it leaves the
        // relaunch only the saved unit to go by.
        HomeFragment.isCtype = false; // a new process
        activity = Host.launch(Host.LAT, Host.LON);
        assertEquals(Host.celsius(temp) + "°C", Host.waitForText(activity, R.id.current_temperature));
        MenuItem notification = optionsMenu(activity).findItem(R.id.action_notification);
        assertTrue(notification.isChecked());
        // Unchecking turns off the weather notification, which the reload of Home below must then
        // not post.
        activity.onOptionsItemSelected(notification);
        assertFalse(notification.isChecked());
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Host.open(activity, 0);
        Host.waitForText(activity, R.id.current_temperature);
        assertNull(shadowOf(notificationManager).getNotification(1111));
    }

    /** The options menu as the window builds it. */
    private static Menu optionsMenu(MainActivity activity) {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill; tvTital
        // serves as its required anchor.
        Menu menu = new PopupMenu(activity, MainActivity.tvTital).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }
}
