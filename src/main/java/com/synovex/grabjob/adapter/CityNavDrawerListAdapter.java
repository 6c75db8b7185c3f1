/*
 * Backs the city drawer list: each row shows a city's name and job count from list_item_city, and
 * recycled row views are reused. The adapter keeps the list reference it is given, so the caller's
 * later changes show after notifyDataSetChanged.
 */
package com.synovex.grabjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovex.grabjob.R;
import com.synovex.grabjob.model.AndroidCity;

import java.util.ArrayList;

/**
 * One drawer row a city with its job count. The row id is the city's Id.
 */
public class CityNavDrawerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AndroidCity> cities;

    public CityNavDrawerListAdapter(Context context, ArrayList<AndroidCity> cities, int selected) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the city's Id means item-click listeners receive that Id as their id argument,
        // not the row position.
        return cities.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; otherwise the old row's text views are
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_city, parent, false);
        }
        // The count goes through String.valueOf because setText with an int would be taken as a
        // string resource id.
        AndroidCity city = cities.get(position);
        ((TextView) convertView.findViewById(R.id.cityName)).setText(city.getCityName());
        ((TextView) convertView.findViewById(R.id.cityCount)).setText(String.valueOf(city.getCount()));
        return convertView;
    }
}
