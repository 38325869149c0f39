/*
 * Checks the Daily screen at drawer position 1 and the Details screen at position 2. Expected
 * values are not fixed: each test fetches the same answer again with Host.standIn and converts it
 * as the app should, so the tests hold on whatever day they run. The error test saves coordinates
 * that aren't numbers before launch, so the app's requests fail.
 */
package com.wellador.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.ui.activityes.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Daily and Details screens, opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastScreensTest {

    @Test
    public void dailyListsSixteenDaysOfTheLocationInTheChosenUnit() throws Exception {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.waitForText(activity, R.id.current_temperature);
        // Rows show dates in the location's time zone, so Daily is opened only after that zone id
        // is saved.
        Host.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).contains(WsConstant.PRF_TIMEZOONE_ID));
        Host.open(activity, 1);
        Host.waitFor(() -> ((ListView) activity.findViewById(R.id.daily_list)).getAdapter() != null);
        ListView list = activity.findViewById(R.id.daily_list);
        JSONObject day = Host.standIn("forecast/daily").getJSONArray("list").getJSONObject(3);
        double max = day.getJSONObject("temp").getDouble("max"), min = day.getJSONObject("temp").getDouble("min");
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("London - Daily Forecast", MainActivity.tvTital.getText().toString());
        View row = list.getAdapter().getView(3, null, list);
        SimpleDateFormat format = new SimpleDateFormat("EEEE (MM/dd)", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        // The day's dt is in seconds, hence the factor of 1000 before it is formatted in London
        // time.
        assertEquals(format.format(new Date(day.getLong("dt") * 1000)), Host.text(row, R.id.tv_day));
        assertEquals(day.getJSONArray("weather").getJSONObject(0).getString("main"), Host.text(row, R.id.tv_weather_type));
        // Fahrenheit is the default and each bound is truncated, e.g. a max of 293.15 K and a min
        // of 283.15 K read "68°/50°".
        assertEquals(Host.fahrenheit(max) + "°/" + Host.fahrenheit(min) + "°", Host.text(row, R.id.tv_weather_max));

        shadowOf(activity).clickMenuItem(R.id.action_unit);
        Host.waitFor(() -> ((ListView) activity.findViewById(R.id.daily_list)).getAdapter() != null);
        // The unit switch rebuilds the list, so the view and the row are looked up again; the same
        // day then reads "20°/10°".
        list = activity.findViewById(R.id.daily_list);
        row = list.getAdapter().getView(3, null, list);
        assertEquals(Host.celsius(max) + "°/" + Host.celsius(min) + "°", Host.text(row, R.id.tv_weather_max));
    }

    @Test
    public void anErrorCodeShowsInAToastAndLeavesDailyAndDetailsEmpty() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(WsConstant.PRF_VALID_LATITUDE, "north").putString(WsConstant.PRF_VALID_LONGITUDE, "west").apply();
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        // The first toast is Home's failed load; opening Daily must show a second one.
        Host.waitFor(() -> ShadowToast.shownToastCount() == 1);
        Host.open(activity, 1);
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(" >> 400", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.daily_list)).getAdapter());
        Host.open(activity, 2);
        // Details has nothing to show after Home's failure, so its humidity text stays empty.
        assertEquals("", Host.text(activity.findViewById(R.id.content_frame), R.id.tv_humidity));
    }

    @Test
    public void detailsShowTheHumidityAndPressureThatHomeLoaded() throws Exception {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.waitForText(activity, R.id.current_temperature);
        Host.open(activity, 2);
        JSONObject main = Host.standIn("weather").getJSONObject("main");
        assertEquals(main.getInt("humidity") + "%", Host.waitForText(activity, R.id.tv_humidity));
        // Pressure is rounded to a whole number, e.g. 1013.6 shows "1014", and humidity is
        // followed by "%".
        assertEquals(String.valueOf(Math.round(main.getDouble("pressure"))), Host.waitForText(activity, R.id.tv_pressure));
    }
}
