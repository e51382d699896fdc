/*
 * Reuses the progress screen's layout and header, then clears the log rows its parent added and
 * shows one label and value row for each entry of the detail's fee_list instead. The loop relies
 * on the parent's onCreate having set detail and rows first, and it needs fee_list present in the
 * detail.
 */
package com.telnotix.hamster.module.goodsReturn.activity;

import android.os.Bundle;

import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_DETAIL;

import com.meltarix.android.aladingzg.R;

/**
 * The fees of a refunded return ("return_detail"): the goods' refund, the shipping refunded, the
 * total.
 */
public class TelnoTixReturnFeeDetailActivity extends TelnoTixReturnProcessingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topView.setTitleText(R.string.return_fee_detail);
		rows.removeAllViews();
		for (TelnoTix_RETURN_DETAIL.BriefItem fee : detail.getFee_list()) {
			addRow(fee.getLabel(), fee.getValue());
		}
	}
}
