/*
 * Binds categories into left-menu rows on top of BaseListAdapter. It supplies the inflated row, a
 * holder of the name, arrow and divider views, and the per-row binding.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class CategoryAdapter4 extends BaseListAdapter<TelnoTix_CATEGORY> {

	public CategoryAdapter4(Context context, ArrayList<TelnoTix_CATEGORY> items) {
		super(context, items);
	}

	@Override
	public View createView() {
		return inflater.inflate(R.layout.category_left_menu_item, null);
	}


	@Override
	protected BaseViewHolder createViewHolder(View view) {
		CategoryViewHolder holder = new CategoryViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.name_view);
		holder.iconView = (ImageView) view.findViewById(R.id.arrow_icon_view);
		holder.dividerView = view.findViewById(R.id.divider_view);
		return holder;
	}
	
	@Override
	protected View bindView(int position, View convertView, ViewGroup parent, BaseListAdapter<TelnoTix_CATEGORY>.BaseViewHolder holder) {
		TelnoTix_CATEGORY item = items.get(position);
			// The cast holds because createViewHolder always returns a CategoryViewHolder and the
			// base class tags each new row with it.
			CategoryViewHolder h = (CategoryViewHolder) holder;
			h.nameView.setText(item.getName());
			// Only the first row shows the divider; both branches set visibility, so a recycled
			// row is reset.
			if(position == 0){
				h.dividerView.setVisibility(View.VISIBLE);
			}else{
				h.dividerView.setVisibility(View.GONE);
			}
			// The arrow appears only for categories with at least one child.
			if(item.getChildren().size() > 0){
				h.iconView.setVisibility(View.VISIBLE);
			}else{
				h.iconView.setVisibility(View.GONE);
			}
			
		return convertView;
	}


	public class CategoryViewHolder extends BaseViewHolder {
		TextView nameView;
		ImageView iconView;
		View dividerView;
	}

	
}
