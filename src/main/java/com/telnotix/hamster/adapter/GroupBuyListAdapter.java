/*
 * Subclass of GroupBuyAdapter that adds updateGoods, a public way to reload its rows from a
 * HomeDataRequest through the parent's refreshData.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.hamster.model.TelnoTix_CONFIG;

/**
 * The group-buy page's second list: the same team goods rows as GroupBuyAdapter.
 */
public class GroupBuyListAdapter extends GroupBuyAdapter {

    public GroupBuyListAdapter(Context context, HomeDataRequest dataRequest, TelnoTix_CONFIG config) {
        super(context, dataRequest, config);
    }

    /** Takes the request's team goods; the caller then calls notifyDataSetChanged. */
    public void updateGoods(HomeDataRequest dataRequest) {
        refreshData(dataRequest);
    }
}
