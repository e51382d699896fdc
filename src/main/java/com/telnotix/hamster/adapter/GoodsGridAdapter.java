/*
 * Binds seller goods to a grid where each cell shows a price and a thumbnail. Goods whose activity
 * type is MOBILEBUY_GOODS get an extra image, and an entry whose id is "+1" shows the tag layout
 * in place of the thumbnail. Each cell is inflated once and then reused through a holder kept in
 * its tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_SELLERGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public ArrayList<TelnoTix_SELLERGOODS> goodsList;

	public GoodsGridAdapter(Context cotext, ArrayList<TelnoTix_SELLERGOODS> favorList) {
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
		GoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = inflater.inflate(R.layout.item_goods_pager, null);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.goods_thumb);
			holder.mobileBuyImage = (ImageView) convertView.findViewById(R.id.mobilebuy_img);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_goods_detail);
			holder.tagLayout = (RelativeLayout)convertView.findViewById(R.id.rl_lookAllGoods);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		String id = goodsList.get(position).getId();
		// Only an id exactly equal to "+1" takes this branch, and null, empty or any other id
		// falls to the else; both branches set both visibilities because a recycled cell may still
		// carry the other state.
		if (!"".equals(id) && id != null && "+1".equals(id)) {
			holder.thumbImage.setVisibility(View.GONE);
			holder.tagLayout.setVisibility(View.VISIBLE);
		}else {
			holder.thumbImage.setVisibility(View.VISIBLE);
			holder.tagLayout.setVisibility(View.GONE);
		}

		// 是否是抢购
		String activityType = goodsList.get(position).getActivity_type();
		if ("MOBILEBUY_GOODS".equals(activityType)) {
			// Visibility is set in both branches for the same recycling reason, so a reused cell
			// never keeps the previous item's badge.
			holder.mobileBuyImage.setVisibility(View.VISIBLE);
		} else {
			holder.mobileBuyImage.setVisibility(View.GONE);
		}
		holder.priceText.setText(goodsList.get(position).getShop_price());

		// The thumbnail is still requested from the shared ImageLoader for the "+1" entry, even
		// though its image view is hidden there.
		imageLoader.displayImage((goodsList.get(position).getImg().getThumb()), holder.thumbImage);

		return convertView;
	}


	private static class GoodsViewHolder {
		private ImageView thumbImage;
		private ImageView mobileBuyImage;
		private LinearLayout detailLayout;
		private TextView priceText;
		private RelativeLayout tagLayout;
	}

}
