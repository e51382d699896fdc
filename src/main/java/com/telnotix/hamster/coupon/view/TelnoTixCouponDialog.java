/*
 * Wraps a Dialog that shows a message with either a single button row or a confirm/cancel pair of
 * rows, and that ignores touches outside it. The constructor inflates the layout, binds the views
 * and sets the message. setMode then chooses which row and title are visible. Each listener setter
 * works only when mode matches its row, so setMode(1) must come before setSingleListener.
 */
package com.telnotix.hamster.coupon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarix.android.aladingzg.R;

public class TelnoTixCouponDialog {
	
	public Dialog dialog;
	
	private View.OnClickListener singleListener;
	
	private View.OnClickListener negativeListener;
	private View.OnClickListener positiveListener;
	
	@BindView(R.id.tv_dialog_title)
	TextView tvDialogTitle;
	@BindView(R.id.tv_dialog_message)
	TextView tvDialogMessage;
	@BindView(R.id.ll_single)
	LinearLayout llSingle;
	@BindView(R.id.ll_negative)
	LinearLayout llNegative;
	@BindView(R.id.ll_positive)
	LinearLayout llPositive;
	@BindView(R.id.ll_multiple)
	LinearLayout llMultiple;
	
	/**
	 * 1 means the single row and 2 means the pair. The default of 2 lets the positive and negative
	 * setters work without a setMode call, but row visibility and the title are set only inside
	 * setMode.
	 */
	private int mode = 2;  // 默认为 确定，取消 双按钮
	
	public TelnoTixCouponDialog(final Context context, String msg) {
		View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
		dialog = new Dialog(context, R.style.mydialog);
		dialog.setContentView(customerView);
		dialog.setCanceledOnTouchOutside(false);
		// Binding must come before the setText below, because the annotated view fields stay null
		// until it runs.
		ButterKnife.bind(this, customerView);
		tvDialogMessage.setText(msg);
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
	public void show() {
		dialog.show();
	}
	
	/**
	 * 单按钮的response
	 * @param singleListener
	 */
	public void setSingleListener(View.OnClickListener singleListener) {
		// Ignored unless mode is 1, so under the default mode of 2 this call does nothing.
		if (mode==1) {
			this.singleListener = singleListener;
			llSingle.setOnClickListener(this.singleListener);
		}
	}
	
	/**
	 * 选定按钮样式
	 * 1=单按钮，2=双按钮(默认)
	 * @param mode 1= 单按钮
	 * @param mode 2= 双按钮
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// A value other than 1 or 2 is stored but changes no view, and after that all three
		// listener setters ignore their argument.
		switch (this.mode) {
			case 1:
				llSingle.setVisibility(View.VISIBLE);
				llMultiple.setVisibility(View.GONE);
				tvDialogTitle.setText(R.string.give_points);
				break;
			case 2:
				llSingle.setVisibility(View.GONE);
				llMultiple.setVisibility(View.VISIBLE);
				tvDialogTitle.setText(R.string.buy_points);
				break;
		}
	}
	
	/**
	 * 确定 response
	 */
	public void setPositiveListener(View.OnClickListener positiveListener) {
		// Takes effect only while mode is 2, the default; after setMode(1) this does nothing.
		if (mode==2) {
			this.positiveListener = positiveListener;
			llPositive.setOnClickListener(this.positiveListener);
		}
	}
	
	
	/**
	 * 取消 response
	 */
	public void setNegativeListener(View.OnClickListener negativeListener) {
		// Uses the same mode 2 rule as the positive listener.
		if (mode==2) {
			this.negativeListener = negativeListener;
			llNegative.setOnClickListener(this.negativeListener);
		}
	}

}
