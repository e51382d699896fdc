/*
 * Shows the get-password web page whose URL comes from the shared config. The page loads in a
 * WebView with JavaScript and zoom controls, under a header whose back button closes the screen.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;

public class TelnoTixGetPasswordOldActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;
	private WebView webView;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.header_content);
		backButton = (ImageView) findViewById(R.id.header_left_btn);

		webView = (WebView) findViewById(R.id.registered_webView);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				// Loading the link in the same view and returning true marks the navigation as
				// handled, so followed links open inside this screen.
				view.loadUrl(url);
				return true;
			}
		});

		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);

		titleText.setText(getResources().getString(R.string.user_get_password));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// An empty configured URL skips loading and leaves the page blank.
		if(!"".equals(ConfigRequest.getInstance().config.getGet_password_url())){
			webView.loadUrl(ConfigRequest.getInstance().config.getGet_password_url());
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_get_password_activity);
		// Needs the layout set first, because initViews finds its views in it.
		initViews();
	}

}
