/*
 * Base for screens hosted by TelnoTixMainActivity. It caches the host activity, its application
 * and its resources in onAttach, so subclasses can read those public fields from then on. It
 * reapplies the locale to the host whenever the fragment is shown or hidden. It plays the
 * main_enter/main_exit animations after every activity it starts.
 */
package com.telnotix.hamster.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.util.LocaleUtils;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

public class TelnoTixBaseFragment extends Fragment{
	public TelnoTixMainActivity activity;
	public TelnoTixApplication application;
	public Resources resources;

	
	@Override
	public void onAttach(Context context) {
		// The context passes through LocaleUtils.applyLocale before the superclass sees it; the
		// cast to TelnoTixMainActivity throws ClassCastException if this fragment is attached to any
		// other activity.
		super.onAttach(LocaleUtils.applyLocale(context));
		activity = (TelnoTixMainActivity) getActivity();
		application = (TelnoTixApplication) activity.getApplication();

		resources = getResources();
	}
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on each show or hide and uses the activity cached in onAttach; the returned context
		// is not used here.
		LocaleUtils.applyLocale(activity);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The transition has to be set right after the launch to apply to it. Without this line
		// the platform default animation is used.
		getActivity().overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Requests started through this override also get the same enter/exit animation pair.
		getActivity().overridePendingTransition(R.anim.main_enter, R.anim.main_exit);
	}
}
