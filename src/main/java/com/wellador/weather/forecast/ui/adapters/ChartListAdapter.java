/*
 * Backs a ListView with a list of strings, showing each one in row_chart's tv_chart_name, with the
 * position used as the item id. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.wellador.weather.forecast.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellador.weather.forecast.R;

import java.util.ArrayList;

/**
 * ListView adapter for the chart names, one row each.
 */
public class ChartListAdapter extends BaseAdapter {
    ArrayList<String> data;
    private LayoutInflater infalter;

    public ChartListAdapter(Context mContext, ArrayList<String> mData) {
        this.data = mData;
        infalter = LayoutInflater.from(mContext);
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
        // Inflates a row only when the ListView offers no recycled view; recycled rows always get
        // their text reset.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_chart, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_chart_name)).setText(data.get(position));
        return convertView;
    }
}
