/*
 * Shows the HTML string passed as the "rule_content" extra in a WebView. The window is full width
 * and anchored to the bottom of the screen. A close button finishes the activity. Link clicks
 * inside the content are swallowed. After each page finishes loading, the WebView's width is reset
 * to the screen width read from ScreenUtil.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.util.ScreenUtil;

public class MyGroupBuyRuleActivity extends BaseActivity {

    private WebView webView;

    private ImageView closeButton;
    private String ruleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mygroupbuyrule);

        Window w = getWindow();
        w.setGravity (Gravity.BOTTOM);          // 显示在底部
        w.setLayout (-1, -2);                           // 宽度全屏,高度根据内容改变

        ruleContent = getIntent().getStringExtra("rule_content");

        webView = (WebView) findViewById(R.id.webview_daren_introduce);
        closeButton= (ImageView) findViewById(R.id.close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings mWebSettings = webView.getSettings();

        mWebSettings.setJavaScriptEnabled(true); // 支持js
        mWebSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        mWebSettings.setUserAgentString("User-Agent:Android");//设置用户代理

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // The cast requires the WebView's parent in the layout to be a LinearLayout; any
                // other parent type would throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.width = ScreenUtil.getScreenWidth(MyGroupBuyRuleActivity.this);
                webView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始载入页面时调用
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //在WEBVIEW ReceivedError的时候调用
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){//拦截网页中的链接点击，不做跳转
                // Returning true marks every navigation as handled, so the WebView stays on the
                // supplied HTML.
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the content loads under about:blank, so relative links and
        // resources in the HTML have no server to resolve against.
        webView.loadDataWithBaseURL(null, ruleContent, "text/html", "utf-8", null);

    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
    }

}
