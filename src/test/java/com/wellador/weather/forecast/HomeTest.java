/*
 * Checks the Home screen of a launched MainActivity field by field against the current weather
 * fetched again with Host.standIn. It also checks what Home saves and the ongoing notification it
 * posts. Two failure paths follow: no active network, and saved coordinates that make the server
 * answer 400.
 */
package com.wellador.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.ui.activityes.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Home: the current weather that the stand-in computes for the location, and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheWeatherOfTheLocationAndPostsTheNotification() throws Exception {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        String temperature = Host.waitForText(activity, R.id.current_temperature);
        JSONObject json = Host.standIn("weather");
        JSONObject main = json.getJSONObject("main");
        // Kelvin is converted to °F and truncated: 288.15 K gives 59, shown as "59°F".
        assertEquals(Host.fahrenheit(main.getDouble("temp")) + "°F", temperature);
        // Max comes first, and three spaces separate it from the min.
        assertEquals(Host.fahrenheit(main.getDouble("temp_max")) + "Max   " + Host.fahrenheit(main.getDouble("temp_min")) + "Min",
                Host.text(activity.getWindow().getDecorView(), R.id.tv_maxmin));
        String description = json.getJSONArray("weather").getJSONObject(0).getString("description");
        // Only the first letter is raised, e.g. "light rain" shows "Light rain".
        assertEquals(Character.toUpperCase(description.charAt(0)) + description.substring(1),
                Host.text(activity.getWindow().getDecorView(), R.id.tv_weather_type));
        assertEquals("London - Weather Forecast", MainActivity.tvTital.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_weathericon)).getBackground());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The zone id is saved after the temperature shows, so it is polled for rather than read
        // at once.
        Host.waitFor(() -> preferences.getString(WsConstant.PRF_TIMEZOONE_ID, "").equals("Europe/London"));
        // The whole current-weather JSON is saved; the city name inside it is enough to tell.
        assertTrue(preferences.getString(WsConstant.PRF_CURENT_DATA, "").contains("\"name\":\"London\""));
        // 1111 is the id under which the weather notification is posted; it must use the custom
        // layout and stay ongoing.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
        assertEquals(R.layout.custom_notification, notification.contentView.getLayoutId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void withoutAConnectionHomeShowsTheNotConnectedToast() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.launch(Host.LAT, Host.LON);
        // The toast is read without waiting, so it must be shown during the launch itself.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorCodeFromTheServerShowsInAToast() {
        // These saved values aren't numbers, and the app sends them in place of the last known
        // location, as the 400 shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(WsConstant.PRF_VALID_LATITUDE, "north").putString(WsConstant.PRF_VALID_LONGITUDE, "west").apply();
        Host.launch(Host.LAT, Host.LON);
        Host.waitFor(() -> " >> 400".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the title carries no city prefix.
        assertEquals("Weather Forecast", MainActivity.tvTital.getText().toString());
    }
}
