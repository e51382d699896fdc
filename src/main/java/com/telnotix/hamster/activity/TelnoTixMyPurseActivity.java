/*
 * PurseRecordModel does the loading and holds the points and the records list, and the adapter
 * shares that list. onCreate starts one load, and each successful reply redraws the points line
 * and the list. The screen has no refresh, so the purse is read once each time it opens.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.PurseRecordModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.PurseRecordAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * The user's purse: the points, and the records of points and red packets.
 */
public class TelnoTixMyPurseActivity extends BaseActivity implements ResponseListener {

	private PurseRecordModel purse;
	private PurseRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_mypurse);
		topView = (TelnoTixTopView) findViewById(R.id.mypurse_top_view);
		topView.setTitleText(R.string.mypurse_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		purse = new PurseRecordModel(this);
		purse.addResponseListener(this);
		// The adapter shows purse.records itself, so notifyDataSetChanged alone brings in new
		// rows.
		adapter = new PurseRecordAdapter(this, purse.records);
		ListView list = (ListView) findViewById(R.id.mypurse_list);
		list.setEmptyView(findViewById(R.id.mypurse_empty));
		list.setAdapter(adapter);
		purse.load();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Any successful reply redraws the screen, whatever its url. A failed one leaves the
		// screen as it was and shows no message.
		if (status.getSucceed() == 1) {
			((TextView) findViewById(R.id.mypurse_points)).setText(getString(R.string.mypurse_points, purse.points));
			adapter.notifyDataSetChanged();
		}
	}
}
