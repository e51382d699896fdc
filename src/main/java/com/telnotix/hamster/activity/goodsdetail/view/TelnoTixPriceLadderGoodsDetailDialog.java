/*
 * Holds the close icon, the list and the confirm text view of the price-ladder dialog, filled in
 * by its view binder.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

/**
 * 阶梯价
 */

public class TelnoTixPriceLadderGoodsDetailDialog {

	@BindView(R.id.iv_price_ladder_close)
	ImageView ivPriceLadderClose;
	@BindView(R.id.lv_price_ladder)
	ListView lvPriceLadder;
	@BindView(R.id.tv_sure)
	TextView tvSure;
}
