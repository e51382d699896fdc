/*
 * Shows the help article list. onCreate inflates the layout, sets up the title bar and the list
 * divider, then asks a ShopHelpModel for the list with this activity registered as its listener.
 * When the model reports a successful "shop/help" result, onParserResult wraps the model's
 * helpList in a new adapter and attaches it to the sticky-header list.
 */
package com.telnotix.hamster.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.ShopHelpModel;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.HelpArticleAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 帮助-列表
 *
 */
public class TelnoTixHelpListActivity extends BaseActivity implements ResponseListener{

    /**
     * Created in onCreate; its helpList is read only after the "shop/help" callback reports
     * success.
     */
    ShopHelpModel network;
    StickyListHeadersListView listView;
    HelpArticleAdapter adapter;

    @Override
    public void initTopView() {
        // The super call runs first, then topView is pointed at this layout's own title bar, so
        // this must run after setContentView.
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.help_list_top_view);
        topView.setTitleText(R.string.help_title);
        topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_list);
        PushAgent.getInstance(this).onAppStart();
        initTopView();
        listView = (StickyListHeadersListView) findViewById(R.id.help_list);
        Drawable cDrawable = ContextCompat.getDrawable(TelnoTixHelpListActivity.this,R.drawable.list_divider);
        listView.setDivider(cDrawable);

        network = new ShopHelpModel(this);
        network.addResponseListener(this);
        // The request is sent last, once the listener is registered and listView is bound, because
        // the callback writes to listView.
        network.loadHelpList();
    }

    @Override
    public void onParserResult(String getdata, String apicode, TelnoTix_STATUS status) {
        // Other request keys and failed statuses are ignored, so the list stays empty on failure.
        if(getdata.equals("shop/help") && status.getSucceed() == 1){
            adapter = new HelpArticleAdapter(TelnoTixHelpListActivity.this, network.helpList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
