/*
 * Shows a return passed whole as the Serializable extra return_detail: a title line with its
 * number and state label, then one row for each log entry in the order the list holds them. detail
 * and rows are protected so the fee screen can reuse this layout and addRow with its own rows.
 * Callers must pass a detail that includes its return_log, since onCreate reads both without
 * checks.
 */
package com.telnotix.hamster.module.goodsReturn.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_DETAIL;

import com.meltarix.android.aladingzg.R;

/**
 * The progress of a return ("return_detail"): its number, state, and every step of its log, newest
 * first.
 */
public class TelnoTixReturnProcessingActivity extends BaseActivity {

	protected TelnoTix_RETURN_DETAIL detail;
	protected LinearLayout rows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_rows);
		topView = (TelnoTixTopView) findViewById(R.id.top_view);
		topView.setTitleText(R.string.return_progress);
		topView.setLeftBackImage(R.drawable.back_icon_w, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		detail = (TelnoTix_RETURN_DETAIL) getIntent().getSerializableExtra("return_detail");
		((TextView) findViewById(R.id.return_rows_title)).setText(detail.getReturn_sn() + "  " + detail.getLabel_return_status());
		rows = (LinearLayout) findViewById(R.id.return_rows);
		for (TelnoTix_RETURN_DETAIL.ReturnLog log : detail.getReturn_log()) {
			addRow(log.getLog_time(), log.getLog_description());
		}
	}

	/**
	 * Inflates with rows as the parent but attachToRoot false, so the row takes the layout's
	 * parameters and is attached exactly once, by addView.
	 */
	protected void addRow(String label, String value) {
		View row = LayoutInflater.from(this).inflate(R.layout.telnotix_return_detail_fee_item, rows, false);
		((TextView) row.findViewById(R.id.label)).setText(label);
		((TextView) row.findViewById(R.id.value)).setText(value);
		rows.addView(row);
	}
}
