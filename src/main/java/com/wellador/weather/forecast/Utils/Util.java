/*
 * Formats an epoch-millisecond time with a caller-supplied SimpleDateFormat pattern in the device
 * locale, building a new formatter for each call.
 */
package com.wellador.weather.forecast.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting in a place's time zone.
 */
public class Util {

    /**
     * Formats milliseconds with the pattern in the zone zoneId. An empty id means the device's
     * zone.
     */
    public static String getDate(long milliSeconds, String dateFormat, String zoneId) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // With a null or empty id the formatter keeps the device's default zone, and an id that
        // TimeZone does not recognize resolves to GMT.
        if (zoneId != null && !zoneId.isEmpty()) {
            formatter.setTimeZone(TimeZone.getTimeZone(zoneId));
        }
        return formatter.format(new Date(milliSeconds));
    }
}
