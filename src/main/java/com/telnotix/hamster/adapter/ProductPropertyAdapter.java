/*
 * Shows product properties as name/value rows by overriding three BaseListAdapter hooks.
 * createView inflates product_property_cell, createViewHolder caches its two text views and three
 * dividers, and bindView fills the texts and picks which dividers to show from the row's place in
 * the list.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PROPERTY;

import java.util.ArrayList;

public class ProductPropertyAdapter extends BaseListAdapter {

	public ProductPropertyAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected BaseViewHolder createViewHolder(View view) {
		PropertyViewHolder holder = new PropertyViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.property_name);
		holder.valueView = (TextView) view.findViewById(R.id.property_value);

		holder.firstDivider = view.findViewById(R.id.first_divider);
		holder.lastDivider = view.findViewById(R.id.last_divider);
		holder.middleDivider = view.findViewById(R.id.middle_divider);
		return holder;
	}

	@Override
	protected View bindView(int position, View view,
			ViewGroup parent, BaseViewHolder holder) {
		TelnoTix_PROPERTY content = (TelnoTix_PROPERTY) items.get(position);
		PropertyViewHolder viewHolder = (PropertyViewHolder) holder;

		viewHolder.nameView.setText(content.getName());
		viewHolder.valueView.setText(content.getValue());

		// The top divider appears only above the first row.
		if (position == 0) {
			viewHolder.firstDivider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.firstDivider.setVisibility(View.GONE);
		}

		// The last row shows the closing divider instead of the middle one. With three items, rows
		// 0 and 1 get the middle divider and row 2 the last; a single item gets both the first and
		// the last divider.
		if (items.size() == 1 || position == items.size() - 1) {
			viewHolder.lastDivider.setVisibility(View.VISIBLE);
			viewHolder.middleDivider.setVisibility(View.GONE);
		} else {
			viewHolder.lastDivider.setVisibility(View.GONE);
			viewHolder.middleDivider.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public View createView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.product_property_cell, null);
		return view;
	}

	public class PropertyViewHolder extends BaseViewHolder {
		TextView nameView;
		TextView valueView;
		View firstDivider;
		View middleDivider;
		View lastDivider;
	}
}
