/*
 * Shows the user's orders in a pull-to-refresh, load-more list and turns each row's buttons into
 * order actions: opening details, cancelling, reminding, tracking, commenting, paying, confirming
 * receipt and buying again. One OrderListModel and one CartCreateRequest both report to this
 * activity, and onParserResult tells their replies apart by URL path, then refreshes the list,
 * shows a toast or opens another screen. The row-button handler built in refreshOrderList starts
 * requests or activities. Their outcomes come back through onParserResult or onActivityResult,
 * which refetch the list with the status filter read from the launching intent. A search button
 * slides the header panels aside before opening the search screen and slides them back when it
 * returns.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.order.adapter.OrderListAdapter;

import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixActionSheetDialog;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.component.view.OrderCancelDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as the list's refresh and load-more listener and as the response listener for both network
 * requests, so every reply lands in onParserResult.
 */
public class TelnoTixOrderListAllActivity extends BaseActivity implements XListViewListener, ResponseListener {

    private TelnoTixXListView listView;

    private View leftPanel;
    private View rightPanel;
    private View middlePanel;

    /**
     * Holds the fetched orders, the paging info and the shipping name and number handed to the
     * logistics screen; refreshOrderList binds the adapter directly to its orderList.
     */
    private OrderListModel orderRequest;
    /**
     * Created on the first successful list reply and null until then.
     */
    private OrderListAdapter adapter;

    /**
     * Reused for each logistics, comment and payment navigation launched from a row button.
     */
    private Intent navIntent;

    private CartCreateRequest cartRequest;

    /**
     * Status filter from the launching intent's "flag" extra, never null after readFlagFromIntent;
     * it is passed to every list fetch and to the search screen.
     */
    private String orderFlag;


    private LinearLayout emptyLayout;

    private TextView homeButton;

    /**
     * When true, the next refreshOrderList scrolls to the first row and then clears the flag.
     */
    private boolean needScrollTop = false;
    /**
     * Numeric status of the most recently tapped row, set by setOrderTypeFromStatus and sent as
     * "order_type" to the detail screen; it is 0 until a recognised status has been seen.
     */
    private int orderType = 0;
    /**
     * Snapshot of a finished or cancelled order's goods, re-added to the cart one request at a
     * time.
     */
    private ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;
    /**
     * Number of goods in goodsList still to be added; the next item's index is goodsList.size() -
     * goodsCount.
     */
    private int goodsCount;

    /**
     * Handles results of screens launched from this list: request 1 is the order detail, 1001 the
     * payment screen and 100 the order search; any other code, such as 2 from the comment list,
     * does nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logDebug("===requestCode===" + requestCode + "===resultCode===" + resultCode);
        // A detail screen that returns OK with data means the order may have changed, so the first
        // page is fetched again with the same filter.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                orderRequest.fetchOrderList(orderFlag, "", true, "");
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            orderRequest.fetchOrderList(orderFlag, "", true, "");
        } else if (requestCode == 100) {
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int margin = (int) getResources().getDimension(R.dimen.px20);
            // Reverses the search animation: the left panel starts one top-bar height above its
            // place and slides down to 0.
            TranslateAnimation leftAnimation = new TranslateAnimation(0.0f, 0.0f, -resources.getDimension(R.dimen.top_height), 0.0f);
            // Widens the middle content horizontally from 85% to full width; the four-argument
            // constructor pivots on the view's top-left corner, so it grows to the right.
            ScaleAnimation middleAnimation = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);
            // Starts the right panel at the offset the search animation moved it to; e.g. width
            // 1080, margin 20 and panel width 200 give -540 + 40 + 100 = -400, so it slides 400
            // pixels right back into place.
            TranslateAnimation rightAnimation = new TranslateAnimation(-width / 2 + margin * 2 + rightPanel.getWidth() / 2, 0.0f, 0.0f, 0.0f);

            // 设置动画执行的时间
            leftAnimation.setDuration(300);
            middleAnimation.setDuration(300);
            rightAnimation.setDuration(300);

            leftAnimation.setFillAfter(true);
            middleAnimation.setFillAfter(true);
            rightAnimation.setFillAfter(true);

            leftPanel.startAnimation(leftAnimation);
            middlePanel.startAnimation(middleAnimation);
            rightPanel.startAnimation(rightAnimation);
        }

    }

    /**
     * Registers with EventBus, reads the filter, builds the views and only then starts the
     * requests; initViews must come first because replies are handled through listView,
     * emptyLayout and the adapter, and the first fetch needs orderFlag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_all);
        EventBus.getDefault().register(this);
        readFlagFromIntent();
        initViews();
        initRequests();
    }

    /**
     * Unregisters the subscriber added in onCreate so the event bus keeps no reference to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 2 finds subscriber methods by the onEvent name, so this is the method the register
     * call in onCreate binds for EventMessage2 posts.
     */
    public void onEvent(EventMessage2 event) {
        event.getMessage();
    }

    /**
     * Single callback for both requests: urlString is mapped to a small code so one switch can
     * handle each endpoint, and an unknown path yields -1, which no case matches.
     */
    @Override
    public void onParserResult(String urlString, String result, TelnoTix_STATUS error) {

        // Ends any pull-to-refresh or load-more spinner first, whatever the reply or its outcome.
        listView.stopRefresh();
        listView.stopLoadMore();

        int currentFlag = -1;
        switch (urlString) {
            case "order/list":
                currentFlag = 0;
                break;
            case "cart/buyagain":
                currentFlag = 1;
                break;
            case "cart/create":
                currentFlag = 2;
                break;
            case "order/affirmReceived":
                currentFlag = 3;
                break;
            case "order/reminder":
                currentFlag = 4;
                break;
            case "order/cancel":
                currentFlag = 5;
                break;
        }

        switch (currentFlag) {
            // A successful list reply stamps the refresh time, keeps load-more enabled only while
            // the paging info reports more pages (getMore() other than 0), and then rebinds the
            // list.
            case 0:
                if (error.getSucceed() == 1) {
                    listView.setRefreshTime();
                    if (orderRequest.paginated.getMore() == 0) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    refreshOrderList();
                }
                break;

            // A successful buy-again reply goes straight to the cart screen.
            case 1:
                if (error.getSucceed() == 1) {
                    startActivity(new Intent(this, TelnoTixShoppingCartActivity.class));
                }
                break;

            // Each successful add moves the re-buy chain on by one. For three goods, the first add
            // (index 0) was sent with goodsCount 3; here the count drops to 2 and index 3 - 2 = 1
            // is sent, then index 2, and when the count reaches 0 the cart opens. A failed add
            // ends the chain without opening the cart.
            case 2:
                if (error.getSucceed() == 1) {
                    goodsCount--;
                    for (int i = 0; i < goodsList.size(); i++) {
                        try {
                            String butList = "butList===" + goodsList.get(i).toJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Goods id and quantity are parsed to ints with PriceUtil, and the id is
                    // turned back into a string for addToCart; the empty list and the null, false
                    // and "" arguments are the same for every item.
                    if (goodsCount > 0) {
                        cartRequest.addToCart(PriceUtil.parsePriceAsInt(goodsList.get(goodsList.size() - goodsCount).getGoods_id()) + ""
                                , new ArrayList<Integer>()
                                , PriceUtil.parsePriceAsInt(goodsList.get(goodsList.size() - goodsCount).getGoods_number())
                                , null, null, false, "");
                    } else {
                        Intent intent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixShoppingCartActivity.class);
                        startActivity(intent);

                    }
                }
                break;
            // After a confirmed receipt, a 3-second toast reports success and the list is
            // refetched, here with orderFlag also passed as the second argument; on failure the
            // server's error description is shown centred.
            case 3:
                if (error.getSucceed() == 1) {
                    MessageToast mt = new MessageToast(this, R.string.confirm_shouhuo_order_success);
                    mt.setDuration(3000);
                    mt.show();
                    orderRequest.fetchOrderList(orderFlag, orderFlag, true, "");
                } else {
                    MessageToast mt = new MessageToast(this, error.getError_desc());
                    mt.setGravity(Gravity.CENTER, 0, 0);
                    mt.show();
                }
                break;
            // Reminder replies only show a centred success or failure toast; the list is not
            // refetched.
            case 4:
                if (error.getSucceed() == 1) {
                    MessageToast mt = new MessageToast(this, resources.getString(R.string.order_reminder_shipping_msg));
                    mt.setGravity(Gravity.CENTER, 0, 0);
                    mt.show();
                } else {
                    MessageToast mt = new MessageToast(this, resources.getString(R.string.order_reminder_shipping_failed));
                    mt.setGravity(Gravity.CENTER, 0, 0);
                    mt.show();
                }
                break;
            // Cancel replies refetch the list whether or not the cancel succeeded.
            case 5:
                orderRequest.fetchOrderList(orderFlag, "", false, "");
                break;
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

    /**
     * Maps an order status code to orderType 1 to 9 for the detail screen; e.g. "shipped" gives 3.
     * An unrecognised code leaves orderType at its previous value, and a null status throws
     * NullPointerException at the first equals.
     */
    private void setOrderTypeFromStatus(String status) {

        if (status.equals("await_pay")) {
            orderType = 1;
        } else if (status.equals("await_ship")) {
            orderType = 2;
        } else if (status.equals("shipped")) {
            orderType = 3;
        } else if (status.equals("finished")) {
            orderType = 4;
        } else if (status.equals("canceled")) {
            orderType = 5;
        } else if (status.equals("all_refound")) {
            orderType = 6;
        } else if (status.equals("only_refound")) {
            orderType = 7;
        } else if (status.equals("returned_part")) {
            orderType = 8;
        } else if (status.equals("section_shipped")) {
            orderType = 9;
        }

    }

    /**
     * The page number from the list view is not passed on; fetchMoreOrders gets only the filter
     * and empty strings.
     */
    @Override
    public void onLoadMore(int page) {
        orderRequest.fetchMoreOrders(orderFlag, "", "");
    }


    /**
     * Pull-to-refresh refetches the first page with the current filter; as in onLoadMore, the page
     * argument is not passed on.
     */
    @Override
    public void onRefresh(int page) {
        orderRequest.fetchOrderList(orderFlag, "", false, "");
    }

    /**
     * Sets up the title bar with the all-orders title and a back arrow that finishes this
     * activity.
     */
    @Override
    public void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.top_view);
        topView.setLeftBackImage(R.drawable.back_icon_w, new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topView.setTitleText(R.string.all_order);
    }

    /**
     * A missing or empty "flag" extra becomes "", so later fetches and the search intent never
     * receive null.
     */
    void readFlagFromIntent() {
        orderFlag = getIntent().getStringExtra("flag");

        if (TextUtils.isEmpty(orderFlag)) {
            orderFlag = "";
        }
    }

    /**
     * Both requests register this activity as their listener, which is why onParserResult tells
     * replies apart by URL; the first order page is requested here, so this must run after
     * initViews.
     */
    void initRequests() {
        orderRequest = new OrderListModel(this);
        orderRequest.addResponseListener(this);
        orderRequest.fetchOrderList(orderFlag, "", true, "");

        cartRequest = new CartCreateRequest(this);
        cartRequest.addResponseListener(this);
    }

    /**
     * Binds the list, the three animated panels, the empty-state layout with its home button, and
     * the search button.
     */
    void initViews() {
        initTopView();

        TelnoTixErrorView errorlView = (TelnoTixErrorView) findViewById(R.id.ProductListErrorLayout);

        // refresh
        listView = (TelnoTixXListView) findViewById(R.id.order_listview);
        // Load-more starts enabled; the first list reply turns it off when no further page exists.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        leftPanel = (View) findViewById(R.id.files_panel_left);
        rightPanel = (View) findViewById(R.id.files_panel_right);
        middlePanel = (View) findViewById(R.id.layout_front_content);

        emptyLayout = (LinearLayout) findViewById(R.id.order_empty_layout);
        homeButton = (TextView) findViewById(R.id.overall_empty_market_button);

        // Returns to the home tab: the tabs fragment is switched first, then the main activity is
        // started with FLAG_ACTIVITY_SINGLE_TOP so an instance already on top receives the intent
        // instead of a new one being stacked.
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回首页
                TelnoTixTabsFragment.getInstance().switchToHome();
                Intent intent = new Intent();
                intent.setClass(TelnoTixOrderListAllActivity.this, TelnoTixMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
            }
        });

        // Search slides the left panel up by the top-bar height, narrows the middle content to 82%
        // and shifts the right panel left, then opens the search screen; request 100 in
        // onActivityResult plays the reverse.
        findViewById(R.id.search_order).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                TranslateAnimation leftAnimation = new TranslateAnimation(
                        0.0f, 0.0f, 0.0f, -resources.getDimension(R.dimen.top_height));
                ScaleAnimation middleAnimation = new ScaleAnimation(
                        1.0f, 0.82f, 1.0f, 1.0f);
                int width = getWindowManager().getDefaultDisplay()
                        .getWidth();
                int margin = (int) getResources().getDimension(
                        R.dimen.px20);
                // The right panel's target x is -width/2 + 2*margin + panelWidth/2 in integer
                // pixels; e.g. 1080, 20 and 200 give -400.
                TranslateAnimation rightAnimation = new TranslateAnimation(
                        0.0f, -width / 2 + margin * 2 + rightPanel.getWidth()
                        / 2, 0.0f, 0.0f);

                leftAnimation.setDuration(300);
                middleAnimation.setDuration(300);
                rightAnimation.setDuration(300);

                // Fill-after keeps the three views in their moved positions after the 300 ms run,
                // so they do not snap back while the search screen opens.
                leftAnimation.setFillAfter(true);
                middleAnimation.setFillAfter(true);
                rightAnimation.setFillAfter(true);

                // Only the left animation gets a listener: all three last 300 ms, so its end marks
                // the moment the search screen can be launched.
                leftAnimation.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixSearchOrderActivity.class);
                        // The search screen receives the same status filter, and request code 100
                        // routes its return to the reverse animation.
                        intent.putExtra("flag", orderFlag);
                        startActivityForResult(intent, 100);
                        // The search screen slides in from the top while this activity gets no
                        // exit animation (0).
                        overridePendingTransition(R.anim.top_in, 0);
                    }
                });

                leftPanel.startAnimation(leftAnimation);
                middlePanel.startAnimation(middleAnimation);
                rightPanel.startAnimation(rightAnimation);
            }
        });
    }


    /**
     * Binds orderRequest.orderList to the list. The adapter and its row-button handler are made on
     * the first call, and later calls only notify it, so rows show whatever that same list object
     * holds. Then either the empty layout or the list is shown, and an optional one-time scroll to
     * the top is done.
     */
    public void refreshOrderList() {
        if (adapter == null) {
            adapter = new OrderListAdapter(TelnoTixOrderListAllActivity.this, orderRequest.orderList);
            adapter.setOnItemButtonClickListener(new OrderListAdapter.OnItemButtonClickListener() {
                @Override
                public void onItemButtonClick(View v, final int n) {

                    // orderType is computed from the tapped row before the switch, so the detail
                    // branches send that row's status.
                    setOrderTypeFromStatus(adapter.getItem(n).getOrder_status_code());

                    switch (v.getId()) {
                        // Both action buttons open the order detail with request code 1, and only
                        // for a recognised status; an OK result with data refetches the list.
                        case R.id.order_item_action_button2: {

                            if (orderType != 0) {
                                Intent intent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixOrderdetailActivity.class);
                                intent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                intent.putExtra("pay_code", adapter.getItem(n).getOrder_info().getPay_code());
                                intent.putExtra("order_type", orderType);
                                DebugLog.logDebug("===flag===" + orderType);
                                startActivityForResult(intent, 1);
                            }

                        }
                        break;

                        case R.id.order_item_action_button1: {

                            if (orderType != 0) {
                                Intent intent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixOrderdetailActivity.class);
                                intent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                intent.putExtra("pay_code", adapter.getItem(n).getOrder_info().getPay_code());
                                intent.putExtra("order_type", orderType);
                                DebugLog.logDebug("===flag===" + orderType);
                                startActivityForResult(intent, 1);
                            }
                        }
                        break;

                        // 取消订单
                        case R.id.order_item_action_cancel:

                            // What this button does depends on the status. An unpaid order asks to
                            // confirm a cancel, and an unshipped one sends a shipping reminder.
                            // Shipped and finished orders open tracking, and a partly shipped
                            // order opens tracking only when its Alad_order_type is "1". Other
                            // statuses do nothing.
                            if (adapter.getItem(n).getOrder_status_code()
                                    .equals("await_pay")) {
                                final OrderCancelDialog OrderCancelDialog = new OrderCancelDialog(TelnoTixOrderListAllActivity.this);

                                // Confirm dismisses the dialog and cancels the order at row n; the
                                // reply arrives as "order/cancel" and triggers a refetch.
                                OrderCancelDialog.confirmButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        OrderCancelDialog.dismiss();
                                        orderRequest.cancelOrder(adapter.getItem(n).getOrder_id());

                                    }
                                });

                                OrderCancelDialog.cancelButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        OrderCancelDialog.dismiss();

                                    }
                                });

                                OrderCancelDialog.show();

                            } else if (adapter.getItem(n)
                                    .getOrder_status_code()
                                    .equals("await_ship")) {

                                // The reminder reply is shown as a toast by case 4 of
                                // onParserResult.
                                orderRequest.remindOrder(adapter.getItem(n)
                                        .getOrder_id(), "");

                            } else if (adapter.getItem(n)
                                    .getOrder_status_code().equals("shipped")) {

                                // Orders whose Alad_order_type is "1" open
                                // TelnoTixHouNiaoLogisticsActivity with only the order id; other
                                // orders open TelnoTixLogisticsActivity.
                                if (adapter.getItem(n)
                                        .getAlad_order_type().equals("1")) {

                                    navIntent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixHouNiaoLogisticsActivity.class);
                                    navIntent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                    TelnoTixOrderListAllActivity.this.startActivity(navIntent);

                                } else {
                                    // 查看物流信息
                                    navIntent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixLogisticsActivity.class);
                                    // Shipping name and number come from orderRequest itself, not
                                    // from the tapped row.
                                    navIntent.putExtra("shippingname",
                                            orderRequest.shippingName);
                                    navIntent.putExtra("shipping_number",
                                            orderRequest.shippingNumber);
                                    navIntent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                    TelnoTixOrderListAllActivity.this.startActivity(navIntent);
                                }

                            } else if (adapter.getItem(n).getOrder_status_code()
                                    .equals("finished")) {

                                // 查看物流信息
                                navIntent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixLogisticsActivity.class);
                                navIntent.putExtra("shippingname",
                                        orderRequest.shippingName);
                                navIntent.putExtra("shipping_number",
                                        orderRequest.shippingNumber);
                                navIntent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                TelnoTixOrderListAllActivity.this.startActivity(navIntent);

                            } else if (adapter.getItem(n).getOrder_status_code()
                                    .equals("section_shipped")
                                    && adapter.getItem(n).getAlad_order_type().equals("1")) {

                                navIntent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixHouNiaoLogisticsActivity.class);
                                navIntent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                TelnoTixOrderListAllActivity.this.startActivity(navIntent);
                            }

                            break;

                        // Opens the order's comment list only when the row is marked to comment,
                        // using request code 2.
                        case R.id.order_item_action_evaluation:
                            if (adapter.getItem(n).isToComment()) {
                                navIntent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixOrderDetailCommentListActivity.class);
                                navIntent.putExtra("order_id", adapter.getItem(n).getOrder_id());
                                startActivityForResult(navIntent, 2);
                            }
                            break;

                        case R.id.order_item_action_tracking_number:

                            // This button pays for unpaid orders, confirms receipt of shipped
                            // ones, and re-adds goods to the cart for finished or cancelled ones.
                            if (adapter.getItem(n).getOrder_status_code()
                                    .equals("await_pay")) {
                                String payBody1 = resources.getString(R.string.buy);
                                String payBody2 = resources.getString(R.string.paybody2);
                                String payBody3 = resources.getString(R.string.bu);
                                navIntent = new Intent(TelnoTixOrderListAllActivity.this, TelnoTixChoosePayActivity.class);

                                // The null check comes first, so a missing extension code skips
                                // the flag; only "drp_vip" sets is_daren_pay to "1".
                                if (adapter.getItem(n).getExtension_code() != null && adapter.getItem(n).getExtension_code().equals("drp_vip")) {
                                    navIntent.putExtra("is_daren_pay", "1");
                                }
                                navIntent.putExtra("pay_type", "order_id");
                                navIntent.putExtra("order_id",
                                        adapter.getItem(n).getOrder_id());
                                navIntent.putExtra("pay_code", adapter.getItem(n).order_info.getPay_code());
                                navIntent.putExtra("pay_is_create", false);
                                // The payment description joins three resource strings around the
                                // first item's name and the number of items, e.g. payBody1 + name
                                // + payBody2 + "3" + payBody3 for three goods.
                                String payBody = payBody1 + adapter.getItem(n).getGoods_list().get(0).getName() + payBody2 + adapter.getItem(n).getGoods_list().size() + payBody3;
                                navIntent.putExtra("pay_body", payBody);
                                navIntent.putExtra("pay_amount", adapter.getItem(n).getFormated_total_fee() + "");
                                // Request code 1001 makes a successful payment refetch the list.
                                startActivityForResult(navIntent, 1001);
                            } else if (adapter.getItem(n).getOrder_status_code()
                                    .equals("shipped")) {

                                // Receipt is confirmed through an action sheet whose single
                                // confirm item dismisses it and sends affirmReceived, whose reply
                                // is handled as case 3.
                                final TelnoTixActionSheetDialog sheetDialog = new TelnoTixActionSheetDialog(TelnoTixOrderListAllActivity.this);
                                sheetDialog.builder();
                                sheetDialog
                                        .setTitle("确认收货");
                                sheetDialog.setCancelable(false);
                                sheetDialog.setCanceledOnTouchOutside(true);
                                sheetDialog
                                        .addSheetItem(resources.getString(R.string.confirm),
                                                TelnoTixActionSheetDialog.SheetItemColor.Red,
                                                new TelnoTixActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        sheetDialog.dismiss();
                                                        orderRequest.affirmReceived(adapter.getItem(n).getOrder_id());

                                                    }
                                                });

                                sheetDialog.show();

                            } else if (adapter.getItem(n).getOrder_status_code().equals("finished")) {
                                // Copies the row's goods into a new list so the re-buy chain walks
                                // a fixed snapshot; only the first item is added here, and case 2
                                // of onParserResult adds the rest after each successful reply. An
                                // order with no goods sends nothing.
                                goodsList = new ArrayList<>();
                                goodsList.addAll(adapter.getItem(n).getGoods_list());
                                goodsCount = goodsList.size();
                                if (goodsCount > 0) {
                                    cartRequest.addToCart(PriceUtil.parsePriceAsInt(goodsList.get(0).getGoods_id()) + ""
                                            , new ArrayList<Integer>()
                                            , PriceUtil.parsePriceAsInt(goodsList.get(0).getGoods_number())
                                            , null, null, false, "");
                                }
                            } else if (adapter.getItem(n).getOrder_status_code().equals("canceled")) {
                                // Cancelled orders are bought again the same way as finished ones.
                                goodsList = new ArrayList<>();
                                goodsList.addAll(adapter.getItem(n).getGoods_list());
                                goodsCount = goodsList.size();
                                if (goodsCount > 0) {
                                    cartRequest.addToCart(PriceUtil.parsePriceAsInt(goodsList.get(0).getGoods_id()) + ""
                                            , new ArrayList<Integer>()
                                            , PriceUtil.parsePriceAsInt(goodsList.get(0).getGoods_number())
                                            , null, null, false, "");
                                }
                            }

                            break;

                        default:
                            break;
                    }
                }
            });

            // The adapter is attached once; later list replies reuse it.
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // An empty order list swaps the list view for the empty layout and its home button.
        if (orderRequest.orderList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        if (needScrollTop) {
            listView.setSelection(0);
            needScrollTop = false;
        }

    }
}
