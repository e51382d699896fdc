package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.model.TelnoTix_MIAOSHADATA;

import java.util.ArrayList;

import app.home.section.SeckillSection;

/**
 * The seckill sessions of the home page in a row: each its title and state; the chosen one (its
 * isChecked "1") is marked. A tap chooses the session and the section shows its goods.
 */
public class SpikeListAdapter extends RecyclerView.Adapter<SpikeListAdapter.SessionHolder> {
	private final Activity activity;
	private final ArrayList<TelnoTix_MIAOSHADATA.DataBean> sessions;
	private final SeckillSection section;

	public SpikeListAdapter(Activity activity, ArrayList<TelnoTix_MIAOSHADATA.DataBean> sessions, SeckillSection section) {
		this.activity = activity;
		this.sessions = sessions;
		this.section = section;
	}

	@Override
	public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SessionHolder(LayoutInflater.from(activity).inflate(R.layout.spike_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(SessionHolder holder, final int position) {
		TelnoTix_MIAOSHADATA.DataBean session = sessions.get(position);
		holder.title.setText(session.getTitle());
		holder.state.setText(session.getStatus_label());
		holder.itemView.setSelected("1".equals(session.getIsChecked()));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (TelnoTix_MIAOSHADATA.DataBean other : sessions) {
					other.setIsChecked("0");
				}
				sessions.get(position).setIsChecked("1");
				notifyDataSetChanged();
				section.selectItem(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return sessions.size();
	}

	static class SessionHolder extends RecyclerView.ViewHolder {
		final TextView title;
		final TextView state;

		SessionHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.spike_session_title);
			state = (TextView) view.findViewById(R.id.spike_session_state);
		}
	}
}
