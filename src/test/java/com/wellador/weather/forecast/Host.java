/*
 * Helpers shared by the tests. launch prepares what a phone would give MainActivity and then
 * starts it. waitFor and waitForText poll while running the main looper, so results posted from
 * background work reach the views; open taps a drawer row. standIn repeats the app's request for
 * London so that expected values match the answer the app got, and fahrenheit and celsius convert
 * Kelvin the way the screens show it.
 */
package com.wellador.weather.forecast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellador.weather.forecast.fileuploadingoperation.FileOperation;
import com.wellador.weather.forecast.ui.activityes.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The host's part, as a phone does it: the location permission, a last known location, the
 * launch of MainActivity, and the main looper run while the app's background work goes on.
 */
public class Host {
    /** London in stubs/cities.csv. */
    public static final double LAT = 51.5074, LON = -0.1278;

    /**
     * Permission and last known location are set before setup(), which runs create, start and
     * resume, so they are in place when the app asks for them.
     */
    public static MainActivity launch(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls for up to 20 seconds. Each round runs the main looper's pending tasks, checks the
     * condition, then sleeps 20 ms so background threads can progress. A timeout fails the test
     * with an AssertionError instead of hanging it.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap on the drawer's item at that position. */
    public static void open(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, position, 0);
        // Idling runs the screen change that the click starts, so the new views exist when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the current screen's view with that id shows a text, and returns it. */
    public static String waitForText(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && ((TextView) activity.findViewById(id)).length() > 0);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the stand-in server answers for the host's location, read as the test's own. */
    public static JSONObject standIn(String path) throws Exception {
        FileOperation request = new FileOperation(RuntimeEnvironment.getApplication());
        request.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/" + path + "?lat=" + LAT + "&lon=" + LON + "&cnt=16");
        return new JSONObject(request.finish());
    }

    public static int fahrenheit(double kelvin) {
        // Truncated toward zero, e.g. 300 K: 26.85 × 9 / 5 + 32 = 80.33, giving 80.
        return (int) ((kelvin - 273.15) * 9 / 5 + 32);
    }

    public static int celsius(double kelvin) {
        // e.g. 270 K gives −3.15, truncated to −3 rather than rounded down to −4.
        return (int) (kelvin - 273.15);
    }
}
