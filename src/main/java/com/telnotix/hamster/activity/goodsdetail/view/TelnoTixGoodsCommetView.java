/*
 * A comment row whose child views come from its layout. bindData writes a CommentItem into them,
 * and the list decides whether the divider shows.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.util.PriceUtil;

/**
 * One comment as a goods page and the comment lists show it: the writer, the stars, the text and
 * the time, under a divider that the list shows between comments.
 */
public class TelnoTixGoodsCommetView extends LinearLayout {

	public TelnoTixGoodsCommetView(Context context) {
		super(context);
	}

	public TelnoTixGoodsCommetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Views are looked up on each bind, so the view must come from a layout containing these ids.
	 * The rank text goes through PriceUtil.toFloat to become the star rating.
	 */
	public void bindData(CommentItem comment) {
		((TextView) findViewById(R.id.comment_user_name)).setText(comment.getUserName());
		((RatingBar) findViewById(R.id.comment_rank)).setRating(PriceUtil.toFloat(comment.getRank()));
		((TextView) findViewById(R.id.comment_content)).setText(comment.getContent());
		((TextView) findViewById(R.id.comment_time)).setText(comment.getTime());
	}

	public void setDivliverVisible(int visibility) {
		// Takes a View visibility constant such as View.GONE or View.VISIBLE.
		findViewById(R.id.comment_divider).setVisibility(visibility);
	}
}
