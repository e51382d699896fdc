/*
 * Shows one coupon described by the launching intent and offers a single action button. onCreate
 * reads the extras into fields, fills the texts, then picks the button label from two extras; the
 * click handler later chooses its target by reading that label back. The back image only closes
 * the screen.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivity;
import com.telnotix.hamster.coupon.TelnoTixCouponGoodsActivity;

/**
 * 注册送优惠券，弹出框的activity
 */

public class RegisterCouponActivity extends BaseActivity {
    //布局文件里的组件
    private ImageView backButton;
    private TextView actionButton, moneyText, nameText, ruleText, dateText;
    //获取的的信息
    String couponName, couponMoney, requestAmount, startDate, endDate;//优惠券名称，面额，起始金额，使用期限
    //传入的优惠券信息
    private String couponId;
    private Boolean isGiveCoupon;
    private String giveCouponStart;

    Intent intent;

    /**
     * 初始化控件的点击事件
     */
    private void initClickListeners() {
        backButton.setOnClickListener(view -> handleClick(view));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_top);
        moneyText = (TextView) findViewById(R.id.coupon_money);
        nameText = (TextView) findViewById(R.id.coupon_name);
        ruleText = (TextView) findViewById(R.id.use_rule);
        dateText = (TextView) findViewById(R.id.use_date);
        actionButton = (TextView) findViewById(R.id.action_button);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_coupon_dialog);

        //初始化
        initViews();
        initClickListeners();

        //获取传递的参数
        intent = getIntent();
        couponName = intent.getStringExtra("coupon_name");
        couponMoney = intent.getStringExtra("coupon_money");
        requestAmount = intent.getStringExtra("request_amount");
        startDate = intent.getStringExtra("start_date");
        endDate = intent.getStringExtra("end_date");
        couponId = intent.getStringExtra("coupon_id");

        //参数赋值给控件
        moneyText.setText(couponMoney);
        nameText.setText(couponName);
        // For example request_amount "100" and coupon_money "10" give "满100减10"; a missing extra
        // appears as the text "null".
        ruleText.setText("满" + requestAmount + "减" + couponMoney);
        dateText.setText(startDate + "至" + endDate);

        //按是否赠送优惠券决定按钮文字
        isGiveCoupon = intent.getBooleanExtra("isGiveCoupon", false);
        giveCouponStart = intent.getStringExtra("isGiveCouponStart");

        if (isGiveCoupon) {
            if (giveCouponStart.equals("0")) {
                actionButton.setText("立即查看");
            } else if (giveCouponStart.equals("1")) {
                actionButton.setText("立即使用");
            }
        } else {
            actionButton.setText("立即使用");
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target is chosen by comparing the shown label, so these literals must match
                // the ones set above. 立即查看 opens the coupon list; any other label opens the goods
                // list for couponId. Both paths finish this screen, so Back does not return to it.
                if (actionButton.getText().toString().equals("立即查看")) {
                    intent = new Intent(RegisterCouponActivity.this, TelnoTixCouponFragmentActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //跳到优惠券使用商品列表
                    Intent intent = new Intent(RegisterCouponActivity.this, TelnoTixCouponGoodsActivity.class);
                    intent.putExtra("coupon_id", couponId);
                    startActivity(intent);
                    finish();
                }

                }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back_top:
                finish();
                break;
        }
    }
}
