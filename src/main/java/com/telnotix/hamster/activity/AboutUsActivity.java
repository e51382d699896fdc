/*
 * Shows the shop's contact details and an extra list of shop information on an about screen.
 * onCreate takes the shop configuration from AppConfigCache when it is present and otherwise
 * requests it; it always requests the information list. Both requests report back to
 * onParserResult, which tells them apart by tag and refreshes the phone number, the site address
 * and the list. Tapping the service row asks for confirmation and then places a phone call to the
 * configured number.
 */
package com.telnotix.hamster.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.InfoRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.ShopInfoAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

public class AboutUsActivity extends BaseActivity implements OnClickListener, ResponseListener {


    @BindView(R.id.about_us_topview)
    TelnoTixTopView about_us_topview;
    @BindView(R.id.mine_official_service)
    LinearLayout mine_official_service;
    @BindView(R.id.mine_official_website)
    LinearLayout mine_official_website;
    @BindView(R.id.mine_official_phone)
    TextView mine_official_phone;
    @BindView(R.id.mine_official_siteurl)
    TextView mine_official_siteurl;
    /**
     * Starts as an empty object, so the getters in onCreate and onClick can run before any
     * configuration arrives.
     */
    private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
    private ConfirmDialog confirmDialog;
    @BindView(R.id.mlv_mine_expand)
    TelnoTixMyListView mlvMineExpand;
    @BindView(R.id.ll_mine_expand)
    LinearLayout llMineExpand;

    private ConfigRequest configRequest;
    private InfoRequest infoRequest;


    private ShopInfoAdapter shopInfoAdapter;

    public void initTopView() {
        about_us_topview.setTitleText(resources.getString(R.string.aboutus));
        about_us_topview.setLeftType(1);

        about_us_topview.setLeftBackImage(R.drawable.icon_back, new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        String no_phomenum = resources.getString(R.string.no_phonenum);
        String call_title = resources.getString(R.string.hint_phone_call);
        String call_msg = resources.getString(R.string.call_phone);
        String no_phomenum_msg = resources.getString(R.string.no_phomenum_msg);


        switch (v.getId()) {
            case R.id.mine_official_service:
                // If no service phone is configured, a centred toast says so instead of opening
                // the call dialog.
                if (!TextUtils.isEmpty(config.getService_phone())) {
                    confirmDialog = new ConfirmDialog(AboutUsActivity.this, call_title, call_msg + config.getService_phone() + "?");
                    confirmDialog.setType(2);
                    confirmDialog.setOkClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + config.getService_phone()));
                            // 检查是否有CALL_PHONE权限
                            int permissionCheck = ContextCompat.checkSelfPermission(AboutUsActivity.this,
                                Manifest.permission.CALL_PHONE);
                            // Without CALL_PHONE permission the dialog just closes and nothing is
                            // dialled; no permission request is made here.
                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                    confirmDialog.setCancelClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    MessageToast mt = new MessageToast(AboutUsActivity.this, no_phomenum_msg);
                    mt.setGravity(Gravity.CENTER, 0, 0);
                    mt.show();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        configRequest = new ConfigRequest(this);
        // A cached configuration is used directly. Otherwise this activity listens for the
        // shop/config reply, and until that reply arrives the text views below show the empty
        // config's values.
        if (AppConfigCache.getConfig() == null) {
            configRequest.addResponseListener(this);
            configRequest.requestConfig();
        } else {
            config = AppConfigCache.getConfig();
        }
        // infoRequest must exist before the adapter, because the adapter is built over its
        // infoList.
        if (infoRequest == null) {
            infoRequest = new InfoRequest(this);
            infoRequest.addResponseListener(this);
        }

        initTopView();
        mine_official_phone.setText(config.getService_phone());
        mine_official_siteurl.setText(config.getSite_url());
        mine_official_service.setOnClickListener(this);
        mine_official_website.setOnClickListener(this);
        if (shopInfoAdapter == null) {
            shopInfoAdapter = new ShopInfoAdapter(AboutUsActivity.this, infoRequest.infoList);
        }
        mlvMineExpand.setAdapter(shopInfoAdapter);
        // The information request is sent only after the adapter is attached, so the reply handler
        // can refresh it.
        infoRequest.requestInfo();

    }

    @Override
    public void onParserResult(String tag, String error_msg, TelnoTix_STATUS code) {
        // Both requests call back here and the tag decides which views to refresh. A reply whose
        // succeed code is not 1 changes nothing.
        if (tag == "shop/config") {
            if (code.getSucceed() == 1) {
                // Takes the freshly parsed configuration, so later taps dial the new service
                // number.
                config = configRequest.config;
                mine_official_phone.setText(config.getService_phone());
                mine_official_siteurl.setText(config.getSite_url());
                DebugLog.logDebug("===config==" + config.getService_phone());
                DebugLog.logDebug("===config==" + config.getSite_url());

            }
        } else if (tag == "shop/info") {
            if (code.getSucceed() == 1) {
                // The information block is hidden when the list comes back empty.
                if (infoRequest.infoList.size() > 0) {
                    llMineExpand.setVisibility(View.VISIBLE);
                } else {
                    llMineExpand.setVisibility(View.GONE);
                }
                // The adapter was built over infoRequest.infoList; here it is only told to redraw
                // and is not given a new list.
                shopInfoAdapter.notifyDataSetChanged();
            }
        }
    }
}
