/*
 * Shows topic types as a list with one highlighted row. The highlight lives in the adapter's
 * selected index, not in the items: a tap only reports the position to the listener, and the
 * highlight moves when selectItem is called.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.model.TelnoTix_TOPIC;

import java.util.ArrayList;

/**
 * The kinds of goods of a topic, for its filter list; the chosen one is marked.
 */
public class TopicTypeAdapter extends BaseAdapter {
	public ArrayList<TelnoTix_TOPIC.TopicType> topicTypes;
	private final Context context;
	/**
	 * Defaults to 0, so the first row is highlighted before any selectItem call.
	 */
	private int selected;
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(View v, int i);
	}

	public TopicTypeAdapter(Context context, ArrayList<TelnoTix_TOPIC.TopicType> topicTypes) {
		this.context = context;
		this.topicTypes = topicTypes;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Any int is accepted; a position outside the list highlights no row.
	 */
	public void selectItem(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topicTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return topicTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.topic_type_item, parent, false);
		}
		TextView text = (TextView) view.findViewById(R.id.topic_type_text);
		text.setText(topicTypes.get(position).getType_text());
		// Set on every bind, so a recycled row drops an earlier highlight.
		text.setSelected(position == selected);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, a tap does nothing.
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return view;
	}
}
