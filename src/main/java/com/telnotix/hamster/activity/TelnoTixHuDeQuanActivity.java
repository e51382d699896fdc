/*
 * Shows a full-screen coupon promotion page with a list of suggested goods and a share button.
 * onCreate takes the shop config from AppConfigCache when present and requests it otherwise. It
 * then sizes the background, binds views, and uses a CouponRequest to load the goods and record a
 * "click" stat. onParserResult builds a SuggestGoodsAdapter from the goods result with the config
 * known at that moment, and rebuilds it when a config result arrives later. Sharing records a
 * "share" stat and shares the request's mutualUrl.
 */
package com.telnotix.hamster.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.hamster.adapter.SuggestGoodsAdapter;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ShareLauncher;

public class TelnoTixHuDeQuanActivity extends BaseActivity implements ResponseListener{

    private ImageView bgImage;

    private LinearLayout container;

    private View shareView;

    private TelnoTixMyListView couponList;

    private ImageView closeImage;

    private ConfigRequest network;

    /**
     * Starts as an empty config, so the adapter gets an object even when the goods arrive before
     * the config request answers.
     */
    private TelnoTix_CONFIG config = new TelnoTix_CONFIG();

    /**
     * Created in onCreate after setupLayout; the share listener set there reads it only when
     * clicked.
     */
    private CouponRequest couponHelper;

    private void setupLayout(){
        // The background and the container take the full screen width and a height in a fixed
        // 1125:3195 ratio. For example, a width of 1080 gives 1080 × 3195 / 1125 = 3067.2, rounded
        // to 3067.
        RelativeLayout.LayoutParams bgLayout = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        bgLayout.width = ScreenUtil.getScreenWidth(this);
        bgLayout.height = Math.round(ScreenUtil.getScreenWidth(this) * 3195 / 1125f);
        bgImage.setLayoutParams(bgLayout);
        RelativeLayout.LayoutParams mBaseLayout = (RelativeLayout.LayoutParams) container.getLayoutParams();
        mBaseLayout.width = ScreenUtil.getScreenWidth(this);
        mBaseLayout.height = Math.round(ScreenUtil.getScreenWidth(this) * 3195 / 1125f);
        container.setLayoutParams(mBaseLayout);

        // Records a "share" stat, then shares at once without waiting for that stat request's
        // reply.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponHelper.loadMutualStats("share");
                shareCoupon();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews(){
        bgImage = (ImageView) findViewById(R.id.coupon_activity_bg);
        container = (LinearLayout) findViewById(R.id.container);
        shareView = findViewById(R.id.share);
        couponList = (TelnoTixMyListView) findViewById(R.id.coupon_list);
        closeImage = (ImageView) findViewById(R.id.close_image);
    }

    public void shareCoupon(){
        // Uses the mutualUrl that couponHelper holds at click time.
        new ShareLauncher(this).shareCoupon(couponHelper.mutualUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        network = new ConfigRequest(this);
        // The listener is registered only when a request is made, so "shop/config" callbacks come
        // only in that case.
        if(AppConfigCache.getConfig() == null) {
            network.addResponseListener(this);
            network.loadConfig();
        }else {
            config = AppConfigCache.getConfig();
        }
        // From API 21 the content is laid out under a transparent status bar, so the background
        // image reaches the top of the screen.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Views must be bound before setupLayout reads their layout params.
        bindViews();
        setupLayout();
        couponHelper = new CouponRequest(this);
        couponHelper.addResponseListener(this);
        couponHelper.loadMutualGoods();
        // A "click" stat is recorded each time the screen is created.
        couponHelper.loadMutualStats("click");

    }

    @Override
    public void onParserResult(String getdata, String apicode, TelnoTix_STATUS status) {
        switch (getdata){
            case "shop/config":
                if (status.getSucceed() == 1) {
                    config = network.config;
                    // Rebuilds only if the goods result has already set an adapter. Otherwise the
                    // later goods result picks up the updated config.
                    if (couponList.getAdapter() != null) {
                        couponList.setAdapter(new SuggestGoodsAdapter(TelnoTixHuDeQuanActivity.this, couponHelper, config));
                    }
                }
                break;
            case "coupon/available/mutual_goods":
                // The adapter gets whichever config is current when the goods arrive, and is built
                // again when a later "shop/config" result comes. The status is not checked here.
                SuggestGoodsAdapter suggestGoodsAdapter = new SuggestGoodsAdapter(TelnoTixHuDeQuanActivity.this, couponHelper, config);
                couponList.setAdapter(suggestGoodsAdapter);
                break;
            case "coupon/available/mutual_stats":
                if(status.getSucceed() == 1){

                }
                break;
            default:
                break;
        }
    }


}
