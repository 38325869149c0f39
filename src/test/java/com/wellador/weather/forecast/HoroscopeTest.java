/*
 * Opens the screen at drawer position 5 and checks its twelve-sign RecyclerView and the toast that
 * a tap on a sign shows.
 */
package com.wellador.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.wellador.weather.forecast.ui.activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Horoscope screen: the twelve signs, and a tap on a sign.
 */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    @Test
    public void theSignsShowAndATapShowsTheSignsRange() {
        MainActivity activity = Host.launch(Host.LAT, Host.LON);
        Host.open(activity, 5);
        RecyclerView signs = activity.findViewById(R.id.rv_horoscope);
        // Children are laid out after the screen opens, and child 3 is tapped below, so the test
        // waits for more than three.
        Host.waitFor(() -> signs.getChildCount() > 3);
        assertEquals(12, signs.getAdapter().getItemCount());
        assertEquals("Aries", Host.text(signs.getChildAt(0), R.id.tv_name));
        assertNotNull(((ImageView) signs.getChildAt(0).findViewById(R.id.img_horoscope)).getDrawable());
        signs.getChildAt(0).performClick();
        assertEquals("Aries : Mar 21 - Apr 19", ShadowToast.getTextOfLatestToast());
        // Child 3 is the fourth sign, Cancer; each tap toasts the name with its date range.
        signs.getChildAt(3).performClick();
        assertEquals("Cancer : Jun 21 - Jul 22", ShadowToast.getTextOfLatestToast());
    }
}
