/*
 * Binds a list of bonus records to list rows, inflating the bonus_cell layout only when no
 * recycled row is passed and otherwise reusing the ViewHolder kept in the row's tag. Each bind
 * fills the name, formatted amount, start and end dates and status label. It also builds a
 * minimum-spend line from two string resources placed around the formatted request amount.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

public class BonusAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	ArrayList<TelnoTix_BONUS> bonuses;
	private Context context;
	LayoutInflater inflater;

	public BonusAdapter( ArrayList<TelnoTix_BONUS> bonuses, Context context) {
		this.bonuses = bonuses;
		this.context = context;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bonuses.size();
	}

	@Override
	public Object getItem(int position) {
		return bonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow a bonus if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TelnoTix_BONUS bonus = bonuses.get(position);
		ViewHolder holder;
		View view;

		if (convertView == null) {

			holder = new ViewHolder();

			view = inflater.inflate(R.layout.bonus_cell, null);
			holder.nameText = (TextView) view.findViewById(R.id.name_text);
			holder.amountText = (TextView) view.findViewById(R.id.amount_text);
			holder.requestText = (TextView) view.findViewById(R.id.request_text);
			holder.startDateText = (TextView) view.findViewById(R.id.start_date_text);
			holder.endDateText = (TextView) view.findViewById(R.id.end_date_text);
			holder.statusText = (TextView) view
					.findViewById(R.id.status_text);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.nameText.setText(bonuses.get(position).getBonus_name());
		holder.amountText.setText(bonuses.get(position).getFormatted_bonus_amount());
		
		// When the request amount parses to exactly 0.0f the line is blanked. For any other amount
		// the text is minimum_full, then the formatted request amount, then amount_use, joined
		// with no separators.
		if(0.0f == PriceUtil.parseFloatPrice(bonuses.get(position).getRequest_amount())){
			// Set explicitly so a recycled row does not keep the previous bonus's minimum-spend
			// text.
			holder.requestText.setText("");
		}else{
			Resources res = context.getResources();
			String enough = res.getString(R.string.minimum_full);
			String use = res.getString(R.string.amount_use);
			holder.requestText.setText(enough + bonuses.get(position).getFormatted_request_amount() + use);
		}
		holder.startDateText.setText(bonuses.get(position).getFormatted_start_date());
		holder.endDateText.setText(bonuses.get(position).getFormatted_end_date());
		holder.statusText.setText(bonuses.get(position).getLabel_status());
		return view;
	}

	class ViewHolder {
		TextView nameText;
		TextView amountText;
		TextView requestText;
		TextView startDateText;
		TextView endDateText;
		TextView statusText;
	}
}
