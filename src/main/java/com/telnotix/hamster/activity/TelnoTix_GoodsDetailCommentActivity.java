/*
 * Shows a title bar with a back arrow over a container that holds one
 * TelnoTixProductCommonFragment, which lists the comments by type.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.goodsdetail.fragment.TelnoTixProductCommonFragment;

/**
 * A goods' comments, opened from its goods page with the extra goods_id.
 */
public class TelnoTix_GoodsDetailCommentActivity extends TelnoTixBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telno_tix_goods_detail_comment_activity);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.topview);
		topView.setTitleText(R.string.trade_detail_evaluate_title);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// On recreation the fragment manager restores the fragment it already had. Adding another
		// here would stack a second comment list in comment_container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.comment_container, new TelnoTixProductCommonFragment()).commit();
		}
	}
}
