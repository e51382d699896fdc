/*
 * Fetches the user's bonuses and shows them in a list, or shows an empty layout when there are
 * none. onCreate creates the BonusRequest and registers this activity for its responses. It then
 * builds the views, binding the adapter to the request's list, and only after that starts the
 * fetch. When onParserResult reports a successful "user/bonus" response, it picks which view to
 * show by list size and refreshes the adapter.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.BonusRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.adapter.BonusAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

public class TelnoTixRedpapperListActivity extends BaseActivity implements ResponseListener{

	BonusAdapter adapter;
	
	
	private BonusRequest request;
	
	FrameLayout emptyLayout;
	private ListView lvRedpapper;
	private ImageView ivBack;
	private TextView tvTitle;
	/**
	 * 页面初始化
	 */
	private void initViews(){
		
		ivBack=(ImageView) findViewById(R.id.back_newfriend_relative);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		String title=getBaseContext().getResources().getString(R.string.usercenter_my_redpapper);
		
		tvTitle=(TextView) findViewById(R.id.new_shopstreet_text);
		tvTitle.setText(title);
		
		emptyLayout=(FrameLayout) findViewById(R.id.empty_layout);
		lvRedpapper=(ListView) findViewById(R.id.lv_redpapper_list);
		// The adapter shares request.list_bonus, so request must be created before initViews and
		// the list fills in place when the response arrives.
		adapter=new BonusAdapter(request.list_bonus, TelnoTixRedpapperListActivity.this);
		lvRedpapper.setAdapter(adapter);
		
	}

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop_redpapper_list);
		PushAgent.getInstance(this).onAppStart();
		
		// Must come before initViews, which reads request.list_bonus.
		request=new BonusRequest(this);
		request.addResponseListener(this);
		
		initViews();
		
		// Started after initViews, so the adapter and emptyLayout exist before the response
		// handler uses them.
		request.fetchUserBonus("");
	}
	
	@Override
	public void onParserResult(String action, String req, TelnoTix_STATUS status) {
		// Responses for any other action are ignored.
		if (action.equals("user/bonus")) {// 获取用户所有红包
			// 成功
			if (status.getSucceed() == 1) {
				// Zero items shows emptyLayout and hides the list; one or more items does the
				// reverse.
				if (request.list_bonus.size()>0) {
					emptyLayout.setVisibility(View.GONE);
					lvRedpapper.setVisibility(View.VISIBLE);
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
					lvRedpapper.setVisibility(View.GONE);
				}
				// Needed because the adapter shares the list that the request filled, and the
				// ListView does not redraw on its own.
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	
}
