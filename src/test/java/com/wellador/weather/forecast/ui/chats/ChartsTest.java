/*
 * Opens the Charts screen at drawer position 3 and taps each of its three rows. A tap only records
 * the intent that starts NewChatviewActivity, so the test builds that activity from the intent and
 * waits for 16 chart values. It then compares them with the daily forecast fetched again: row 0
 * holds the max temperature, row 1 humidity and row 2 pressure.
 */
package com.wellador.weather.forecast.ui.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.wellador.weather.forecast.Host;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.ui.activityes.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Charts screen: each row opens its series of the daily forecast.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Test
    public void eachRowOpensTheChartOfItsSeries() throws Exception {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.open(activity, 3);
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        JSONArray days = Host.standIn("forecast/daily").getJSONArray("list");
        for (int pos = 0; pos < 3; pos++) {
            list.performItemClick(null, pos, pos);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            NewChatviewActivity chart = Robolectric.buildActivity(NewChatviewActivity.class, intent).setup().get();
            Host.waitFor(() -> chart.chartView.values.length == 16);
            assertEquals(list.getAdapter().getItem(pos), chart.getTitle().toString());
            for (int i = 0; i < 16; i++) {
                JSONObject day = days.getJSONObject(i);
                // Row 0 uses the truncated °F max, e.g. 293.15 K gives 68.0; the other rows use
                // the raw values, all within 0.01.
                double expected = pos == 0 ? Host.fahrenheit(day.getJSONObject("temp").getDouble("max"))
                        : day.getDouble(pos == 1 ? "humidity" : "pressure");
                assertEquals(expected, chart.chartView.values[i], 0.01);
            }
        }
    }
}
