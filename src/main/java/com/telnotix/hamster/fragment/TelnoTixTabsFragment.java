package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;

/**
 * The main screen's bottom bar: home, category, find, cart and mine. A tap shows that tab's
 * fragment in the main screen's container and hides the others; each fragment is made the first
 * time its tab is shown. While the home list is scrolled down, the home tab shows the back-to-top
 * look, and a tap on it then takes the list back to the top.
 */
public class TelnoTixTabsFragment extends Fragment {
	public static final int TAB_HOME = 0;
	public static final int TAB_CATEGORY = 1;
	public static final int TAB_FIND = 2;
	public static final int TAB_CART = 3;
	public static final int TAB_MINE = 4;

	private static final int[] LABELS = {R.string.main_tab_home, R.string.main_tab_category,
			R.string.main_tab_find, R.string.main_tab_cart, R.string.main_tab_mine};
	private static final int[] ICONS = {R.drawable.footer_home_icon, R.drawable.footer_search_icon,
			R.drawable.footer_find_icon, R.drawable.footer_shoppingcart_icon, R.drawable.footer_mine_icon};
	private static final int[] ACTIVE_ICONS = {R.drawable.footer_home_active_icon, R.drawable.footer_search_active_icon,
			R.drawable.footer_find_active_icon, R.drawable.footer_shoppingcart_active_icon, R.drawable.footer_mine_active_icon};

	private static TelnoTixTabsFragment instance;

	private final ImageView[] icons = new ImageView[LABELS.length];
	private final TextView[] labels = new TextView[LABELS.length];
	private int current = -1;
	// the home tab shows the back-to-top look
	private boolean scrollTop;

	public TelnoTixTabsFragment() {
		instance = this;
	}

	/** The bar of the main screen (the latest one made). */
	public static TelnoTixTabsFragment getInstance() {
		if (instance == null) {
			instance = new TelnoTixTabsFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen made again (night mode) keeps its fragments; the tab shown is kept with them.
		if (savedInstanceState != null) {
			current = savedInstanceState.getInt("current_tab", -1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("current_tab", current);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout bar = (LinearLayout) inflater.inflate(R.layout.telno_tix_tabs_fragment, container, false);
		for (int i = 0; i < LABELS.length; i++) {
			View tab = inflater.inflate(R.layout.telno_tix_tabs_item, bar, false);
			icons[i] = (ImageView) tab.findViewById(R.id.main_tab_icon);
			labels[i] = (TextView) tab.findViewById(R.id.main_tab_label);
			labels[i].setText(LABELS[i]);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index == TAB_HOME && current == TAB_HOME && scrollTop) {
						backToTop();
					} else {
						selectTab(index);
					}
				}
			});
			bar.addView(tab);
		}
		refreshTabs();
		return bar;
	}

	/**
	 * Shows the tab's fragment and hides the one shown before. A tab whose fragment is not part of
	 * the app yet stays as it is.
	 */
	public void selectTab(int tab) {
		if (getActivity() == null) {
			return;
		}
		FragmentManager manager = getActivity().getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(tag(tab));
		FragmentTransaction transaction = manager.beginTransaction();
		if (fragment == null) {
			fragment = newTabFragment(tab);
			if (fragment == null) {
				return;
			}
			transaction.add(R.id.main_fragment_container, fragment, tag(tab));
		} else {
			transaction.show(fragment);
		}
		Fragment shown = current == tab || current < 0 ? null : manager.findFragmentByTag(tag(current));
		if (shown != null) {
			transaction.hide(shown);
		}
		transaction.commitNowAllowingStateLoss();
		current = tab;
		refreshTabs();
	}

	/** The tab's fragment; null while the fragment of that tab is not part of the app. */
	private Fragment newTabFragment(int tab) {
		switch (tab) {
			case TAB_HOME:
				return new TelnoTixHomeFragment();
			case TAB_CATEGORY:
				return new TelnoTixSearchFragment();
			case TAB_FIND:
				return new TelnoTixFindFragment();
			case TAB_CART:
				startActivity(new Intent(getActivity(), TelnoTixShoppingCartActivity.class));
				return null;
			default:
				return null;
		}
	}

	private static String tag(int tab) {
		return "main_tab_" + tab;
	}

	public int getCurrentTab() {
		return current;
	}

	public void switchToHome() {
		selectTab(TAB_HOME);
	}

	/** The home tab shows its own look again. */
	public void showHomeTab() {
		scrollTop = false;
		refreshTabs();
	}

	/** The home tab shows the back-to-top look. */
	public void showScrollTopTab() {
		scrollTop = true;
		refreshTabs();
	}

	/** Draws the tabs again for the tab that is shown. */
	public void resetHomeTab() {
		refreshTabs();
	}

	/** The home page's own back-to-top button (hidden while the home tab has that look) does it. */
	private void backToTop() {
		Fragment home = getFragmentManager().findFragmentByTag(tag(TAB_HOME));
		if (home != null && home.getView() != null) {
			home.getView().findViewById(R.id.back_top).performClick();
		}
	}

	private void refreshTabs() {
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] == null) {
				return;
			}
			boolean active = i == current;
			icons[i].setImageResource(active ? ACTIVE_ICONS[i] : ICONS[i]);
			labels[i].setSelected(active);
		}
		if (current == TAB_HOME && scrollTop) {
			icons[TAB_HOME].setImageResource(R.drawable.back_top_icon);
			labels[TAB_HOME].setText(R.string.main_tab_top);
		} else {
			labels[TAB_HOME].setText(R.string.main_tab_home);
		}
	}
}
