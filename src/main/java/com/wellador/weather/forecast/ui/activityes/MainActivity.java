/*
 * On start, builds the drawer from the drawer_items names paired by index with icons, restores the
 * temperature unit, starts the reminder services, resolves a location and shows home. displayView
 * swaps one fragment into content_frame and remembers its position, so the unit toggle rebuilds
 * the same screen. The location lives in static fields that other screens read and HistoryFragment
 * writes.
 */
package com.wellador.weather.forecast.ui.activityes;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.ServiceManager;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.models.DataModel;
import com.wellador.weather.forecast.ui.adapters.DrawerItemCustomAdapter;
import com.wellador.weather.forecast.ui.fragments.ChartFragment;
import com.wellador.weather.forecast.ui.fragments.DailyTemperatureFragment;
import com.wellador.weather.forecast.ui.fragments.DetailsFragment;
import com.wellador.weather.forecast.ui.fragments.HistoryFragment;
import com.wellador.weather.forecast.ui.fragments.HomeFragment;
import com.wellador.weather.forecast.ui.fragments.HoroscopeFragment;

import java.util.ArrayList;

/**
 * The start: a title line, a drawer menu switching the screens, and the settings menu. The
 * location that the screens load is held in the static fields.
 */
public class MainActivity extends Activity {

    /**
     * Static so other screens can read them without an activity reference. An empty string means
     * no location is known yet.
     */
    public static String currentLat, currentLongi;
    public static String cityName;
    /**
     * Static so code outside the activity can reach the title view; it is reassigned in every
     * onCreate.
     */
    public static TextView tvTital;

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * The last position shown, so that a unit change redisplays that screen rather than home.
     */
    int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvTital = (TextView) findViewById(R.id.tvTital);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        String[] names = getResources().getStringArray(R.array.drawer_items);
        // Needs at least as many entries as drawer_items, because icons[i] is read for every name;
        // a longer string array throws ArrayIndexOutOfBoundsException.
        int[] icons = {R.drawable.ic_menu_home, R.drawable.ic_menu_daily, R.drawable.ic_menu_details,
                R.drawable.ic_menu_charts, R.drawable.ic_menu_cities, R.drawable.ic_menu_horoscope};
        ArrayList<DataModel> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new DataModel(names[i], icons[i]));
        }
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this);
        adapter.AddMydata(items);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                displayView(position);
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        });
        // The up arrow's click arrives as android.R.id.home, which opens the drawer.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Restored before the first screen is built, so it renders in the stored unit; the default
        // false means Fahrenheit.
        HomeFragment.isCtype = PreferenceHelper.getBooleanValue(this, WsConstant.isCtype, false);
        ServiceManager.startHoroscopeService(this);
        ServiceManager.startNotificationService(this);
        ServiceManager.startRadarService(this);
        // Runs before displayView(0) so home reads filled fields. While a permission request is
        // pending, home shows with empty fields and is redrawn after a grant.
        loadLocation();
        displayView(0);
    }

    /**
     * The city picked on the Cities screen, or else the device's last known location.
     */
    private void loadLocation() {
        currentLat = PreferenceHelper.getFromUserDefaults(this, WsConstant.PRF_VALID_LATITUDE);
        currentLongi = PreferenceHelper.getFromUserDefaults(this, WsConstant.PRF_VALID_LONGITUDE);
        // A saved city wins over the device location; the empty default means no city was picked.
        if (!currentLat.isEmpty()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which reruns this method and
            // redraws home when permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The last known network fix can be null, and the fields then stay empty.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            currentLat = String.valueOf(location.getLatitude());
            currentLongi = String.valueOf(location.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or a cancelled request with empty results leaves the location empty and the
        // screen as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadLocation();
            displayView(0);
        }
    }

    /**
     * Any position outside 1 to 5 shows HomeFragment but is still stored, e.g. displayView(7)
     * shows home and the unit toggle later shows home again.
     */
    public void displayView(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new DailyTemperatureFragment();
                break;
            case 2:
                fragment = new DetailsFragment();
                break;
            case 3:
                fragment = new ChartFragment();
                break;
            case 4:
                fragment = new HistoryFragment();
                break;
            case 5:
                fragment = new HoroscopeFragment();
                break;
            default:
                fragment = new HomeFragment();
        }
        currentPosition = position;
        // replace keeps a single screen in content_frame, and nothing goes on the back stack.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.action_notification).setChecked(PreferenceHelper.getBooleanValue(this, WsConstant.isNotification, true));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(mDrawerList);
                return true;
            case R.id.action_unit:
                // Flips and saves the unit, then rebuilds the current screen so it redraws in the
                // new unit.
                HomeFragment.isCtype = !HomeFragment.isCtype;
                PreferenceHelper.setValue(this, WsConstant.isCtype, HomeFragment.isCtype);
                displayView(currentPosition);
                return true;
            case R.id.action_notification:
                // A checkable options item does not toggle itself, so the new state is set here
                // and then stored.
                item.setChecked(!item.isChecked());
                PreferenceHelper.setValue(this, WsConstant.isNotification, item.isChecked());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
