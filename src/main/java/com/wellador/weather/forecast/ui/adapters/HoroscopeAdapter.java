package com.wellador.weather.forecast.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.wegets.CustomTextView;

import java.util.List;

/**
 * RecyclerView adapter that shows each name from the given list with the icon at the same index in
 * a fixed twelve-drawable array. The list therefore needs at most twelve entries, in the array's
 * order; a thirteenth would throw ArrayIndexOutOfBoundsException in onBindViewHolder. Each row's
 * ViewHolder forwards taps, with the current adapter position, to the listener set through
 * setClickListener.
 */
public class HoroscopeAdapter extends RecyclerView.Adapter<HoroscopeAdapter.ViewHolder> {

    private List<String> cities;
    private ItemClickListener clickListener;
    private Context mContext;
    int[] myImageList;

    public HoroscopeAdapter(Context context, List<String> cities) {
        this.cities = cities;
        this.mContext = context;
        myImageList = new int[]{R.drawable.ich_aries, R.drawable.ich_taurus,
                R.drawable.ich_gemini, R.drawable.ich_cancer,
                R.drawable.ich_leo, R.drawable.ich_virgo,
                R.drawable.ich_libra, R.drawable.ich_scorpio,
                R.drawable.ich_sagittarius, R.drawable.ich_capricorn,
                R.drawable.ich_aquarius, R.drawable.ich_pisces
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_horoscope, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String city = cities.get(position);
        viewHolder.tv_name.setText(city);
        viewHolder.img_horoscope.setImageResource(myImageList[position]);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cities == null ? 0 : cities.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomTextView tv_name;
        public ImageView img_horoscope;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (CustomTextView) itemView.findViewById(R.id.tv_name);
            img_horoscope = (ImageView) itemView.findViewById(R.id.img_horoscope);
            // The tag is the row view itself.
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until setClickListener has supplied a listener.
            if (clickListener != null) {
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }
}
