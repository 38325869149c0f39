/*
 * Shows a list of entries read from a string-array resource and opens a chat screen for whichever
 * row is tapped. onCreateView inflates the layout, keeps the host activity in two fields and calls
 * Init. Init fills the ListView through ChartListAdapter and wires the click handler.
 */
package com.wellador.weather.forecast.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellador.weather.forecast.R;
import com.wellador.weather.forecast.ui.BaseFragment;
import com.wellador.weather.forecast.ui.adapters.ChartListAdapter;
import com.wellador.weather.forecast.ui.chats.NewChatviewActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ChartFragment extends BaseFragment {

    Context mContext;
    Activity activity;
    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chats, container, false);
        mContext = getActivity();
        activity = getActivity();
        Init(rootView);
        return rootView;
    }

    private void Init(View v) {
        mListView = (ListView) v.findViewById(R.id.listView1);
        // The list rows follow the order of this array, so row i always shows array index i.
        String[] chartNames = getActivity().getResources().getStringArray(R.array.array_chat);
        ArrayList<String> stringList = new ArrayList<>(Arrays.asList(chartNames));
        Log.e("TAG", "ChartListAdapter: " + stringList.toString());
            ChartListAdapter maAdapter = new ChartListAdapter(getActivity(), stringList);
            mListView.setAdapter(maAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent ii = new Intent(getActivity(), NewChatviewActivity.class);
                // Only the zero-based row index travels to NewChatviewActivity, not the row text;
                // tapping the third row sends 2 under the extra "pos".
                ii.putExtra("pos",i);
                startActivity(ii);
            }
        });
    }

}
