/*
 * Forwards the mine page's calls to the inherited HomeDataRequest methods unchanged, adding no
 * state or registration of its own.
 */
package com.telnotix.component.network;

import android.content.Context;

/**
 * The mine page's data from HomeDataRequest under the names the mine page calls: the unread
 * message count (messageCount) and the suggested goods (suggestList).
 */
public class MineDataModel extends HomeDataRequest {

	public MineDataModel(Context context) {
		super(context);
	}

	public void getMessageCount() {
		requestMessageCount();
	}

	public void getSuggestList(String actionType, String isRandom) {
		requestSuggestList(actionType, isRandom);
	}
}
