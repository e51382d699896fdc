/*
 * Shows a paged list of goods comments for one comment type. On the first onCreateView it reads
 * goods_id from the host intent and starts a GoodsCommentRequest. It then builds a pull-to-refresh
 * list whose adapter is given the request's commentList. Refresh and load-more gestures call back
 * into the same request. Each successful "goods/comment/list" response updates the pull-to-load
 * state and switches between the list and an empty placeholder. The fragment listens for responses
 * only between onResume and onPause.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.component.network.GoodsCommentRequest;
import com.telnotix.component.network.ResponseHandler;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.goodsdetail.adapter.GoodsCommentAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.meltarix.android.aladingzg.R;

@SuppressLint("ValidFragment")
public class TelnoTixProductCommonListFragment extends Fragment
		implements TelnoTixXListView.XListViewListener,ResponseHandler.ResponseListener {
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null.
	 */
	String commentType;
	private TelnoTixXListView listView;
	private GoodsCommentRequest commentRequest;
	private GoodsCommentAdapter adapter;
	private View rootView;
	private FrameLayout emptyLayout;
	private String goodsId;

	public TelnoTixProductCommonListFragment() {
	}

	@SuppressLint("ValidFragment")
	public TelnoTixProductCommonListFragment(String commentType) {
		this.commentType = commentType;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. It is detached from its previous
		// parent first, because a view that still has a parent cannot be added to another.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_product_common_list_layout,null);
			// initData must run before initViews, because initViews reads
			// commentRequest.commentList and requestComments creates that request.
			initData();
			initViews(rootView);
		}
		return rootView;
	}

	private void initViews(View rootView) {
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.empty_layout);
		listView = (TelnoTixXListView) rootView.findViewById(R.id.alone_more_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		// The adapter is given the request's commentList. updateEmptyState calls
		// notifyDataSetChanged once that list reports items.
		adapter = new GoodsCommentAdapter(getActivity(), commentRequest.commentList);
		listView.setAdapter(adapter);
	}

	private void readGoodsId(){
		Intent intent = this.getActivity().getIntent();
		// Null if the host intent carries no goods_id extra.
		goodsId = intent.getStringExtra("goods_id");
	}

	private void initData() {
		readGoodsId();
		requestComments();
	}

    private void requestComments() {
        commentRequest = new GoodsCommentRequest(getActivity());
        commentRequest.addResponseListener(this);
        // The first load passes false; onRefresh passes true for the same call.
        commentRequest.getCommentList(goodsId,commentType,false);
    }


    @Override
	public void onParserResult(String hintStr, String jsonString, final TelnoTix_STATUS status) {
		// A switch on a String throws NullPointerException when hintStr is null. Responses for any
		// other endpoint are ignored.
		switch (hintStr) {
		case "goods/comment/list":
			// Both indicators stop whether or not the request succeeded, so a failure does not
			// leave a spinner running.
			listView.stopRefresh();
			listView.stopLoadMore();
			if (status.getSucceed() == 1) {
				listView.setRefreshTime();
				// For example, more == 0 means no further page, so pull-to-load is turned off; any
				// other value turns it back on.
				if (commentRequest.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				// Runs only on success, so a failed response leaves the list or placeholder as it
				// was.
				updateEmptyState();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Listeners are removed on pause and added back in onResume.
		commentRequest.removeAllResponseListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreateView already added this listener through requestComments. Removing all listeners
		// before adding keeps it registered once when onResume follows.
		commentRequest.removeAllResponseListener();
		commentRequest.addResponseListener(this);
	}

	@Override
	public void onRefresh(int index) {
		commentRequest.getCommentList(goodsId, commentType, true);
	}

	@Override
	public void onLoadMore(int index) {
		// Fetches the next page with the same goods id and comment type.
		commentRequest.getCommentListMore(goodsId, commentType);
	}

	public void updateEmptyState() {
		// A list with, for example, 3 comments shows the list and refreshes the adapter; a list
		// with 0 shows only the empty layout.
		if (commentRequest.commentList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
