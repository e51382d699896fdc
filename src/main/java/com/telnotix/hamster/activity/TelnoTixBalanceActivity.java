package com.telnotix.hamster.activity;

import android.os.Bundle;

public class TelnoTixBalanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
	}
}
