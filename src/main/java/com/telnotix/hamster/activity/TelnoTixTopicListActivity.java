/*
 * Shows the list of topics from TopicRequest, whose topicList backs the adapter, with
 * pull-to-refresh and load-more calling getTopicList and getMoreTopicList. Responses reach
 * onParserResult for "topic/list", which refreshes the adapter, stops both indicators, turns
 * load-more on or off from paginated.more, and switches to the empty view when the list is empty
 * or the request failed.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.TopicRequest;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.TopicAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.Locale;

/**
 * TelnoTixTopicListActivity专题列表
 */

public class TelnoTixTopicListActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener {

    private TopicAdapter topicListAdapter;  //专题列表数据
    private TopicRequest topicRequest;

    private TelnoTixXListView listView;

    private FrameLayout emptyView;

    /**
     * 显示专题列表的list
     */
    private void initList() {
        // Runs first because it sets up the top view's title image and back button.
        this.initTopView();

        this.topicRequest = new TopicRequest(this);
        this.topicRequest.getTopicList();
        this.topicRequest.addResponseListener(this);
        // Wraps topicRequest.topicList directly, so a response only needs notifyDataSetChanged.
        this.topicListAdapter = new TopicAdapter(this, topicRequest.topicList);

        this.listView = this.findViewById(R.id.topic_list);
        // Off until a response reports more pages; id 0 is passed back to the callbacks below,
        // which ignore it.
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this, 0);
        this.listView.setAdapter(this.topicListAdapter);

        this.emptyView = findViewById(R.id.empty_item);
    }

    @Override
    public void onRefresh(int id) {
        this.topicRequest.getTopicList();
    }

    @Override
    public void onLoadMore(int id) {
        this.topicRequest.getMoreTopicList();
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topView = findViewById(R.id.topic_list_top_view);
        Locale locale = getResources().getConfiguration().locale;
        // Exact match with Locale.CHINA, so zh_CN gets the Chinese title image and any other
        // locale, zh_TW included, gets the English one.
        if (locale.equals(Locale.CHINA)) {
            topView.setTitleImage(R.drawable.topic_top_view_title_icon);
        } else {
            topView.setTitleImage(R.drawable.en_topic_top_view_title_icon);
        }
        topView.setLeftBackImage(R.drawable.umsharesdk_titlebar_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_topic_list);

        initList();
    }

    @Override
    public void onParserResult(String url, String json, TelnoTix_STATUS status) {
        if (url.equals("topic/list")) {
            if (status.getSucceed() == 1) {
                topicListAdapter.notifyDataSetChanged();
                listView.setRefreshTime();
                listView.stopLoadMore();
                listView.stopRefresh();
                // more equal to 0 means no further page, so load-more is turned off.
                if (topicRequest.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                //没有数据显示空白页
                if (topicRequest.topicList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed request hides the list and shows the empty view, whatever rows it held.
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }


        }
    }
}
