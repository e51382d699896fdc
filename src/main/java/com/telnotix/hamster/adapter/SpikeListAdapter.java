/*
 * Shows the same rows as SeckillTabAdapter, passing the activity, the seckill session list and the
 * section through unchanged, and adds no behavior of its own.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;

import com.telnotix.hamster.model.TelnoTix_MIAOSHADATA;

import java.util.ArrayList;

import app.home.section.SeckillSection;

/**
 * The seckill sessions of the home page in a row: the period tabs of SeckillTabAdapter.
 */
public class SpikeListAdapter extends SeckillTabAdapter {

	public SpikeListAdapter(Activity activity, ArrayList<TelnoTix_MIAOSHADATA.DataBean> sessions, SeckillSection section) {
		super(activity, sessions, section);
	}
}
