/*
 * Lists goods details in a bottom-anchored, dialog-style screen through GoodsPropertyAdapter.
 * onCreate sizes the window, sends a goods/detail request and fixes the list height.
 * onParserResult fills the list once that request succeeds. The finish override makes the screen
 * slide out downward.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.adapter.GoodsPropertyAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.R;
import com.umeng.message.PushAgent;

/**
 * 规格视图
 */
public class TelnoTixGoodsDetailsGuiGeActivity extends BaseActivity implements View.OnClickListener , ResponseListener {

    private ImageView closeButton;
    private TelnoTixMyListView specList;
    private GoodsPropertyAdapter adapter;

    public GoodsDetailRequest apiRequest;

    private String teamId;

    @Override
    public void finish() {
        super.finish();
        // no_anim keeps the screen behind still while this one leaves with view_bottom_out.
        overridePendingTransition(R.anim.no_anim, R.anim.view_bottom_out);
    }

    private int computeListHeight() {
        // Returns the screen height minus three margins minus the status bar height. For example,
        // with a 1920 pixel display, a 40 pixel margin and a 60 pixel status bar, the list gets
        // 1920 - 120 - 60 = 1740 pixels.
        int height = getWindowManager().getDefaultDisplay().getHeight();

        int margin = (int) getResources().getDimension(R.dimen.goods_details_guige_margin);
        int title_height = (int) getResources().getDimension(R.dimen.margin_32);
        DebugLog.logDebug("screemHeight:  " + height
                + "   getGoodsDesHeight:  " + (height - 2 * margin - title_height - getStatusBarHeight()));
        return height - margin * 3 - getStatusBarHeight();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details_guige);
        PushAgent.getInstance(this).onAppStart();
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // The window spans the full width and two thirds of the screen height, rounded. A 1920
        // pixel screen gives 1280.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(4 * ScreenUtil.getScreenHeight(this) / 6f));

        teamId = getIntent().getStringExtra("team_id");

        apiRequest = new GoodsDetailRequest(this);
        apiRequest.addResponseListener(this);

        // A non-empty "team_id" extra is passed as the second argument, and otherwise the
        // "object_id" extra takes its place. Either way the goods id, rec_type and tomorrow extras
        // and true are passed as well.
        if (!TextUtils.isEmpty(teamId)) {
            apiRequest.getGoodsDetail(getIntent().getStringExtra("goods_id"), teamId, getIntent().getStringExtra("rec_type"), true, getIntent().getStringExtra("tomorrow"));
        } else {
            apiRequest.getGoodsDetail(getIntent().getStringExtra("goods_id"), getIntent().getStringExtra("object_id"), getIntent().getStringExtra("rec_type"), true, getIntent().getStringExtra("tomorrow"));
        }

        specList = (TelnoTixMyListView) findViewById(R.id.property_list);
        // The list height is fixed here, before any adapter is attached, so it does not depend on
        // how many rows arrive.
        specList.getLayoutParams().height = computeListHeight();
        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixGoodsDetailsGuiGeActivity.this.finish();
            }
        });
    }

    @Override
    public void onParserResult(String method, String info, TelnoTix_STATUS result) {
        switch (method) {
            case "goods/detail":
                if (result.getSucceed() == 1) {
                    // The adapter is built only on success, from the goodsDetail that the request
                    // object holds. On failure the list stays empty.
                    adapter = new GoodsPropertyAdapter(apiRequest.goodsDetail, this);
                    specList.setAdapter(adapter);
                }
                break;
            default:
                break;
        }
    }
}
