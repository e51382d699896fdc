/*
 * List adapter for shipping options that works like the payment adapter. It reuses the same row
 * layout, styles each name red when selected and gray otherwise, and recycles views through a
 * tagged ViewHolder. A tap on a name is forwarded to an optional listener with the row position;
 * the adapter itself never changes a selection.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.TelnoTix_SHIPPING;

import java.util.ArrayList;

public class TelnoTixNewShippingAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TelnoTix_SHIPPING> shippings;
	private Resources resources;

	public TelnoTixNewShippingAdapter(Context context, ArrayList<TelnoTix_SHIPPING> shippings) {
		this.context = context;
		this.shippings = shippings;
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return shippings.size();
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final TelnoTix_SHIPPING shipping = shippings.get(position);
		ViewHolder viewHolder;
		if (view == null) {
            // Uses the payment row layout, so both adapters bind the same tvName view.
            view = LayoutInflater.from(context).inflate(R.layout.telno_tix_new_payment_adapter_layout_00dd, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tvName.setText(shipping.getShipping_name());

		// Both branches set the color and the background, so a recycled view never keeps the
		// previous row's style.
		if(shipping.isSelected()){
			viewHolder.tvName.setTextColor(resources.getColor(R.color.telno_tix_group_buy_product_fragment_color_00c9));
			viewHolder.tvName.setBackgroundResource(R.drawable.shape_red_withsto);
		}else {
			viewHolder.tvName.setTextColor(resources.getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
			viewHolder.tvName.setBackgroundResource(R.drawable.shape_gray_withsto);
		}

		// A new listener is set on every bind and replaces the one from the view's previous row,
		// so the captured position always matches the row now shown.
		viewHolder.tvName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener is checked at click time, so one set after rows are bound still
				// receives clicks; with none set, taps do nothing.
				if (listener != null) {
					listener.onItemClick(arg0,position);
				}
			}
		});

		return view;
	}

	/**
	 * Holds at most one listener; each call to setListener replaces it.
	 */
	private OnItemClickListener listener = null;

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public static interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	@Override
	public TelnoTix_SHIPPING getItem(int position) {
		return shippings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	static class ViewHolder {
		@BindView(R.id.tvName)
		TextView tvName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
