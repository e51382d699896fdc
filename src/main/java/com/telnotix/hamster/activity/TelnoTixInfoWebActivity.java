/*
 * Shows a news item's HTML in a WebView, following the same steps as the help detail screen but
 * with an InfoRequest. onCreate reads the "id" and "title" extras, sets the title bar, configures
 * the WebView for zoomable fit-to-width display, then calls loadInfo. A "shop/info/detail"
 * callback with a success status loads the request's content string into the WebView.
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

import com.telnotix.component.network.InfoRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

/**
 * 新闻-详情webview
 *
 *
 */
public class TelnoTixInfoWebActivity extends BaseActivity implements ResponseListener {

	private WebView webView;
	private InfoRequest network;
	/**
	 * Replaced in onCreate by the "title" extra, which is null when absent.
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
		// A missing extra gives 0, which is passed on to loadInfo.
		int id = intent.getIntExtra("id", 0);
		// Set before initTopView, which copies it into the title bar.
		title = intent.getStringExtra("title");
		initTopView();
		webView = (WebView) findViewById(R.id.help_web_view);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		// The page first opens at 25 percent; with wide viewport and overview mode it fits the
		// screen width, and built-in zoom lets the user enlarge it.
		webView.setInitialScale(25);// 缩放比例
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		network = new InfoRequest(this);
		network.addResponseListener(this);
		// Called after the listener is registered so the reply reaches onParserResult.
		network.loadInfo(id);
	}

	/**
	 * Back always closes the activity rather than going back in WebView history; other keys go
	 * to the default handling.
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
		// Pausing the WebView with the activity halts its page work while hidden, and onResume
		// restarts it.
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
		if (getdata == "shop/info/detail") {
			if (status.getSucceed() == 1) {
				// The content is an HTML string, so it is loaded with no base URL as UTF-8
				// text/html.
				webView.loadDataWithBaseURL(null, network.content,"text/html", "utf-8", null);
			}
		}
	}

}
