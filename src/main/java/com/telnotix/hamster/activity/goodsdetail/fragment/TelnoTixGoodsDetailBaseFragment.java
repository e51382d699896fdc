/*
 * Base fragment for screens hosted by TelnoTixGoodsDetailActivity. onAttach wraps the context with
 * LocaleUtils.applyLocale, then stores the host activity, its application and the resources in
 * public fields for subclasses to read. The locale is applied again to the host whenever the
 * fragment is shown or hidden.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.util.LocaleUtils;
import com.meltarix.android.aladingzg.TelnoTixApplication;

public class TelnoTixGoodsDetailBaseFragment extends Fragment {
	/**
	 * Set in onAttach, so this and the two fields below are null until the fragment is attached.
	 */
	public TelnoTixGoodsDetailActivity activity;
	public TelnoTixApplication application;
	public Resources resources;

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimension, so the method then
		// returns 0 pixels.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(LocaleUtils.applyLocale(context));
		// The cast means this fragment may only be hosted by TelnoTixGoodsDetailActivity; any other
		// host throws ClassCastException here.
		this.activity = (TelnoTixGoodsDetailActivity) getActivity();
		this.application = (TelnoTixApplication) activity.getApplication();
		this.resources = getResources();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LocaleUtils.applyLocale(activity);

	}


}
