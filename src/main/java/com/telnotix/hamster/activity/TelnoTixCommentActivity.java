/*
 * Shows a pull-to-refresh, paginated list of positive comments for one goods item, whose id comes
 * from the intent extra "goods_id". onCreate wires up the list view and the comment request,
 * registers this activity as the listener for both, and then starts the first load. Pulling down
 * calls onRefresh, which empties the shared commentList before reloading; pulling up calls
 * onLoadMore. Every response arrives in onParserResult, which stops the list's indicators, sets
 * load-more from the pagination flag and appends the batch through updateCommentList.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telnotix.component.network.GoodsCommentRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.hamster.adapter.CommentAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class TelnoTixCommentActivity extends BaseActivity implements XListViewListener,ResponseListener{

	private TelnoTixXListView listView;
	private FrameLayout emptyView;
	private CommentAdapter adapter;
	private GoodsCommentRequest commentManager;
	/**
	 * Holds every batch loaded so far across load-more calls; it is the list handed to the
	 * adapter.
	 */
	ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
	private String goodsId;


	@Override
	public void onRefresh(int id) {
		// Clearing and notifying before the request keeps stale rows off screen, and stops the
		// refreshed batch from being appended after old comments.
		commentList.clear();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		commentManager.loadComments(goodsId, "positive", true);
	}


	@Override
	public void onLoadMore(int id) {
		// Uses the same "positive" filter as the initial load, so appended pages match the first
		// one.
		commentManager.loadMoreComments(goodsId, "positive");
	}


	@Override
	public void initView() {
		super.initView();
		topView = (TelnoTixTopView) findViewById(R.id.topview);
		topView.setTitleText(R.string.trade_detail_evaluate_title);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * 更新评论列表
	 */
	public void updateCommentList(){
		// Every successful "comments" response appends the request's current batch to commentList,
		// so a refresh relies on onRefresh having cleared the list first. An empty batch hides the
		// list and shows the empty view only when no comments have been loaded.
		if(commentManager.comments.size()>0){
			listView.setVisibility(View.VISIBLE);
			// The adapter is created lazily on the first non-empty batch; later batches only
			// notify it.
			if(adapter==null){
				for(int i=0;i<commentManager.comments.size();i++){
					commentList.add(commentManager.comments.get(i));
				}
				adapter = new CommentAdapter(TelnoTixCommentActivity.this, commentList);
				listView.setAdapter(adapter);
			}else{
				for(int i=0;i<commentManager.comments.size();i++){
					commentList.add(commentManager.comments.get(i));
				}
				adapter.notifyDataSetChanged();
			}
		}else if(commentList.isEmpty()){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		
	}


	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_comment);
		initView();
		PushAgent.getInstance(this).onAppStart();
		// goodsId must be set before the loadComments call below, which sends it.
		goodsId = getIntent().getStringExtra("goods_id");

		emptyView = (FrameLayout) findViewById(R.id.emptyLayout);
		listView = (TelnoTixXListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		// The id 1 is passed back to onRefresh and onLoadMore, which ignore it.
		listView.setXListViewListener(this,1);
		commentManager = new GoodsCommentRequest(this);
		// Registering before loadComments ensures the first response reaches onParserResult.
		commentManager.addResponseListener(this);
		commentManager.loadComments(goodsId, "positive", true);

	}

	@Override
	public void onParserResult(String data1, String data2, TelnoTix_STATUS status) {
		// Only a successful "comments" response updates the list. On failure the list's refresh
		// and load-more indicators are still stopped.
		if (data1.equals("comments") && status.getSucceed() == 1) {
			listView.setRefreshTime();
			listView.stopRefresh();
			listView.stopLoadMore();
			// A getMore() of 0 means no further pages and disables pull-up; any other value
			// re-enables it.
			if (commentManager.paginated.getMore() == 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			updateCommentList();
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
		}

	}

}
