/*
 * Shows the stored city history and lets the user add a city by name. A search runs GetCityData,
 * which queries the current-weather endpoint behind the progress dialog. On a 200 answer it
 * appends the city's name and coordinates, saves the whole list and refreshes the rows. Tapping a
 * row stores that city's coordinates in preferences and in MainActivity's static fields, then
 * shows home, so the choice also survives a restart.
 */
package com.wellador.weather.forecast.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.fileuploadingoperation.FileOperation;
import com.wellador.weather.forecast.models.HistoryData;
import com.wellador.weather.forecast.models.SingleWeatherModel;
import com.wellador.weather.forecast.ui.BaseFragment;
import com.wellador.weather.forecast.ui.activityes.MainActivity;
import com.wellador.weather.forecast.ui.adapters.HistoryAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Cities: searches a city by name, keeps it in the stored history and makes a tapped one the
 * location that the screens load.
 */
public class HistoryFragment extends BaseFragment {

    Context mContext;
    FileOperation fileOperation;
    EditText etCity;
    ListView mHistoryList;
    HistoryAdapter mAdapter;
    /**
     * Starts empty and is replaced by the stored list, when one exists, before the adapter is
     * built from it.
     */
    ArrayList<HistoryData> alHistoryList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        etCity = (EditText) rootView.findViewById(R.id.et_city);
        mHistoryList = (ListView) rootView.findViewById(R.id.lv_history);
        String appData = PreferenceHelper.getFromUserDefaults(mContext, WsConstant.STRING_HISTORY_LIST);
        // The empty default means nothing was saved yet; checking first keeps an empty string away
        // from Gson.
        if (!appData.isEmpty()) {
            alHistoryList = PreferenceHelper.GetHistoryList(appData);
        }
        mAdapter = new HistoryAdapter(mContext, alHistoryList);
        mHistoryList.setAdapter(mAdapter);
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HistoryData city = alHistoryList.get(position);
                // Saved so that loadLocation picks this city on the next start. The static fields
                // are set as well because the screens read only those.
                PreferenceHelper.setValue(mContext, WsConstant.PRF_VALID_LATITUDE, city.cityLat);
                PreferenceHelper.setValue(mContext, WsConstant.PRF_VALID_LONGITUDE, city.cityLog);
                MainActivity.currentLat = city.cityLat;
                MainActivity.currentLongi = city.cityLog;
                ((MainActivity) getActivity()).displayView(0);
            }
        });
        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etCity.getText().toString().trim();
                // Input made only of spaces trims to empty and is rejected with a toast, so no
                // request is sent.
                if (name.isEmpty()) {
                    Toast.makeText(mContext, getResources().getString(R.string.enter_city), Toast.LENGTH_SHORT).show();
                } else {
                    new GetCityData().execute(name);
                }
            }
        });
        return rootView;
    }

    private class GetCityData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Shown before the request starts; onPostExecute hides it on every path.
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Encodes the name so spaces and accents survive the query, e.g. "New York"
                // becomes New+York. A failed encoding returns null without opening a connection.
                fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?q=" + URLEncoder.encode(params[0], "UTF-8") + "&appid=" + WsConstant.API_KEY);
            } catch (Exception e) {
                return null;
            }
            // A null result here ends in onPostExecute's catch, which still hides the dialog.
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            try {
                SingleWeatherModel singleWeatherInfo = new Gson().fromJson(res, SingleWeatherModel.class);
                // Duplicates are not checked, so searching the same city twice adds two rows.
                if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                    alHistoryList.add(new HistoryData(singleWeatherInfo.getName(), singleWeatherInfo.getCoord().getLat(), singleWeatherInfo.getCoord().getLon()));
                    // Re-serializes the whole list on every add, replacing the stored JSON.
                    PreferenceHelper.SaveHistoryList(mContext, alHistoryList);
                    mAdapter.notifyDataSetChanged();
                    // The field is cleared only on success, so a misspelled name stays there to be
                    // edited.
                    etCity.setText("");
                } else {
                    Toast.makeText(mContext, " >> " + singleWeatherInfo.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgressNewDialog();
            } catch (Exception e1) {
                // The dialog must also be hidden here, because an exception skips the hide call
                // above.
                hideProgressNewDialog();
                e1.printStackTrace();
            }
        }
    }
}
