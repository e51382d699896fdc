/*
 * Adapts a brand's category list to a list view, with one row per category showing its name,
 * colored by whether its isSelect flag is the string "1". The constructor keeps the caller's list
 * itself, so the caller's changes show after notifyDataSetChanged.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_BRANDDETAIL.DataBean.CatListBean;
import com.meltarix.android.aladingzg.R;

import java.util.List;

/**
 * The categories of a brand's goods in a row, the chosen one (isSelect "1") highlighted.
 */
public class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<CatListBean> categories;

	public CategoryAdapter(Context context, List<CatListBean> categories) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a recycled view keeps its inflated layout, and only its text and color
		// are reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_category, parent, false);
		}
		CatListBean category = categories.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.brand_category_name);
		name.setText(category.getCat_name());
		// The color is set on every bind, in both branches, so a recycled row never keeps the
		// chosen color of an earlier category; "1".equals also treats a null isSelect as not
		// chosen.
		name.setTextColor(context.getResources().getColor("1".equals(category.getIsSelect()) ? R.color.brand_category_chosen : R.color.brand_category_text));
		return convertView;
	}
}
