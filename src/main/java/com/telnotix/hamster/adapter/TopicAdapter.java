/*
 * Shows topics as banner rows, each an image with its title laid over the right side. Tapping the
 * image opens the topic detail screen with the topic id. Sizes come from the shorter screen side,
 * read once at construction, which needs the context to be an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixTopicDetailActivity;
import com.telnotix.hamster.model.TelnoTix_TOPIC;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the shorter side of the display in pixels as it was at construction; later size
	 * changes are not picked up.
	 */
	private int screenSize;
	private ArrayList<TelnoTix_TOPIC> topics;
	private int gutter;

	public TopicAdapter(Context context, ArrayList<TelnoTix_TOPIC> topics) {
		super();
		this.context = context;
		this.screenSize = getMinScreenSize();
		this.topics = topics;
		// getDimension gives pixels as a float, and the int cast drops any fraction.
		gutter = (int) context.getResources().getDimension(R.dimen.boundary_2);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TelnoTix_TOPIC topic = topics.get(position);

		TopicViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_item, null);
			holder = new TopicViewHolder();
			holder.topicImageView = (ImageView) convertView.findViewById(R.id.image_1);
			holder.titleView = (TextView) convertView.findViewById(R.id.top_title);
			// Sizes are fixed when a row is inflated and kept through recycling. With a shorter
			// side of 1080 px and a gutter of 20 px, the image is 1040 px wide and 416 px tall,
			// two fifths of its width.
			FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			lparams.width = screenSize - gutter * 2;
			lparams.height = (screenSize - gutter * 2) * 2 / 5;

			holder.topicImageView.setLayoutParams(lparams);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// The title box is as tall as the image and three quarters as wide as it is tall. In
			// the example above that is 312 by 416 px, centred vertically at the right edge.
			layoutParams.height = (screenSize - gutter * 2) * 2 / 5;
			layoutParams.width = layoutParams.height * 3 / 4;
			layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			holder.titleView.setLayoutParams(layoutParams);
			holder.titleView.setGravity(Gravity.CENTER);
			convertView.setTag(holder);

		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(topic.getTopic_image(), holder.topicImageView);
		holder.titleView.setText(topic.getTopic_title());
		// A fresh listener on each bind captures this row's topic, so a recycled row opens its
		// current topic.
		holder.topicImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixTopicDetailActivity.class);
				intent.putExtra("topic_id", topic.getTopic_id());
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	public int getMinScreenSize() {
		return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());
	}

	private class TopicViewHolder {
		private ImageView topicImageView;
		private TextView titleView;
	}
}
