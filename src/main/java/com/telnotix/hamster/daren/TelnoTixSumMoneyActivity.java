/*
 * Shows six income totals passed in by the launching intent and a paged list of money log entries
 * loaded through TelnoTixDarenModel. The activity listens to both the list view and the model:
 * pulling down calls orderList, pulling up calls orderListMore, and each reply lands in
 * onParserResult, which stops the indicators, sets the load-more switch and redraws the list.
 * onResume reloads the first page whenever the screen comes forward, including right after
 * onCreate. The adapter is given the model's summoney_order_list itself, so the model fills that
 * list and the adapter is only notified.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.MoneyLogAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import de.greenrobot.event.EventBus;

public class TelnoTixSumMoneyActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, ResponseListener {

    private TelnoTixTopView topView;
    public TelnoTixDarenModel darenModel;

    // 错误提示界面
    private TelnoTixErrorView errorView;
    private TelnoTixXListView orderListView;
    private MoneyLogAdapter orderAdapter;

    private TextView totalText;
    private TextView withdrewText;
    private TextView waitingWithdrawText;
    private TextView withdrawingText;
    private TextView waitingAccountText;
    private TextView moneyCancelText;




    private void setupTopBar() {
        topView.setTitleText(resources.getString(R.string.my_sumpic));
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.top_view_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initViews() {
        topView = (TelnoTixTopView) findViewById(R.id.payment_topview);

        errorView = (TelnoTixErrorView) findViewById(R.id.withdraw_error);
        orderListView = (TelnoTixXListView) findViewById(R.id.top_listview_withdraw);

        totalText = (TextView) findViewById(R.id.total_text);
        withdrewText = (TextView) findViewById(R.id.withdrew_text);
        waitingWithdrawText = (TextView) findViewById(R.id.waiting_withdraw_text);
        moneyCancelText = (TextView) findViewById(R.id.money_cancel_text);
        withdrawingText = (TextView) findViewById(R.id.withdrawing_text);
        waitingAccountText = (TextView) findViewById(R.id.waiting_account_text);


        orderListView.setPullLoadEnable(true);
        orderListView.setRefreshTime();
        // Listener id 0 is passed back to onRefresh and onLoadMore, which both ignore it.
        orderListView.setXListViewListener(this, 0);
    }

    @Override
    public void onRefresh(int id) {
        darenModel.orderList();
    }

    @Override
    public void onLoadMore(int id) {
        darenModel.orderListMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_log_detail);

        initViews();
        setupTopBar();
        // The model is created in onCreate, so it exists before the first onResume and its null
        // check passes.
        initModel();

        intent = getIntent();
        // The sums come formatted with their currency sign, as the centre shows them. String
        // concatenation turns a missing extra into the text "null"; nothing is defaulted.
        totalText.setText(""+ intent.getStringExtra("total"));
        withdrewText.setText(""+ intent.getStringExtra("withdrew"));
        waitingWithdrawText.setText(""+ intent.getStringExtra("waiting_withdraw"));
        withdrawingText.setText(""+ intent.getStringExtra("withdrawing"));
        waitingAccountText.setText(""+ intent.getStringExtra("waiting_account"));
        moneyCancelText.setText(""+ intent.getStringExtra("money_cancel"));
    }

    Intent intent;

    void initModel() {
        darenModel = new TelnoTixDarenModel(this);
        darenModel.addResponseListener(this);
    }


    /**
     * The first call creates the adapter over the model's list; later calls only notify it. With
     * zero entries the error view is shown and the list hidden; with one or more entries it is the
     * other way round.
     */
    public void refreshOrderList() {
        if (orderAdapter == null) {
            orderAdapter = new MoneyLogAdapter(this, darenModel.summoney_order_list);
            orderListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }

        if (darenModel.summoney_order_list.size() == 0) {
            errorView.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onDestroy() {
        // 注销在mInstance中的引用
        EventBus.getDefault().unregister(this);
        super.onDestroy();


    }




    @Override
    public void onParserResult(String method, String urlString, TelnoTix_STATUS status) {


        // Both indicators are stopped on every reply, successful or not, so a failed request does
        // not leave a spinner running.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();

        if (status.getSucceed() == 1) {

            orderListView.setRefreshTime();
            // A getMore value of 0 turns pull-up loading off; any other value turns it on again.
            if (darenModel.paginated_order.getMore() == 0) {
                orderListView.setPullLoadEnable(false);
            } else {
                orderListView.setPullLoadEnable(true);
            }

            refreshOrderList();
        }



    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reloads from the first page through orderList.
        if (darenModel != null) {
            darenModel.orderList();
        }

    }
}
