/*
 * Shows a list of categories with at most one drawn as selected: selectItem leaves only the given
 * position's checked flag set, and getView reads that flag to pick the name colour and show or
 * hide the indicator. The list given to the constructor is stored as is, so flags changed here are
 * seen by anyone holding the same list.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;

import java.util.ArrayList;

public class CategoryAdapter7 extends BaseAdapter {
	private ArrayList<TelnoTix_CATEGORY> categories = new ArrayList<TelnoTix_CATEGORY>();
	private Context context;

	public CategoryAdapter7(Context context, ArrayList<TelnoTix_CATEGORY> categories){
		this.categories = categories;
		this.context = context;
	}

	public ArrayList<TelnoTix_CATEGORY> getCategories() {
		return categories;
	}

	/**
	 * Clears the flag on every other category, so a position outside 0..size-1 leaves none
	 * checked. Nothing here refreshes the list; the caller has to do that.
	 */
	public void selectItem(int position) {
		for (int i = 0; i < categories.size(); i++) {
			if (i == position) {
				categories.get(i).setIschecked(true);
			} else {
				categories.get(i).setIschecked(false);
			}
		}
	}

	@Override
	public int getCount() {
		return categories.size();
	}


	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the two child views found once per inflated row, kept as that row's tag.
	 */
	private class CategoryHolder {
		private View selectedIndicator;
		private TextView nameView;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TelnoTix_CATEGORY category = categories.get(position);

		CategoryHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled one already carries
		// its holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_adapter7_layout_0261, null);
			holder = new CategoryHolder();
			holder.selectedIndicator = convertView.findViewById(R.id.category_adapter7_id_0936);
			holder.nameView = (TextView)convertView.findViewById(R.id.category_adapter7_id_038f);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder)convertView.getTag();
		}
		holder.nameView.setText(categories.get(position).getName());
		// Both branches set the colour and the indicator, because a recycled row may still show
		// the previous item's selected state.
		if (category.isIschecked()){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.telno_tix_find_fragment_color_00e1));
			holder.selectedIndicator.setVisibility(View.VISIBLE);
		}else {
			holder.selectedIndicator.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.telno_tix_change_password_activity_color_0002));
		}
		return convertView;
	}

}
