/*
 * The intent's "type" and "is_zhuijia" decide, in onCreate, which views show and what the title
 * says. submit then sends the text, the rounded star rating, the type and, when appending, the
 * comment id. One reply handler treats any success as done.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.component.network.GoodsCommentRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * Reviews a goods of a received order ("rec_id", shown by "goods_img", "goods_name",
 * "goods_price"). "type" is the review list's state of the goods: 1 to review (stars and text),
 * 2 to share the review, 0 reviewed and shared, where only "is_zhuijia" (add to the review
 * "comment_id") writes anything. A review sent sets the result OK and closes the screen.
 */
public class TelnoTixCommentCreateActivity extends BaseActivity implements ResponseListener {

	private GoodsCommentRequest commentRequest;
	private int type;
	private boolean append;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_create);
		// A missing "type" means 1, a first review.
		type = getIntent().getIntExtra("type", 1);
		append = getIntent().getBooleanExtra("is_zhuijia", false);
		topView = (TelnoTixTopView) findViewById(R.id.top_view);
		// Appending wins over type for the title; any type other than 1 or 2 gets the reviewed
		// title.
		topView.setTitleText(append ? R.string.comment_append : type == 1 ? R.string.appraises : type == 2 ? R.string.share_order
				: R.string.order_detail_btn_see_comments);
		topView.setLeftBackImage(R.drawable.back_icon_w, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("goods_img"), (ImageView) findViewById(R.id.comment_goods_image));
		((TextView) findViewById(R.id.comment_goods_name)).setText(getIntent().getStringExtra("goods_name"));
		((TextView) findViewById(R.id.comment_goods_price)).setText(getIntent().getStringExtra("goods_price"));
		// Stars show only on a first review; on the other kinds, the hidden bar's rating is still
		// read and sent.
		findViewById(R.id.comment_rank).setVisibility(type == 1 && !append ? View.VISIBLE : View.GONE);
		// Text and submit show when appending or when type is 1 or 2; type 0 without appending
		// shows only the done view.
		boolean writes = append || type != 0;
		findViewById(R.id.comment_content).setVisibility(writes ? View.VISIBLE : View.GONE);
		findViewById(R.id.comment_submit).setVisibility(writes ? View.VISIBLE : View.GONE);
		findViewById(R.id.comment_done).setVisibility(writes ? View.GONE : View.VISIBLE);
		findViewById(R.id.comment_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		commentRequest = new GoodsCommentRequest(this);
		commentRequest.addResponseListener(this);
	}

	private void submit() {
		String content = ((TextView) findViewById(R.id.comment_content)).getText().toString().trim();
		// Empty or blank text stops here with a toast, and no request is made.
		if (TextUtils.isEmpty(content)) {
			new MessageToast(this, R.string.comment_empty).show();
			return;
		}
		// Rounded to a whole star: 3.5 becomes 4 and 2.4 becomes 2.
		int rank = Math.round(((RatingBar) findViewById(R.id.comment_rank)).getRating());
		// comment_id is sent only when appending; otherwise an empty string is sent.
		commentRequest.createComment(getIntent().getStringExtra("rec_id"), rank, content, type,
				append ? getIntent().getStringExtra("comment_id") : "");
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Success closes the screen with RESULT_OK. A failure shows the server's text centred and
		// leaves the typed text in place.
		if (status.getSucceed() == 1) {
			new MessageToast(this, R.string.comment_success).show();
			setResult(RESULT_OK);
			finish();
		} else {
			MessageToast toast = new MessageToast(this, status.getError_desc());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
