/*
 * Broadcast receiver that does nothing with any intent it receives.
 */
package com.wellador.weather.forecast.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
