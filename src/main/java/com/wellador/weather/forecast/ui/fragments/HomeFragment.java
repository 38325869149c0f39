/*
 * Loads the current weather for the device's coordinates and shows temperature, high and low,
 * description, icon and date, and can mirror these in an ongoing notification. Init binds the
 * views and, only when online, starts GetWeatherData and loads a banner ad. On a "200" response,
 * GetWeatherData caches the raw JSON in preferences for DetailsFragment and keeps the temperature
 * strings in fields. It then starts GetTimezoneTask and fills the views. GetTimezoneTask resolves
 * a time zone id for the coordinates through downloadUrl and stores it in preferences, where date
 * formatting reads it.
 */
package com.wellador.weather.forecast.ui.fragments;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.wellador.weather.forecast.Advertize.LoadAds;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.Utils.TempUnitConverter;
import com.wellador.weather.forecast.Utils.Util;
import com.wellador.weather.forecast.extra.ConnectionDetector;
import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.Utilitses;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.fileuploadingoperation.FileOperation;
import com.wellador.weather.forecast.models.SingleWeatherModel;
import com.wellador.weather.forecast.ui.BaseFragment;
import com.wellador.weather.forecast.ui.activityes.MainActivity;
import com.wellador.weather.forecast.wegets.CustomTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    CustomTextView mCurrentTemperatureTextView, mWeatherType, mDate, tv_maxmin;
    Context mContext;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private FileOperation fileOperation;
    ImageView iv_weathericon;
    NotificationCompat.Builder mBuilder;
    /**
     * Raw temperature strings from the last successful response, shared by setWeatherText and
     * GenerateCustomNotification so both format the same values; they hold "0" until a response
     * arrives.
     */
    String temp = "0";
    String tempMax = "0";
    String tempMin = "0";

    /**
     * When true, temperatures are formatted in Celsius, otherwise Fahrenheit. The flag is static,
     * so every instance reads the same value at each formatting call.
     */
    public static boolean isCtype = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        setHasOptionsMenu(true);
        Init(rootView);
        return rootView;
    }

    private void Init(View v) {
        mWeatherType = (CustomTextView) v.findViewById(R.id.tv_weather_type);
        mDate = (CustomTextView) v.findViewById(R.id.tv_date);
        mCurrentTemperatureTextView = (CustomTextView) v.findViewById(R.id.current_temperature);
        tv_maxmin = (CustomTextView) v.findViewById(R.id.tv_maxmin);
        iv_weathericon = (ImageView) v.findViewById(R.id.iv_weathericon);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // Offline, neither the weather request nor the ad load happens, and the views keep their
        // layout contents.
        if (isInternetPresent) {
            new HomeFragment.GetWeatherData().execute();
            LoadAds loadAds = new LoadAds(getActivity());
            AdView adView = (AdView) v.findViewById(R.id.adView);
            loadAds.LoadBanner(adView);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    private class GetWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showProgressNewDialog(12);
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("PlusOneDummyView", "doInBackground: " + MainActivity.currentLat + " > " + MainActivity.currentLongi);
            // The coordinates come from MainActivity's statics and are read on the background
            // thread at request time.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?lat=" + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi + "&cnt=10&appid=YOUR_OPENWEATHERMAP_APP_ID");
            return fileOperation.finish();
        }

        @Override
        protected void onPostExecute(String res) {
            Log.e("TAG", "onPostExecute: " + res);
            try {
                SingleWeatherModel singleWeatherInfo = new Gson().fromJson(res, SingleWeatherModel.class);
                // An empty body parses to null, and getCod then throws NullPointerException; the
                // catch below still closes the dialog.
                if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                    // Only responses whose cod is "200" are cached, so DetailsFragment finds
                    // either such a response or its empty default.
                    PreferenceHelper.setValue(getActivity(), WsConstant.PRF_CURENT_DATA, res);
                    temp = singleWeatherInfo.getMain().getTemp();
                    tempMax = singleWeatherInfo.getMain().getTemp_max();
                    tempMin = singleWeatherInfo.getMain().getTemp_min();
                    HomeFragment.GetTimezoneTask timezoneTask = new HomeFragment.GetTimezoneTask();
                    // The three values arrive in GetTimezoneTask as place[0], place[1] and
                    // place[2]: latitude, longitude and the observation timestamp.
                    timezoneTask.execute(singleWeatherInfo.getCoord().getLat(), singleWeatherInfo.getCoord().getLon(), singleWeatherInfo.getDt());

                    // This must follow the three field assignments above, because setWeatherText
                    // reads those fields.
                    setWeatherText();
                    setWeatherIcon(mContext, singleWeatherInfo.getWeather().get(0).getIcon(), iv_weathericon);
                    // When the preference has never been written, the notification is shown by
                    // default.
                    boolean isnotification = PreferenceHelper.getBooleanValue(getActivity(), WsConstant.isNotification, true);
                    if (isnotification) {
                        GenerateCustomNotification(getActivity(), singleWeatherInfo);
                    }

                    mWeatherType.setText(Utilitses.capitalize(singleWeatherInfo.getWeather().get(0).getDescription()));
                    MainActivity.cityName = singleWeatherInfo.getName();

                    MainActivity.tvTital.setText(singleWeatherInfo.getName() + " - " + getResources().getString(R.string.app_name));
                    // dt is in epoch seconds and is multiplied by 1000 for milliseconds, e.g.
                    // 1700000000 becomes 1700000000000.
                    long msecond = Long.parseLong(singleWeatherInfo.getDt());
                    // The timezone task started above has not finished yet, so this reads the zone
                    // id stored by an earlier run, or none on the first run.
                    String zoneid = PreferenceHelper.getFromUserDefaults(mContext, WsConstant.PRF_TIMEZOONE_ID);
                    mDate.setText(Util.getDate(msecond * 1000, "dd MMM, yyyy", zoneid));
                } else {
                    Toast.makeText(mContext, " >> " + singleWeatherInfo.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgressNewDialog();
            } catch (Exception e1) {
                hideProgressNewDialog();
                e1.printStackTrace();
            }
        }
    }
    /**
     * Converts the stored strings with TempUnitConverter and keeps only the whole part via
     * intValue, so a converted 21.7 is shown as "21°C". The high and low come out as, e.g., "25Max
     * 18Min" with three spaces between them.
     */
    private void setWeatherText() {
        if (isCtype) {
            mCurrentTemperatureTextView.setText(TempUnitConverter.convertToCelsius(temp).intValue() + "\u00B0C");
            tv_maxmin.setText(TempUnitConverter.convertToCelsius(tempMax).intValue() + "Max" + "   " + TempUnitConverter.convertToCelsius(tempMin).intValue() + "Min");
        } else {
            mCurrentTemperatureTextView.setText(TempUnitConverter.convertToFahrenheit(temp).intValue() + "\u00B0F");
            tv_maxmin.setText(TempUnitConverter.convertToFahrenheit(tempMax).intValue() + "Max" + "   " + TempUnitConverter.convertToFahrenheit(tempMin).intValue() + "Min");
        }
    }

    /**
     * Looks up a drawable named "lg_" plus the icon code, e.g. icon "10n" gives "lg_10n".
     * getIdentifier returns 0 when no such drawable exists, and then bg_01d is used instead.
     * setBackground is an API 16 method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setWeatherIcon(Context mContext, String bgname, ImageView iv) {
        String filename = "lg_" + bgname;
        int resdID = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
        if (resdID == 0){
            iv.setBackgroundResource(R.drawable.bg_01d);
        } else {
            Drawable d = mContext.getResources().getDrawable(resdID);
            iv.setBackground(d);
        }
    }

    /**
     * Uses the same "lg_" name lookup as setWeatherIcon, but returns the raw resource id, which is
     * 0 when no drawable matches.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getWeatherIconId(Context mContext, String bgname) {
        String filename = "lg_" + bgname;
        int resdID = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
        return resdID;
    }

    /**
     * Reads the whole response body line by line and joins the lines without separators, which
     * leaves JSON content intact. An exception inside the try is logged and the method returns an
     * empty string. Closing the stream in finally can still throw IOException to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.e("Exception while", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    private class GetTimezoneTask extends AsyncTask<String, Void, String> {
        /**
         * place[2] is the epoch-seconds observation time, which the time zone service uses to pick
         * the offset in effect at that moment.
         */
        protected String doInBackground(String... place) {
            String data = "";
            String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + place[0].toString() + "," + place[1].toString() + "&timestamp=" + place[2].toString() + "&key=YOUR_GOOGLE_API_KEY";
            // Log the request without the API key
            Log.e("TAG", "doInBackground: " + url.substring(0, url.indexOf("&key=")));
            try {
                data = downloadUrl(url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("TAG", "doInBackground: " + result);
            try {
                // An empty result from a failed download makes JSONObject throw JSONException,
                // which is caught, so the previously stored zone id stays in place.
                JSONObject job = new JSONObject(result);
                // Only ZERO_RESULTS is excluded here; any other status without a timeZoneId key
                // makes getString throw JSONException, which is also caught.
                if (!job.getString("status").equalsIgnoreCase("ZERO_RESULTS")) {
                    PreferenceHelper.setValue(mContext, WsConstant.PRF_TIMEZOONE_ID, job.getString("timeZoneId"));
                    Log.e("TAG", "onPostExecute:timeZoneId " + job.getString("timeZoneId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts an ongoing notification under the fixed id 1111, so each call replaces the previous
     * one instead of adding another. Below API 11 it uses a plain title and text with a back-stack
     * intent; otherwise it fills a custom RemoteViews layout. Only IndexOutOfBoundsException is
     * caught, which get(0) throws on an empty weather list; in that case no notification is
     * posted.
     */
    public void GenerateCustomNotification(Context context, SingleWeatherModel singleWeatherModel) {
        try {
            if (Build.VERSION.SDK_INT < 11) {
                mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification).setContentTitle(Utilitses.capitalize(singleWeatherModel.getName())).setContentText(Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription())).setOngoing(true);
                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.putExtra("from1", 1);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                // With request code 1 and FLAG_UPDATE_CURRENT, re-posting updates the extras of an
                // existing matching PendingIntent instead of creating a new one.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(1111, mBuilder.build());
            } else {
                RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                simpleContentView.setImageViewResource(R.id.iv_weathericon, getWeatherIconId(getActivity(), singleWeatherModel.getWeather().get(0).getIcon()));
                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.putExtra("from1", 1);
                // NEW_TASK together with CLEAR_TASK opens MainActivity at the root of a fresh
                // task, carrying the "from1" extra set above.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, 0);
                String weather;
                String maxmin;
                if (isCtype) {
                    weather = TempUnitConverter.convertToCelsius(temp).intValue() + "\u00B0C";
                    maxmin = TempUnitConverter.convertToCelsius(tempMax).intValue() + "Max" + "   " + TempUnitConverter.convertToCelsius(tempMin).intValue() + "Min";
                } else {
                    weather = TempUnitConverter.convertToFahrenheit(temp).intValue() + "\u00B0F";
                    maxmin = TempUnitConverter.convertToFahrenheit(tempMax).intValue() + "Max" + "   " + TempUnitConverter.convertToFahrenheit(tempMin).intValue() + "Min";
                }
                long msecond = Long.parseLong(singleWeatherModel.getDt());
                String zoneid = PreferenceHelper.getFromUserDefaults(mContext, WsConstant.PRF_TIMEZOONE_ID);
                Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification).setContentTitle(Utilitses.capitalize(singleWeatherModel.getName())).setContentText(weather + " " + maxmin).setPriority(Notification.PRIORITY_MAX).setContentIntent(pendingIntent).build();
                // The custom layout is assigned after build(), so it replaces the standard
                // template while the title and text set on the builder remain as notification
                // fields.
                notification.contentView = simpleContentView;
                notification.contentView.setTextViewText(R.id.tv_weather, weather);
                // This view receives the observation time in "hh:mm a" form, e.g. "03:45 PM". The
                // max/min string appears only in the builder's content text.
                notification.contentView.setTextViewText(R.id.tv_weatherminmax, Util.getDate(msecond * 1000, "hh:mm a", zoneid));
                notification.contentView.setTextViewText(R.id.tv_city_name, singleWeatherModel.getName());
                notification.contentView.setTextViewText(R.id.tv_weather_type, Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription().toString()));
                // FLAG_ONGOING_EVENT keeps the notification from being swiped away by the user.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notificationManager.notify(1111, notification);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

}
