/*
 * Shows the push or system messages of one type, given by the "msg_type" intent extra, and reacts
 * when a message is tapped. Both request objects report back to onParserResult, which picks a
 * branch by endpoint path. The "loglist" branch fills the list or shows the empty view. The
 * "receivecoupon" branch marks the tapped message as received and opens a coupon dialog. The
 * "read" branch redraws the list. The selectedPosition field is set in onItemClick, and the coupon
 * response and onActivityResult later read it, so it must still point at the tapped row when they
 * run.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.adapter.PushMessageAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_MYMESSAGE;
import com.telnotix.hamster.model.TelnoTix_PUSHINMESSAGE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.view.FullWidthDialog;
import com.telnotix.util.SharedHelper.UrlRouter;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息
 */
public class TelnoTixPushInSystemMessageActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, AppGlobals.Listener, PushMessageAdapter.ActionCallback, PushMessageAdapter.ItemClickListener, ResponseListener, FullWidthDialog.FullDialogListener {
    private ImageView backButton;
    private TextView titleView;
    private FrameLayout emptyView;
    private TelnoTixXListView listView;
    private ArrayList<TelnoTix_MYMESSAGE> messageList;
    /**
     * Created on the first successful list response and reused for every later response.
     */
    public PushMessageAdapter messageAdapter;
    
    public HomeDataRequest dataRequest;
    private CouponRequest couponRequest;

    /**
     * Backs the adapter and is refilled in place with clear and addAll, so the adapter keeps
     * pointing at the same list object.
     */
    public List<TelnoTix_PUSHINMESSAGE.DataBean> messages = new ArrayList<>();

    /**
     * Sent with both the first-page request (onCreate, onRefresh) and the load-more request.
     */
    private String msgType;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_activity_message);

        PushAgent.getInstance(this).onAppStart();
        
        msgType = getIntent().getStringExtra("msg_type");
        title = getIntent().getStringExtra("title");
        if (messageList == null) {
            messageList = new ArrayList<TelnoTix_MYMESSAGE>();
        }
        if (dataRequest == null) {
            dataRequest = new HomeDataRequest(this);
            dataRequest.addResponseListener(this);
        }
        if (couponRequest == null) {
            couponRequest = new CouponRequest(TelnoTixPushInSystemMessageActivity.this);
            couponRequest.addResponseListener(this);
        }
        
        // The request goes out before initViews runs, and onParserResult uses listView and
        // emptyView, so its callback must arrive after onCreate returns.
        dataRequest.requestMessageLogList(msgType);
        
        TelnoTixApplication application = (TelnoTixApplication) getApplicationContext();
        initViews();
    }
    
    
    private void initViews() {

        AppGlobals.registerListener(this);
        
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (FrameLayout) findViewById(R.id.mypage_empty);
        
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(title);

        listView = (TelnoTixXListView) findViewById(R.id.message_listview);
        // The id 1 comes back to onRefresh and onLoadMore, but both of them ignore it.
        listView.setXListViewListener(this, 1);
        // Load-more starts on and is set again after each list response, based on
        // dataRequest.paginated.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS status) {
        // A response whose status is not 1 changes nothing, in every branch.
        switch (urlString) {
            case "user/message/loglist":
                if (status.getSucceed() == 1) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();

                    // Turns the pull-to-load footer off once isCanLoadMore reports that no further
                    // page is available.
                    if (dataRequest.isCanLoadMore(dataRequest.paginated)) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    messages.clear();
                    // Copies whatever dataRequest currently holds, so the list shows exactly
                    // dataRequest.pushMessages after each response.
                    messages.addAll(dataRequest.pushMessages);

                    if (messageAdapter == null) {
                        messageAdapter = new PushMessageAdapter(this, messages, this);
                        messageAdapter.setActionCallback(this);
                        listView.setAdapter(messageAdapter);
                    } else {
                        messageAdapter.messages = messages;
                        messageAdapter.notifyDataSetChanged();
                    }

                    // For example, an empty response hides the list and shows the empty frame, and
                    // one or more messages do the reverse.
                    if (messages.size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            case "user/message/receivecoupon":
                if (status.getSucceed() == 1) {
                    // The local flag blocks a second claim, because onItemClick only claims while
                    // is_receive is 0.
                    messages.get(selectedPosition).setIs_receive(1);
                    // The dialog is told about message_coupon_image as its clickable view, and
                    // that click lands in onDialogClick.
                    couponDialog = new FullWidthDialog(this, new int[]{R.id.message_coupon_image});
                    View view = LayoutInflater.from(this).inflate(R.layout.push_message_coupon_dialog_view, null);
                    couponImage = (ImageView) view.findViewById(R.id.message_coupon_image);
                    // A disabled view takes no taps, so the image cannot close the dialog for the
                    // first 2000 ms. The Timer thread then posts what=1 to the handler, which
                    // enables the image again on the main thread.
                    couponImage.setEnabled(false);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 发送消息
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }, 2000);
                    ImageLoader.getInstance().displayImage(couponRequest.couponThumb, couponImage);
                    couponDialog.setContentView(view);
                    couponDialog.setListener(this);
                    couponDialog.setCanceledOnTouchOutside(false);
                    couponDialog.show();
                    // Dims the whole activity window to half opacity while the dialog is open, and
                    // onDialogClick sets it back to 1.
                    setWindowAlpha(0.5f);
                }
                break;
            case "user/message/read":
                if (status.getSucceed() == 1) {
                    // The read flag was already set locally in onItemClick, so this only redraws
                    // the list.
                    messageAdapter.messages = messages;
                    messageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
        // A refresh asks for the list again from the start through requestMessageLogList, while
        // load-more uses a separate call.
        dataRequest.requestMessageLogList(msgType);
    }

    @Override
    public void onLoadMore(int id) {
        dataRequest.requestPushMessageLog(msgType);
    }

    //消息列表
    @Override
    public void onItemClick(View view, int position) {
        // Remembered so the coupon response and onActivityResult can find the same message.
        selectedPosition = position;
        // The message is marked read locally before the server call, and only if it was still
        // unread.
        if (messages.get(position).getIs_read() == 0) {
            messages.get(position).setIs_read(1);
            couponRequest.markMessageRead("1", "" + messages.get(position).getMsg_log_id(), this);
        }
        // A coupon is claimed only when all four checks pass. For example, type 1, coupon 7,
        // is_receive 0 and can_give 1 sends a claim and skips navigation. Otherwise the message's
        // app_url is opened, if it is set.
        if (messages.get(position).getMsg_type() == 1 && messages.get(position).getCoupon_id() != 0 && messages.get(position).getIs_receive() == 0 && messages.get(position).getCan_give() == 1) {
            couponRequest.receiveMessageCoupon("" + messages.get(position).getCoupon_id(), "" + messages.get(position).getMsg_log_id());
        } else {
            if (messages.get(position).getApp_url() != null && !messages.get(position).getApp_url().equals("")) {
                // Any URL containing "homePage" opens the main activity and closes this one, and
                // every other non-empty URL goes to UrlRouter.
                if (messages.get(position).getApp_url().contains("homePage")) {
                    startActivity(new Intent(TelnoTixPushInSystemMessageActivity.this, TelnoTixMainActivity.class));
                    finish();
                } else {
                    UrlRouter.getInstance().openUrl(this, messages.get(position).getApp_url());
                }
            }
        }
    }


    private FullWidthDialog couponDialog;
    private ImageView couponImage;
    private int selectedPosition;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When request code 4096 returns RESULT_OK, the coupon for the remembered message is
            // claimed and the message is marked read.
            case 4096:
                if (resultCode == RESULT_OK) {
                    couponRequest.receiveMessageCoupon("" + messages.get(selectedPosition).getCoupon_id(), "" + messages.get(selectedPosition).getMsg_log_id());
                    messages.get(selectedPosition).setIs_read(1);
                    couponRequest.markMessageRead("1", "" + messages.get(selectedPosition).getMsg_log_id(), this);
                }
                break;
        }
    }

    /**
     * Changes the alpha of the activity's own window, not of the dialog.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //优惠券弹窗被点击
    @Override
    public void onDialogClick(FullWidthDialog dialog, View v) {
        // Every registered click closes the dialog and undims the window.
        couponDialog.cancel();
        setWindowAlpha(1f);
    }

    /**
     * Built when the activity is constructed on the main thread, so handleMessage runs there even
     * though the Timer sends the message from a background thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                couponImage.setEnabled(true);
            }
        }
    };
}
