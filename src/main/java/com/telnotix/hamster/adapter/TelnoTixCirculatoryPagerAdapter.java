/*
 * Moves the same few View objects between ViewPager positions: instantiateItem attaches the view
 * for a position, destroyItem leaves it where it is, and POSITION_NONE makes every page rebuild on
 * notifyDataSetChanged.
 */
package com.telnotix.hamster.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages that go round: the pager's positions run far in both directions, and position p shows
 * view p modulo the number of views. A view is moved to the page that asks for it, so the views
 * stay alive while the pager scrolls. One or two pages don't go round.
 */
public class TelnoTixCirculatoryPagerAdapter extends PagerAdapter {
	public ArrayList<View> views;

	public TelnoTixCirculatoryPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// a view can stand at one position only: fewer than three pages can't go round
		return views.size() < 3 ? views.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 4 views, position 9 shows view 1, since 9 % 4 = 1.
		View view = views.get(position % views.size());
		// A view can have only one parent, so it is detached from wherever it sits before being
		// added here.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	/**
	 * Does nothing; a view leaves its page only when instantiateItem moves it to another position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed, so after notifyDataSetChanged the pager calls
		// instantiateItem again for its positions.
		return POSITION_NONE;
	}
}
