/*
 * Shows a list of cities, each row reusing a cached holder and showing only the city's name.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CITY;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private Context context;

	// holder可复用 设置所有控件都为成员变量的类
	private class CityViewHolder {
		TextView nameText;
	}

	private ArrayList<TelnoTix_CITY> cities;

	public CityAdapter(Context context, ArrayList<TelnoTix_CITY> datumlist) {
		// 初始化一个适配器
		this.context = context;

		this.cities = datumlist;

	}

	@Override
	public int getCount() {
		int count = cities.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 判段是否有缓存 优化性能
		CityViewHolder holder = null;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// holder stored as the view tag; reused rows read the holder back from that tag.
		if (convertView == null) {
			holder = new CityViewHolder();
			// 填充布局,并绑定到布局到convertViews里面去
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_store_set_select_city_layout, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);

			// 绑定holder类
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		// Reads from the list passed to the constructor, so getCount and this lookup must agree on
		// that same list.
		TelnoTix_CITY city = cities.get(position);

		holder.nameText.setText(city.getName());

		return convertView;
	}

}
