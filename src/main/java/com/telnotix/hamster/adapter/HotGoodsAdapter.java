/*
 * Shows hot goods from a HomeDataRequest's suggestList. Each row loads the photo URL through
 * ImageLoaderHelper, shows the name and a price that prefers the promotion price, and opens the
 * goods detail screen on tap. The adapter reads the list object the request held when updateData
 * last ran.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The find tab's hot goods (the suggest list of goods/suggestlist), one a row. A tap opens the
 * goods.
 */
public class HotGoodsAdapter extends BaseAdapter {
	private final Activity activity;
	private ArrayList<TelnoTix_SUGGEST> goods;

	public HotGoodsAdapter(Activity activity, HomeDataRequest request) {
		this.activity = activity;
		updateData(request);
	}

	/** Shows the request's suggest list (the same list, so later replies need only a notify). */
	public void updateData(HomeDataRequest request) {
		// Stores the list itself, not a copy; if the request later assigns a new list object,
		// updateData must run again for the rows to follow.
		goods = request.suggestList;
	}

	@Override
	public int getCount() {
		// suggestList must be non-null by the first layout.
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.home_goods_cell, parent, false);
		}
		final TelnoTix_SUGGEST item = goods.get(position);
		// A null photo gives a null URL to the helper. The price below shows promote_price unless
		// it is null or empty: shop "99" with promote "79" shows "79", and promote "" shows "99".
		ImageLoaderHelper.getInstance(activity).displayImage((ImageView) view.findViewById(R.id.home_cell_image), item.getPhoto() == null ? null : item.getPhoto().getUrl());
		((TextView) view.findViewById(R.id.home_cell_name)).setText(item.getName());
		((TextView) view.findViewById(R.id.home_cell_price)).setText(TextUtils.isEmpty(item.getPromote_price()) ? item.getShop_price() : item.getPromote_price());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TelnoTixGoodsDetailActivity.class);
				// The extra is passed with the type getGoods_id returns, with no conversion to
				// text.
				intent.putExtra("goods_id", item.getGoods_id());
				activity.startActivity(intent);
			}
		});
		return view;
	}
}
