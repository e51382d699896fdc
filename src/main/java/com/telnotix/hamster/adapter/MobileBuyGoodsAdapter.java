/*
 * Mobile-only goods list that reuses MobileGoodsAdapter's rows, taking its list at construction
 * and letting setGoodsList replace it later.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_MOBILEGOODS;

import java.util.ArrayList;

/**
 * The mobile-buy zone's list: the rows of the home page's mobile-buy grid.
 */
public class MobileBuyGoodsAdapter extends MobileGoodsAdapter {

    public MobileBuyGoodsAdapter(Context context, ArrayList<TelnoTix_MOBILEGOODS> goodsList) {
        super(context);
        // Replaces the parent's initial empty list with the caller's.
        setData(goodsList);
    }

    public void setGoodsList(ArrayList<TelnoTix_MOBILEGOODS> goodsList) {
        setData(goodsList);
    }
}
