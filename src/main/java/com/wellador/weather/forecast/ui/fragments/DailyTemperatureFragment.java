/*
 * Fetches a multi-day daily forecast for the coordinates held in MainActivity's static fields and
 * shows it in a ListView. onCreateView checks connectivity once; with no connection it only shows
 * a toast, and the list stays empty. Otherwise Init binds the list and starts GetWeatherData. That
 * task runs the GET through FileOperation on a background thread. Back on the UI thread it parses
 * the body with Gson, fills DailyWeatherAdapter and writes the city name into MainActivity's
 * shared title view.
 */
package com.wellador.weather.forecast.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.extra.ConnectionDetector;
import com.wellador.weather.forecast.fileuploadingoperation.FileOperation;
import com.wellador.weather.forecast.models.DailyWeatherModels;
import com.wellador.weather.forecast.ui.BaseFragment;
import com.wellador.weather.forecast.ui.activityes.MainActivity;
import com.wellador.weather.forecast.ui.adapters.DailyWeatherAdapter;

import java.util.ArrayList;

public class DailyTemperatureFragment extends BaseFragment {

    Context mContext;
    FileOperation fileOperation;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    ListView mDailylist;
    DailyWeatherAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_temperature, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Connectivity is sampled only here, so a connection that appears later has no effect
        // until the view is created again.
        if (isInternetPresent) {
            Init(rootView);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void Init(View v) {
        mDailylist = (ListView) v.findViewById(R.id.daily_list);
        new DailyTemperatureFragment.GetWeatherData().execute();
    }

    /**
     * The progress dialog opened in onPreExecute is closed in onPostExecute on the success path,
     * the error-code path and the exception path alike.
     */
    private class GetWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... params) {
            // cnt=16 asks for sixteen daily entries. The coordinates are read from MainActivity's
            // statics when this runs, so they must already be set before the task starts.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast/daily?lat=" + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi + "&cnt=16&appid=YOUR_OPENWEATHERMAP_APP_ID");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            Log.e("TAG", "onPostExecute: " + res);
            try {
                // Gson yields null for an empty body, so the getCod call below then throws
                // NullPointerException, which the catch absorbs after closing the dialog.
                DailyWeatherModels dailyWeatherModels = new Gson().fromJson(res, DailyWeatherModels.class);
                // The code is compared as a string; anything other than "200" is shown raw in a
                // toast, e.g. " >> 404".
                if (dailyWeatherModels.getCod().equalsIgnoreCase("200")) {
                    ArrayList<DailyWeatherModels.List> weatherlisttemp = new ArrayList<>();

                    // addAll copies the element references into a fresh ArrayList, which is the
                    // type the adapter constructor takes.
                    weatherlisttemp.addAll(dailyWeatherModels.getList());

                    // cityName is a shared static, so other screens that read it see this
                    // forecast's city.
                    MainActivity.cityName = dailyWeatherModels.getCity().getName();
                    MainActivity.tvTital.setText(MainActivity.cityName + " - " + getResources().getString(R.string.tital_daily));

                    mAdapter = new DailyWeatherAdapter(mContext, weatherlisttemp);
                    mDailylist.setAdapter(mAdapter);
                } else {
                    Toast.makeText(mContext, " >> " + dailyWeatherModels.getCod(), Toast.LENGTH_SHORT).show();
                }

                hideProgressNewDialog();
            } catch (Exception e1) {
                hideProgressNewDialog();
                e1.printStackTrace();
            }
        }
    }

}
