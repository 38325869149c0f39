/*
 * Broadcast receiver that fetches the current weather for MainActivity.currentLat and currentLongi
 * and posts it as an ongoing notification. onReceive calls goAsync and starts GetWeatherData.
 * doInBackground sends a GET through FileOperation and returns the body. onPostExecute, on the
 * main thread, parses the body with Gson. Only when cod is "200" does it save the raw JSON under
 * PRF_CURENT_DATA, copy temp, max and min into this receiver's fields, and, if the isNotification
 * preference (default true) allows, call GenerateCustomNotification, which reads those fields and
 * so must run after they are set.
 */
package com.wellador.weather.forecast.extra;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.Utils.TempUnitConverter;
import com.wellador.weather.forecast.Utils.Util;
import com.wellador.weather.forecast.fileuploadingoperation.FileOperation;
import com.wellador.weather.forecast.models.SingleWeatherModel;
import com.wellador.weather.forecast.ui.activityes.MainActivity;
import com.wellador.weather.forecast.ui.fragments.HomeFragment;

public class GenerateWeatherNoti extends BroadcastReceiver {
    /**
     * Kept from onReceive so the async task's onPostExecute can reach preferences and the
     * notification service.
     */
    Context context;
    NotificationCompat.Builder mBuilder;
    /**
     * Raw temperature strings from the response; each starts as "0" and is overwritten in
     * onPostExecute before GenerateCustomNotification converts it.
     */
    String temp = "0", tempMax = "0", tempMin = "0";
    FileOperation fileOperation;
    /**
     * Handle returned by goAsync; onPostExecute calls finish on it once the result has been
     * handled.
     */
    PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.e("onrecieve", "true");
        fileOperation = new FileOperation(context);
        // Keeps the broadcast, and so the process, alive until onPostExecute finishes it.
        pendingResult = goAsync();
        new GetWeatherData().execute();
    }

    /**
     * Posts notification id 1111, so each new reading replaces the previous weather notification
     * instead of adding another. An IndexOutOfBoundsException, such as get(0) on an empty weather
     * list, is swallowed and nothing is posted.
     */
    public void GenerateCustomNotification(Context context, SingleWeatherModel singleWeatherModel) {
        try {
            // Below API 11 a plain title and text notification is built, with a back stack from
            // MainActivity's declared parent so that Back leads up through it.
            if (Build.VERSION.SDK_INT < 11) {
                mBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(Utilitses.capitalize(singleWeatherModel.getName()))
                        .setContentText(Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription()))
                        .setOngoing(true);
                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.putExtra("from1", 1);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                1,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(1111, mBuilder.build());
            } else {
                // From API 11 the notification uses the custom_notification layout, which is
                // attached after build() by replacing contentView.
                RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                simpleContentView.setImageViewResource(R.id.iv_weathericon, getWeatherIconId(context, singleWeatherModel.getWeather().get(0).getIcon()));
                Intent notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.putExtra("from1", 1);
                // NEW_TASK together with CLEAR_TASK makes a tap start MainActivity in a fresh
                // task, removing any activities already in that task.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, 0);
                String weather, maxmin;
                // HomeFragment.isCtype picks the unit: when true, weather reads "<int>°C" and
                // maxmin reads "<max>Max   <min>Min", built from the Celsius conversions;
                // otherwise Fahrenheit is used.
                if (HomeFragment.isCtype) {
                    weather = TempUnitConverter.convertToCelsius(temp).intValue() + "°C";
                    maxmin = TempUnitConverter.convertToCelsius(tempMax).intValue() + "Max   " + TempUnitConverter.convertToCelsius(tempMin).intValue() + "Min";
                } else {
                    weather = TempUnitConverter.convertToFahrenheit(temp).intValue() + "°F";
                    maxmin = TempUnitConverter.convertToFahrenheit(tempMax).intValue() + "Max   " + TempUnitConverter.convertToFahrenheit(tempMin).intValue() + "Min";
                }
                // dt holds seconds as a string and is multiplied by 1000 below for formatting; for
                // example "90" becomes 90000 ms. A non-numeric value throws NumberFormatException,
                // which this method does not catch, so it reaches onPostExecute's catch.
                long msecond = Long.parseLong(singleWeatherModel.getDt());
                String zoneid = PreferenceHelper.getFromUserDefaults(context, WsConstant.PRF_TIMEZOONE_ID);
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(Utilitses.capitalize(singleWeatherModel.getName()))
                        .setContentText(weather + " " + maxmin)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent)
                        .build();
                notification.contentView = simpleContentView;
                notification.contentView.setTextViewText(R.id.tv_weather, weather);
                // tv_weatherminmax receives the reading's time, formatted "hh:mm a" in the stored
                // time zone id; maxmin appears only in the builder's content text.
                notification.contentView.setTextViewText(R.id.tv_weatherminmax, Util.getDate((1000 * msecond), "hh:mm a", zoneid));
                notification.contentView.setTextViewText(R.id.tv_city_name, singleWeatherModel.getName());
                notification.contentView.setTextViewText(R.id.tv_weather_type, Utilitses.capitalize(singleWeatherModel.getWeather().get(0).getDescription().toString()));
                // FLAG_ONGOING_EVENT stops the notification from being dismissed by a swipe or by
                // clear-all.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notificationManager.notify(1111, notification);
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }

    /**
     * Looks up a drawable named "lg_" plus the icon code; for example, bgname "01n" looks up
     * "lg_01n". getIdentifier returns 0 when no such drawable exists.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getWeatherIconId(Context mContext, String bgname) {
        String filename = "lg_" + bgname;
        int resdID = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
        return resdID;
    }

    private class GetWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected String doInBackground(String... params) {
            Log.e("PlusOneDummyView", "doInBackground: " + MainActivity.currentLat + " > " + MainActivity.currentLongi);
            // Queries the current-weather endpoint with the stored coordinates and API_KEY as
            // appid; the HTTP work stays off the main thread here.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/weather?lat=" + MainActivity.currentLat + "&lon=" + MainActivity.currentLongi + "&cnt=10&appid=" + WsConstant.API_KEY);
            // finish() yields the response body, which becomes res in onPostExecute.
            return fileOperation.finish();
        }


        @Override
        protected void onPostExecute(String res) {

            Log.e("TAG", "onPostExecute: " + res);
            try {
                // A null or malformed body throws here or at getCod and lands in the catch below, so
                // nothing is saved or posted.
                SingleWeatherModel singleWeatherInfo = new Gson().fromJson(res, SingleWeatherModel.class);
                // Any other cod leaves the saved JSON, the fields and the notification as they
                // were.
                if (singleWeatherInfo.getCod().equalsIgnoreCase("200")) {
                    PreferenceHelper.setValue(context, WsConstant.PRF_CURENT_DATA, res);
                    temp = singleWeatherInfo.getMain().getTemp();
                    tempMax = singleWeatherInfo.getMain().getTemp_max();
                    tempMin = singleWeatherInfo.getMain().getTemp_min();

                    boolean isnotification = PreferenceHelper.getBooleanValue(context, WsConstant.isNotification, true);
                    if (isnotification) {
                        GenerateCustomNotification(context, singleWeatherInfo);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Placed after the try/catch so the broadcast is released whether parsing succeeded or
            // failed.
            pendingResult.finish();
        }

    }
}
