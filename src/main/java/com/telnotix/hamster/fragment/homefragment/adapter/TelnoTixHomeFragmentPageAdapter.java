/*
 * Serves pager pages from a list of fragments by index; the page count is that list's size, and
 * each page title is read from a second list at the same position.
 */
package com.telnotix.hamster.fragment.homefragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TelnoTixHomeFragmentPageAdapter extends FragmentPagerAdapter {

private List<Fragment> fragments = new ArrayList<Fragment>();     
private List<String> titles ;

protected TelnoTixHomeFragmentPageAdapter() {
	super(null);

}

@Override
public int getCount() {

    return fragments.size();

}

@Override
public Fragment getItem(int arg0) {

    return fragments.get(arg0);

}

@Override
public CharSequence getPageTitle(int position) {
    return titles.get(position);

}

}
