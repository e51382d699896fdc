/*
 * Lays out tracking entries as a vertical timeline. Each row shows an entry's text and its time
 * split into a date part and a clock part, and the row's dot and dashed lines depend on where it
 * sits. Row 0 gets the separate first dot and no line above it, the last row gets no line below
 * it, and every other row gets both lines, so neighbouring rows join into one track. Views are
 * recycled through a holder kept in the tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixDashedLineView;
import com.telnotix.hamster.model.TelnoTix_EXPRESS;

import java.util.ArrayList;

public class ExpressTrackAdapter extends BaseAdapter {

	public ArrayList<TelnoTix_EXPRESS> expressList;
	/**
	 * Holds the pieces of the most recently bound row's time string and is overwritten on every
	 * getView call.
	 */
	public String[] times;
	public Context context;

	/**
	 * 构造方法
	 */
	public ExpressTrackAdapter(Context context,
			ArrayList<TelnoTix_EXPRESS> expressList) {

		this.context = context;
		this.expressList = expressList;
	}

	@Override
	public int getCount() {
		return expressList.size() != 0 && expressList != null ? expressList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return expressList.size() != 0 && expressList != null ? expressList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (expressList.size() == 0 || expressList == null) {
			return null;
		}

		ExpressViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new ExpressViewHolder();
			view = View.inflate(context, R.layout.item_express_detail, null);

			holder.dateText = (TextView) view.findViewById(R.id.date);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.contentText = (TextView) view
					.findViewById(R.id.express_content);
			holder.topLine = (TelnoTixDashedLineView) view.findViewById(R.id.top_line);
			holder.bottomLine = (TelnoTixDashedLineView) view.findViewById(R.id.bottom_line);
			holder.normalDot = (ImageView) view.findViewById(R.id.timeline_dot_normal);
			holder.firstDot = (ImageView) view.findViewById(R.id.timeline_dot_first);

			view.setTag(holder);
		} else {

			view = convertView;
			holder = (ExpressViewHolder) view.getTag();
		}

		// The time string must contain a space because both halves are read. For example "A B"
		// splits into date "A" and time "B", while a value with no space leaves only times[0], and
		// reading times[1] then throws.
		times = expressList.get(position).getTime().split(" ");
		holder.contentText.setText(expressList.get(position).getContext());
		holder.dateText.setText(times[0]);
		holder.timeText.setText(times[1]);

		//最开始的订单状态
		if (position == 0) {
			holder.normalDot.setVisibility(View.GONE);
			holder.firstDot.setVisibility(View.VISIBLE);

			//隐藏整段虚线
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);

			holder.contentText.setTextColor(Color.parseColor("#000000"));
			holder.dateText.setTextColor(Color.parseColor("#aaaaaa"));
			holder.timeText.setTextColor(Color.parseColor("#aaaaaa"));
		} else {
			holder.normalDot.setVisibility(View.VISIBLE);
			holder.firstDot.setVisibility(View.GONE);
			holder.topLine.setVisibility(View.VISIBLE);

			//最后一段隐藏整段虚线
			if (position == expressList.size() - 1) {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}

			holder.contentText.setTextColor(Color.parseColor("#999999"));
			holder.dateText.setTextColor(Color.parseColor("#aaaaaa"));
			holder.timeText.setTextColor(Color.parseColor("#aaaaaa"));
		}

		return view;
	}

	class ExpressViewHolder {
		TextView dateText;
		TextView timeText;
		TelnoTixDashedLineView topLine;
		TelnoTixDashedLineView bottomLine;
		ImageView normalDot;
		ImageView firstDot;
		TextView contentText;
	}
}
