/*
 * Shows the discover-page goods names in a plain list, one text row each, using the platform's
 * simple_list_item_1 layout. The list passed in is used directly, so its size is the row count.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;

import java.util.List;

/**
 * The discover page's goods (home/discover), one name a row.
 */
public class DiscoverAdapter extends BaseAdapter {
	private final Context context;
	private final List<TelnoTix_SIMPLEGOODS> goodsList;

	public DiscoverAdapter(Context context, List<TelnoTix_SIMPLEGOODS> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is itself a TextView, which is why the row is cast
			// straight to TextView below instead of looking up a child.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(goodsList.get(position).getName());
		return convertView;
	}
}
