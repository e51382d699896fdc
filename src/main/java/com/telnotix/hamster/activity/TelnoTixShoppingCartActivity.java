package com.telnotix.hamster.activity;

import android.os.Bundle;

public class TelnoTixShoppingCartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
	}
}
