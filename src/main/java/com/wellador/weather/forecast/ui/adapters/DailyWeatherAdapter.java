/*
 * ListView adapter that draws one row per daily forecast entry and reuses inflated rows through a
 * ViewHolder stored as the view's tag. Each row shows a weekday and month/day taken from dt
 * seconds in the stored time zone, the capitalized main weather, max and min in Celsius or
 * Fahrenheit according to HomeFragment.isCtype, and a glyph from the weather icon font. The
 * adapter keeps the caller's list itself, so changes made to that list show once
 * notifyDataSetChanged runs.
 */
package com.wellador.weather.forecast.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.Utils.TempUnitConverter;
import com.wellador.weather.forecast.Utils.Util;
import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.Utilitses;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.models.DailyWeatherModels;
import com.wellador.weather.forecast.ui.fragments.HomeFragment;
import com.wellador.weather.forecast.wegets.CustomTextView;

import java.util.ArrayList;

public class DailyWeatherAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    ArrayList<DailyWeatherModels.List> data = new ArrayList<>();
    private LayoutInflater infalter;
    Typeface weatherFont;

    public DailyWeatherAdapter(Context mContext, ArrayList<DailyWeatherModels.List> mData) {
        this.mContext = mContext;
        this.data = mData;
        infalter = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once per adapter instead of once per row.
        weatherFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericonsfont.ttf");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up and the typeface is applied only when a row is first inflated;
        // recycled rows get the same holder back from the tag.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_daily_weather_list, null);
            holder = new ViewHolder();
            holder.tvDay = (CustomTextView) convertView.findViewById(R.id.tv_day);
            holder.tvWeatherType = (CustomTextView) convertView.findViewById(R.id.tv_weather_type);
            holder.tvWeatherMax = (CustomTextView) convertView.findViewById(R.id.tv_weather_max);
            holder.tvIcon = (TextView) convertView.findViewById(R.id.my_weather_icon);
            holder.tvIcon.setTypeface(weatherFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // dt is seconds as a string; for example "86400" becomes 86,400,000 ms for Util.getDate.
        long msecond = Long.parseLong(data.get(position).getDt());
        String zoneid = PreferenceHelper.getFromUserDefaults(mContext, WsConstant.PRF_TIMEZOONE_ID);
        holder.tvDay.setText("" + Util.getDate((1000 * msecond), "EEEE (MM/dd)", zoneid));

        holder.tvWeatherType.setText(Utilitses.capitalize(data.get(position).getWeather().get(0).getMain()));
        // Shows the integer parts of max and min as "max°/min°", both in the unit chosen by
        // HomeFragment.isCtype.
        if (HomeFragment.isCtype) {
            holder.tvWeatherMax.setText(TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMax()).intValue() + "°/" + TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMin()).intValue() + "°");
        } else {
            holder.tvWeatherMax.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMax()).intValue() + "°/" + TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMin()).intValue() + "°");
        }
        // The first weather entry's icon code selects the glyph shown in the icon-font TextView.
        Utilitses.setWeatherTypeFace(holder.tvIcon, data.get(position).getWeather().get(0).getIcon());
        return convertView;
    }

    static class ViewHolder {
        CustomTextView tvDay;
        CustomTextView tvWeatherType;
        CustomTextView tvWeatherMax;
        TextView tvIcon;
    }
}
