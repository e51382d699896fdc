/*
 * Writes the goods to BrowseHistoryDao, not to a cart, keyed by the goods id with its JSON text.
 * There is no null check, so goods must not be null, and a JSON error is only printed.
 */
package com.telnotix.util;

import android.content.Context;

import com.telnotix.hamster.adapter.BrowseHistoryDao;
import com.telnotix.hamster.model.TelnoTix_GOODS;

import org.json.JSONException;

/**
 * Keeps a goods the user has opened in the browse history, which the goods page shows.
 */
public class GoodsCartHelper {

	public static void addGoodsToCart(Context context, TelnoTix_GOODS goods) {
		try {
			new BrowseHistoryDao(context).save(goods.getId(), goods.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
