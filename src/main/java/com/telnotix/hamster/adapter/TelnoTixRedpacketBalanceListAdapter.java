/*
 * List adapter that shows red packet bonuses with a checkbox image, an amount and a type name per
 * row. Rows are recycled through a tagged ViewHolder, and a divider appears only under the last
 * row. Clicks on the row layout go to an optional listener with the position. The check state is
 * read from each bonus's ischecked flag when the row binds.
 */
package com.telnotix.hamster.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.TelnoTix_BONUS;

import java.util.ArrayList;

public class TelnoTixRedpacketBalanceListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with the argument, so the list passed in is
	 * used by reference.
	 */
	private ArrayList<TelnoTix_BONUS> red_envelopes = new ArrayList<>();
	private Context context;

	public TelnoTixRedpacketBalanceListAdapter(Context context, ArrayList<TelnoTix_BONUS> red_envelopes) {
		this.context = context;
		this.red_envelopes = red_envelopes;
	}

	@Override
	public int getCount() {
		return red_envelopes.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final TelnoTix_BONUS red_envelope = red_envelopes.get(position);

		ViewHolder viewHolder;
		if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.telno_tix_redpacket_balance_list_adapter_layout_0237, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// With 3 bonuses, only position 2 shows the line. The else branch hides it again when a
		// recycled last-row view is reused for an earlier row.
		if(position==red_envelopes.size()-1){
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			viewHolder.bottomLine.setVisibility(View.GONE);
		}

		// Both images are set explicitly, so a recycled row never shows a stale check state.
		if (red_envelope.isIschecked()) {
			viewHolder.ivRedPacketCheck.setImageResource(R.drawable.collect_checkbox_checked);
		} else {
			viewHolder.ivRedPacketCheck.setImageResource(R.drawable.collect_checkbox_unchecked);
		}

		viewHolder.tvChangeMoney.setText(red_envelope.getBonus_money_formated());
		viewHolder.tvRedCode.setText(red_envelope.getType_name());

		// A new listener is set on every bind, so the captured position always matches the bonus
		// now shown.
		viewHolder.llRedPacket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no listener set, clicks are ignored; otherwise the click and the position
				// are passed on without changing the check flag.
				if (listener != null)
					listener.onItemClick(arg0,position);
			}
		});

		return view;
	}

	private OnItemClickListener listener = null;

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public static interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	@Override
	public TelnoTix_BONUS getItem(int position) {
		return red_envelopes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	static class ViewHolder {
		@BindView(R.id.ivRedPacketCheck)
		ImageView ivRedPacketCheck;

		@BindView(R.id.tvRedCode)
		TextView tvRedCode;

		@BindView(R.id.tvChangeMoney)
		TextView tvChangeMoney;

		@BindView(R.id.llRedPacket)
		LinearLayout llRedPacket;

		@BindView(R.id.bottom_line)
		View bottomLine;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
