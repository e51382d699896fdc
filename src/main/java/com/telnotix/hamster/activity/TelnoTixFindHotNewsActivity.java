/*
 * Shows a paged list of news items that the user can extend by pulling up at the bottom. The
 * DiscoverModel fetches pages and fills its own newsList, which the adapter was given when the
 * views were set up. The activity receives each result through onParserResult and refreshes the
 * adapter. Load-more is switched off once the model's pagination reports no further pages. An
 * empty result shows the error view instead of the list.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.DiscoverModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListViewNews;
import com.telnotix.hamster.adapter.HotNewsAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

public class TelnoTixFindHotNewsActivity extends BaseActivity implements ResponseListener,TelnoTixXListViewNews.XListViewNewsListener  {

	private ImageView backButton;
	private TextView titleView;
	private DiscoverModel newsRequest;//发现 新闻数据
	private HotNewsAdapter adapter;
	private TelnoTixXListViewNews listView;
	private int newItemCount = 0;
	private int lastItemCount = 0;
	private TelnoTixErrorView errorView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_hotnews);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText(getResources().getString(R.string.find_home_title));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		errorView = (TelnoTixErrorView)findViewById(R.id.erroinfo);
		listView = (TelnoTixXListViewNews)findViewById(R.id.hot_news_list);
		// The id given here is the one onLoadMore receives; onLoadMore ignores it.
		listView.setXListViewListener(this,1);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off, so new data arrives only from the first request and from
		// load-more at the bottom.
		listView.setPullRefreshEnable(false);
		
		newsRequest = new DiscoverModel(this);
		newsRequest.addResponseListener(this);
		// The adapter gets the model's own list. onParserResult never passes the list again, so
		// only notifyDataSetChanged makes later pages appear.
		adapter = new HotNewsAdapter(TelnoTixFindHotNewsActivity.this,newsRequest.newsList);
		listView.setAdapter(adapter);
		// The first request is sent only after the listener and adapter exist, so its result
		// always finds both ready.
		newsRequest.getNewsList();
	}
	
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onLoadMore(int id) {
		// Asks the model for the next page; the result comes back through onParserResult with the
		// same action.
		newsRequest.getMoreNewsList();
	}

	@Override
	public void onItemSelected(int position) {
	}

	@Override
	public void onParserResult(String action, String info, TelnoTix_STATUS status) {
		if("home/news".equals(action)){
			// Only a status of 1 is handled; any other status leaves the list, error view and
			// footer as they were.
			if (status.getSucceed() == 1) {
				listView.stopRefresh();
				listView.setRefreshTime();
				if(newsRequest.paginated.getMore() == 0){
					listView.setPullLoadEnable(false);//没有更多数据了。
				}else{
					listView.setPullLoadEnable(true);
				}
				if (newsRequest.newsList.size() > 0) {
					errorView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					refreshAdapter();
					// After a load, the list jumps to the previous end, e.g. 10
					// before and 20 after selects position 10.
					newItemCount = newsRequest.newsList.size();
					newItemCount = newItemCount - lastItemCount;
					listView.setSelection(lastItemCount);
					// Updated after setSelection, so the next page scrolls to where this one
					// ended.
					lastItemCount = newsRequest.newsList.size();
				} else {
					// A successful response with no items hides the list.
					errorView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		}
		
	}

}
