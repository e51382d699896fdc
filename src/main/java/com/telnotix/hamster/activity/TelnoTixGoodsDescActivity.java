/*
 * Shows a goods description as HTML in a WebView. onCreate sends a goods/desc request for the int
 * extra "id" and sets up the WebView. When that request succeeds, onParserResult loads the HTML
 * that the request object keeps in goodsDesc. Links inside that HTML open in the same WebView.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.meltarix.android.aladingzg.R;
import com.umeng.message.PushAgent;

/**
 * 商品描述内容
 */

public class TelnoTixGoodsDescActivity extends BaseActivity implements ResponseListener {

    private TextView titleView;
    private ImageView backButton;

    private WebView webView;
    private GoodsDetailRequest apiRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdesc);
        PushAgent.getInstance(this).onAppStart();

        // A missing "id" extra gives 0, which is still sent, as the string "0".
        int goodsId = getIntent().getIntExtra("id", 0);

        /**
         * 页面头部
         */
        titleView = findViewById(R.id.top_view_text);

        String titlename = getBaseContext().getResources().getString(R.string.goods_des);
        titleView.setText(titlename);

        backButton = findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixGoodsDescActivity.this.finish();
            }
        });

        webView = findViewById(R.id.webview);
        apiRequest = new GoodsDetailRequest(this);
        apiRequest.addResponseListener(this);
        // The page itself is loaded only from onParserResult, once this request reports success.
        apiRequest.getGoodsDesc("" + goodsId);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        /**
         * 设置根据内容自适应展示
         */
        webView.setInitialScale(25);

        // Wide viewport and overview mode, set below, let wide pages fit the screen width, and
        // zoom support lets the user scale them back up.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    public void onParserResult(String method, String info, TelnoTix_STATUS result) {
        switch (method) {
            case "goods/desc":
                if (result.getSucceed() == 1) {
                    // With a null base URL, relative links in the HTML have no base to resolve
                    // against. Only a succeed value of 1 loads anything, so on failure the page
                    // stays blank.
                    webView.loadDataWithBaseURL(null, apiRequest.goodsDesc, "text/html", "utf-8", null);
                }
                break;
            default:
                break;
        }
    }
}
