/*
 * Base for the coupon center fragments. onCreate caches the host activity, cast to its coupon
 * center type, along with its Resources so subclasses can use both. Each launch through the
 * fragment is followed by a right-to-left slide transition.
 */
package com.telnotix.hamster.coupon.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.coupon.TelnoTixCouponCenterFragmentActivity;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

/**
 * Base for fragments hosted only by TelnoTixCouponCenterFragmentActivity; the cast in onCreate throws
 * ClassCastException under any other host.
 */
public class TelnoTixBaseCouponCenterFragment extends Fragment {
    public TelnoTixCouponCenterFragmentActivity activity;
    public Resources resources;

    /**
     * Runs before onCreateView, so activity and resources are already set when a subclass builds
     * its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (TelnoTixCouponCenterFragmentActivity) getActivity();
        TelnoTixApplication application = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }

    /**
     * overridePendingTransition only affects the launch that just happened, so it comes right
     * after the super call; startActivityForResult repeats the same pairing.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.em_slide_from_right, R.anim.em_slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.em_slide_from_right, R.anim.em_slide_out_left);
    }
}
