/*
 * Holds the close icon, the list and the confirm text view of the rank-price dialog, filled in by
 * its view binder.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

/**
 * 会员价格
 */

public class TelnoTixRankPriceGoodsDetailDialog {
	@BindView(R.id.iv_rank_price_close)
	ImageView ivRankPriceClose;
	@BindView(R.id.lv_rank_price)
	ListView lvRankPrice;
	@BindView(R.id.tv_sure)
	TextView tvSure;
}
