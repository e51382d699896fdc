/*
 * Shows order goods as thumbnails: each cell loads its item's image thumb URL into an image view
 * through the shared ImageLoader and is reused through a holder kept in the tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderGoodsImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;

	public OrderGoodsImageAdapter(Context cotext, ArrayList<TelnoTix_ORDER_GOODS_LIST> favorList) {
		inflater = LayoutInflater.from(cotext);
		this.goodsList = favorList;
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
		OrderGoodsViewHolder holder = null;
		// The layout is inflated and its views are looked up only when no recycled view is passed
		// in; otherwise the holder from the tag is reused.
		if (convertView == null) {
			holder = new OrderGoodsViewHolder();
			convertView = inflater.inflate(R.layout.item_order_goods_iamges, null);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.goods_thumb);
			holder.layoutContainer = (LinearLayout)convertView.findViewById(R.id.ll_goods_detail);
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) convertView.getTag();
		}
		
		// Every item needs a non-null image object, because getThumb() is called on it directly.
		imageLoader.displayImage((goodsList.get(position).getImg().getThumb()), holder.thumbImage);
	
		return convertView;
	}


	/**
	 * Keeps the looked-up views so that recycled cells skip findViewById.
	 */
	private static class OrderGoodsViewHolder {
		private ImageView thumbImage;
		private LinearLayout layoutContainer;
	}
}
