/*
 * Shows a dialog anchored to the bottom of the screen that lists coupons for a goods item, with a
 * points line and a confirm button that closes it. The constructor stores the context, the coupon
 * list, the points text and the app, registers itself as a listener on a new CouponRequest, then
 * builds the view. Tapping a coupon's use-now action either opens the login screen when no user id
 * is known, or asks couponService to receive that coupon. The reply reaches onParserResult, which
 * shows a success or failure CouponToast.
 */
package com.telnotix.hamster.coupon.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponGoodsDetailAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_GOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class TelnoTixCouponGoodsDetailDialog implements ResponseListener {

	private Dialog dialog;
	/**
	 * The constructor replaces this empty list, so the field holds the caller's list object, not a
	 * copy.
	 */
	private ArrayList<TelnoTix_COUPON_GOODS> coupons = new ArrayList<>();
	private TelnoTixCouponGoodsDetailAdapter adapter;
	private Context context;
	private String presentPoints;
	private TelnoTixApplication app;
	private CouponRequest couponService;

	@BindView(R.id.tv_present_points) TextView tvPresentPoints;
	@BindView(R.id.lv_coupon_list) ListView lvCouponList;
	@BindView(R.id.tv_sure) TextView tvSure;
	
	@SuppressLint("NewApi")
	public TelnoTixCouponGoodsDetailDialog(Context context,ArrayList<TelnoTix_COUPON_GOODS> coupons , String presentPoints ,TelnoTixApplication app) {
		super();
		this.context = context;
		this.presentPoints = presentPoints;
		this.coupons = coupons;
		this.app = app;

		// Registering this dialog as the listener is what routes replies to the receive requests
		// sent from the list into onParserResult.
		couponService = new CouponRequest(context);
		couponService.addResponseListener(this);

		setupView();
	}

	@Override
	public void onParserResult(String url, String response, TelnoTix_STATUS status) {
		// Only replies for the receive-coupon URL are handled; any other URL is ignored. A succeed
		// value of exactly 1 shows the success string with the check icon, and any other value
		// shows the reply's error_desc with the cross icon.
		if (url.equals("coupon/user/receive")) {
			if(status.getSucceed() == 1){
				CouponToast couponToast = new CouponToast(this.context, R.string.use_now_success,true);
				couponToast.show();
			}else {
				CouponToast couponToast = new CouponToast(this.context, status.getError_desc(),false);
				couponToast.show();
			}
		}
	}


	@SuppressLint("InflateParams")
	private void setupView() {
		// The default display's full width and height are used below to size both the content view
		// and the window.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_goods_detail, null);
		// Bound before the views are used further down; until then tvPresentPoints, lvCouponList
		// and tvSure are null.
		ButterKnife.bind(this, customerView);
		customerView.setMinimumWidth(display.getWidth());

		dialog = new Dialog(context, R.style.mydialogbottom);
		dialog.setContentView(customerView);

		Window mWindow = dialog.getWindow();
		if (mWindow != null) {
			mWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams params = mWindow.getAttributes();
			params.x = 0;
			params.y = 0;
			params.width = display.getWidth();
			// Integer arithmetic takes three quarters of the display height: for example, 1920 px
			// tall gives 1920 * 3 / 4 = 1440 px.
			params.height = display.getHeight() * 3 / 4;
			mWindow.setAttributes(params);
		}
		
		/**
		 * 购买商品赠送积分
		 */
		String detailPresentPonits = context.getResources().getString(R.string.coupin_detail_present_points);
		// When presentPoints is null or empty the label keeps its layout text. Otherwise the
		// #replace# token is swapped for the value, so "50" puts 50 where the token was.
		if (!TextUtils.isEmpty(presentPoints)) {
			String points = detailPresentPonits.replace("#replace#", presentPoints);
			tvPresentPoints.setText(points);
		}
		
		adapter = new TelnoTixCouponGoodsDetailAdapter(context,coupons);
		lvCouponList.setAdapter(adapter);
		adapter.setOnUseNowListener(new TelnoTixCouponGoodsDetailAdapter.GoodsDetailUseNowListener() {
			@Override
			public void onUseNowClick(View v, int position) {

				// A missing user or an empty user id counts as logged out.
				if(app.getUser() == null || TextUtils.isEmpty(app.getUser().getId())) {
					// The transition call that follows casts context to Activity, so this dialog
					// must be built with an Activity context.
					Intent intent = new Intent(context, TelnoTixLoginActivity.class);
				    context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					String message = context.getResources().getString(R.string.toast_login);
					MessageToast messageToast = new MessageToast(context, message);
					messageToast.setGravity(Gravity.CENTER);
					messageToast.show();
				}else{
					// The position is mapped through the adapter to its coupon id, and the outcome
					// is reported through onParserResult rather than returned here.
					couponService.receiveCoupon(adapter.getItem(position).getCoupon_id());
				}

			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirm button only closes the dialog; it sends no request.
				dismiss();
			}
		});
	}

	/**
	 * Closes the dialog built in setupView; the CouponRequest listener registration is left as it
	 * is.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	public void show() {
		dialog.show();
	}

}
