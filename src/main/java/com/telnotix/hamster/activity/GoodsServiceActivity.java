/*
 * Shows a full-width panel pinned to the bottom of the window, with a shipping section that
 * appears only when the launching intent's "is_shipping" extra is "1". The close icon, like any
 * other finish() call, ends it with the same exit animation pair.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GoodsServiceActivity extends BaseActivity{
	private ImageView closeButton;
	private LinearLayout shippingLayout;
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so these transitions replace the default one on every close
		// path.
		overridePendingTransition(2130772014, 2130772015);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_service_activity);
		
		shippingLayout = (LinearLayout) findViewById(R.id.shippingLayout);
		
		String is_shipping = getIntent().getStringExtra("is_shipping");
		// A missing or empty extra, or any text other than exactly "1", hides the section.
		if (!TextUtils.isEmpty(is_shipping) && is_shipping.equals("1")) {
			shippingLayout.setVisibility(View.VISIBLE);
		} else {
			shippingLayout.setVisibility(View.GONE);
		}
		
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		closeButton = (ImageView) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
}
