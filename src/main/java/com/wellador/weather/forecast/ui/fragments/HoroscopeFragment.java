/*
 * Lists the horoscope_signs names in a RecyclerView and registers itself as the adapter's click
 * listener. A tap shows a toast with the sign and the horoscope_dates entry at the same index.
 * Both arrays are read in onCreateView and must stay aligned in order and length.
 */
package com.wellador.weather.forecast.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.ui.BaseFragment;
import com.wellador.weather.forecast.ui.adapters.HoroscopeAdapter;
import com.wellador.weather.forecast.ui.adapters.ItemClickListener;

import java.util.Arrays;

/**
 * The twelve signs; a tap shows the sign's date range.
 */
public class HoroscopeFragment extends BaseFragment implements ItemClickListener {

    String[] signs, dates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_horoscope, container, false);
        signs = getResources().getStringArray(R.array.horoscope_signs);
        dates = getResources().getStringArray(R.array.horoscope_dates);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_horoscope);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the names go to the adapter; the dates stay here and are looked up by position when
        // a row is tapped.
        HoroscopeAdapter adapter = new HoroscopeAdapter(getActivity(), Arrays.asList(signs));
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onClick(View view, int position) {
        // A position past the shorter array throws, e.g. twelve signs with eleven dates fails on
        // the last row.
        Toast.makeText(getActivity(), signs[position] + " : " + dates[position], Toast.LENGTH_SHORT).show();
    }
}
