/*
 * Drives the screen at drawer position 4, where a name typed into et_city is looked up on a click
 * of btn_search. One test keeps two cities across a relaunch, picks one and deletes one. The other
 * shows that an unknown or blank name keeps nothing. Search results arrive after the click, so
 * checks on them go through Host.waitFor.
 */
package com.wellador.weather.forecast;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.models.HistoryData;
import com.wellador.weather.forecast.ui.activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The Cities screen: search, keep, pick and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {

    @Test
    public void searchedCitiesAreKeptAndCanBePickedAndDeleted() {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.waitForText(activity, R.id.current_temperature);
        Host.open(activity, 4);
        // The name is typed in lower case, yet row 1 later reads "Tokyo", so the kept name comes
        // from the answer and not from the typed text.
        search(activity, "Paris");
        search(activity, "tokyo");
        Host.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_history)).getAdapter().getCount() == 2);

        // A new activity has only the saved history to build its list from, so two rows here show
        // that the cities were kept.
        MainActivity restarted = Host.launch(Host.LAT, Host.LON);
        Host.waitForText(restarted, R.id.current_temperature);
        Host.open(restarted, 4);
        ListView list = restarted.findViewById(R.id.lv_history);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tokyo", Host.text(list.getAdapter().getView(1, null, list), R.id.tv_city_name));
        list.performItemClick(null, 1, 1);
        Host.waitFor(() -> MainActivity.tvTital.getText().toString().equals("Tokyo - Weather Forecast"));
        assertEquals("35.6762", PreferenceHelper.getFromUserDefaults(restarted, WsConstant.PRF_VALID_LATITUDE));

        Host.open(restarted, 4);
        ListView cities = restarted.findViewById(R.id.lv_history);
        // Row 0 is Paris, so after its delete icon is clicked only Tokyo may remain, in the
        // adapter and in the saved list alike.
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.iv_delate).performClick();
        assertEquals(1, cities.getAdapter().getCount());
        ArrayList<HistoryData> stored = PreferenceHelper.GetHistoryList(PreferenceHelper.getFromUserDefaults(restarted, WsConstant.STRING_HISTORY_LIST));
        assertEquals(1, stored.size());
        assertEquals("Tokyo", stored.get(0).cityName);
    }

    @Test
    public void anUnknownOrEmptyNameKeepsNoCity() {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.open(activity, 4);
        search(activity, "Atlantis");
        Host.waitFor(() -> " >> 404".equals(ShadowToast.getTextOfLatestToast()));
        // No wait follows the blank search and its toast is checked at once, so the blank name is
        // refused on the click itself.
        search(activity, "  ");
        assertEquals("Enter a city name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_history)).getAdapter().getCount());
        assertEquals("", PreferenceHelper.getFromUserDefaults(activity, WsConstant.STRING_HISTORY_LIST));
    }

    private static void search(MainActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.et_city)).setText(name);
        activity.findViewById(R.id.btn_search).performClick();
    }
}
