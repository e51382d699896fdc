/*
 * Renders one filter section as a grid of text cells over any list of TelnoTix_SelectedInterface
 * items; both the cell label and the reported clickType come from each item's runtime class. A tap
 * only reports upward: the adapter changes no flags itself, calls the listener, and then asks for
 * a redraw so whatever the listener marked shows.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_SelectedInterface;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

/**
 * One section of the filter screen as a grid of choices (categories, brands, prices, countries or
 * ship-from places), the selected one highlighted. A tap tells the listener which section
 * (clickType: 0 category, 1 brand, 2 price, 3 country, 4 ship-from, from the choices' kind), the
 * adapter's type and the position; the listener marks the choice, and the grid is redrawn.
 */
public class FilterGridAdapter extends BaseAdapter {

	/**
	 * type is the value given to the constructor, passed through unchanged so that one listener
	 * can tell several grids apart.
	 */
	public interface OnGridItemSelectedListener {
		void onFilterSelected(int clickType, int type, int position);
	}

	private final Context context;
	private final int type;
	private final ArrayList<? extends TelnoTix_SelectedInterface> items;
	private OnGridItemSelectedListener listener;

	public FilterGridAdapter(Context context, int type, ArrayList<? extends TelnoTix_SelectedInterface> items) {
		this.context = context;
		this.type = type;
		this.items = items;
	}

	public void setOnGridItemSelectedListener(OnGridItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid; getItem and getView still need a list.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Checks run in the order category, brand, price, country, and anything else counts as 4; the
	 * code comes from each item's own class.
	 */
	private static int clickType(Object item) {
		return item instanceof TelnoTix_FILTER_CATEGORY ? 0 : item instanceof TelnoTix_FILTER_BRAND ? 1
				: item instanceof TelnoTix_FILTER_PRICE ? 2 : item instanceof TelnoTix_FILTER_COUNTRY ? 3 : 4;
	}

	/**
	 * Each case casts to the class that clickType matched, so the cases must stay in step with the
	 * checks in clickType.
	 */
	private static String label(Object item) {
		switch (clickType(item)) {
			case 0:
				return ((TelnoTix_FILTER_CATEGORY) item).getCat_name();
			case 1:
				return ((TelnoTix_FILTER_BRAND) item).getBrand_name();
			case 2:
				return ((TelnoTix_FILTER_PRICE) item).getPrice_range();
			case 3:
				return ((TelnoTix_FILTER_COUNTRY) item).getName();
			default:
				// Case 4 casts to TelnoTix_FILTER_PARENT, so an item of none of the four classes
				// above must be of that class, or the cast throws ClassCastException.
				return ((TelnoTix_FILTER_PARENT) item).getName();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_filter_choice, parent, false));
		final TelnoTix_SelectedInterface item = items.get(position);
		view.setText(label(item));
		// The highlight reads the item's own flag on every bind, so a recycled cell shows the
		// state of its current item.
		view.setSelected(item.isSelected());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, a tap does nothing but redraw.
				if (listener != null) {
					listener.onFilterSelected(clickType(item), type, position);
				}
				// This runs after the listener returns, so flags it changed during the call show
				// in this grid.
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
