/*
 * Binds a list of returns to rows of item_return_list, reusing the recycled view when the ListView
 * offers one. Each bind sets the image, name, number and state, and shows the confirm button only
 * when order_status is "shipped". It also sets new click handlers: the button passes the order id
 * to the listener with action type 0, and the row opens TelnoTixReturnDetailActivity with the
 * return id. The list is held by reference, so the rows follow changes the owner makes to it.
 */
package com.telnotix.hamster.module.goodsReturn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.ItemActionListener;

import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnDetailActivity;
import com.telnotix.hamster.module.goodsReturn.model.TelnoTix_RETURN_DETAIL;

import java.util.ArrayList;

/**
 * The user's return requests, one a row: the goods, the request's number and state. A row opens
 * its request's detail; while the order is shipped, its button confirms the receipt (the listener
 * gets the order id).
 */
public class ReturnListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<TelnoTix_RETURN_DETAIL> returns;
	private ItemActionListener listener;

	public ReturnListAdapter(Context context, ArrayList<TelnoTix_RETURN_DETAIL> returns) {
		this.context = context;
		this.returns = returns;
	}

	public void setActionListener(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return returns.size();
	}

	@Override
	public Object getItem(int position) {
		return returns.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since the rows carry no numeric id here.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_return_list, parent, false);
		}
		final TelnoTix_RETURN_DETAIL ret = returns.get(position);
		ImageLoader.getInstance().displayImage(ret.getImg().getThumb(), (ImageView) view.findViewById(R.id.return_item_image));
		((TextView) view.findViewById(R.id.return_item_name)).setText(ret.getGoods_name());
		((TextView) view.findViewById(R.id.return_item_sn)).setText(ret.getReturn_sn());
		((TextView) view.findViewById(R.id.return_item_status)).setText(ret.getLabel_return_status());
		View confirm = view.findViewById(R.id.return_item_confirm);
		// Set on every bind, since a recycled view may come from a row whose order was shipped.
		confirm.setVisibility("shipped".equals(ret.getOrder_status()) ? View.VISIBLE : View.GONE);
		// Handlers are replaced on every bind, so they capture this row's position and return
		// rather than those of the row the view showed before.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the button does nothing.
				if (listener != null) {
					listener.onAction(position, 0, ret.getOrder_id());
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, TelnoTixReturnDetailActivity.class).putExtra("return_id", ret.getReturn_id()));
			}
		});
		return view;
	}
}
