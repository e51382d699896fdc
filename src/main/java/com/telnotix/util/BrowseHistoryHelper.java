/*
 * Stores the goods as its JSON text, keyed by its id, through a new BrowseHistoryDao. Null goods
 * are ignored, and a JSON error is only printed, so nothing is saved in that case.
 */
package com.telnotix.util;

import android.content.Context;

import com.telnotix.hamster.adapter.BrowseHistoryDao;
import com.telnotix.hamster.model.TelnoTix_GOODS;

import org.json.JSONException;

/**
 * Keeps a goods the user viewed in the browse history (BrowseHistoryDao).
 */
public class BrowseHistoryHelper {

	public static void saveGoods(Context context, TelnoTix_GOODS goods) {
		if (goods == null) {
			return;
		}
		try {
			new BrowseHistoryDao(context).save(goods.getId(), goods.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
