/*
 * Lists videos as full-screen-width thumbnails with a 16:9 height, loading each image from its
 * path with Glide. Tapping a thumbnail starts MyDarenVideoActivity and passes that item's video
 * path as the "videoPath" extra. The video list passed to the constructor is used for the count,
 * the items and the click lookups.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnotix.hamster.activity.MyDarenVideoActivity;
import com.telnotix.hamster.model.TelnoTix_DARENVIDEO;
import com.meltarix.android.aladingzg.R;

import java.util.List;

public class DarenVideoAdapter extends BaseAdapter {

	private Context context;

	private List<TelnoTix_DARENVIDEO.DataBean> videos;

	public DarenVideoAdapter(Context context, List<TelnoTix_DARENVIDEO.DataBean> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		// The list must not be null; there is no empty fallback here.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only the inflate is kept to a new row; a row handed back is bound to this position too.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_darenvideo, null);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//取得图片
		com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(context).load((String) videos.get(position).getImg_path());
		request.centerCrop();
		request.crossFade();
		request.into(viewHolder.thumbnail);


		int width = viewHolder.thumbnail.getWidth();
		int height = viewHolder.thumbnail.getHeight();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;// 屏幕宽度
		Log.e("====",width + " " + height + " " + screenWidth);
		//动态设置高度
		int screenHeight = (screenWidth*9)/16;

		ViewGroup.LayoutParams layoutParams = viewHolder.thumbnail.getLayoutParams();
		layoutParams.height = screenHeight;
		layoutParams.width = screenWidth;

		// Setting the modified params back on the view makes it request a new layout with the new
		// size.
		viewHolder.thumbnail.setLayoutParams(layoutParams);

		viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,MyDarenVideoActivity.class);
				// The path is read from the list at click time, using the position captured when
				// the row was bound.
				intent.putExtra("videoPath",videos.get(position).getVideo_path());
				context.startActivity(intent);
			}
		});

		return convertView;
	}


	private class ViewHolder {
		private ImageView thumbnail;
	}

}
