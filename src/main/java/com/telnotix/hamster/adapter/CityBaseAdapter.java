/*
 * Base RecyclerView adapter that shares a city list and context with subclasses and takes item ids
 * from the hash of each city's getPys() value.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telnotix.hamster.model.City;

import java.util.List;

public abstract class CityBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<City> cityList;

    public CityBaseAdapter() {
        setHasStableIds(true);
    }

    public void setCityData(List<City> cityList, Context context) {
        this.cityList = cityList;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Two cities with equal getPys() values get the same id, and cityList stays null until
        // setCityData has run.
        return cityList.get(position).getPys().hashCode();
    }
}
