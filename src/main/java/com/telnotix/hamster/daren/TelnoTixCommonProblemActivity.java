/*
 * Shows a titled help page in a WebView, reached by one of two paths. When the url extra is
 * non-empty the page is loaded directly. Otherwise a ShopHelpModel is created, this activity
 * registers as its listener, and the article whose id is in the id extra is requested.
 * onParserResult then renders the model's content once a shop/help/detail reply succeeds.
 */
package com.telnotix.hamster.daren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.ShopHelpModel;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * The distributors' common questions, under the "title" extra: the page at the "url" extra, or
 * else the help article whose id is the "id" extra.
 */
public class TelnoTixCommonProblemActivity extends BaseActivity implements ResponseListener {

	private WebView webView;
	/**
	 * Set only on the article path; it stays null when a url extra was given.
	 */
	private ShopHelpModel helpModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_web);
		topView = (TelnoTixTopView) findViewById(R.id.help_web_top_view);
		topView.setTitleText(getIntent().getStringExtra("title"));
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.help_web_view);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			helpModel = new ShopHelpModel(this);
			helpModel.addResponseListener(this);
			// A missing id extra is sent as 0.
			helpModel.helpArticle(getIntent().getIntExtra("id", 0));
		}
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Replies for other urls and failed replies leave the page blank.
		if (url.equals("shop/help/detail") && status.getSucceed() == 1) {
			// The model's HTML is rendered as a string with no base URL.
			webView.loadDataWithBaseURL(null, helpModel.content, "text/html", "utf-8", null);
		}
	}
}
