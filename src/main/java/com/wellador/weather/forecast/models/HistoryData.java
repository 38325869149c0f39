/*
 * Saved city with its name and its coordinates kept as strings; HistoryAdapter lists cityName and
 * removes entries by position.
 */
package com.wellador.weather.forecast.models;

public class HistoryData {
    public String cityName;
    public String cityLat;
    public String cityLog;

    public HistoryData(String name, String cityLat, String cityLog) {
        this.cityName = name;
        this.cityLat = cityLat;
        this.cityLog = cityLog;
    }
}
