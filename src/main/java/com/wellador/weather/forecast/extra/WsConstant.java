/*
 * Shared constants: preference keys, status strings and the OpenWeatherMap key.
 * GenerateWeatherNoti stores the raw weather JSON under PRF_CURENT_DATA, and both it and
 * DailyWeatherAdapter read the time zone id under PRF_TIMEZOONE_ID.
 */
package com.wellador.weather.forecast.extra;

public class WsConstant {

    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_ERROR = "ERROR";
    public static final String PREF_IP = "PREF_IP";
    public static final String PRF_CURENT_DATA = "cureent_weather_json";
    public static final String PRF_TIMEZOONE_ID = "timezooneid";
    public static final String isLockScreen = "isLockScreen";
    public static final String isOpenLockScreen = "isOpenLockScreen";
    public static final String isNotification = "isNotification";
    /**
     * Unlike the other keys, isSecondTime and isCtype are not final, so any code can reassign
     * them.
     */
    public static String isSecondTime = "isSecondTime";
    public static String isCtype = "isCtype";
    public static final String STRING_HISTORY_LIST = "history_data";
    public static final String STRING_Widget_LIST = "STRING_Widget_LIST";
    public static final String URL_WIDGET_LIST = "widget_list";


    public static final String PRF_FIND_LATITUDE = "findlatitude";
    public static final String PRF_FIND_LONGITUDE = "findlongitude";
    public static final String PRF_VALID_LATITUDE = "latitude";
    public static final String PRF_VALID_LONGITUDE = "longitude";

    /**
     * Sent as the appid query parameter on weather requests.
     */
    public static final String API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
}
