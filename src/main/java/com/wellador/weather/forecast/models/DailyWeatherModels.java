/*
 * Gson fills these classes by matching field names to JSON keys, so the private names must equal
 * the response keys. The top level holds the status cod, the city and the days; each day carries
 * its time, min and max temperature, pressure, humidity and weather entries, reusing
 * SingleWeatherModel.Weather. All values stay strings and callers parse them.
 */
package com.wellador.weather.forecast.models;

import java.util.ArrayList;

/**
 * The daily forecast as OpenWeatherMap sends it, read with Gson.
 */
public class DailyWeatherModels {
    private String cod;
    private City city;
    /**
     * Here List is the nested day class, not java.util.List.
     */
    private ArrayList<List> list;

    public String getCod() {
        return cod;
    }

    public City getCity() {
        return city;
    }

    public ArrayList<List> getList() {
        return list;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * One day of the forecast.
     */
    public static class List {
        private String dt;
        private Temp temp;
        private String pressure;
        private String humidity;
        private ArrayList<SingleWeatherModel.Weather> weather;

        public String getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public String getPressure() {
            return pressure;
        }

        public String getHumidity() {
            return humidity;
        }

        public ArrayList<SingleWeatherModel.Weather> getWeather() {
            return weather;
        }
    }

    public static class Temp {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}
