/*
 * Implemented by a screen that wants row taps together with the row's position, as
 * HoroscopeFragment does.
 */
package com.wellador.weather.forecast.ui.adapters;

import android.view.View;

/**
 * Receives taps on a RecyclerView row with the row's position.
 */
public interface ItemClickListener {
    void onClick(View view, int position);
}
