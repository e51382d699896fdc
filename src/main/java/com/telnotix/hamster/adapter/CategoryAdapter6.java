/*
 * Shows a list of categories, one row per entry in the list passed in. getView reuses recycled
 * rows through a holder stored as the view tag, so the child views are looked up only when a row
 * is first inflated. Each bind then sets the category name and picks a text color from the
 * category's checked flag.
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

//下面是分类列表的适配器类
public class CategoryAdapter6 extends BaseAdapter {

	/**
	 * getCount and getView read this list on every call, so it must not be null when the list is
	 * drawn.
	 */
	private ArrayList<TelnoTix_CATEGORY> categories;
	private Context context;

	/**
	 * 构造方法
	 */
	public CategoryAdapter6(Context context, ArrayList<TelnoTix_CATEGORY> categories) {
		this.context = context;
		this.categories = categories;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TelnoTix_CATEGORY category = categories.get(position);

		CategoryViewHolder holder;
		View rowView = convertView;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// attached; otherwise the holder saved in the tag is reused.
		if (rowView == null) {

			rowView = LayoutInflater.from(context).inflate(
					R.layout.listview_select_list, null);
			holder = new CategoryViewHolder();

			holder.checkedIndicator = rowView.findViewById(R.id.check_line);
			holder.nameText = (TextView) rowView.findViewById(R.id.account_name);
			// The font size is set only at inflation, and recycled rows keep it.
			holder.nameText.setTextSize(14);

			rowView.setTag(holder);

		} else {

			holder = (CategoryViewHolder) rowView.getTag();
		}
		holder.nameText.setText(categories.get(position).getName());

		// Checked categories take the theme text color and all others the second color resource,
		// so the color alone marks the choice.
		if(category.isIschecked()){
			holder.checkedIndicator.setVisibility(View.GONE);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.main_theme_text_color));
		}else{
			holder.checkedIndicator.setVisibility(View.GONE);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_black_4a));
		}
		

		return rowView;
	}

	class CategoryViewHolder {
		private TextView nameText;
		private View checkedIndicator;

	}

}
