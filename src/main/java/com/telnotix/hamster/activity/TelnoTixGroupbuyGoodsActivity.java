/*
 * Lists group-buy goods, each with a countdown that ticks once a second. initData wires the list
 * view, the model listener and the adapter over model.goodsList, then starts a fetch.
 * onParserResult ends the pull animations, sets load-more from the paginated flag and calls
 * updateList. For a non-empty list, updateList starts RefreshThread and seeds lastUpdateTime from
 * the clock. The thread then posts message 1 every second until stopped is true, and the handler
 * rebuilds each item's promote time, advances the clock one second and redraws. A refresh, an
 * empty list and onDestroy each set stopped and interrupt the thread.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.GroupBuyGoodsModel;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.GroupBuyGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_PROMOTETIME;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DateUtil;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TelnoTixGroupbuyGoodsActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener{
 
	private GroupBuyGoodsAdapter adapter;
	private TelnoTixXListView listView;
	private GroupBuyGoodsModel model;
	private TelnoTixErrorView errorView;
	private String lastUpdateTime;
	private SimpleDateFormat dateFormat;
	/**
	 * Shared with RefreshThread, whose loop runs only while this is false.
	 */
	private boolean stopped;
	private RefreshThread refreshThread;

	/**
	 * Created during field initialisation, so it handles messages on the thread that built the
	 * activity. Each message 1 is one countdown tick.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// k counts items whose end comparison b is 0 or 1 while the start comparison a is
				// 0 or 1. Those items get the groupbuy_end label.
				int k = 0 ;
				for (int i = 0; i < model.goodsList.size(); i++) {
					int a = DateUtil.compareTime(lastUpdateTime, model.goodsList.get(i).getPromote_start_date());
					int b = DateUtil.compareTime(lastUpdateTime, model.goodsList.get(i).getPromote_end_date());
					// An a of -1 builds the text from the start date with the groupbuy_start
					// label. An a of 0 or 1 builds it from the end date, and any other value
					// leaves the item's promote time unchanged.
					if(a==-1){
						TelnoTix_PROMOTETIME w = new TelnoTix_PROMOTETIME(resources.getString(R.string.groupbuy_start)+DateUtil.getTimeDifference(model.goodsList.get(i).getPromote_start_date(), lastUpdateTime, 0),DateUtil.getTimeDifference(model.goodsList.get(i).getPromote_start_date(), lastUpdateTime, 1),DateUtil.getTimeDifference(model.goodsList.get(i).getPromote_start_date(), lastUpdateTime, 2),DateUtil.getTimeDifference(model.goodsList.get(i).getPromote_start_date(), lastUpdateTime, 3));
						model.goodsList.get(i).setPromotetime(w);
					}else if(a==0){
						String q  = resources.getString(R.string.groupbuy_promote);
						if(b==0 || b==1){
							k++;
							q = resources.getString(R.string.groupbuy_end);
						}
						TelnoTix_PROMOTETIME w = new TelnoTix_PROMOTETIME(q+DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 0)+resources.getString(R.string.time_day),DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 1),DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 2),DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 3));
						model.goodsList.get(i).setPromotetime(w);
					} else if(a==1){
						String q  = resources.getString(R.string.groupbuy_promote);
						if(b==0 || b==1){
							k++;
							q = resources.getString(R.string.groupbuy_end);
						}
						TelnoTix_PROMOTETIME w = new TelnoTix_PROMOTETIME(q+DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 0)+resources.getString(R.string.time_day),DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 1),DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 2),DateUtil.getTimeDifference(lastUpdateTime, model.goodsList.get(i).getPromote_end_date(), 3));
						model.goodsList.get(i).setPromotetime(w);
					}
			   }
				// Once every item has been counted, the ticking stops.
				if(k==model.goodsList.size()){
					stopped = true;
				}
				
				// The clock advances by one second per tick instead of being read again from the
				// system.
				lastUpdateTime = DateUtil.addOneSecond(lastUpdateTime);
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

 
	@Override
    public void initTopView() {
    	super.initTopView();
    	
    	topView = (TelnoTixTopView) this.findViewById(R.id.search_list_topview);
    	topView.setLeftType(1);
    	topView.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TelnoTixGroupbuyGoodsActivity.this.finish(); 
			}
		});
    	
    	//title
    	if(getResources().getConfiguration().locale.equals(Locale.CHINA)){
    		topView.setTitleImage(R.drawable.telnotix_title_groupbuy);
        }else{
        	topView.setTitleImage(R.drawable.telnotix_title_groupbuy_en);
        }  
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list_layout);
		
		initTopView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loop and wakes the thread from its sleep, so no ticks are posted after the
		// activity is gone.
		stopped = true;
		if (refreshThread != null) {
			refreshThread.interrupt();
			refreshThread = null;
		}
	}
	
	@Override
	public void onParserResult(String code, String msg, TelnoTix_STATUS status) {
		if (code.equals("goods/groupbuygoods")) {
			if (status.getSucceed() == 1) {
				listView.setRefreshTime();
				listView.stopRefresh();
				listView.stopLoadMore();
				// A more value of 1 enables pull-to-load; any other value disables it.
				if (model.paginated.getMore() == 1) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				updateList();
			} else {
				listView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				new MessageToast(this, getResources().getString(R.string.error_network)).show();
			}
			
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onLoadMore(int accountId) {
		model.fetchMoreGoods();
	}

	@Override
	public void onRefresh(int accountId) {
		// Ticking stops before the new fetch. Clearing the reference makes updateList build a
		// fresh thread for the new list.
		stopped = true;
		if (refreshThread != null) {
			refreshThread.interrupt();
			refreshThread = null;
		}
		model.fetchGoods();
	}
	
	private void initData(){
		PushAgent.getInstance(TelnoTixGroupbuyGoodsActivity.this).onAppStart();
		model = new GroupBuyGoodsModel(this); 
		listView = (TelnoTixXListView) findViewById(R.id.search_list);
		errorView = (TelnoTixErrorView) findViewById(R.id.telnotix_groupbuy_erroview);

		
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this, 1);
		 
		// The listener is added before fetchGoods so that the first reply reaches onParserResult.
		model.addResponseListener(this);
		model.fetchGoods();
		adapter = new GroupBuyGoodsAdapter(TelnoTixGroupbuyGoodsActivity.this, model.goodsList); 
		listView.setAdapter(adapter);
	}
	
	private void updateList() {
		if (model.goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			adapter.setList(model.goodsList);
			adapter.notifyDataSetChanged();
			try {
				startRefreshThread();
			} catch (InterruptedException e) {
			}
			// Seeds the countdown clock from the device time, in the yyyy/MM/dd HH:mm:ss form that
			// the handler passes to DateUtil.
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			lastUpdateTime = dateFormat.format(new Date());
		} else {
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			// An empty result shows the error view and ends any ticking.
			stopped = true;
			if (refreshThread != null) {
				refreshThread.interrupt();
				refreshThread = null;
			}
		}
	}
	
	/**
	 * A thread that has already run cannot be started again. Here an existing live thread is only
	 * interrupted, and start() is called on a new thread only when none exists or the old one has ended.
	 */
	private  void startRefreshThread() throws InterruptedException{
		stopped = false;
		// A live thread that is interrupted wakes from its sleep and keeps looping, because
		// stopped has just been set back to false.
		if (refreshThread != null && refreshThread.getState() != Thread.State.TERMINATED) {
			refreshThread.interrupt();
		} else {
			refreshThread = new RefreshThread();
		}
		if (refreshThread.getState() == Thread.State.NEW) {
			refreshThread.start();
		}
	}
	
	// 每秒通知刷新一次倒计时，直到stopped为true
	private class RefreshThread extends Thread {
		
		@Override
		public void run() {
			// The loop exits only by seeing stopped; an interrupt just cuts the current one-second
			// sleep short.
			while (!stopped) {
				handler.sendEmptyMessage(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
