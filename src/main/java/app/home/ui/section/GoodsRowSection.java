/*
 * Base for the home's goods rows: initViews inflates the section once, and setData sets the title
 * and rebuilds one tile per goods through the subclass's bind. The header methods add the section
 * to the home list or take it off. Subclasses supply title and bind, and bindTile fills the shared
 * tile layout with a picture, name and price.
 */
package app.home.ui.section;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

import app.home.section.BaseSection;

/**
 * A home section that shows goods as tiles in a row that scrolls sideways, under a title; it is
 * hidden while it has no goods.
 */
abstract class GoodsRowSection<T> extends BaseSection<T> {
	private LinearLayout rootView;
	/**
	 * Whether rootView is on the list, so detachHeader removes it only after an attachHeader.
	 */
	private boolean headerAttached;

	GoodsRowSection(Activity activity) {
		super(activity);
	}

	abstract String title();

	/** Fills a tile with the goods and opens the goods on a tap. */
	abstract void bind(View tile, T goods);

	@Override
	protected void initViews() {
		rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_section_goods, null);
	}

	void bindTile(View tile, String image, String name, String price) {
		ImageLoaderHelper.getInstance(activity).displayImage((ImageView) tile.findViewById(R.id.home_cell_image), image);
		((TextView) tile.findViewById(R.id.home_cell_name)).setText(name);
		((TextView) tile.findViewById(R.id.home_cell_price)).setText(price);
	}

	@Override
	public void setData(ArrayList<T> data) {
		this.data = data;
		// Null or empty data hides the section but leaves the old tiles in the row; they are
		// replaced on the next non-empty setData.
		if (data == null || data.isEmpty()) {
			rootView.setVisibility(View.GONE);
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		((TextView) rootView.findViewById(R.id.home_section_title)).setText(title());
		LinearLayout row = (LinearLayout) rootView.findViewById(R.id.home_section_row);
		row.removeAllViews();
		for (T goods : data) {
			// Inflated against the row without attaching, so the tile gets the row's layout
			// parameters and is added exactly once by addView.
			View tile = LayoutInflater.from(activity).inflate(R.layout.home_goods_tile, row, false);
			bind(tile, goods);
			row.addView(tile);
		}
	}

	@Override
	public void attachHeader(ListView listView) {
		listView.addHeaderView(rootView);
		headerAttached = true;
	}

	@Override
	public void detachHeader(ListView listView) {
		if (headerAttached) {
			listView.removeHeaderView(rootView);
			headerAttached = false;
		}
	}
}
