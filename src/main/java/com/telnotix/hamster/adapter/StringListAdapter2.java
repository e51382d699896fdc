/*
 * Shows a list of strings, one TextView per row from the item_text2 layout, and reuses recycled
 * rows through a holder kept in the view tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StringListAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Kept as the passed reference, so changes made by the caller show up on the next bind.
	 */
	private ArrayList<String> items;

	public StringListAdapter2(Context context, ArrayList<String> item) {
		this.context = context;
		this.items = item;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		// Inflates and looks up the TextView only when there is no recycled row to reuse.
		if (convertView == null) {
			holder = new TextViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_text2, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.goods_list_data);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Set on each bind because a recycled row still holds the text of its earlier position.
		holder.text.setText(items.get(position));
		return convertView;
	}

	class TextViewHolder {
		TextView text;
	}
}
