/*
 * Fills tiles with promoted goods under a title kept in MMKV, showing the promote price or else
 * the shop price, and opens the goods on a tap.
 */
package app.home.ui.section;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.tencent.mmkv.MMKV;

/**
 * The home page's promoted goods in a row under the module's title; a tap opens the goods.
 */
public class PromoteGoodsSection extends GoodsRowSection<TelnoTix_SIMPLEGOODS> {

	public PromoteGoodsSection(Activity activity) {
		super(activity);
	}

	@Override
	String title() {
		// Read on every non-empty setData, so a newly stored title shows on the next refresh; MMKV
		// must already be initialized, which the application does in onCreate.
		return MMKV.defaultMMKV().decodeString("PROMOTE_GOODS_TITLE");
	}

	@Override
	void bind(View tile, final TelnoTix_SIMPLEGOODS goods) {
		bindTile(tile, goods.getImg() == null ? null : goods.getImg().getUrl(), goods.getName(),
				TextUtils.isEmpty(goods.getPromote_price()) ? goods.getShop_price() : goods.getPromote_price());
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, TelnoTixGoodsDetailActivity.class).putExtra("goods_id", goods.getGoods_id() + ""));
			}
		});
	}
}
