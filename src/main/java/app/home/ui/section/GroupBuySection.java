/*
 * Fills each tile with a group-buy goods' picture, name and shop price under a title from a string
 * resource, and opens the goods detail screen on a tap.
 */
package app.home.ui.section;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_GROUPGOODS;

/**
 * The home page's group-buy goods in a row; a tap opens the goods.
 */
public class GroupBuySection extends GoodsRowSection<TelnoTix_GROUPGOODS> {

	public GroupBuySection(Activity activity) {
		super(activity);
	}

	@Override
	String title() {
		return activity.getString(R.string.home_groupbuy_title);
	}

	@Override
	void bind(View tile, final TelnoTix_GROUPGOODS goods) {
		// A goods without a picture passes a null URL to the image loader.
		bindTile(tile, goods.getImg() == null ? null : goods.getImg().getUrl(), goods.getName(), goods.getShop_price());
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is joined to an empty string so the extra is always a String.
				activity.startActivity(new Intent(activity, TelnoTixGoodsDetailActivity.class).putExtra("goods_id", goods.getGoods_id() + ""));
			}
		});
	}
}
