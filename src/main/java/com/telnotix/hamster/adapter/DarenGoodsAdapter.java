/*
 * Lists a distributor's goods from the mine-page response. Each row loads the thumbnail through
 * the shared Universal Image Loader, fills the name, price and earnings text, and sets a click
 * that starts the goods detail activity with the goods id. Rows are recycled, so every bind
 * rewrites all four fields and the click listener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_MINEUSERDRP;

import java.util.List;

/**
 * The distributor's goods on the mine page: picture, name, price and what a sale earns the
 * distributor; a tap opens the goods.
 */
public class DarenGoodsAdapter extends BaseAdapter {
	private final Context context;
	private final List<TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.GoodsListBean> goodsList;

	public DarenGoodsAdapter(Context context, List<TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.GoodsListBean> goodsList, TelnoTix_CONFIG config) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.daren_goods_item, parent, false);
		}
		final TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.GoodsListBean goods = goodsList.get(position);
		// A goods without an img object passes a null URL to the loader rather than failing on
		// getThumb.
		ImageLoader.getInstance().displayImage(goods.getImg() == null ? null : goods.getImg().getThumb(),
				(ImageView) convertView.findViewById(R.id.daren_goods_image));
		((TextView) convertView.findViewById(R.id.daren_goods_name)).setText(goods.getName());
		((TextView) convertView.findViewById(R.id.daren_goods_price)).setText(goods.getShop_price());
		((TextView) convertView.findViewById(R.id.daren_goods_earn)).setText(context.getString(R.string.daren_goods_earn, goods.getDrp_money()));
		// Each bind sets a new listener that captures this row's goods, replacing the one a
		// recycled view held for an earlier position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				// The id goes as a text extra under goods_id; String.valueOf turns whatever
				// getGoods_id returns into its text form, e.g. 123 becomes "123".
				intent.putExtra("goods_id", String.valueOf(goods.getGoods_id()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
