/*
 * Shows advert groups in an untitled list header through AdsenseGroupAdapter rather than
 * GroupAdsenseAdapter. titleId's 0 hides the title, and each setData makes a new adapter.
 */
package app.home.ui.section;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.telnotix.hamster.adapter.AdsenseGroupAdapter;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;

import java.util.ArrayList;

/**
 * The home page's adverts of the home_complex_adsense_two module: groups of up to four pictures
 * whose outer corners are rounded where a block of groups starts and ends.
 */
public class ComplexAdsenseTwoSection extends ListHeaderSection<TelnoTix_ADSENSE_GROUP> {

	public ComplexAdsenseTwoSection(Activity activity) {
		super(activity);
	}

	@Override
	int titleId() {
		return 0;
	}

	@Override
	BaseAdapter adapterFor(ArrayList<TelnoTix_ADSENSE_GROUP> data) {
		return new AdsenseGroupAdapter(activity, data);
	}
}
