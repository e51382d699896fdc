/*
 * Base for the user coupon list fragments. onCreate stores the host activity, cast to its coupon
 * list type, in the public activity field. Every startActivity or startActivityForResult made
 * through the fragment then gets a slide-in-from-right transition.
 */
package com.telnotix.hamster.coupon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivity;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

/**
 * Base for fragments hosted only by TelnoTixCouponFragmentActivity; any other host makes the cast in
 * onCreate throw.
 */
public class TelnoTixBaseCouponListFragment extends Fragment {
    public TelnoTixCouponFragmentActivity activity;

    /**
     * Subclasses read activity.status in onCreateView, which depends on this assignment having run
     * first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (TelnoTixCouponFragmentActivity) getActivity();
        TelnoTixApplication application = (TelnoTixApplication) activity.getApplication();
        activity.getResources();
    }

    /**
     * The transition is set after super.startActivity so it applies to the launch just made.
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
