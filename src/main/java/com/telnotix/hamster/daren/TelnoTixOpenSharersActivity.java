/*
 * Entry screen for becoming a sharer. It sets a fixed title, shows a top bar and wires one button
 * that starts IdentityInforActivity for a result with request code 1. The network callback reacts
 * only to "shop/help/detail" and reads the status without changing the screen. onCreate also
 * reports the app start to the Umeng push agent.
 */
package com.telnotix.hamster.daren;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

/**
 * 开通分销人activity
 */
public class TelnoTixOpenSharersActivity extends BaseActivity implements ResponseListener {

    public String title;
    //布局文件里的控件
    private TextView identityButton;

    Intent intent;


    /**
     * 控件的点击事件处理
     *
     * @param view
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.open_identity:
                intent = new Intent(this, IdentityInforActivity.class);
                // Started for a result with request code 1; the result is not handled in this
                // activity.
                startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * Overrides BaseActivity's top bar setup. The title is copied into the bar only once here, so
     * it must be set before this runs, as onCreate does.
     */
    @Override
    public void initTopBar() {
        super.initTopBar();
        topBar = (TelnoTixTopView) findViewById(R.id.top_view);
        topBar.setTitleText(title);

        topBar.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化，id，控件等
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footer_shareus_detail);

        // Tells the Umeng push agent that the app has started, on every creation of this screen.
        PushAgent.getInstance(this).onAppStart();

        title = "分享达人";

        identityButton = (TextView) findViewById(R.id.open_identity);
        identityButton.setOnClickListener(view -> handleClick(view));

        initTopBar();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 网络请求后的回调
     */
    @Override
    public void onParserResult(String method, String urlString, TelnoTix_STATUS status) {
        if (method.equals("shop/help/detail")) {
            status.getSucceed();
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }


}
