/*
 * Shows advert groups in an untitled list header; titleId's 0 makes ListHeaderSection hide the
 * title. Every setData wraps the groups in a new GroupAdsenseAdapter.
 */
package app.home.ui.section;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.telnotix.hamster.adapter.GroupAdsenseAdapter;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;

import java.util.ArrayList;

/**
 * The home page's adverts of the home_complex_adsense_three module: each group a title over its tiles.
 */
public class ComplexAdsenseThreeSection extends ListHeaderSection<TelnoTix_ADSENSE_GROUP> {

	public ComplexAdsenseThreeSection(Activity activity) {
		super(activity);
	}

	@Override
	int titleId() {
		return 0;
	}

	@Override
	BaseAdapter adapterFor(ArrayList<TelnoTix_ADSENSE_GROUP> data) {
		return new GroupAdsenseAdapter(activity, data);
	}
}
