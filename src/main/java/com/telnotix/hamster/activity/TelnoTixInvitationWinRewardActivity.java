/*
 * Loads the invitation reward records through one InviteRecordRequest. Its records list is shared
 * with the adapter, so a reply only has to refresh the adapter and never copies rows. onCreate
 * wires the views, registers this screen for replies and asks for the first page. Pull-to-refresh
 * asks again and load-more asks for more, and both end in onParserResult, which also decides
 * whether paging is allowed.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.InviteRecordRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.InviteRecordAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * 中奖记录: every reward the user was given for invitations, newest first. "继续邀请" answers
 * RESULT_OK, which closes the invitation record screen too, back to the invitation screen.
 */
public class TelnoTixInvitationWinRewardActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener {

	private InviteRecordRequest request;
	private InviteRecordAdapter adapter;
	private TelnoTixXListView listView;
	private TelnoTixErrorView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_win_reward);
		topView = (TelnoTixTopView) findViewById(R.id.win_reward_top_view);
		topView.setTitleText(R.string.win_reward_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.win_reward_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		emptyView = (TelnoTixErrorView) findViewById(R.id.win_reward_empty);
		emptyView.setErrorText(getString(R.string.win_reward_empty));
		listView = (TelnoTixXListView) findViewById(R.id.win_reward_list);
		// Load-more stays off until the first successful reply says whether there is more, so no
		// next-page request can run before the first load has answered.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 0);
		request = new InviteRecordRequest(this);
		request.addResponseListener(this);
		// The adapter holds request.records itself, so rows the request adds show as soon as
		// notifyDataSetChanged is called.
		adapter = new InviteRecordAdapter(this, request.records);
		listView.setAdapter(adapter);
		request.request("");
	}

	@Override
	public void onRefresh(int id) {
		request.request("");
	}

	@Override
	public void onLoadMore(int id) {
		// This runs only while paging is on, and onParserResult turns paging on only after a
		// successful reply that reports more records.
		request.request("", false);
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Both spinners stop on every reply, failed or for another url, so the list never stays
		// stuck in its loading state.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (url.equals("invite/record") && status.getSucceed() == 1) {
			listView.setPullLoadEnable(request.isCanLoadMore(request.response));
			// Exactly one of the empty view and the list is visible: with zero records the empty
			// message shows and the list hides.
			emptyView.setVisibility(request.records.isEmpty() ? View.VISIBLE : View.GONE);
			listView.setVisibility(request.records.isEmpty() ? View.GONE : View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}
}
