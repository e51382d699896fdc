/*
 * Shows one group-buy order, found by the "order_id" intent extra: its status, order number, team
 * member names, goods lines, total and the countdown until the team closes. onCreate binds the
 * views, then setupData sends the order detail request. onParserResult passes a successful
 * "order/detail" response to showOrder, which fills the text views and restarts the countdown.
 * When the countdown reports message 3, the same request is sent again and the screen is filled
 * once more.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.timecount.TelnoTixCountDownGroupBuyOrderDetailView;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYUSERS;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DateUtil;
import com.telnotix.util.event.EventMessage2;
import com.meltarix.android.aladingzg.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

//拼团订单详情
public class TelnoTixGroupBuyOrderdetailActivity extends BaseActivity implements OnClickListener, ResponseListener {

    /**
     * Created once in setupData and used again for every reload of the same order.
     */
    private OrderListModel orderRequest;
    private String orderId;
    private TextView statusText, snText, teamText, goodsText, totalText;
    private TelnoTixCountDownGroupBuyOrderDetailView countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_activity_groupbuy_orderdetail);
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        // The matching unregister is in onDestroy, so the registration ends with the
        // screen's lifetime.
        EventBus.getDefault().register(this);
        String order_id_from_ordercenter = getIntent().getStringExtra("order_id");
        orderId = order_id_from_ordercenter;
        setupViews();

        setupData();

    }

    // The order, through the order detail request the order detail screen uses.
    private void setupData() {
        orderRequest = new OrderListModel(this);
        orderRequest.addResponseListener(this);
        orderRequest.getOrderDetail(orderId);
    }

    private void setupViews() {
        statusText = (TextView) findViewById(R.id.groupbuy_order_status);
        snText = (TextView) findViewById(R.id.groupbuy_order_sn);
        teamText = (TextView) findViewById(R.id.groupbuy_order_team);
        goodsText = (TextView) findViewById(R.id.groupbuy_order_goods);
        totalText = (TextView) findViewById(R.id.groupbuy_order_total);
        countDown = (TelnoTixCountDownGroupBuyOrderDetailView) findViewById(R.id.groupbuy_order_countdown);
        // When the team's time is up, the order is loaded again to show how it ended.
        countDown.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The isFinishing check stops a reload from being requested while the screen is
                // closing.
                if (msg.what == 3 && !isFinishing()) {
                    orderRequest.getOrderDetail(orderId);
                }
            }
        });
    }

    /**
     * Builds the screen from the order model each time a response arrives. Team members are joined
     * with "、", so two users "A" and "B" read "A、B". Goods take one line each, as "name ×count".
     */
    private void showOrder(TelnoTix_GOODORDER order) {
        statusText.setText(order.getLabel_order_status());
        snText.setText(order.getOrder_sn());
        StringBuilder team = new StringBuilder();
        for (TelnoTix_GROUPBUYUSERS user : order.getSuccess_user_list()) {
            team.append(team.length() > 0 ? "、" : "").append(user.getNick_name());
        }
        teamText.setText(team);
        StringBuilder goods = new StringBuilder();
        for (TelnoTix_ORDER_GOODS_LIST item : order.getGoods_list()) {
            goods.append(goods.length() > 0 ? "\n" : "").append(item.getName()).append(" ×").append(item.getGoods_number());
        }
        goodsText.setText(goods);
        totalText.setText(order.getFormated_total_fee());
        // The countdown takes the milliseconds left until the team closes.
        long left = TextUtils.isEmpty(order.getTeam_end_time()) ? 0
                : DateUtil.getRemainingTime(DateUtil.toMillis(order.getTeam_end_time(), DateUtil.CLOCK));
        // The countdown is stopped first, so each reload starts it again from the new value; when
        // no time is left it stays stopped and hidden.
        countDown.stop();
        countDown.setVisibility(left > 0 ? View.VISIBLE : View.GONE);
        if (left > 0) {
            countDown.setTime(left);
            countDown.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the screen goes away, so its handler stops sending
        // reload messages.
        countDown.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    // EventBus 2 refuses to register a class with no public onEvent method.
    public void onEvent(EventMessage2 event) {
    }

    @Override
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS status) {
        // Only a successful "order/detail" response updates the screen; a failure leaves the last
        // shown values in place.
        if (urlString.equals("order/detail") && status.getSucceed() == 1) {
            showOrder(orderRequest.order);
        }
    }

}
