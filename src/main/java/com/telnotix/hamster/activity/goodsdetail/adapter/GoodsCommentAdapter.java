/*
 * Adapts a list of CommentItem to a ListView. Each row is a TelnoTixGoodsCommetView inflated once
 * and then reused, and bindData fills it on every call.
 */
package com.telnotix.hamster.activity.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixGoodsCommetView;

import java.util.List;

/**
 * A goods' comments, one TelnoTixGoodsCommetView a row, with a divider above every row but the
 * first.
 */
public class GoodsCommentAdapter extends BaseAdapter {
	private final Context context;
	private final List<CommentItem> comments;

	public GoodsCommentAdapter(Context context, List<CommentItem> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// The list must not be null. It is read live, so changes made by the caller show after the
		// list is notified.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a row this adapter inflated earlier, so the cast holds as long
		// as the layout's root is a TelnoTixGoodsCommetView.
		TelnoTixGoodsCommetView view = (TelnoTixGoodsCommetView) convertView;
		if (view == null) {
			view = (TelnoTixGoodsCommetView) LayoutInflater.from(context)
					.inflate(R.layout.telno_tix_group_buy_product_fragment_comment_view, parent, false);
		}
		view.bindData(comments.get(position));
		// Set on every bind because a recycled row that was first may now sit lower, and the
		// reverse.
		view.setDivliverVisible(position == 0 ? View.GONE : View.VISIBLE);
		return view;
	}
}
