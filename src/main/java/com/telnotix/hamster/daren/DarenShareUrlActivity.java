/*
 * Reuses the seckill share sheet for a distributor video link. Before the parent's onCreate runs,
 * it copies the video_url extra into share_goods_url and puts a fixed label in share_goods_name on
 * the activity's own intent.
 */
package com.telnotix.hamster.daren;

import android.os.Bundle;

import com.telnotix.hamster.activity.TelnoTixSeckillShareActivity;

/**
 * The share sheet for a distributor video's link (extra video_url): the seckill share sheet's
 * WeChat share, sending that link.
 */
public class DarenShareUrlActivity extends TelnoTixSeckillShareActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("share_goods_url", getIntent().getStringExtra("video_url"));
		getIntent().putExtra("share_goods_name", "达人视频");
		// The extras are written first so they are already on the intent when the parent's
		// onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
