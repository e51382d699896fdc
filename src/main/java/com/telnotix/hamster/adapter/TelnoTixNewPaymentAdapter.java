/*
 * List adapter that renders payment options as text items, each styled red or gray according to
 * its selected flag. Views are recycled through a ViewHolder kept in the view's tag, and
 * ButterKnife fills the holder's single field. Selection is read from the model on each getView
 * call, so changing a flag takes effect only when that row is bound again.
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

import com.telnotix.hamster.model.TelnoTix_PAYMENT;

import java.util.ArrayList;

public class TelnoTixNewPaymentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TelnoTix_PAYMENT> payments;
	private Resources resources;

	public TelnoTixNewPaymentAdapter(Context context, ArrayList<TelnoTix_PAYMENT> payments) {
		this.context = context;
		this.payments = payments;
		// Resources are cached once here for the color lookups in getView.
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final TelnoTix_PAYMENT payment = payments.get(position);
		ViewHolder viewHolder;
		if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.telno_tix_new_payment_adapter_layout_00dd, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tvName.setText(payment.getPay_name());

		// Both branches set the text color and the background, so a recycled view never keeps the
		// previous row's style.
		if(payment.isSelected()){
			viewHolder.tvName.setTextColor(resources.getColor(R.color.telno_tix_group_buy_product_fragment_color_00c9));
			viewHolder.tvName.setBackgroundResource(R.drawable.shape_red_withsto);
		}else {
			viewHolder.tvName.setTextColor(resources.getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
			viewHolder.tvName.setBackgroundResource(R.drawable.shape_gray_withsto);
		}

		return view;
	}

	@Override
	public TelnoTix_PAYMENT getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list is reordered
		// or changed.
		return position;
	}

	/**
	 * Static, so the holder keeps no reference to the adapter; the constructor binds tvName from
	 * the row view.
	 */
	static class ViewHolder {
		@BindView(R.id.tvName)
		TextView tvName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
