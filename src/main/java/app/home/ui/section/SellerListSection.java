package app.home.ui.section;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;

import java.util.ArrayList;

/**
 * The home page's shops: each with its banner, logo, followers and some goods.
 */
public class SellerListSection extends ListHeaderSection<TelnoTix_SELLERINFO> {

	public SellerListSection(Activity activity) {
		super(activity);
	}

	@Override
	int titleId() {
		return R.string.home_seller_title;
	}

	@Override
	BaseAdapter adapterFor(ArrayList<TelnoTix_SELLERINFO> data) {
		return new SellerListAdapter(activity, data, screenWidth);
	}
}
