/*
 * Shows a success screen that carries an order id from its launching intent and offers two ways
 * out. The back image opens the main activity, and the order-detail text opens the order detail
 * screen with that same order id. Both paths finish this screen, so it does not stay on the back
 * stack behind the next one.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TelnoTixRecieveGiftSuccessActivity extends BaseActivity{
	private ImageView homeButton;
	private TextView orderDetailText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_recievegift_success);
		
		// Read once here and captured by the second listener; if the extra is absent this is null
		// and is forwarded unchanged as the "order_id" extra.
		final String orderId = getIntent().getStringExtra("order_id");
		homeButton = (ImageView) findViewById(R.id.back);
		orderDetailText = (TextView) findViewById(R.id.order_detail);
		
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(TelnoTixRecieveGiftSuccessActivity.this, TelnoTixMainActivity.class);
				startActivity(it);
				finish();
			}
		});
		orderDetailText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TelnoTixRecieveGiftSuccessActivity.this, TelnoTixOrderdetailActivity.class);
				it.putExtra("order_id", orderId);
				startActivity(it);
				finish();
			}
		});
	}
}
