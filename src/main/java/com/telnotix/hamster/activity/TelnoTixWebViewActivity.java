/*
 * Sets up the title bar and the WebView in onCreate and loads the url extra if there is one. The
 * title field read there is also what the chrome client checks later, so the page's own title
 * fills the bar only when the extra was absent or empty. onKeyDown checks the WebView's history
 * before the default back handling runs.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.TelnoTixTopView;

/**
 * A web page inside the app: the page at the "url" extra, under the "title" extra, or under the
 * page's own title when no title is given. Links in the page open here too; back steps back
 * through the page's history before it closes the screen.
 */
public class TelnoTixWebViewActivity extends BaseActivity {

	private WebView webView;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_webview_activity);
		title = getIntent().getStringExtra("title");
		topView = (TelnoTixTopView) findViewById(R.id.webview_top_view);
		// A missing extra shows as an empty title rather than passing null to the bar.
		topView.setTitleText(title == null ? "" : title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// Tests the extra, not the bar's text, so a page title never replaces a title that
				// was given.
				if (TextUtils.isEmpty(title)) {
					topView.setTitleText(pageTitle);
				}
			}
		});
		String url = getIntent().getStringExtra("url");
		// With no url the WebView stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; once it has none, the default
		// handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
