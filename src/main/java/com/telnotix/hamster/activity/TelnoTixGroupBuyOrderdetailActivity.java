package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.ButterKnife;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.event.EventMessage2;
import com.meltarix.android.aladingzg.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

//拼团订单详情
public class TelnoTixGroupBuyOrderdetailActivity extends BaseActivity implements OnClickListener, ResponseListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_activity_groupbuy_orderdetail);
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        // There is no matching unregister in this class, so the registration lasts beyond the
        // screen's lifetime.
        EventBus.getDefault().register(this);
        // The "order_id" extra is read, but the value is not stored or passed on.
        String order_id_from_ordercenter = getIntent().getStringExtra("order_id");
        setupViews();

        setupData();

    }

    private void setupData() {
    }

    private void setupViews() {
    }

    @Override
    public void onClick(View v) {
    }

    // EventBus 2 refuses to register a class with no public onEvent method.
    public void onEvent(EventMessage2 event) {
    }

    @Override
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS status) {
    }

}
