/*
 * Shows each region's name in a region_list row, inflating a row only when no recycled view is
 * given and otherwise reusing the ViewHolder stored in its tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_REGIONS;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

	private List<TelnoTix_REGIONS> regions;
	private LayoutInflater inflater;

	public RegionAdapter(Context context,
			List<TelnoTix_REGIONS> regions) {

		this.regions = regions;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row id equals the position, so ids are not tied to a region if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view;
		if (convertView == null) {

			holder = new ViewHolder();

			view = inflater.inflate(R.layout.region_list, null);

			holder.nameText = (TextView) view.findViewById(R.id.region_name);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Bound after the inflate-or-reuse branch so a recycled row always gets the name for its
		// current position.
		TelnoTix_REGIONS region = regions.get(position);
		holder.nameText.setText(region.getName());

		return view;
	}

	class ViewHolder {
		private TextView nameText;
	}
}
