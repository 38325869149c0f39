/*
 * Static wrappers over the app's default SharedPreferences. The city history round-trips through
 * Gson: SaveHistoryList writes the whole list as one JSON string under STRING_HISTORY_LIST, and
 * GetHistoryList parses such a string back.
 */
package com.wellador.weather.forecast.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellador.weather.forecast.models.HistoryData;

import java.util.ArrayList;

/**
 * Reads and writes the app's default SharedPreferences, and the city history as JSON.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns "" when the key was never set.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight afterwards already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void SaveHistoryList(Context context, ArrayList<HistoryData> list) {
        setValue(context, WsConstant.STRING_HISTORY_LIST, new Gson().toJson(list));
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson builds HistoryData items
     * rather than maps. An empty string yields null, which is why callers check for emptiness
     * first.
     */
    public static ArrayList<HistoryData> GetHistoryList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<HistoryData>>() {
        }.getType());
    }
}
