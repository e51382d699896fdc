/*
 * Base of the home page's sections: the constructor measures the screen width, then calls both
 * view hooks, so a section's views exist once it is built; the data and header methods do nothing
 * until overridden.
 */
package app.home.section;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A section of the home page: a header of the home list that shows one kind of the home data.
 * The constructor builds the section's views (initView or initViews, whichever the section
 * overrides); the home page adds and removes the header with attachHeader and detachHeader and
 * hands the section its data with setData.
 */
public class BaseSection<T> {
	protected Activity activity;
	protected ArrayList<T> data;
	protected ArrayList<T> dataList;
	protected int screenWidth;

	public BaseSection(Activity activity) {
		this.activity = activity;
		screenWidth = getScreenWidth();
		// The hooks run inside this constructor, before a subclass's field initializers, so a
		// subclass field given a value in its declaration would overwrite what a hook set.
		initView();
		initViews();
	}

	protected void initView() {
	}

	protected void initViews() {
	}

	public int getScreenWidth() {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public void setData(ArrayList<T> data) {
		this.data = data;
	}

	public void attachHeader(ListView listView) {
	}

	public void detachHeader(ListView listView) {
	}

	/** The home page is shown again. */
	public void onShow() {
	}

	/** The home page is hidden. */
	public void onHide() {
	}
}
