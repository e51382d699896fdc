/*
 * Shows the screen after an order is paid. It reads the order id and flags from the launching
 * intent, wires the buttons that lead to the order detail or back to the main screen, and chooses
 * between the daren prompt and asking the server to give a coupon. Shop config comes from
 * AppConfigCache when cached and is otherwise requested; either way, showCouponsMutual then picks
 * one of two coupon layouts. Both network replies arrive in onParserResult and are told apart by
 * api name. A successful give_coupon reply with coupons opens RegisterCouponActivity with the
 * first coupon's fields.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.hamster.daren.RegisterCouponActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.SharedPrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付成功领取优惠券
 */
public class TelnoTixOrderPayResultActivity extends BaseActivity implements ResponseListener {
    /**
     * Sends the give_coupon request; its giveCoupons list is read in onParserResult once the reply
     * succeeds.
     */
    private CouponRequest couponManager;
    private ConfigRequest networkRequest;// 网络请求相关
    /**
     * Stays null until set from the cache or from a successful config reply; showCouponsMutual
     * dereferences it, so every caller checks for null first.
     */
    private TelnoTix_CONFIG shopConfig;
    private ImageView couponImage;
    private boolean isGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_result);

        // 网络请求初始化
        networkRequest = new ConfigRequest(this);
        // The listener is registered only when the cache is empty, so the shop/config branch of
        // onParserResult runs only in that case.
        if (AppConfigCache.getConfig() == null) {
            networkRequest.addResponseListener(this);
            networkRequest.requestConfig();
        } else {
            shopConfig = AppConfigCache.getConfig();
        }

        Intent intent = this.getIntent();
        final String orderId = intent.getStringExtra("order_id");
        // Null when the extra is absent; the check near the end of onCreate treats null like any
        // value other than "1".
        darenPayFlag = intent.getStringExtra("is_daren_pay");
        isGroup = intent.getBooleanExtra("isGroup", false);

        couponManager = new CouponRequest(this);
        couponManager.addResponseListener(this);

        TextView orderDetailButton = (TextView) findViewById(R.id.order_detail_button);
        final TextView goonbutton = (TextView) findViewById(R.id.order_result_goon_pay);
        couponImage = (ImageView) findViewById(R.id.activity_coupon_image);
        couponMutualLayout = (RelativeLayout) findViewById(R.id.coupons_mutual);
        couponNonMutualLayout = (RelativeLayout) findViewById(R.id.coupons_non_mutual);
        orderDetailText = (TextView) findViewById(R.id.order_detail_text);
        continueButton = (TextView) findViewById(R.id.order_result_continue_button);
        final LinearLayout aprroveBaseLayout= (LinearLayout) findViewById(R.id.group_result_base);
        ImageView darenCloseButton = (ImageView) findViewById(R.id.becomedarenclose);
        TextView darenbutton = (TextView) findViewById(R.id.be_daren);
        // Read once here; the click handlers below compare this captured value, not the stored
        // preference. "1" labels the button continue checkout and "0" back to shopping; any other
        // value keeps the layout's own text.
        final String checkoutFlag =SharedPrefsHelper.getString2(this,"CHECKOUT","ISMORETHANONE");
        if (checkoutFlag.equals("1")) {
            goonbutton.setText("继续结算");
        }else if (checkoutFlag.equals("0")) {
            goonbutton.setText("返回购物");
        }
      //跳转待发货订单详情
        orderDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the detail as an order awaiting shipment with back_flag 1, then finishes
                // so this screen is not returned to.
                Intent switchService = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixOrderdetailActivity.class);
                switchService.putExtra("order_id", orderId);
                switchService.putExtra("order_type", "await_ship");
                switchService.putExtra("back_flag", 1);
                startActivity(switchService);
                finish();
            }
        });

        // Does exactly what orderDetailButton does.
        orderDetailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent switchService = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixOrderdetailActivity.class);
                switchService.putExtra("order_id", orderId);
                switchService.putExtra("order_type", "await_ship");
                switchService.putExtra("back_flag", 1);
                startActivity(switchService);
                finish();
            }
        });

        //返回购物
        goonbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stored flag to "0" before navigating, but the branch below still uses
                // the captured value. For example, with flag "1" the preference becomes "0" and
                // the main screen still gets showCart=1.
                SharedPrefsHelper.setString(TelnoTixOrderPayResultActivity.this,"CHECKOUT","ISMORETHANONE","0");
                if (checkoutFlag .equals("1")) {
                    Intent intentgoon = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
                    intentgoon.putExtra("showCart",1);
                    startActivity(intentgoon);
                    finish();
                }else if (checkoutFlag .equals("0")) {
                    Intent intentgoon = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
                    startActivity(intentgoon);
                    finish();
                }else {
                    // Same as the "0" branch: main screen without showCart.
                    Intent intentgoon = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
                    startActivity(intentgoon);
                    finish();
                }
            }
        });
        //返回购物
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset and branching as goonbutton.
                SharedPrefsHelper.setString(TelnoTixOrderPayResultActivity.this,"CHECKOUT","ISMORETHANONE","0");
                if (checkoutFlag .equals("1")) {
                    Intent intentgoon = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
                    intentgoon.putExtra("showCart",1);
                    startActivity(intentgoon);
                    finish();
                }else if (checkoutFlag .equals("0")) {
                    Intent intentgoon = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
                    startActivity(intentgoon);
                    finish();
                }else {
                    Intent intentgoon = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
                    startActivity(intentgoon);
                    finish();
                }
            }
        });


        //判断优惠券互斥是否显示
        if (shopConfig != null) {
            // Runs only when the config was already cached; otherwise onParserResult calls it
            // after the config reply.
            showCouponsMutual();
        }

        //弹出互助券
        couponImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TelnoTixOrderPayResultActivity.this,TelnoTixHuDeQuanActivity.class));
            }
        });

        darenbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixOrderPayResultActivity.this, CheckDarenMsgActivity.class);
                intent.putExtra("is_show_become","0");
                startActivity(intent);
            }
        });
        //关闭成为达人的弹出层
        darenCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                aprroveBaseLayout.setVisibility(View.GONE);
            }
        });

        //是否显示成为达人的提示
        if (darenPayFlag != null) {
            if (darenPayFlag.equals("1")) {
                aprroveBaseLayout.setVisibility(View.VISIBLE);
            } else {
                aprroveBaseLayout.setVisibility(View.GONE);
                couponManager.giveCoupon(orderId);
            }
        } else {
            couponManager.giveCoupon(orderId);
        }
    }

    /**
     * Declared after onCreate but all assigned there before any use.
     */
    private TextView orderDetailText;
    private TextView continueButton;
    private String darenPayFlag;
    private RelativeLayout couponMutualLayout,couponNonMutualLayout;

    /**
     * Exactly one of the two layouts ends up visible: "1" shows the mutual one, any other value
     * the non-mutual one.
     */
    private void showCouponsMutual() {
        if (shopConfig.getCoupons_mutual().equals("1")){
            couponMutualLayout.setVisibility(View.VISIBLE);
            couponNonMutualLayout.setVisibility(View.GONE);
        }else {
            couponMutualLayout.setVisibility(View.GONE);
            couponNonMutualLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the default back handling does not run. Back always
        // opens the main screen and finishes this one, and other keys get no default handling
        // either.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(TelnoTixOrderPayResultActivity.this, TelnoTixMainActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }
    @Override
    public void onParserResult(String api, String hander, TelnoTix_STATUS status) {

        // This activity listens to both the config and coupon requests, so the api string decides
        // which reply this is.
        if (api.equals("shop/config")) {
            //店铺配置信息获取
            if (status.getSucceed() == 1) {
               // The parsed config is read from the request object only after a successful reply.
               shopConfig = networkRequest.config;
               if (shopConfig != null) {
                   showCouponsMutual();
               }
            }
        }else if (api.equals("order/give_coupon")) {
            if (status.getSucceed() == 1) {
                // Only the first given coupon is shown, however many came back.
                if(couponManager.giveCoupons.size()>0){
                    Intent intentgive = new Intent(TelnoTixOrderPayResultActivity.this,RegisterCouponActivity.class);
                    TelnoTix_COUPON couponGive = couponManager.giveCoupons.get(0);

                    intentgive.putExtra("isGiveCoupon", true);
                    // Concatenating with "" turns the start value into a String extra.
                    intentgive.putExtra("isGiveCouponStart", ""+couponGive.getCoupon_start());
                    intentgive.putExtra("coupon_name", couponGive.getCoupon_name());
                    intentgive.putExtra("coupon_id", couponGive.getCoupon_id());
                    // Money and request amount are cast to int before becoming strings, so 10.5 is
                    // sent as "10".
                    intentgive.putExtra("coupon_money", (int)couponGive.getCoupon_money() + "");
                    intentgive.putExtra("request_amount", (int)couponGive.getRequest_amount() + "");

                    // Parsing and formatting with the same pattern normalizes the text: a
                    // single-digit month or day comes out zero-padded, and text after a valid date
                    // is dropped.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    Date endDate;
                    try {
                        startDate = sdf.parse(couponGive.getFormatted_start_date());
                        endDate = sdf.parse(couponGive.getFormatted_end_date());
                        SimpleDateFormat newsdf = new SimpleDateFormat("yyyy-MM-dd");
                        intentgive.putExtra("start_date", newsdf.format(startDate));
                        intentgive.putExtra("end_date", newsdf.format(endDate));
                    } catch (ParseException e) {
                        // When either date fails to parse, both raw strings are passed on
                        // unchanged.
                        intentgive.putExtra("start_date", couponGive.getFormatted_start_date());
                        intentgive.putExtra("end_date", couponGive.getFormatted_end_date());
                    }
                    TelnoTixOrderPayResultActivity.this.startActivity(intentgive);
                    // Applies the hold and push_bottom_out animations to the switch to the coupon
                    // screen.
                    TelnoTixOrderPayResultActivity.this.overridePendingTransition(R.anim.hold, R.anim.push_bottom_out);
                }
            }
        }
    }
}
