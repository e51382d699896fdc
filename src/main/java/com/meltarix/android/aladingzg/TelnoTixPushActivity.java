/*
 * Shows a message center list that merges server user messages with one customer-service
 * conversation row from the Unicorn SDK. HomeDataRequest fetches pages and reports back through
 * onParserResult, which rebuilds messageList while keeping an existing "qiyu" row at index 0; the
 * unread-count listener inserts or replaces that row at index 0. Both paths share messageList and
 * the lazily created adapter, and switch between the list and the empty view. Pull-to-refresh,
 * resume, new intents and an EventBus push event each trigger a reload. A successful coupon
 * response shows a full-width dialog over a dimmed window until it is clicked.
 */
package com.meltarix.android.aladingzg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixPushInSystemMessageActivity;
import com.telnotix.hamster.adapter.MessageAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_MYMESSAGE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.view.FullWidthDialog;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.event.EventMessage2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for list pulls, item clicks, both network requests and the coupon dialog,
 * so all their results arrive on this instance.
 */
public class TelnoTixPushActivity extends BaseActivity implements
		TelnoTixXListView.XListViewListener, MessageAdapter.MessageCallback, MessageAdapter.OnMessageItemClickListener, ResponseListener,  FullWidthDialog.FullDialogListener {
	private ImageView backButton;
	private FrameLayout emptyView;
	private Resources resources;
	private TelnoTixXListView listView;
	public MessageAdapter adapter;
	/**
	 * Shared by both update paths and handed to the adapter; at most one "qiyu" row exists, and
	 * only at index 0, while every server message is added as an "alad" row.
	 */
	private ArrayList<TelnoTix_MYMESSAGE> messageList = new ArrayList<TelnoTix_MYMESSAGE>();
	private ArrayList<TelnoTix_MYMESSAGE> pushMessages;
	public HomeDataRequest messageRequest;
	private TextView titleView;
	/**
	 * Filled from the "refresh" extra, defaulting to false; both the back button and the back key
	 * read it to decide whether to open the main screen first.
	 */
	private Boolean refreshOnBack;
	public TelnoTixApplication app;
	private CouponRequest couponRequest;
	/**
	 * Held so onDialogClick can cancel the same dialog that case 1 of onParserResult showed.
	 */
	private FullWidthDialog couponDialog;


	/**
	 * 获取资源文件,控件
	 */
	private void initViews() {
		resources = AppGlobals.getAppResources(this);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the launching intent asked for it, the main screen is started before this
				// one finishes; overridePendingTransition must follow startActivity for the zoom
				// animation to apply.
				if (refreshOnBack) {
					Intent intent = new Intent(TelnoTixPushActivity.this,
							TelnoTixMainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
				finish();
			}
		});
		emptyView = (FrameLayout) findViewById(R.id.empty_view);

		titleView = (TextView) findViewById(R.id.header_title_text);
		titleView.setText(resources.getString(R.string.push_title));

		listView = (TelnoTixXListView) findViewById(R.id.list);
		listView.setXListViewListener(this, 1);
		// Paging starts enabled; each successful "user/message" response sets it again from the
		// request's paginated state.
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK reloads the first page; other codes and results are
		// ignored.
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					messageRequest.requestMessagesPage(false);
				}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with unregister in onDestroy; EventBus delivers EventMessage2 posts to the public
		// onEvent method.
		EventBus.getDefault().register(this);
		setContentView(R.layout.telnotix_pushinmessage);
		PushAgent.getInstance(this).onAppStart();
		if (pushMessages == null) {
			pushMessages = new ArrayList<TelnoTix_MYMESSAGE>();
		}
		// The request is built lazily here, in onNewIntent and in onResume, always with this
		// activity as its listener; since onResume follows onCreate, a first launch asks for the
		// first page twice.
		if (messageRequest == null) {
			messageRequest = new HomeDataRequest(this);
			messageRequest.addResponseListener(this);
		}
		messageRequest.requestMessagesPage(false);
		couponRequest = new CouponRequest(this);
		couponRequest.addResponseListener(this);

		refreshOnBack = getIntent().getBooleanExtra("refresh", false);
		app = (TelnoTixApplication) getApplicationContext();
		initViews();

		// Registered here and again in onResume, and removed in onPause, so counts are handled
		// only while the screen is in the foreground.
		registerUnreadListener(true);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		messageList.clear();
		pushMessages.clear();
	}

	/**
	 * 收到推送更新事件时重新加载消息
	 */
	public void onEvent(EventMessage2 message) {
		// Only the "PUSH_UPDATE_MESSAGE" event reloads, and it is the one place that passes true
		// to requestMessagesPage.
		if (message.getMessage().equals("PUSH_UPDATE_MESSAGE")) {
			DebugLog.logDebug("运行");
			messageRequest.requestMessagesPage(true);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the on-screen back button, optionally reopening the main screen; the key event
		// is still passed to the superclass after finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			if (refreshOnBack) {
				startActivity(new Intent(this, TelnoTixMainActivity.class));
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}

            finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent; the list is reloaded only when it
		// carries refresh=true.
		setIntent(intent);

		refreshOnBack = intent.getBooleanExtra("refresh", false);

		if (refreshOnBack) {
			if (messageRequest == null) {
				messageRequest = new HomeDataRequest(this);
				messageRequest.addResponseListener(this);
			}

			messageRequest.requestMessagesPage(false);
		}
	}

	@Override
	public void onParserResult(String api, String result, TelnoTix_STATUS status) {

		// Maps the API path to a flag; an unknown path leaves -1 and falls to the no-op default.
		int flag = -1;
		switch (api){
			case "user/message":
				flag = 0;
				break;
			case "user/message/receivecoupon":
				flag = 1;
				break;
			case "user/message/read":
				flag = 2;
		}
		switch (flag){
			case 0:
				if (status.getSucceed() == 1) {

					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setRefreshTime();
					// Pull-to-load stays enabled only while the request reports more pages.
					if (messageRequest.isCanLoadMore(messageRequest.paginated)) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					// Keeps the customer-service row and drops every server row before rebuilding,
					// so [qiyu, a1, a2] plus a response of three messages becomes [qiyu, m1, m2,
					// m3].
					if (messageList.size() > 0 && messageList.get(0).getType().equals("qiyu")) {
						TelnoTix_MYMESSAGE message = messageList.get(0);
						messageList.clear();
						messageList.add(message);
					} else {
						messageList.clear();
					}
					// Each server message is copied field by field into a new "alad" row, which is
					// what onItemClick checks to choose the system-message screen.
					for (int i = 0; i < messageRequest.userMessages.size(); i++) {
						TelnoTix_MYMESSAGE message = new TelnoTix_MYMESSAGE();
						message.setContent(messageRequest.userMessages.get(i).getContent());
						message.setUn_read(messageRequest.userMessages.get(i).getIs_read());
						message.setType("alad");
						message.setTime(messageRequest.userMessages.get(i).getPush_time());
						message.setMsg_type(messageRequest.userMessages.get(i).getMsg_type());
						message.setCoupon_id(messageRequest.userMessages.get(i).getCoupon_id());
						message.setMsg_log_id(messageRequest.userMessages.get(i).getMsg_log_id());
						message.setIs_receive(messageRequest.userMessages.get(i).getIs_receive());
						message.setCan_give(messageRequest.userMessages.get(i).getCan_give());
						message.setApp_url(messageRequest.userMessages.get(i).getApp_url());
						message.setTitle(messageRequest.userMessages.get(i).getTitle());
						message.setHeader_pic(messageRequest.userMessages.get(i).getThumb_img());
						message.setUn_read_count(messageRequest.userMessages.get(i).getUn_read_count());
						message.setMsg_icon(messageRequest.userMessages.get(i).getMsg_icon());
						messageList.add(message);

					}
					// The adapter is created once; later calls assign the same messageList and
					// redraw.
					if (adapter == null) {
						adapter = new MessageAdapter(this, messageList, this);
						adapter.setCallback(this);
						listView.setAdapter(adapter);

					} else {
						adapter.messages = messageList;
						adapter.notifyDataSetChanged();
					}
					// An empty list hides the list view and shows the empty placeholder; otherwise
					// the reverse.
					if (messageList.size() == 0) {
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}


				}
				break;
			case 1:
				if (status.getSucceed() == 1) {
					// The thumbnail is stretched to the full screen width, loaded from the URL the
					// coupon request stored, and the window is dimmed to half alpha until
					// onDialogClick restores it.
					couponDialog = new FullWidthDialog(this,
							new int[] {R.id.iv_coupon_thumb });
					View couponView = LayoutInflater.from(this).inflate(
							R.layout.sell_dialog_coupon_simple, null);
					ImageView couponThumb = (ImageView) couponView.findViewById(R.id.iv_coupon_thumb);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) couponThumb.getLayoutParams();
					layoutParams.width = ScreenUtil.getScreenWidth(this);
					layoutParams.height = ScreenUtil.scaleBySize(350, 200, this);
					couponThumb.setLayoutParams(layoutParams);
					ImageLoader.getInstance().displayImage(couponRequest.couponThumb, couponThumb);
					couponDialog.setContentView(couponView);
					couponDialog.setListener(this);
					couponDialog.setCanceledOnTouchOutside(false);
					couponDialog.show();
					setWindowAlpha((float) 0.5);
				}
				break;
			case 2:
				if (status.getSucceed() == 1) {
					// A successful read call changes no rows here; it only redraws the adapter.
					adapter.messages = messageList;
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters so Unicorn count changes stop touching views while the screen is paused.
		registerUnreadListener(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerUnreadListener(true);
		if (messageRequest == null) {
			messageRequest = new HomeDataRequest(this);
			messageRequest.addResponseListener(this);
		}

		// Every resume reloads the first page and redraws any existing adapter.
		messageRequest.requestMessagesPage(false);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}


	}

	/**
	 * Formats a millisecond timestamp with a new SimpleDateFormat built for each call, using the
	 * default locale and time zone.
	 */
	public static String formatDate(long timeStamp, String formatType) {
		Date d = new Date(timeStamp);
		SimpleDateFormat sf = new SimpleDateFormat(formatType);
		return sf.format(d);
	}


	@Override
	public void onLoadMore(int count) {
		// Loading more goes through requestUserMessages, unlike refresh, which asks for the first
		// page.
		messageRequest.requestUserMessages();
	}

	/**
	 * 接收七鱼消息
	 */
	private UnreadCountChangeListener unreadListener = new UnreadCountChangeListener() {
		@Override
		public void onUnreadCountChange(int count) {
			// Rebuilds the customer-service row from the SDK's last message; if none exists, the
			// rows stay as they are but the list is still redrawn and its indicators reset.
			UnicornMessage unicornMessage = Unicorn.queryLastMessage();
			if (unicornMessage != null) {
				TelnoTix_MYMESSAGE message = new TelnoTix_MYMESSAGE();
				message.setMessage_count(count);
				message.setType("qiyu");
				message.setTime(formatDate(
						unicornMessage.getTime(),
						"yyyy/MM/dd HH:mm:ss"));
				// Content falls back to the attachment's text when the message body is null; if
				// both are null the row has no content.
				if (unicornMessage.getContent() == null) {
					if (unicornMessage.getAttachment() != null) {
						message.setContent(unicornMessage.getAttachment().getContent(TelnoTixPushActivity.this));
					}
				} else {
					message.setContent(unicornMessage.getContent());
				}


				// Replaces an existing "qiyu" row in place, otherwise inserts a new one at the
				// top, so the list never holds two.
				if (messageList.size() > 0
						&& messageList.get(0).getType()
						.equals("qiyu")) {
					messageList.remove(0);
					messageList.add(0, message);
				} else {
					messageList.add(0, message);
				}
			}

			if (adapter == null) {
				adapter = new MessageAdapter(TelnoTixPushActivity.this, messageList,
						TelnoTixPushActivity.this);
				adapter.setCallback(TelnoTixPushActivity.this);
				listView.setAdapter(adapter);

			} else {
				adapter.messages = messageList;
				adapter.notifyDataSetChanged();
			}

			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			// Pull-to-load is switched off after every count change and only turned back on by the
			// next successful "user/message" response.
			listView.setPullLoadEnable(false);

			if (messageList.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 注册或注销七鱼未读消息监听
	 *
	 * @param enable true 注册, false 注销
	 */
	private void registerUnreadListener(boolean enable) {
		// The boolean tells the SDK to add the listener when true and remove it when false.
		Unicorn.addUnreadCountChangeListener(unreadListener, enable);
	}



	@Override
	public void onRefresh(int count) {
		// A pull-to-refresh always restarts from the first page.
		messageRequest.requestMessagesPage(false);
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position indexes messageList directly because the adapter shows that same list;
		// "alad" rows open the system-message screen with the message type passed as a string.
		if (messageList.get(position).getType().equals("alad")) {
			String msg_type = messageList.get(position).getMsg_type()+"";
			Intent intent2 = new Intent(TelnoTixPushActivity.this,
					TelnoTixPushInSystemMessageActivity.class);
			intent2.putExtra("msg_type", msg_type);
			intent2.putExtra("title", messageList.get(position).getTitle());
			startActivity(intent2);
		} else {
			YSFUserInfo userInfo = new YSFUserInfo();
			// The user id gets a "qy_" prefix, and name, phone and avatar are sent as an array of
			// key/value maps serialized to JSON.
			userInfo.userId = "qy_" + app.getUser().getId();
			JSONArray array = new JSONArray();
			Map<String, String> map = new HashMap<String, String>();
			Map<String, String> map1 = new HashMap<String, String>();
			Map<String, String> map2 = new HashMap<String, String>();
			map.put("key", "real_name");
			map.put("value", app.getUser().getNick_name());
			map1.put("key", "mobile_phone");
			map1.put("value", app.getUser().getMobile_phone());
			map2.put("key", "avatar");
			map2.put("value", app.getUser().getAvatar_img());

			array.add(map);
			array.add(map1);
			array.add(map2);
			userInfo.data = array.toJSONString();
			Unicorn.setUserInfo(userInfo);

			ConsultSource source = new ConsultSource(
					"消息中心", "咨询", "");

			ProductDetail.Builder builder = new ProductDetail.Builder();
			builder.setShow(1);
			builder.setAlwaysSend(true);
			source.productDetail = builder.create();
			// 设置快捷入口, 第一个参数为快捷入口id
			source.quickEntryList = new ArrayList<QuickEntry>();
			// One quick entry with id 0 is offered in the service chat opened below.
			source.quickEntryList.add(new QuickEntry(0L, "发送订单", ""));
			Unicorn.openServiceActivity(this, "咨询", source);
		}
	}

	public void setWindowAlpha(float f) {
		// Window alpha 0.5 dims the screen behind the coupon dialog, and 1 restores it.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = f;
		this.getWindow().setAttributes(lp);
	}

	@Override
	public void onDialogClick(FullWidthDialog dialogFragment, View v) {
		// Any click in the dialog closes it and restores full window opacity.
		couponDialog.cancel();
		setWindowAlpha(1);
	}
}
