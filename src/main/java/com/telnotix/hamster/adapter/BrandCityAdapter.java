/*
 * Shows a flat list of City entries in a RecyclerView, where each entry's type chooses its layout
 * and how it is bound. getPositionForLetter lets a letter index jump to a group's header. Brand
 * rows open BrandDetailActivity with the brand's id, and the hot row holds a grid through
 * HotBrandAdapter.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.BrandDetailActivity;
import com.telnotix.hamster.model.City;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.R;

import java.util.List;

/**
 * The lettered brand index: a group's header row (type 1) shows its title, a brand row (type 0)
 * its logo and name and opens the brand's page, the hot row (type 2) the hot brands in a grid.
 */
public class BrandCityAdapter extends CityBaseAdapter<RecyclerView.ViewHolder> {

	/**
	 * context and cityList are fields of CityBaseAdapter.
	 */
	public BrandCityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cityList = cities;
	}

	public void setData(List<City> cities, Context context) {
		// Replaces the data through the base class's setCityData.
		setCityData(cities, context);
	}

	/** The position of the first group header whose title starts with the letter; -1 if none. */
	public int getPositionForLetter(String letter) {
		for (int i = 0; i < cityList.size(); i++) {
			// Only header rows match, compared by their pys text; for example, "B" finds the first
			// header whose pys starts with B.
			if (cityList.get(i).getType() == 1 && cityList.get(i).getPys().startsWith(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getItemCount() {
		// A null list gives no rows.
		return cityList == null ? 0 : cityList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The entry's own type picks the layout: 1 is a header, 2 the hot grid, and any other
		// value a brand row.
		return cityList.get(position).getType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == 1 ? R.layout.item_brand_city_header : viewType == 2 ? R.layout.item_brand_city_hot : R.layout.item_brand_city;
		// An anonymous ViewHolder is enough because binding looks views up from itemView each
		// time.
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final City city = cityList.get(position);
		View view = holder.itemView;
		// The header layout's root must be a TextView and the hot layout's root a GridView for the
		// casts below.
		if (city.getType() == 1) {
			((TextView) view).setText(city.getPys());
		} else if (city.getType() == 2) {
			((GridView) view).setAdapter(new HotBrandAdapter(context, city.getList()));
		} else {
			((TextView) view.findViewById(R.id.brand_city_name)).setText(city.getName());
			ImageLoaderHelper.getInstance(context).displayImage((ImageView) view.findViewById(R.id.brand_city_logo), city.getLogo());
			// The separator is hidden under the last brand of a group.
			view.findViewById(R.id.brand_city_line).setVisibility(city.isCityBottom() ? View.GONE : View.VISIBLE);
			// A new listener on each bind captures this row's city, so a recycled row opens the
			// right brand.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, BrandDetailActivity.class).putExtra("id", city.getId()));
				}
			});
		}
	}
}
