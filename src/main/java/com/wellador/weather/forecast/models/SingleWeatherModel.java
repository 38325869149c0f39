/*
 * Gson maps the current-weather JSON onto these classes by field name, so renaming a field leaves
 * it null without any error. Values are kept as strings; Gson also reads JSON numbers into String
 * fields, and callers parse them. Weather is shared with the daily model.
 */
package com.wellador.weather.forecast.models;

import java.util.ArrayList;

/**
 * Current weather as OpenWeatherMap sends it, read with Gson.
 */
public class SingleWeatherModel {
    private Coord coord;
    private ArrayList<Weather> weather;
    private Main main;
    private String name;
    private String dt;
    /**
     * Callers compare this with "200" to tell a real answer from an error answer.
     */
    private String cod;

    public Coord getCoord() {
        return coord;
    }

    public ArrayList<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public String getName() {
        return name;
    }

    public String getDt() {
        return dt;
    }

    public String getCod() {
        return cod;
    }

    public static class Coord {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }

    public static class Weather {
        private String main;
        private String description;
        private String icon;

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class Main {
        private String temp;
        /**
         * The underscores stay because these names must equal the JSON keys.
         */
        private String temp_min;
        private String temp_max;
        private String pressure;
        private String humidity;

        public String getTemp() {
            return temp;
        }

        public String getTemp_min() {
            return temp_min;
        }

        public String getTemp_max() {
            return temp_max;
        }

        public String getPressure() {
            return pressure;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
