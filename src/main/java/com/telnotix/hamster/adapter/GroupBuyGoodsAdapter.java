/*
 * Reuses SuggestAdapter's rows for group-buy goods, taking the shop config from AppConfigCache
 * instead of from the caller.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;

import com.telnotix.hamster.activity.AppConfigCache;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;

import java.util.ArrayList;

/**
 * The group-buy goods list: the rows of SuggestAdapter (picture, prices and the countdown to the
 * start or end of each goods' group buy), with the shop's config from the cache.
 */
public class GroupBuyGoodsAdapter extends SuggestAdapter {

	public GroupBuyGoodsAdapter(Context context, ArrayList<TelnoTix_SUGGEST> goods) {
		// If the cache has no config yet, an empty TelnoTix_CONFIG is passed, so the parent never
		// receives null here.
		super(context, goods, AppConfigCache.getConfig() == null ? new TelnoTix_CONFIG() : AppConfigCache.getConfig());
	}

	public void setList(ArrayList<TelnoTix_SUGGEST> goods) {
		// Swaps the parent's suggests list; the rows change only after the caller notifies.
		suggests = goods;
	}
}
