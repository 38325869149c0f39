/*
 * Parses a Kelvin string and subtracts 273.15; Fahrenheit reuses the Celsius result, e.g. "300"
 * gives 26.85 °C and 80.33 °F, and non-numeric text throws NumberFormatException.
 */
package com.wellador.weather.forecast.Utils;

/**
 * Converts temperatures sent in Kelvin, as OpenWeatherMap does without a units parameter.
 */
public class TempUnitConverter {

    public static Double convertToCelsius(String kelvin) {
        return Double.parseDouble(kelvin) - 273.15;
    }

    public static Double convertToFahrenheit(String kelvin) {
        return convertToCelsius(kelvin) * 9 / 5 + 32;
    }
}
