/*
 * Shows the headlines by reusing the home-data request. The adapter is built on
 * homeData.toplineList, the list the request fills. A successful home/newdata response therefore
 * only has to tell the adapter to redraw. Since the list is never copied here, the adapter must be
 * built on that same list object.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.hamster.adapter.TopLineAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * The headlines (the home page's toutiao module) as a list; a tap opens the headline's link.
 */
public class TelnoTixToplineActivity extends BaseActivity implements ResponseListener {
	private HomeDataRequest homeData;
	private TopLineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_topline_activity);
		findViewById(R.id.topline_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		homeData = new HomeDataRequest(this);
		homeData.addResponseListener(this);
		adapter = new TopLineAdapter(this, homeData.toplineList);
		((ListView) findViewById(R.id.topline_list)).setAdapter(adapter);
		homeData.requestNewHomeData();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if (url.equals("home/newdata") && status.getSucceed() == 1) {
			// Failures and other urls leave the list as it was.
			adapter.notifyDataSetChanged();
		}
	}
}
