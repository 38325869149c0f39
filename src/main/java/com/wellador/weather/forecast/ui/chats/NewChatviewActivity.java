/*
 * Opened with an int extra "pos", it takes its title from array_chat and shows a LineChartView.
 * When a network is connected, an AsyncTask fetches 16 days of daily forecast for MainActivity's
 * static location on a background thread. On the main thread it then parses the answer with Gson
 * and turns each day into one chart value chosen by pos. Without a connection only a toast appears
 * and the chart stays empty.
 */
package com.wellador.weather.forecast.ui.chats;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.Utils.TempUnitConverter;
import com.wellador.weather.forecast.extra.ConnectionDetector;
import com.wellador.weather.forecast.fileuploadingoperation.FileOperation;
import com.wellador.weather.forecast.models.DailyWeatherModels;
import com.wellador.weather.forecast.ui.activityes.MainActivity;
import com.wellador.weather.forecast.ui.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * One chart of the daily forecast: "pos" picks the max temperature, the humidity or the pressure
 * from array_chat.
 */
public class NewChatviewActivity extends Activity {

    int pos;
    LineChartView chartView;
    FileOperation fileOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must index array_chat and defaults to 0 when the extra is missing.
        pos = getIntent().getIntExtra("pos", 0);
        setTitle(getResources().getStringArray(R.array.array_chat)[pos]);
        chartView = new LineChartView(this);
        setContentView(chartView);
        fileOperation = new FileOperation(this);
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new GetWeatherData().execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    private float getValue(DailyWeatherModels.List day) {
        switch (pos) {
            case 0:
                String max = day.getTemp().getMax();
                // Truncates to whole degrees in the unit set by HomeFragment.isCtype, e.g. a max
                // of "300" gives 26 in Celsius or 80 in Fahrenheit.
                return HomeFragment.isCtype ? TempUnitConverter.convertToCelsius(max).intValue() : TempUnitConverter.convertToFahrenheit(max).intValue();
            case 1:
                return Float.parseFloat(day.getHumidity());
            // Any pos other than 0 or 1 charts pressure.
            default:
                return Float.parseFloat(day.getPressure());
        }
    }

    private class GetWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // The coordinates are read when the request runs, so the chart follows the location
            // chosen last.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast/daily?lat=" + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi + "&cnt=16&appid=YOUR_OPENWEATHERMAP_APP_ID");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            try {
                DailyWeatherModels dailyWeatherModels = new Gson().fromJson(res, DailyWeatherModels.class);
                // A null response makes fromJson return null and this call throw; the catch
                // swallows it and the chart stays empty.
                if (dailyWeatherModels.getCod().equalsIgnoreCase("200")) {
                    ArrayList<DailyWeatherModels.List> days = dailyWeatherModels.getList();
                    float[] values = new float[days.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = getValue(days.get(i));
                    }
                    chartView.setValues(values);
                } else {
                    // For an answer other than 200, the toast shows the server's cod.
                    Toast.makeText(NewChatviewActivity.this, " >> " + dailyWeatherModels.getCod(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
