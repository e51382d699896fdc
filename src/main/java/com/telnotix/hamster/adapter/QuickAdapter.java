/*
 * Shows quick-entrance rows, each with an icon loaded through ImageLoaderHelper and a text label,
 * and opens the item's URL through SharedHelper.UrlRouter when the row is tapped. Divider
 * visibility is worked out from the row's position and the list size, so the first row carries the
 * top divider, the rows after it a middle divider, and the last row the bottom divider.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_QUICK;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.SharedHelper;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class QuickAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<TelnoTix_QUICK> items;

	public QuickAdapter(Context context, ArrayList<TelnoTix_QUICK> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must not be null; there is no empty fallback here.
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
		ViewHolder viewHolder;
		// Declared final so the click listener can capture the item bound to this row.
		final TelnoTix_QUICK item = items.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mainpage_quickentrance, null);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.label = (TextView) convertView.findViewById(R.id.label);
			viewHolder.dividerTop = convertView.findViewById(R.id.divider_top);
			viewHolder.dividerMiddle = convertView.findViewById(R.id.divider_middle);
			viewHolder.dividerBottom = convertView.findViewById(R.id.divider_bottom);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.icon, item.getImg());
		viewHolder.label.setText(item.getText());

		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL is opened with this adapter's context through the router's shared
				// instance.
				SharedHelper.UrlRouter.getInstance().openUrl(context, item.getUrl());
			}
		});

		// Every branch sets all three dividers, so a recycled row never keeps the dividers of its
		// previous position; a single row gets top and bottom but no middle.
		if (items.size() == 1) {
			viewHolder.dividerTop.setVisibility(View.VISIBLE);
			viewHolder.dividerMiddle.setVisibility(View.GONE);
			viewHolder.dividerBottom.setVisibility(View.VISIBLE);
		} else if (items.size() == 2) {
			// With two items the first row gets only the top divider and the second gets the
			// middle and bottom ones.
			if (position == 0) {
				viewHolder.dividerTop.setVisibility(View.VISIBLE);
				viewHolder.dividerMiddle.setVisibility(View.GONE);
				viewHolder.dividerBottom.setVisibility(View.GONE);
			} else {
				viewHolder.dividerTop.setVisibility(View.GONE);
				viewHolder.dividerMiddle.setVisibility(View.VISIBLE);
				viewHolder.dividerBottom.setVisibility(View.VISIBLE);
			}
		} else {
			// With three or more items, for example four: row 0 shows the top divider, rows 1 and
			// 2 show the middle one, and row 3 shows the middle and bottom ones.
			if (position == 0) {
				viewHolder.dividerTop.setVisibility(View.VISIBLE);
				viewHolder.dividerMiddle.setVisibility(View.GONE);
				viewHolder.dividerBottom.setVisibility(View.GONE);
			} else if (position > 0 && position < items.size() - 1) {
				viewHolder.dividerTop.setVisibility(View.GONE);
				viewHolder.dividerMiddle.setVisibility(View.VISIBLE);
				viewHolder.dividerBottom.setVisibility(View.GONE);
			} else if (position == items.size() - 1) {
				viewHolder.dividerTop.setVisibility(View.GONE);
				viewHolder.dividerMiddle.setVisibility(View.VISIBLE);
				viewHolder.dividerBottom.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		private LinearLayout container;
		private ImageView icon;
		private TextView label;
		private View dividerTop;
		private View dividerMiddle;
		private View dividerBottom;
	}

}
