/*
 * Adapter for the drawer menu. It starts empty; AddMydata replaces its contents and refreshes the
 * list, and getView binds each DataModel's name and icon into a reused list_item_menu row.
 * returndata hands out the live backing list rather than a copy.
 */
package com.wellador.weather.forecast.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.models.DataModel;

import java.util.ArrayList;

public class DrawerItemCustomAdapter extends BaseAdapter {
    ArrayList<DataModel> data = new ArrayList<>();
    LayoutInflater inflater;
    Context ctx;
    int item_id = 0;

    public DrawerItemCustomAdapter(Context c) {

        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;


    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DataModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder Holder;

        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_menu, null);
            Holder.tvMenuName = (TextView) convertView.findViewById(R.id.tvMenuName);
            Holder.imgicon = (ImageView) convertView.findViewById(R.id.ivIcon);
            convertView.setTag(Holder);

        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        Holder.tvMenuName.setText(data.get(position).name);
        Holder.imgicon.setImageResource(data.get(position).icon);
        return convertView;

    }

    class ViewHolder {
        ImageView imgicon;
        TextView tvMenuName;
    }

    public ArrayList<DataModel> returndata() {
        return data;
    }

    /**
     * Clears first and then copies. A null argument throws inside addAll after the clear, which is
     * caught, leaving the list empty before the refresh. Passing the list returned by returndata
     * also ends empty, because it is cleared before it is copied.
     */
    public void AddMydata(ArrayList<DataModel> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {

        }

        notifyDataSetChanged();
    }


}
