/*
 * A ViewPager with only the two standard constructors and no behaviour of its own, so paging and
 * adapters work exactly as in ViewPager.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The goods detail screen's pager: the goods page, then its picture-and-text detail page.
 */
public class TelnoTixGoodsViewPager extends ViewPager {

	public TelnoTixGoodsViewPager(Context context) {
		super(context);
	}

	public TelnoTixGoodsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
