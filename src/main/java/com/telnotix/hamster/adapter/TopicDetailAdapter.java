/*
 * Lists a topic's goods in the home goods cell layout: the image URL goes through
 * ImageLoaderHelper, then the name, then the promotion price when it is not empty, or the shop
 * price otherwise. A tap starts the goods detail activity with the goods id as text. The list
 * given to the constructor is used directly for the count and the rows.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The goods of a topic, one a row: picture, name and price (the promotion price when there is
 * one). A tap opens the goods.
 */
public class TopicDetailAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<TelnoTix_SIMPLEGOODS> goods;

	public TopicDetailAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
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
			view = LayoutInflater.from(context).inflate(R.layout.home_goods_cell, parent, false);
		}
		final TelnoTix_SIMPLEGOODS item = goods.get(position);
		// A null img gives a null URL. Price example for the line below: promote "" with shop "50"
		// shows "50", and promote "45" shows "45".
		ImageLoaderHelper.getInstance(context).displayImage((ImageView) view.findViewById(R.id.home_cell_image), item.getImg() == null ? null : item.getImg().getUrl());
		((TextView) view.findViewById(R.id.home_cell_name)).setText(item.getName());
		((TextView) view.findViewById(R.id.home_cell_price)).setText(TextUtils.isEmpty(item.getPromote_price()) ? item.getShop_price() : item.getPromote_price());
		// Replaced on each bind, so a reused row opens its current goods.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				// Appending "" turns the id into text, e.g. 7 becomes "7".
				intent.putExtra("goods_id", item.getGoods_id() + "");
				context.startActivity(intent);
			}
		});
		return view;
	}
}
