/*
 * Pager adapter that serves a fixed list of prebuilt views. It adds each view to the container
 * when its page is instantiated and removes it when the page is destroyed. The page key object is
 * the view itself, so an identity comparison matches pages to views.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TelnoTixADPagerAdapter extends PagerAdapter{
	/**
	 * This class keeps the caller's list by reference and does not copy it, so later changes to
	 * that list change getCount.
	 */
	ArrayList<View> views;

	public TelnoTixADPagerAdapter(Context context,ArrayList<View> views)
	{
		this.views=views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Delegates to the base class, which by default reports every position as unchanged, so
		// existing pages are not rebuilt on a data change.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageView=views.get(position);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
