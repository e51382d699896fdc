/*
 * The constructor inflates the sheet, wraps the given coupons in a CouponAdapter set on the list,
 * wires the close view to dismiss, and pins the window to the bottom at full width. adapter and
 * couponAdapter reach the same adapter, which is where the screen sets the receive listener.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.adapter.CouponAdapter;
import com.telnotix.hamster.model.TelnoTix_GOODS_COUPON;

import java.util.List;

/**
 * A sheet at the bottom of a goods page listing the red packets it offers; each row's button
 * receives one (through the adapter's listener).
 */
public class CouponDialog extends Dialog {
	public CouponAdapter adapter;
	/** The same adapter, under the name the group-buy page uses. */
	public CouponAdapter couponAdapter;

	public CouponDialog(Context context, List<TelnoTix_GOODS_COUPON> coupons) {
		super(context);
		setContentView(R.layout.telnotix_coupon_dialog);
		adapter = new CouponAdapter(context, coupons);
		couponAdapter = adapter;
		((ListView) findViewById(R.id.coupon_dialog_list)).setAdapter(adapter);
		findViewById(R.id.coupon_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		getWindow().setGravity(Gravity.BOTTOM);
		// Full width and as tall as its content, anchored at the bottom of the screen by the
		// gravity set above.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void showDialog() {
		show();
	}
}
