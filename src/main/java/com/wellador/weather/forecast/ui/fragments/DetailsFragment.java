/*
 * Shows humidity and pressure taken from the current-weather JSON that HomeFragment keeps in
 * preferences, without a network request of its own. onCreateView still requires a connection;
 * offline, it shows a toast and leaves both fields at their layout defaults. Online, Init binds
 * the two text views and GetData fills them from the stored string.
 */
package com.wellador.weather.forecast.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.extra.ConnectionDetector;
import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.models.SingleWeatherModel;
import com.wellador.weather.forecast.ui.BaseFragment;
import com.wellador.weather.forecast.wegets.CustomTextView;

public class DetailsFragment extends BaseFragment {

    Context mContext;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    public static boolean isCtype = true;
    CustomTextView tvHumidity,tvPressure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            Init(rootView);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void Init(View v) {
        tvHumidity=(CustomTextView)v.findViewById(R.id.tv_humidity);
        tvPressure =(CustomTextView)v.findViewById(R.id.tv_pressure);
        GetData();
    }
    private  void  GetData()
    {
        // Reads the current weather JSON cached by HomeFragment
        String res = PreferenceHelper.getValue(getActivity(),WsConstant.PRF_CURENT_DATA,"");
        SingleWeatherModel singleWeatherInfo = new Gson().fromJson(res, SingleWeatherModel.class);
        // An empty string parses to null. HomeFragment stores the JSON only when its cod is "200",
        // so a stored response normally passes this check.
        if (singleWeatherInfo != null && singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
            // Humidity is shown as the raw string with a percent sign appended, e.g. "83" becomes
            // "83%".
            tvHumidity.setText(singleWeatherInfo.getMain().getHumidity()+"%");
            // The pressure string must be numeric for parseFloat; Math.round then gives the
            // nearest whole number, so "1012.6" is shown as "1013".
            float Pressure = Float.parseFloat(singleWeatherInfo.getMain().getPressure());
            tvPressure.setText(""+Math.round(Pressure)) ;
        }
    }
}
