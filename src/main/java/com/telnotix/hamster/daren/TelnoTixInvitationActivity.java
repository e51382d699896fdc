/*
 * Lists the users the current distributor invited, with a count header and a link to the
 * invitation reward records. onCreate wires the views, registers as the listener of
 * TelnoTixDarenModel and asks for the first page with inviteList. Pull-to-refresh repeats that
 * call, and load-more calls inviteListMore. Every drp/invite_list reply stops both list spinners.
 * On success it also re-enables load-more from the model's pagination, sets the count, swaps
 * between the empty view and the list, and redraws the adapter, which reads the model's
 * invite_list directly.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationRecordActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONObject;

/**
 * 我的邀请: the users the daren invited (drp/invite_list, paged), how many there are, and the
 * entry to the invitation rewards.
 */
public class TelnoTixInvitationActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener {

	/**
	 * Owns invite_list and paginated_invitation. The adapter keeps no copy, so each row read goes
	 * to the model's current list.
	 */
	private TelnoTixDarenModel darenModel;
	private TelnoTixXListView inviteListView;
	private TelnoTixErrorView emptyView;
	private TextView countText;
	private BaseAdapter inviteAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		topView = (TelnoTixTopView) findViewById(R.id.invitation_top_view);
		topView.setTitleText(R.string.my_invitation);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		countText = (TextView) findViewById(R.id.invitation_count);
		findViewById(R.id.invitation_reward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TelnoTixInvitationActivity.this, TelnoTixInvitationRecordActivity.class));
			}
		});
		emptyView = (TelnoTixErrorView) findViewById(R.id.invitation_empty);
		emptyView.setErrorText(getString(R.string.invitation_empty));
		inviteListView = (TelnoTixXListView) findViewById(R.id.invitation_list);
		// Load-more stays off until a successful reply shows the model can fetch another page.
		inviteListView.setPullLoadEnable(false);
		// The 0 comes back as the id in onRefresh and onLoadMore, and both ignore it.
		inviteListView.setXListViewListener(this, 0);

		darenModel = new TelnoTixDarenModel(this);
		darenModel.addResponseListener(this);
		// Positions map straight to indexes in darenModel.invite_list, so getCount and getItem
		// always agree with the model.
		inviteAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return darenModel.invite_list.size();
			}

			@Override
			public Object getItem(int position) {
				return darenModel.invite_list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Reuses a recycled row when the list passes one in, and inflates a new row only
				// otherwise.
				if (view == null) {
					view = LayoutInflater.from(TelnoTixInvitationActivity.this).inflate(R.layout.invitation_item, parent, false);
				}
				// optString keeps a user without user_name or mobile_phone from throwing while the
				// row is drawn.
				JSONObject user = (JSONObject) getItem(position);
				((TextView) view.findViewById(R.id.invitation_user_name)).setText(user.optString("user_name"));
				((TextView) view.findViewById(R.id.invitation_user_mobile)).setText(user.optString("mobile_phone"));
				return view;
			}
		};
		inviteListView.setAdapter(inviteAdapter);
		// Asks for the first page; the rows arrive later through onParserResult.
		darenModel.inviteList();
	}

	@Override
	public void onRefresh(int id) {
		darenModel.inviteList();
	}

	@Override
	public void onLoadMore(int id) {
		darenModel.inviteListMore();
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// The model may answer other requests through the same listener, and only the invite list
		// reply is handled here.
		if (!url.equals("drp/invite_list")) {
			return;
		}
		// Both spinners stop before the status check, so they also end when the request failed.
		inviteListView.stopRefresh();
		inviteListView.stopLoadMore();
		// On failure the count, the list and the empty view keep what they showed before.
		if (status.getSucceed() != 1) {
			return;
		}
		inviteListView.setPullLoadEnable(darenModel.isCanLoadMore(darenModel.paginated_invitation));
		// With no pagination info the count falls back to the rows loaded. For example, 12 rows
		// and null pagination show 12, while a server total of 40 shows 40 even when only 20 rows
		// are loaded.
		int total = darenModel.paginated_invitation == null ? darenModel.invite_list.size() : darenModel.paginated_invitation.getTotal();
		countText.setText(getString(R.string.invitation_count, total));
		// Exactly one of the empty view and the list is visible after each successful reply.
		emptyView.setVisibility(darenModel.invite_list.isEmpty() ? View.VISIBLE : View.GONE);
		inviteListView.setVisibility(darenModel.invite_list.isEmpty() ? View.GONE : View.VISIBLE);
		inviteAdapter.notifyDataSetChanged();
	}
}
