/*
 * Adapter listing saved cities by name, each row with a delete icon. A tap reloads the stored
 * history from preferences, removes the same index from that list and from the adapter's own list,
 * saves the shortened list back, and redraws. GetHistoryData returns an empty list when nothing
 * has been saved.
 */
package com.wellador.weather.forecast.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.extra.PreferenceHelper;
import com.wellador.weather.forecast.extra.Utilitses;
import com.wellador.weather.forecast.extra.WsConstant;
import com.wellador.weather.forecast.models.HistoryData;
import com.wellador.weather.forecast.wegets.CustomTextView;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    Context mContext;
    private LayoutInflater infalter;
    Typeface weatherFont;
    ArrayList<HistoryData> data = new ArrayList<>();


    public HistoryAdapter(Context mContext, ArrayList<HistoryData> mData) {
        this.mContext = mContext;
        // Holds the caller's list itself, so deletions made here also change that list.
        this.data = mData;
        infalter = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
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
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_history_city, null);
            holder = new ViewHolder();
            holder.tvCity = (CustomTextView) convertView.findViewById(R.id.tv_city_name);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_delate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCity.setText(Utilitses.capitalize(data.get(position).cityName));
        // Each bind sets a new listener on the icon, replacing the one from the row's earlier
        // position.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: ");
                ArrayList<HistoryData> alHistoryList = GetHistoryData();
                Log.e("TAG", "onClick: "+alHistoryList.size()+" >> "+position);
                // The same index is removed from both lists, so the stored list and data must hold
                // the same cities in the same order.
                alHistoryList.remove(position);
                data.remove(position);
                saveHistoryData(alHistoryList);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void saveHistoryData(ArrayList<HistoryData> alHistoryList) {
        PreferenceHelper.SaveHistoryList(mContext, alHistoryList);
    }

    private ArrayList<HistoryData> GetHistoryData() {
        ArrayList<HistoryData> app_datas = new ArrayList<>();
        String appData = PreferenceHelper.getFromUserDefaults(mContext, WsConstant.STRING_HISTORY_LIST);
        // An empty stored string means no history, so parsing is skipped and the empty list is
        // returned.
        if (!appData.equals("") && !appData.isEmpty()) {
            app_datas = PreferenceHelper.GetHistoryList(appData);
        }
        return app_datas;
    }

    static class ViewHolder {
        CustomTextView tvCity;
        ImageView ivIcon;
    }
}
