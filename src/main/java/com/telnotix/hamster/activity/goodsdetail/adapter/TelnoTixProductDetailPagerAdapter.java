/*
 * Serves a fixed list of fragment instances and a parallel list of titles to a ViewPager.
 */
package com.telnotix.hamster.activity.goodsdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a goods detail screen, one fragment each, with their titles.
 */
public class TelnoTixProductDetailPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> fragments;
	private final List<String> titles;

	public TelnoTixProductDetailPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, List<String> titles) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position, and the
		// same instances come back each time.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs an entry for every fragment position.
		return titles.get(position);
	}
}
