/*
 * Shows one help article as HTML in a WebView. onCreate reads the "id" and "title" extras, sets
 * the title bar from the title, configures the WebView, then asks a ShopHelpModel for the article
 * body. A successful "shop/help/detail" callback loads the model's content string into the
 * WebView, and other callbacks do nothing. The WebView is paused and resumed together with the
 * activity.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.ShopHelpModel;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

/**
 * 帮助-详情
 *
 *
 */
public class TelnoTixHelpWebActivity extends BaseActivity implements ResponseListener{

    private WebView webView;
    private ShopHelpModel network;
    /**
     * Overwritten in onCreate from the "title" extra before initTopView reads it; getStringExtra
     * gives null when the extra is absent.
     */
    private String title = "";

    @Override
    public void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView) findViewById(R.id.help_web_top_view);
        topView.setTitleText(title);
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
        setContentView(R.layout.help_web);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        // A missing "id" extra gives 0, which is still sent to helpArticle.
        int helpID = intent.getIntExtra("id",0);
        // Must be set before initTopView, which copies it into the title bar.
        title = intent.getStringExtra("title");
        initTopView();
        webView = (WebView) findViewById(R.id.help_web_view);
        // Returning the default result lets this WebView load clicked links itself.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        //缩放比例
        webView.setInitialScale(25);
        // Wide viewport with overview mode fits the page width to the screen, starting from the 25
        // percent initial scale, and built-in zoom lets the user enlarge it.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        network = new ShopHelpModel(this);
        network.addResponseListener(this);
        // Sent only after the listener is registered, so the reply reaches onParserResult.
        network.helpArticle(helpID);
    }

    /**
     * Back closes the screen instead of stepping through WebView history; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onParserResult(String getdata, String apicode, TelnoTix_STATUS status) {
        if(getdata.equals("shop/help/detail") && status.getSucceed() == 1){
            // The article arrives as an HTML string from the model rather than a URL, so it is
            // loaded with no base URL as UTF-8 text/html.
            webView.loadDataWithBaseURL(null, network.content, "text/html", "utf-8", null);
        }
    }

}
