/*
 * Two text helpers: capitalize upper-cases only the first character, and setWeatherTypeFace maps
 * an icon code's two-digit prefix to a single Unicode glyph shown in a TextView.
 */
package com.wellador.weather.forecast.extra;

import android.widget.TextView;

/**
 * Text helpers shared by the screens and the notifications.
 */
public class Utilitses {

    /**
     * Upper-cases the first letter, e.g. "light rain" gives "Light rain".
     */
    public static String capitalize(String text) {
        // Null and empty input are returned unchanged instead of throwing on charAt.
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Shows the glyph of an OpenWeatherMap icon code ("01d" ... "50n") in the view's icon font.
     */
    public static void setWeatherTypeFace(TextView textView, String icon) {
        String glyph;
        // Only the first two characters are compared, so day and night codes share a glyph.
        // Unlisted codes such as "02d" to "04n" fall through to clouds, and a code shorter than
        // two characters throws.
        switch (icon.substring(0, 2)) {
            case "01":
                glyph = "\u2600"; // clear sky
                break;
            case "09":
            case "10":
                glyph = "\u2602"; // rain
                break;
            case "11":
                glyph = "\u26A1"; // thunderstorm
                break;
            case "13":
                glyph = "\u2744"; // snow
                break;
            case "50":
                glyph = "\u2261"; // mist
                break;
            default:
                glyph = "\u2601"; // clouds
        }
        textView.setText(glyph);
    }
}
