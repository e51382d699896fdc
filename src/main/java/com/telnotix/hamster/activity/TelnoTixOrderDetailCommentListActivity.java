/*
 * Lists the comments for one order, taken from the order_id extra. The comments are fetched again
 * on every onResume, and onParserResult then toggles the empty view and refreshes the adapter. The
 * adapter and the request share the orderComments list. Pull-to-refresh and load-more are turned
 * off, which is why onRefresh and onLoadMore are empty.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.GoodsCommentRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.OrderCommentAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * 评论列表
 */
public class TelnoTixOrderDetailCommentListActivity extends BaseActivity implements TelnoTixXListView.TelnoTixXListViewListener, ResponseListener {
    private GoodsCommentRequest commentRequest;

    private OrderCommentAdapter commentAdapter;

    private TelnoTixXListView listView;

    private String orderId;

    private ImageView backButton;

    private TextView titleView;

    private View emptyView;

    public void initViews() {
        emptyView = findViewById(R.id.empty_comment);
        emptyView.setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.top_view_back);
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(R.string.back_evaluate);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_comment_list);
        initViews();
        // Both pull gestures are disabled, so the listener registered here never needs onRefresh
        // or onLoadMore to do anything.
        listView = (TelnoTixXListView) findViewById(R.id.list_view);
        listView.setPullRefreshEnable(false);
        listView.setRefreshTime();
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this, 0);
        orderId = getIntent().getStringExtra("order_id");
        commentRequest = new GoodsCommentRequest(this);
        commentRequest.addResponseListener(this);

        // The adapter gets the list object orderComments holds now. onParserResult only calls
        // notifyDataSetChanged, so results show only if the request fills this same list.
        commentAdapter = new OrderCommentAdapter(this, commentRequest.orderComments);
        listView.setAdapter(commentAdapter);
    }

    @Override
    public void onParserResult(String urlStr, String json_str, TelnoTix_STATUS json_status) {
        // Runs for every response, failed or not, so the list's indicators always stop.
        listView.stopRefresh();
        listView.stopLoadMore();
        if ((urlStr.equals("orders/comment") || urlStr.equals("orders/comments")) && json_status.getSucceed() == 1) {
            if (commentRequest.orderComments.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen fetches the comments again.
        commentRequest.requestComments(orderId);
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }
}
