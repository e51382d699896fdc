/*
 * Lists payment methods by name and reports a tap on a row to the caller through the Handler
 * passed in, with the tapped position in the message's arg1. Rows are recycled through a view
 * holder, and the last row swaps its long divider for a short one.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

public class PaymentAdapter extends BaseAdapter {

	private ArrayList<TelnoTix_PAYMENT> payments;
	private Context context;
	/**
	 * Receives one message per row tap; it is public, so callers can replace it after
	 * construction.
	 */
	public Handler handler;

	public PaymentAdapter(Context context, ArrayList<TelnoTix_PAYMENT> list,
			Handler handler) {
		super();
		this.context = context;
		this.payments = list;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PaymentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PaymentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.payment_cell, null);
			viewHolder.rowLayout = (LinearLayout) convertView
					.findViewById(R.id.row_layout);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.payment_textView);
			viewHolder.dividerView = (View) convertView
					.findViewById(R.id.payment_cell_divider_long);
			viewHolder.lastDividerView = (View) convertView
					.findViewById(R.id.payment_cell_divider_short);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PaymentViewHolder) convertView.getTag();
		}
		
		viewHolder.nameView.setText(payments.get(position).getPay_name());
		// The listener is replaced on every bind, so a recycled row reports the position it
		// currently shows rather than the one it was inflated for.
		viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only arg1 is filled, so what stays 0 and the receiving handler must read the
				// position from arg1.
				Message msg = new Message();
				msg.arg1 = position;
				DebugLog.logDebug("payid=="+ position);
				handler.sendMessage(msg);
			}
		});
		// Every row but the last shows the long divider and the last shows the short one; with 3
		// methods, positions 0 and 1 get the long divider and position 2 the short.
		if (position < payments.size() - 1) {
			viewHolder.lastDividerView.setVisibility(View.GONE);
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.lastDividerView.setVisibility(View.VISIBLE);
			viewHolder.dividerView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class PaymentViewHolder {
		LinearLayout rowLayout;
		TextView nameView;
		View dividerView,lastDividerView;
	}

}
