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

/**
 * List of payment options whose selected flag picks the text color and background.
 */
public class TelnoTixNewPaymentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TelnoTix_PAYMENT> payments;
	private Resources resources;

	public TelnoTixNewPaymentAdapter(Context context, ArrayList<TelnoTix_PAYMENT> payments) {
		this.context = context;
		this.payments = payments;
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
		// The holder is stored as the view's tag so recycled rows skip the view lookups.
		if (view == null) {
            view = LayoutInflater.from(context).inflate(2131493085, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tvName.setText(payment.getPay_name());

		// Both branches set color and background so a recycled row never keeps the previous row's
		// selection style.
		if(payment.isSelected()){
			viewHolder.tvName.setTextColor(resources.getColor(2131099849));
			viewHolder.tvName.setBackgroundResource(2131231762);
		}else {
			viewHolder.tvName.setTextColor(resources.getColor(2131099846));
			viewHolder.tvName.setBackgroundResource(2131231719);
		}

		return view;
	}

	@Override
	public TelnoTix_PAYMENT getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		@BindView(2131299382)
		TextView tvName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
